package com.prirator.xyz.manager.impls;

import android.content.Context;
import android.content.Intent;

import com.prirator.xyz.manager.interfaces.IPagerJumpInfo;

/**
 * Plain jump info with no flags, for use from an Activity context.
 */
public class PagerJumpNormalInfo implements IPagerJumpInfo {

    private Context context;

    public PagerJumpNormalInfo(Context context){
        this.context = context;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public Intent getIntent() {
        // A new empty Intent on every call; callers add the component and extras.
        return new Intent();
    }

    @Override
    public int getResultCode() {
        // -1 selects plain startActivity in turnTopager.
        return -1;
    }
}
