/*
 * Shows a message string using the given Context.
 */
package com.prirator.xyz.baselibrary.interfaces;

import android.content.Context;

public interface IToast {

    void show(Context context,String message);
}
