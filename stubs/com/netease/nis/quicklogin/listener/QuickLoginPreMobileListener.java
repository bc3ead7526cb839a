/*
 * Stand-in for the NetEase one-click login SDK (com.netease.nis.quicklogin), which no registry
 * serves: the answer to a prefetch of the SIM's masked number.
 */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String data, String data2);

    void onGetMobileNumberError(String data, String data2);
}
