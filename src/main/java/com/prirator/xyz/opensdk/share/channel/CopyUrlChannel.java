/*
 * Copies the share text followed by the link to the system clipboard, then reports success
 * directly, because no platform round trip is involved.
 */
package com.prirator.xyz.opensdk.share.channel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.opensdk.share.ShareMsg;

public class CopyUrlChannel extends Channel {

    public CopyUrlChannel(Context activity, Sort sort) {
        super(activity, sort);
    }

    @Override
    public void share() {
        // Business 2 copies the content in the title's place; the stored message is left as it is.
        String title = getShareMsg().getBusiness() == ShareMsg.RecommendRegister ? getShareMsg().getContent() : getShareMsg().getTitle();
        ClipboardManager myClipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;
        // A null title, or the literal string "null" in any letter case, becomes empty; describe
        // is appended only under the same rule.
        String urlTitle = title != null && !"null".equalsIgnoreCase(title) ? title : "";
        if (getShareMsg().getDescribe() != null && !"null".equalsIgnoreCase(getShareMsg().getDescribe())) {
            urlTitle += getShareMsg().getDescribe();
        }
        StringBuilder sb = new StringBuilder();
        // Example: title "A", describe "B" and url "U" give the clipboard text "ABU"; if the title
        // is "NULL", the text is "BU".
        sb.append(urlTitle).append(getShareMsg().getShareUrl());
        // The clip has no label; only the plain text matters here.
        myClip = ClipData.newPlainText(null, sb.toString());
        myClipboard.setPrimaryClip(myClip);

        if (getShareMsg().getIntegration() > 0 && GlobalServiceManager.getService(ILoginService.class).isLogin()) {
            showToast("复制成功，好友下单，立送" + getShareMsg().getIntegration() + "积分");
        } else {
            showToast("复制成功");
        }
        // The copy-specific toast above replaces the generic one in shareSuccess, so only one
        // toast appears.
        shareSuccessWithoutToast(getShareMsg());
    }
}
