/*
 * Shares the message to the WeChat timeline through the WeChat platform object. ShareMsg fields
 * are copied into ShareParams. The platform's completion, error and cancel callbacks are turned
 * into the base-class result handling.
 */
package com.prirator.xyz.opensdk.share.channel;

import android.content.Context;

import com.prirator.xyz.opensdk.common.OpenApiShareCallBack;
import com.prirator.xyz.opensdk.platform.Platform;
import com.prirator.xyz.opensdk.platform.wechat.WeChat;
import com.prirator.xyz.opensdk.platform.wechat.WeChatShareChannel;
import com.prirator.xyz.opensdk.share.ShareParams;
import com.prirator.xyz.opensdk.share.ShareType;
import com.prirator.xyz.opensdk.share.Util;

public class WXMomentsChannel extends Channel {
    public WXMomentsChannel(Context activity, Sort sort) {
        super(activity, sort);
    }

    /**
     * Completion goes to shareSuccess, which shows a toast, finishes and calls back; error goes to
     * the not-installed failure path; cancel only shows a toast and neither finishes nor notifies
     * the callback.
     */
    private OpenApiShareCallBack actionListener = new OpenApiShareCallBack() {

        @Override
        public void onComplete() {
            shareSuccess(getShareMsg());
        }

        @Override
        public void onError() {
            shareFailWithNoWeiXin();
        }

        @Override
        public void onCancel() {
            showToast("取消分享");
        }

    };

    @Override
    public void share() {
        ShareParams.Builder params = ShareParams.newBuilder();
        params.setTitle(getShareMsg().getTitle());
        params.setText(getShareMsg().getContent());
        params.setUrl(getShareMsg().getShareUrl());
        // A missing share type falls back to a webpage share, whereas the chat channel passes the
        // type through with no default.
        if (!Util.isNull(getShareMsg().getShareType())) {
            params.setShareType(getShareMsg().getShareType());
        } else {
            params.setShareType(ShareType.SHARE_WEBPAGE);
        }
        params.setImageUrl(getShareMsg().getImgUrl());
        // When base64 data is present, it is decoded into a bitmap and set as image data in
        // addition to the image URL.
        if (!Util.isNull(getShareMsg().getBase64())) {
            params.setImageData(Util.base64ToBitmap(getShareMsg().getBase64()));
        }
        WeChat weChat = (WeChat) Platform.getPlatfrom(WeChat.NAME);
        //朋友圈的分享参数，这里是朋友圈
        weChat.setShareChannel(WeChatShareChannel.WXSceneTimeline);
        weChat.setShareCallBack(actionListener);
        weChat.share(params.build());
    }
}
