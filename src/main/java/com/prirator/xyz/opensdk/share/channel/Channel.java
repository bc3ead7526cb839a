/*
 * Base class for a share channel. A subclass builds platform parameters in share() from the stored
 * ShareMsg, then reports the result through shareSuccess, shareSuccessWithoutToast or shareFail.
 * Each of these queues a toast, finishes the context when it is an Activity, and then notifies the
 * ShareCallback. The success paths also pass the channel's Sort to the callback. Callers configure
 * a channel by chaining setters, and setOnInterceptMessage must come before setShareMsg, because
 * the interceptor is applied only at the moment the message is set. Toasts are posted to a Handler
 * on the context's main looper, so showToast can be called from any thread.
 */
package com.prirator.xyz.opensdk.share.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.opensdk.share.OnInterceptMessage;
import com.prirator.xyz.opensdk.share.ShareCallback;
import com.prirator.xyz.opensdk.share.ShareMsg;
import com.prirator.xyz.opensdk.share.Util;

/**
 * Channel 是一个抽象的分享渠道，要想实现不同的实现，请继承该类
 */

public abstract class Channel {
    private static final String TAG = Channel.class.getSimpleName();
    protected Context mActivity;
    /**
     * Fixed per instance and passed to both the interceptor and the success callback, so receivers
     * can tell which target was used.
     */
    private Sort sort;
    private ToastHandler toastHandler;
    private ShareCallback shareCallback;
    /**
     * 原消息
     */
    private ShareMsg shareMsg;
    /**
     * 拦截消息过滤器
     */
    private OnInterceptMessage onInterceptMessage;

    public Channel(Context mActivity, Sort sort) {
        this.mActivity = mActivity;
        this.sort = sort;
        // The handler is bound to the context's main looper here, so the context must be non-null
        // when the channel is constructed.
        toastHandler = new ToastHandler(mActivity);
    }

    public Channel setShareCallback(ShareCallback shareCallback) {
        // A null argument is ignored and any earlier callback is kept, so once set, a callback
        // cannot be cleared through this method.
        if (shareCallback != null) {
            this.shareCallback = shareCallback;
        }
        return this;
    }

    /**
     * 设置拦截方法
     */
    public Channel setOnInterceptMessage(OnInterceptMessage onInterceptMessage) {
        this.onInterceptMessage = onInterceptMessage;
        return this;
    }

    /**
     * 设置分享内容
     */
    public Channel setShareMsg(ShareMsg shareMsg) {
        if (this.onInterceptMessage != null) {
            // Whatever the interceptor returns replaces the original, and every later
            // getShareMsg() call in share() reads that returned message.
            this.shareMsg = this.onInterceptMessage.onIntercept(sort, shareMsg);
        } else {
            this.shareMsg = shareMsg;
        }
        return this;
    }

    /**
     * 获取分享体
     *
     * @return ShareMsg
     */
    public ShareMsg getShareMsg() {
        return shareMsg;
    }

    protected void showToast(String msg) {
        // The handler ignores the message code and reads only the text from obj.
        Message.obtain(toastHandler, 0, msg).sendToTarget();
    }

    protected void showToast(int resId) {
        Message.obtain(toastHandler, 0, mActivity.getString(resId)).sendToTarget();
    }


    protected void shareFail() {
        shareFail("分享失败");
    }

    protected void shareFailWithNoWeiXin() {
        shareFail("你还没安装微信");
    }

    /**
     * The toast is only queued, so it shows after finish() has been called; the callback runs
     * last, after the Activity has been asked to finish.
     */
    private void shareFail(String msg) {
        showToast(msg);
        if (mActivity instanceof Activity) {
            ((Activity) mActivity).finish();
        }
        if (shareCallback != null) shareCallback.shareFail();
    }

    private class ToastHandler extends Handler {
        private Context mActivity;

        public ToastHandler(Context activity) {
            super(activity.getMainLooper());
            this.mActivity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            // A null text or context skips the toast silently rather than throwing.
            if (Util.notNull(text) && Util.notNull(mActivity)) {
                Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void shareSuccess(ShareMsg shareMsg) {
        // The points text is used only when integration is positive and the user is logged in; for
        // example, with integration 50 the toast ends with "50积分", and with 0 it reads "分享成功".
        if (getShareMsg().getIntegration() > 0 && GlobalServiceManager.getService(ILoginService.class).isLogin()) {
            showToast("邀请成功，好友下单，立送" + getShareMsg().getIntegration() + "积分");
        } else {
            showToast("分享成功");
        }

        if (mActivity instanceof Activity) {
            ((Activity) mActivity).finish();
        }
        if (shareCallback != null) shareCallback.shareSuccess(shareMsg, sort);
    }

    /**
     * For channels that already showed their own toast, so the user sees only one message.
     */
    protected void shareSuccessWithoutToast(ShareMsg shareMsg) {
        if (mActivity instanceof Activity) {
            ((Activity) mActivity).finish();
        }
        if (shareCallback != null) shareCallback.shareSuccess(shareMsg, sort);
    }

    public abstract void share();
}
