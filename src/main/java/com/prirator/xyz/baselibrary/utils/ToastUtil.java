package com.prirator.xyz.baselibrary.utils;

import android.content.Context;

import com.prirator.xyz.baselibrary.manager.ToastManager;

/**
 * 吐司
 */
public class ToastUtil {
    public static void showToast(Context context, String text) {
        ToastManager.show(context, text);
    }
}
