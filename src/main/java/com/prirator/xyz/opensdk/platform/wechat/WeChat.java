/*
 * Sends login, account-binding, share and mini-program launch requests to WeChat through one
 * IWXAPI handle, which getInstance creates and registers once. share first checks that WeChat is
 * installed, then routes on the share type. The image, webpage and mini-program paths load or
 * compress a bitmap asynchronously with Glide and Luban, and they call api.sendReq only from the
 * success callback, so the request goes out after share has returned. Text, image and webpage
 * shares read their scene from the shareChannel field. That field lives on the shared instance and
 * stays set for later shares until it is changed.
 */
package com.prirator.xyz.opensdk.platform.wechat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthInfo;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.BitmapUtil;
import cn.mivaro.common.utils.FileUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.baselibrary.utils.luban.OnCompressListener;
import com.prirator.xyz.opensdk.platform.Platform;
import com.prirator.xyz.opensdk.share.ShareParams;
import com.prirator.xyz.opensdk.share.ShareType;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WeChat extends Platform
{
    /**
     * Simple class name of this class, so "WeChat".
     */
    public static final String NAME                = WeChat.class.getSimpleName();
    /**
     * Every request goes through this handle; getInstance passes in one already registered with
     * the app id.
     */
    private                                IWXAPI api;
    /**
     * Starts as the chat scene. Because the singleton is shared, a value set through
     * setShareChannel also applies to later shares made by other callers.
     */
    private                                WeChatShareChannel shareChannel = WeChatShareChannel.WXSceneSession;
    /**
     * Marked volatile so the unsynchronized first null check in getInstance sees a fully
     * constructed instance.
     */
    private volatile static WeChat instance;

    public WeChat(IWXAPI api)
    {
        this.api = api;
    }

    public static WeChat getInstance()
    {
        if (instance == null)
        {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops two threads that both saw null from each building and
            // registering a handle.
            synchronized (WeChat.class)
            {
                if (instance == null)
                {
                    // Built from the application context, so the long-lived singleton holds no
                    // activity; registerApp runs before the instance is published.
                    IWXAPI api = WXAPIFactory.createWXAPI(GlobalServiceManager.getService(IAppService.class).getAppContext(), null);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    instance = new WeChat(api);
                }
            }
        }
        return instance;
    }

    /**
     * Returns this so calls can chain, e.g.
     * getInstance().setShareChannel(WeChatShareChannel.WXSceneTimeline).share(params). Passing
     * null makes the later switch in getWeChatShareChannel throw NullPointerException.
     */
    public WeChat setShareChannel(WeChatShareChannel shareChannel)
    {
        this.shareChannel = shareChannel;
        return this;
    }

    /**
     * Maps the enum to the SDK's scene int; e.g. WXSceneTimeline yields
     * SendMessageToWX.Req.WXSceneTimeline, and the initial chat value covers any constant without
     * a case.
     */
    private int getWeChatShareChannel()
    {
        int channel = SendMessageToWX.Req.WXSceneSession;
        switch (this.shareChannel)
        {
            case WXSceneSession:
                channel = SendMessageToWX.Req.WXSceneSession;
                break;
            case WXSceneTimeline:
                channel = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case WXSceneFavorite:
                channel = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }
        return channel;
    }

    /**
     * If WeChat is not installed, login shows a toast and returns without sending a request.
     */
    @Override
    public void login()
    {
        super.login();
        if (!api.isWXAppInstalled())
        {
            ToastUtil.showToast(ActivityRegisterUtil.getCurrentActivity(), "您还未安装微信，请前往应用市场下载安装");
            return;
        }
        Activity activity = ActivityRegisterUtil.getCurrentActivity();
        // The request carries the state obtained from the login service. The current activity is
        // finished only after sendReq, inside this callback.
        GlobalServiceManager.getService(ILoginService.class).getAutoInfo(activity, AuthLoginKey.LOGIN_TYPE_WEIXIN_APP, info ->
        {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = info.getState();
            api.sendReq(req);
            activity.finish();
        });
    }

    /**
     * Sends the same authorization request as login, but without the install check and without
     * finishing the current activity.
     */
    @Override
    public void bind()
    {
        super.bind();
        Activity activity = ActivityRegisterUtil.getCurrentActivity();
        GlobalServiceManager.getService(ILoginService.class).getAutoInfo(activity, AuthLoginKey.LOGIN_TYPE_WEIXIN_APP, info ->
        {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = info.getState();
            api.sendReq(req);
        });
    }

    /**
     * A share type that matches none of these branches sends nothing.
     */
    @Override
    public void share(ShareParams params)
    {
        super.share(params);
        if (!api.isWXAppInstalled())
        {
            ToastUtil.showToast(ActivityRegisterUtil.getCurrentActivity(), "您还未安装微信，请前往应用市场下载安装");
            return;
        }
        if (params.getShareType() == ShareType.SHARE_TEXT)//分享文本
        {
            shareText(params);
        }
        else if (params.getShareType() == ShareType.SHARE_IMAGE)//分享图片
        {
            shareImage(params);
        }
        else if (params.getShareType() == ShareType.SHARE_WEBPAGE)//分享web
        {
            shareWebUri(params);
        }
        else if (params.getShareType() == ShareType.SHARE_PROGRAME)//分享小程序
        {
            shareMiniProgram(params);
        }
        else if (params.getShareType() == ShareType.OPEN_PROGRAME)//打开小程序
        {
            openMiniProgram(params);
        }
    }

    /**
     * The title becomes the message body text, and getText becomes the description.
     */
    private void shareText(ShareParams params)
    {
        WXTextObject textObject = new WXTextObject();
        textObject.text = params.getTitle();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = params.getText();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = getWeChatShareChannel();
        api.sendReq(req);
    }

    /**
     * Local bitmaps are compressed with the argument 128 and downloaded ones with 32. In both
     * cases the compressed file is read back into a Bitmap for WXImageObject.
     */
    private void shareImage(ShareParams params)
    {
        if (params.getImageData() != null)//直接本地图片
        {
            BitmapUtil.compressImageByLuban(params.getImageData(), 128, new OnCompressListener()
            {
                @Override
                public void onStart()
                {

                }

                @Override
                public void onSuccess(File file)
                {
                    Bitmap bm = BitmapUtil.byte2bitmap(FileUtils.fileToByte(file));
                    WXImageObject imageObject = new WXImageObject(bm);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = getWeChatShareChannel();
                    api.sendReq(req);
                }

                @Override
                public void onError(Throwable e)
                {

                }
            });
        }
        else //网络图片
        {
            // With no local image data, the picture comes from getImageUrl. The request is built
            // only in onResourceReady, so nothing is sent unless the load succeeds.
            Glide.with(GlobalServiceManager.getService(IAppService.class).getAppContext())
                    .load(params.getImageUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                        {
                            BitmapUtil.compressImageByLuban(resource, 32, new OnCompressListener()
                            {
                                @Override
                                public void onStart()
                                {

                                }

                                @Override
                                public void onSuccess(File file)
                                {
                                    Bitmap bm = BitmapUtil.byte2bitmap(FileUtils.fileToByte(file));
                                    WXImageObject imageObject = new WXImageObject(bm);
                                    WXMediaMessage msg = new WXMediaMessage();
                                    msg.mediaObject = imageObject;
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("img");
                                    req.message = msg;
                                    req.scene = getWeChatShareChannel();
                                    api.sendReq(req);
                                }

                                @Override
                                public void onError(Throwable e)
                                {

                                }
                            });
                        }
                    });
        }
    }

    /**
     * The message, title and description are built first and only the thumbnail waits for
     * compression. A compression failure is reported through the share callback instead of sending
     * a card.
     */
    private void shareWebUri(ShareParams params)
    {
        if (params.getImageData() != null)//本地图片
        {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = params.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = params.getTitle();
            msg.description = params.getText();
            BitmapUtil.compressImageByLuban(params.getImageData(), 32, new OnCompressListener()
            {
                @Override
                public void onStart()
                {

                }

                @Override
                public void onSuccess(File file)
                {
                    msg.thumbData = FileUtils.fileToByte(file);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = getWeChatShareChannel();
                    api.sendReq(req);
                }

                @Override
                public void onError(Throwable e)
                {
                    getShareCallBack().onError();
                }
            });
        }
        else //网络地址
        {
            // Without local image data the thumbnail comes from getImageUrl, while getUrl stays
            // the page link.
            Glide.with(GlobalServiceManager.getService(IAppService.class).getAppContext())
                    .load(params.getImageUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                        {
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = params.getUrl();
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = params.getTitle();
                            msg.description = params.getText();
                            BitmapUtil.compressImageByLuban(resource, 32, new OnCompressListener()
                            {
                                @Override
                                public void onStart()
                                {

                                }

                                @Override
                                public void onSuccess(File file)
                                {
                                    msg.thumbData = FileUtils.fileToByte(file);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("webpage");
                                    req.message = msg;
                                    req.scene = getWeChatShareChannel();
                                    api.sendReq(req);
                                }

                                @Override
                                public void onError(Throwable e)
                                {
                                    getShareCallBack().onError();
                                }
                            });
                        }
                    });

        }
    }

    /**
     * Always loads the thumbnail from getImageUrl; getUrl goes into webpageUrl on the mini-program
     * object.
     */
    private void shareMiniProgram(ShareParams params)
    {
        Glide.with(GlobalServiceManager.getService(IAppService.class).getAppContext())
                .load(params.getImageUrl())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>()
                {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                    {
                        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                        miniProgram.webpageUrl = params.getUrl();
                        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                        miniProgram.userName = params.getWxUserName();
                        miniProgram.path = params.getWxPath();
                        WXMediaMessage msg = new WXMediaMessage(miniProgram);
                        msg.title = params.getTitle();
                        msg.description = params.getText();
                        BitmapUtil.compressImageByLuban(resource, 128, new OnCompressListener()
                        {
                            @Override
                            public void onStart()
                            {

                            }

                            @Override
                            public void onSuccess(File file)
                            {
                                msg.thumbData = FileUtils.fileToByte(file);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("miniProgram");
                                req.message = msg;
                                // Fixed to the chat scene, so the shareChannel setting has no
                                // effect on mini-program cards.
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                api.sendReq(req);
                            }

                            @Override
                            public void onError(Throwable e)
                            {

                            }
                        });
                    }
                });
    }

    //小程序
    private void openMiniProgram(ShareParams params)
    {
        // Opens the release build of the mini program named by getWxUserName at getWxPath, with no
        // bitmap step and no scene.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = params.getWxUserName(); // 填小程序原始id
        req.path = params.getWxPath();   //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Tags each request with the type plus the current millisecond count; e.g. type "img" at
     * millisecond 1234 gives "img1234", and a null type gives just "1234".
     */
    private String buildTransaction(final String type)
    {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
