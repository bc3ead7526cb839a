/*
 * Static entry for text messages: the two-argument show goes through a shared NormalToastImp, and
 * the three-argument form uses the caller's IToast.
 */
package com.prirator.xyz.baselibrary.manager;

import android.content.Context;

import com.prirator.xyz.baselibrary.imps.NormalToastImp;
import com.prirator.xyz.baselibrary.interfaces.IToast;

/**
 * @className:ToastManager
 * @classDescription:吐司管理
 **/
public class ToastManager {
    private static IToast toastImp = new NormalToastImp();

    public static void show(IToast iToast, Context context, String text) {
        iToast.show(context, text);
    }

    public static void show(Context context, String text) {
        show(toastImp, context, text);
    }
}
