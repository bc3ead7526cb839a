/*
 * Receives the outcome of a payment check as one string.
 */
package com.prirator.xyz.baselibrary.interfaces;

public interface ICheckPay {
    public void result(String result);
}
