/*
 * Shares the message into a WeChat chat session. It fills ShareParams from ShareMsg, substitutes
 * fixed marketing text for product shares when mini-program sharing is off, and routes the
 * platform's completion, error and cancel callbacks to the base-class result handling.
 */
package com.prirator.xyz.opensdk.share.channel;

import android.content.Context;

import com.prirator.xyz.opensdk.common.OpenApiShareCallBack;
import com.prirator.xyz.opensdk.platform.Platform;
import com.prirator.xyz.opensdk.platform.wechat.WeChat;
import com.prirator.xyz.opensdk.platform.wechat.WeChatShareChannel;
import com.prirator.xyz.opensdk.share.ShareMsg;
import com.prirator.xyz.opensdk.share.ShareParams;
import com.prirator.xyz.opensdk.share.Util;

public class WeiXinChatChannel extends Channel {
    public WeiXinChatChannel(Context activity, Sort sort) {
        super(activity, sort);
    }

    /**
     * Completion goes to shareSuccess, error goes to the not-installed failure path, and cancel
     * only shows a toast, leaving the Activity open and the callback uncalled.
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
        // The content is the default text; the block below may overwrite it.
        params.setText(getShareMsg().getContent());
        if (!getShareMsg().enableShareWxMiniProgram()) {
            // The text is replaced only when mini-program sharing is disabled, the business is
            // Product and describe is non-null; the result is the fixed prefix followed by
            // describe.
            if (getShareMsg().getBusiness() == ShareMsg.Product && getShareMsg().getDescribe() != null) {
                params.setText("为辛苦的自己和可爱的家人添份保障" + getShareMsg().getDescribe());
            }
        }
        params.setTitle(getShareMsg().getTitle());
        params.setUrl(getShareMsg().getShareUrl());
        // Passed through as is, with no webpage default, unlike the timeline channel.
        params.setShareType(getShareMsg().getShareType());
        // The image URL is set only when the message has one.
        if (!Util.isNull(getShareMsg().getImgUrl())) {
            params.setImageUrl(getShareMsg().getImgUrl());
        }
        if (!Util.isNull(getShareMsg().getBase64())) {
            params.setImageData(Util.base64ToBitmap(getShareMsg().getBase64()));
        }
        WeChat weChat = (WeChat) Platform.getPlatfrom(WeChat.NAME);
        //分享场景参数，这里是朋友会话
        weChat.setShareChannel(WeChatShareChannel.WXSceneSession);
        weChat.setShareCallBack(actionListener);
        weChat.share(params.build());
    }
}
