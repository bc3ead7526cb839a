/*
 * Shows a share-channel choice dialog for a ShareMsg on the activity's main thread. Share.with
 * binds an activity, and every share overload ends in share(msg, callback). That method strips
 * newlines from the content, stores the callback and posts the message and callback to a Handler
 * on the main looper. The handler wraps the message in an Intent, builds a ChannelChoiceDialog
 * with the interceptor current at that moment, attaches the callback, shows it, and adds a points
 * tip when the message carries points. openMiniProgram skips the dialog and passes ShareParams
 * straight to the WeChat platform.
 */
package com.prirator.xyz.opensdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prirator.xyz.opensdk.platform.Platform;
import com.prirator.xyz.opensdk.platform.wechat.WeChat;

public class Share {

    private Activity mActivity;
    private OnInterceptMessage onInterceptMessage;
    private ChannelChoiceDialog dialog;
    private ShareHandler shareHandler;
    private ShareCallback shareCallback;

    /**
     * The handler is created only for a non-null activity, so with a null activity every share
     * call returns without doing anything.
     */
    private Share(Activity context) {
        this.mActivity = context;
        if (Util.notNull(context))
            shareHandler = new ShareHandler(mActivity.getMainLooper());
    }

    /**
     * Open ShareWebSdk Dialog
     *
     * @param msg msg
     */
    public void share(ShareMsg msg) {
        share(msg, new DefaultShareCallback());
    }

    /**
     * Open ShareWebSdk Dialog
     *
     * @param msg msg
     * @param shareCallback shareCallback
     */
    public void share(ShareMsg msg, ShareCallback shareCallback) {
        if (Util.isNull(mActivity))
            return;
        if (Util.isNull(shareHandler))
            return;
        this.shareCallback = shareCallback;
        // Newlines are removed before dispatch, so content "a\nb" reaches the dialog as "ab".
        msg.setContent(msg.getContent().replaceAll("\n", ""));
        // Message and callback travel as a two-element array, and the handler reads index 0 as the
        // ShareMsg and index 1 as the callback.
        Message.obtain(shareHandler, 0, new Object[]{msg, shareCallback}).sendToTarget();
    }

    private class ShareHandler extends Handler {

        ShareHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Object[] pair = (Object[]) msg.obj;
            ShareMsg shareMsg = (ShareMsg) pair[0];
            Intent intent = new Intent();
            intent.putExtra("message", shareMsg);
            // Replaces any earlier dialog reference, and reads onInterceptMessage when the message
            // is handled, not when share was called.
            dialog = new ChannelChoiceDialog(mActivity, intent, onInterceptMessage);
            dialog.setShareCallback((ShareCallback) pair[1]);
            dialog.show();
            if (shareMsg.isShowIntegration()) dialog.showIntegrationTip(shareMsg.getIntegration());
        }
    }

    /**
     * Open ShareWebSdk Dialog
     *
     * @param msg msg
     * @param onInterceptMessage onInterceptMessage
     */
    public Share share(ShareMsg msg, OnInterceptMessage onInterceptMessage) {
        return share(msg, onInterceptMessage, new DefaultShareCallback());
    }

    public Share share(ShareMsg msg,
                       OnInterceptMessage onInterceptMessage,
                       ShareCallback shareCallback) {
        // The interceptor stays on this instance for later share calls until another overload
        // replaces it.
        this.onInterceptMessage = onInterceptMessage;
        share(msg, shareCallback);
        return this;
    }

    /**
     * create a new shareWebSdk
     *
     * @param activity activity
     * @return a new Share bound to the activity
     */
    public static Share with(Activity activity) {
        return new Share(activity);
    }

    /**
     * Open WxMiniProgram
     */
    public void openMiniProgram(String path) {
        ShareParams.Builder builder = ShareParams.newBuilder();
        builder.setShareType(ShareType.OPEN_PROGRAME);
        builder.setWxPath(path);
        builder.setWxUserName("YOUR_WX_MINI_PROGRAM_USERNAME");
        // The object registered under WeChat.NAME is cast to WeChat, whose share method takes the
        // built ShareParams.
        WeChat platform = (WeChat) Platform.getPlatfrom(WeChat.NAME);
        platform.share(builder.build());
    }

    /** Returns the most recently created channel choice dialog, or null if none was shown */
    public ChannelChoiceDialog getDialog() {
        return dialog;
    }
}
