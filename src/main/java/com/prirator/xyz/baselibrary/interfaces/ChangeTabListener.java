/*
 * One switch callback per tab, six methods in all.
 */
package com.prirator.xyz.baselibrary.interfaces;

public interface ChangeTabListener {
    void changeFirst();

    void changeTopOne();
    void changeTopTwo();
    void changeTopThree();
    void changeProduct();
    void changeMine();
}
