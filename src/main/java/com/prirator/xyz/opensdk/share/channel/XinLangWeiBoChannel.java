/*
 * Shares the message to Sina Weibo. It first checks through the Weibo SDK that the app is
 * installed, then builds ShareParams from ShareMsg. For the recommend-register business, the text
 * is built with title and content swapped, and the link is dropped as a separate parameter
 * whenever the text or an image carries the content.
 */
package com.prirator.xyz.opensdk.share.channel;

import android.content.Context;

import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.opensdk.common.OpenApiShareCallBack;
import com.prirator.xyz.opensdk.platform.Platform;
import com.prirator.xyz.opensdk.platform.weibo.WeiBo;
import com.prirator.xyz.opensdk.share.ShareMsg;
import com.prirator.xyz.opensdk.share.ShareParams;
import com.prirator.xyz.opensdk.share.Util;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class XinLangWeiBoChannel extends Channel {
    /**
     * Holds the same context as mActivity; it is used for the SDK install check and the direct
     * toast.
     */
    private Context context;

    public XinLangWeiBoChannel(Context activity, Sort sort) {
        super(activity, sort);
        this.context = activity;
    }

    /**
     * Completion goes to shareSuccess, error goes to the shared failure path, and cancel only
     * shows a toast.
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
        // If the app is missing, a toast is shown and the method returns; the Activity is not
        // finished and the share callback is not called.
        if (!WBAPIFactory.createWBAPI(context).isWBAppInstalled()) {
            ToastUtil.showToast(context, "您还未安装微博");
            return;
        }
        ShareParams.Builder params = ShareParams.newBuilder();
        params.setTitle(getShareMsg().getTitle());
        params.setText(getShareMsg().getContent());
        params.setUrl(getShareMsg().getShareUrl());
        if (!Util.isNull(getShareMsg().getImgUrl())) {
            params.setImageUrl(getShareMsg().getImgUrl());
        }
        params.setShareType(getShareMsg().getShareType());

        // The swap is applied to the stored message only while the text is built, after title and text were already taken from it.
        // Only the text from getShareContentWithUrl sees the swap, and the link moves into that
        // text.
        if (getShareMsg().getBusiness() == ShareMsg.RecommendRegister) {
            // Example: title "T" and content "C" become title "C" and content "T" while the text
            // is built; the two lines after the build restore "T" and "C".
            String tempMsgTitle = getShareMsg().getTitle();
            getShareMsg().setTitle(getShareMsg().getContent());
            getShareMsg().setContent(tempMsgTitle);
            params.setText(getShareMsg().getShareContentWithUrl(Sort.XINLANGWEIBO));
            getShareMsg().setContent(getShareMsg().getTitle());
            getShareMsg().setTitle(tempMsgTitle);
            // The link is already inside the built text, so the separate URL is cleared.
            params.setUrl(null);
        }

        // An image share also drops the URL, even when the link was not moved into the text.
        if (!Util.isNull(getShareMsg().getBase64())) {
            params.setImageData(Util.base64ToBitmap(getShareMsg().getBase64()));
            params.setUrl(null);
        }
        WeiBo weibo = (WeiBo) Platform.getPlatfrom(WeiBo.NAME);
        // The callback is set just before share() because the Weibo platform object is fetched by
        // name and reused across shares.
        weibo.setShareCallBack(actionListener);
        weibo.share(params.build());
    }
}
