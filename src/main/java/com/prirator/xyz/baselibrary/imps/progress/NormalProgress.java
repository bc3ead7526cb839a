/*
 * Plain progress dialog using the dialog style and the progress_normal layout; showProgress only
 * shows it, with no minimum display time or exit animation.
 */
package com.prirator.xyz.baselibrary.imps.progress;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.prirator.xyz.baselibrary.R;
import com.prirator.xyz.baselibrary.interfaces.IProgressDialog;

/**
 * 普通进度条
 */
public class NormalProgress extends Dialog implements IProgressDialog {

    public NormalProgress(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    public void showProgress() {
        show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_normal);
    }
}
