/*
 * Stand-in for the NetEase one-click login SDK (com.netease.nis.quicklogin), which no registry
 * serves: the answer to a one-click login (the carrier token, or an error).
 */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String data, String data2);

    void onGetTokenError(String data, String data2);
}
