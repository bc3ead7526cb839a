/*
 * Sets up the Umeng SDK and its push agent. A constructor stores the key, channel and secret and
 * calls UMConfigure.init. The vendor setters then fill ID/key pairs. regiterUmengPush reads those
 * pairs when it runs, so the setters must be called before it. It registers each vendor channel
 * whose two values are both non-empty, registers the push agent, logs the device token or the
 * failure, and returns the agent.
 */
package com.prirator.xyz.umeng;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.MsgConstant;
import com.umeng.message.PushAgent;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.proguard.i_2;

import java.lang.reflect.Field;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengModule {

    /**
     * Key and channel keep their "" defaults when the secret-only constructor is used.
     */
    public String mUmengKey = "";

    public String mUmengChannel = "";

    public String mUmengSecret = "";

    /**
     * Vendor credentials; a pair left at "" means regiterUmengPush skips that channel.
     */
    public String XIAOMI_ID = "";
    public String XIAOMI_KEY = "";

    public String MEIZU_ID = "";
    public String MEIZU_KEY = "";

    public String OPPO_KEY = "";
    public String OPPO_SECRET = "";

    public Context mAppContext;
    /**
     * 只传入Secret前台用不到key&chanel
     * @param appContext
     * @param mUmengSecret
     */
    public UmengModule(Context appContext, String mUmengSecret) {
        this.mUmengSecret = mUmengSecret;
        this.mAppContext = appContext;
        // This init overload is given no app key or channel, only the device type and secret.
        UMConfigure.init(appContext,UMConfigure.DEVICE_TYPE_PHONE,mUmengSecret);
    }

    public UmengModule(Context appContext, String mUmengKey, String umengChannel, String mUmengSecret) {
        this.mUmengKey = mUmengKey;
        this.mUmengChannel = umengChannel;
        this.mUmengSecret = mUmengSecret;
        this.mAppContext = appContext;
        // openDeBugMode reads mAppContext, so it must come after the assignment above; it also
        // runs before init, so the switches are set first.
        openDeBugMode();
        UMConfigure.init(appContext, mUmengKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, mUmengSecret);

    }

    public void setXiaoMiPushChannel(String XIAOMI_ID, String XIAOMI_KEY) {
        this.XIAOMI_ID = XIAOMI_ID;
        this.XIAOMI_KEY = XIAOMI_KEY;
    }

    public void setMeizuPushChannel(String MEIZU_ID, String MEIZU_KEY) {
        this.MEIZU_ID = MEIZU_ID;
        this.MEIZU_KEY = MEIZU_KEY;
    }

    public void setOppoPushChannel(String OPPO_KEY, String OPPO_SECRET) {
        this.OPPO_KEY = OPPO_KEY;
        this.OPPO_SECRET = OPPO_SECRET;
    }

    public void openDeBugMode(){
        // Passes false to both switches, which turns in-app message debug mode and SDK logging
        // off.
        InAppMessageManager.getInstance(mAppContext).setInAppMsgDebugMode(false);
        UMConfigure.setLogEnabled(false);
    }

    public PushAgent regiterUmengPush(){
        PushAgent mPushAgent = null;
        try {
            //getDeclaredField和getField一般来说是通用的，仅仅只有在获取private修饰的属性时才有差别。
            Class<?> calzz = Class.forName("com.umeng.message.proguard.i");
            // Loads an SDK class by name, sets its private static boolean "a" to true and calls a
            // static method on another class. A missing class or field throws into the catch
            // before the agent exists, so the method then returns null.
            Field field = calzz.getDeclaredField("a");
            field.setAccessible(true);
            field.setBoolean(null,true);
            i_2.a(false);
            mPushAgent = PushAgent.getInstance(mAppContext);
            mPushAgent.setNotificationPlaySound(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
            mPushAgent.setNotificationPlayLights(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
            mPushAgent.setNotificationPlayVibrate(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
            // Each vendor registration needs both values non-empty; for example, XIAOMI_ID set but
            // XIAOMI_KEY left "" skips that registration.
            if(!TextUtils.isEmpty(XIAOMI_ID) && !TextUtils.isEmpty(XIAOMI_KEY)){
                MiPushRegistar.register(mAppContext, XIAOMI_ID, XIAOMI_KEY);
            }
            if(!TextUtils.isEmpty(MEIZU_ID) && !TextUtils.isEmpty(MEIZU_KEY)){
                MeizuRegister.register(mAppContext, MEIZU_ID, MEIZU_KEY);
            }
            if(!TextUtils.isEmpty(OPPO_KEY) && !TextUtils.isEmpty(OPPO_SECRET)){
                OppoRegister.register(mAppContext, OPPO_KEY, OPPO_SECRET);
            }
            // This registration has no credential check and casts the context, so mAppContext must
            // be an Application. Otherwise the ClassCastException is caught after the agent was
            // created, so the agent is returned but register below never runs.
            HuaWeiRegister.register((Application) mAppContext);
            mPushAgent.register(new IUmengRegisterCallback() {

                @Override
                public void onSuccess(String deviceToken) {
                    XyzLogger.i("UmengPush注册成功:", deviceToken);
                }

                @Override
                public void onFailure(String s, String s1) {
                    // Only the second failure argument is logged.
                    XyzLogger.e("UmengPush注册失败:", s1);

                }
            });
        } catch (Exception e) {
            XyzLogger.d("UmengModule", "regiterUmengPush fail"+e);
        }
        // Null if anything threw before PushAgent.getInstance; otherwise the agent, even when a
        // later step failed.
        return mPushAgent;
    }
}
