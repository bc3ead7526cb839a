/*
 * Registers the app with the Weibo SDK once, inside the double-checked getInstance, and hands each
 * share off to WeiBoShareActivity, which builds and sends the message. share only checks that
 * Weibo is installed before starting that activity, and shows a toast otherwise.
 */
package com.prirator.xyz.opensdk.platform.weibo;

import android.content.Context;
import android.content.Intent;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.opensdk.platform.Platform;
import com.prirator.xyz.opensdk.share.ShareParams;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WeiBo extends Platform
{
    public static final String NAME = WeiBo.class.getSimpleName();

    private volatile static WeiBo instance;

    public static WeiBo getInstance()
    {
        if (instance == null)
        {
            synchronized (WeiBo.class)
            {
                if (instance == null)
                {
                    Context context = GlobalServiceManager.getService(IAppService.class).getAppContext();
                    // This API object serves only registration and is not kept; WeiBoShareActivity
                    // creates and registers its own.
                    IWBAPI api = WBAPIFactory.createWBAPI(context);
                    api.registerApp(context, new AuthInfo(context,
                            "YOUR_WEIBO_APP_KEY",
                            "https://m.example",
                            ""));
                    instance = new WeiBo();
                }
            }
        }
        return instance;
    }

    @Override
    public void share(ShareParams params)
    {
        super.share(params);
        Context context = ActivityRegisterUtil.getCurrentActivity();
        // A fresh API bound to the current activity, used only for the install check.
        Boolean isInstall = WBAPIFactory.createWBAPI(context).isWBAppInstalled();
        if (isInstall)
        {
            Intent intent = new Intent(context, WeiBoShareActivity.class);
            context.startActivity(intent);
        }
        else
        {
            ToastUtil.showToast(context, "您还未安装微博");
        }
    }
}
