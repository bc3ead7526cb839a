/*
 * View that the presenter tells to start its countdown once a verification code has been sent.
 */
package com.prirator.xyz.business.userlogin.mvp.v;

import com.prirator.xyz.business.userlogin.mvp.base.MvpViewIF;

public interface MobileCodeViewIF extends MvpViewIF {
    void startCountDown();
}
