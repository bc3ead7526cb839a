/*
 * Shares the message as a WeChat mini program card. The title is fixed text, and a share ID taken
 * from the web link is appended to the mini program path when one is present. The platform's
 * result callbacks map onto the base-class success, failure and cancel handling as in the other
 * WeChat channels.
 */
package com.prirator.xyz.opensdk.share.channel;

import android.content.Context;
import android.text.TextUtils;

import com.prirator.xyz.opensdk.common.OpenApiShareCallBack;
import com.prirator.xyz.opensdk.platform.Platform;
import com.prirator.xyz.opensdk.platform.wechat.WeChat;
import com.prirator.xyz.opensdk.share.ShareParams;
import com.prirator.xyz.opensdk.share.ShareType;
import com.prirator.xyz.opensdk.share.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiXinProgramChannel extends Channel {
    public WeiXinProgramChannel(Context activity, Sort sort) {
        super(activity, sort);
    }

    /**
     * Completion goes to shareSuccess, error goes to the not-installed failure path, and cancel
     * only shows a toast.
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
        // The message's own title is not used; the title is always the fixed prefix followed by
        // describe.
        params.setTitle("为辛苦的自己和可爱的家人添份保障" + getShareMsg().getDescribe());
        params.setShareType(ShareType.SHARE_PROGRAME);
        // The username and path identify the mini program target; the path may be replaced just
        // below.
        params.setWxUserName(getShareMsg().getUsername());
        params.setWxPath(getShareMsg().getPath());
        // The web link is also set on the params, besides being scanned for the share ID.
        params.setUrl(getShareMsg().getShareUrl());
        // 分享链接中含有 shareId 时，拼接到小程序路径上
        String regex = "-(.*?)-(.*?).html";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(getShareMsg().getShareUrl());
        // If there is no match, or group 2 is empty as in "p-12-.html", the path set from the
        // message is kept unchanged.
        if (matcher.find() && !TextUtils.isEmpty(matcher.group(2))) {
            String path = getShareMsg().getPath() + "&shareId=" + matcher.group(2);
            params.setWxPath(path);
        }
        params.setText(getShareMsg().getContent());
        if (!Util.isNull(getShareMsg().getImgUrl())) {
            params.setImageUrl(getShareMsg().getImgUrl());
        }
        // Unlike the chat and timeline channels, no share scene is set here before sharing.
        WeChat weChat = (WeChat) Platform.getPlatfrom(WeChat.NAME);
        weChat.setShareCallBack(actionListener);
        weChat.share(params.build());
    }
}
