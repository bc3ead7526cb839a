package com.prirator.xyz.manager.impls;

import android.content.Context;
import android.content.Intent;

import com.prirator.xyz.manager.interfaces.IPagerJumpInfo;

/**
 * Jump info for a non-Activity context: Android needs FLAG_ACTIVITY_NEW_TASK to start an Activity
 * from an Application or Service context.
 */
public class PagerJumpNewTaskInfo implements IPagerJumpInfo{

    private Context context;

    public PagerJumpNewTaskInfo(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public Intent getIntent() {
        // A fresh Intent on every call, so extras from one jump never carry into the next.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getResultCode() {
        // -1 makes turnTopager use plain startActivity, not startActivityForResult.
        return -1;
    }
}
