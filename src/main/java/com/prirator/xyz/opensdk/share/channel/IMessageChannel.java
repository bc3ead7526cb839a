/*
 * Opens the system SMS composer prefilled with the message content, then finishes the context if
 * it is an Activity; this channel shows no toast and calls no share callback.
 */
package com.prirator.xyz.opensdk.share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 短信分享
 */

public class IMessageChannel extends Channel {
    public IMessageChannel(Context activity, Sort sort) {
        super(activity, sort);
    }

    @Override
    public void share() {
        // 调用系统发送短信的方法  
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", getShareMsg().getContent());
        mActivity.startActivity(intent);
        if (mActivity instanceof Activity) {
            ((Activity) mActivity).finish();
        }
    }
}
