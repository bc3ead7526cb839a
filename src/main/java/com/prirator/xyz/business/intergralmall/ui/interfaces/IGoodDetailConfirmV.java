/*
 * Declares the single callback a confirmation view implements to display itself.
 */
package com.prirator.xyz.business.intergralmall.ui.interfaces;

public interface IGoodDetailConfirmV {

    void show();
}
