/*
 * Delivers AuthInfo on success, with no failure method.
 */
package com.prirator.xyz.baselibrary.interfaces.callback;

import com.prirator.xyz.baselibrary.beans.AuthInfo;

public interface OnAuthInfoCallBack {
    void onSucess(AuthInfo authInfo);
}
