/*
 * Serializable so it can ride in an Intent or Bundle, and called with a Context after login.
 */
package com.prirator.xyz.baselibrary.interfaces.callback;

import android.content.Context;

import java.io.Serializable;

public interface OnLoginActivitySucessCallBack extends Serializable {
    void callBack(Context context);
}
