/*
 * Base for the login screens that adapts the MVP view callbacks onto BasicActivity. Each instance
 * registers for the "login_module_finish" broadcast in onCreate and unregisters in onDestroy, so
 * finishActivityAll closes every open login screen at once. Every finish, whether direct or
 * broadcast-driven, hides the soft keyboard first.
 */
package com.prirator.xyz.business.userlogin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.prirator.xyz.baselibrary.basic.BasicActivity;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.utils.stringcut.XyzNetWorkUtils;
import com.prirator.xyz.business.userlogin.mvp.base.IError;
import com.prirator.xyz.business.userlogin.mvp.base.MvpViewIF;

public abstract class LBaseActivity extends BasicActivity implements MvpViewIF {
    private static final String TAG = "LBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_module_finish");
        // Registration is paired with the unregister in onDestroy.
        this.registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * Any broadcast with the registered action finishes this screen, whatever its contents.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * 述：跳转指定acitvity
     */
    protected void startOtherActivity(Class clazz){
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    @Override
    public void showProgress() {
        super.showNormalProgress();
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void finishActivityAll() {
        // Does not finish directly: each registered instance, including this one, finishes when
        // the broadcast arrives.
        Intent intent = new Intent("login_module_finish");
        sendBroadcast(intent);
    }


    @Override
    public Context getCurrContext() {
        return this;
    }

    @Override
    public void onError(IError error) {
        // A null error or a null message shows nothing.
        if(error != null && error.getErrorMsg() != null) {
            Toast.makeText(this, error.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        // Hiding the keyboard here covers every finish path, including finishActivity and the
        // broadcast receiver.
        hideKeyboard();
        super.finish();
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(imm != null) {
            try {
                // getCurrentFocus returns null when no view has focus; the resulting exception is
                // caught and logged instead of stopping the finish.
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (NullPointerException e) {
                XyzLogger.e(TAG, e);
            }
        }
    }

    @Override
    public boolean isNetWorkConnected() {
        // The result is exactly what XyzNetWorkUtils.isConnect reports.
        if(XyzNetWorkUtils.isConnect(this)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.finishReceiver);
    }

}
