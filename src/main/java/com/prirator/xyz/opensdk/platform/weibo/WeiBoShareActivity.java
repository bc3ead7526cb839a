/*
 * A screen with no layout that sends one Weibo share as soon as it is created and closes itself
 * when the SDK reports a result. onCreate looks up the registered WeiBo platform by name, reads
 * its share parameters, registers its own API and then calls gotoWeiBoShare. The SDK's result
 * comes back through onActivityResult, which dispatches to onComplete, onError or onCancel. Each
 * outcome is forwarded to the WeiBo share callback before finish.
 */
package com.prirator.xyz.opensdk.platform.weibo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.utils.BitmapUtil;
import cn.mivaro.common.utils.FileUtils;
import com.prirator.xyz.baselibrary.utils.luban.OnCompressListener;
import com.prirator.xyz.opensdk.platform.Platform;
import com.prirator.xyz.opensdk.share.ShareParams;
import com.prirator.xyz.opensdk.share.ShareType;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.util.UUID;

public class WeiBoShareActivity extends AppCompatActivity implements WbShareCallback
{
    private WeiBo weiBo;
    private IWBAPI wbApi;
    /**
     * Read from the WeiBo instance in onCreate, together with weiBo.
     */
    private ShareParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Looked up by the same NAME key that WeiBo defines.
        weiBo = (WeiBo) Platform.getPlatfrom(WeiBo.NAME);
        if (weiBo != null)
        {
            params = weiBo.getShareParams();
        }
        // A separate API bound to this activity; shareMessage and doResultIntent both use it.
        wbApi = WBAPIFactory.createWBAPI(this);
        wbApi.registerApp(this, new AuthInfo(this,
                "YOUR_WEIBO_APP_KEY",
                "https://m.example",
                ""));
        gotoWeiBoShare();
    }

    private void gotoWeiBoShare()
    {
        // Only a webpage share with a non-empty URL becomes a link card. A webpage share with an
        // empty URL, and every other type, falls to the text branch below.
        if (params.getShareType() == ShareType.SHARE_WEBPAGE && !TextUtils.isEmpty(params.getUrl()))
        {
            Glide.with(GlobalServiceManager.getService(IAppService.class).getAppContext())
                    .load(params.getImageUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                        {
                            WeiboMultiMessage message = new WeiboMultiMessage();
                            TextObject textObject = new TextObject();
                            textObject.text = params.getText();
                            message.textObject = textObject;

                            // Title and text fill the card, the text also goes in the text object,
                            // and identify gets a fresh random UUID for each share.
                            WebpageObject mediaObject = new WebpageObject();
                            mediaObject.title = params.getTitle();
                            mediaObject.description = params.getText();
                            mediaObject.identify = UUID.randomUUID().toString();
                            // The link card is sent only after the image downloads and compresses.
                            // If the download fails, no result callback is fired and this activity
                            // stays open; a compression failure is reported as an error.
                            BitmapUtil.compressImageByLuban(resource, 32, new OnCompressListener()
                            {
                                @Override
                                public void onStart()
                                {

                                }

                                @Override
                                public void onSuccess(File file)
                                {
                                    // The thumbnail and action URL are attached only now, so the
                                    // card goes out complete in one shareMessage call.
                                    mediaObject.thumbData = FileUtils.fileToByte(file);
                                    mediaObject.actionUrl = params.getUrl();
                                    message.mediaObject = mediaObject;
                                    wbApi.shareMessage(WeiBoShareActivity.this, message, false);
                                }

                                @Override
                                public void onError(Throwable e)
                                {
                                    weiBo.getShareCallBack().onError();
                                    finish();
                                }
                            });
                        }
                    });
        }
        else
        {
            // Sends the text, plus the bitmap as bytes when local image data exists; getImageUrl
            // is not read on this path.
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
            TextObject textObject = new TextObject();
            textObject.text = params.getText();
            weiboMessage.textObject = textObject;
            if (params.getImageData() != null)
            {
                ImageObject imageObject = new ImageObject();
                imageObject.imageData = BitmapUtil.bitmap2byte(params.getImageData());
                weiboMessage.imageObject = imageObject;
            }
            wbApi.shareMessage(this, weiboMessage, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the returned intent to the SDK, which calls one of the three WbShareCallback
        // methods on this activity.
        wbApi.doResultIntent(data, this);
    }

    /**
     * Each result method forwards to the platform's share callback and then closes this activity.
     */
    @Override
    public void onComplete()
    {
        weiBo.getShareCallBack().onComplete();
        finish();
    }

    @Override
    public void onError(UiError uiError)
    {
        // The UiError detail is not passed on; the callback only receives onError.
        weiBo.getShareCallBack().onError();
        finish();
    }

    @Override
    public void onCancel()
    {
        weiBo.getShareCallBack().onCancel();
        finish();
    }
}
