/*
 * Shows a short toast for a message unless it is empty, the context is null, or it contains any of
 * three string resources.
 */
package com.prirator.xyz.baselibrary.imps;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.prirator.xyz.baselibrary.R;
import com.prirator.xyz.baselibrary.interfaces.IToast;

/**
 * 常用吐司
 */
public class NormalToastImp implements IToast {

    @Override
    public void show(Context context, String msg) {
        if(TextUtils.isEmpty(msg)||null==context){
            return;
        }
        // A match anywhere in the message, not only an exact match, suppresses the toast.
        if(!(msg.contains(context.getResources().getString(R.string.token_invalid_message))||
                msg.contains(context.getResources().getString(R.string.account_error))||
                msg.contains(context.getResources().getString(R.string.account_pause)))){
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
