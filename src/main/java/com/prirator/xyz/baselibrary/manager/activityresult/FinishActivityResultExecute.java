/*
 * Closes the wrapped activity when a result Intent carries the boolean extra "exit" set to true.
 * createFinishIntent builds exactly such an Intent, for the finishing screen to return as its
 * result.
 */
package com.prirator.xyz.baselibrary.manager.activityresult;

import android.app.Activity;
import android.content.Intent;

import com.prirator.xyz.baselibrary.manager.interfaces.IOnActivityResultExecute;

/**
 * 根据intent中的exit标志决定是否关闭activity
 */
public class FinishActivityResultExecute implements IOnActivityResultExecute {
    private Activity activity;

    public FinishActivityResultExecute(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(int requestCode, int resultCode, Intent data) {
        if (isAdopt(requestCode, resultCode, data)) {
            //退出
            activity.finish();
        }
    }

    @Override
    public boolean isAdopt(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored; a null Intent or one without the extra counts as
        // false.
        return data != null && data.getBooleanExtra("exit", false);
    }

    public static Intent createFinishIntent() {
        Intent intent = new Intent();
        intent.putExtra("exit", true);
        return intent;
    }
}
