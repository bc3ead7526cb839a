/*
 * Base for progress dialogs bound to an Activity. Touching outside never cancels it, and show is
 * skipped once the activity is finishing. Back closes both the dialog and the activity, but only
 * after a main-thread message posted by show has run.
 */
package com.prirator.xyz.ui.views.progress;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class BasePregress extends Dialog {

    protected boolean cancleFlag = false;
    public int type;
    private final Activity ac;


    public BasePregress(Activity context, int themeResId) {
        super(context, themeResId);
        this.ac = context;
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setMessage(String message) {
    }

    @Override
    public void show() {
        // Posted to the main looper, so cancleFlag turns true only after messages already queued
        // there run; Back pressed before that does nothing.
        new Handler(Looper.getMainLooper()).post(() -> cancleFlag = true);

        if (ac != null && !ac.isFinishing()) {
            try {
                super.show();
            } catch (Exception e) {
                // If showing throws, the dialog is cancelled instead of letting the exception
                // escape.
                cancel();
            }
        }
    }

    @Override
    public void dismiss() {
        cancleFlag = false;
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        if (cancleFlag) {
            dismiss();
            ac.finish();
        }
    }


}
