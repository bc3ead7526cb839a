/*
 * Presenter contract that takes a user id to load the sign list or start a sign-in.
 */
package com.prirator.xyz.business.signmanagement.interfaces;

public interface ISignManagerPresenter {
    void requestSignList(String userId);

    void startSign(String userId);

}
