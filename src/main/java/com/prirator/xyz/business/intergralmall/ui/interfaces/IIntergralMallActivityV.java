/*
 * Implemented by the screen that can switch to the gift fragment for a given status string.
 */
package com.prirator.xyz.business.intergralmall.ui.interfaces;

public interface IIntergralMallActivityV {

    void orientIntergralMallGiftFragment(String status);

}
