package com.prirator.xyz.opensdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.plugin.base.stub.WXEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * WeChat on the device: the stand-in of the WeChat app (stubs) installed as package com.tencent.mm,
 * with WeChat's certificate, which the WeChat SDK checks before it sends a request.
 */
public final class WeChatApp {
    private WeChatApp() {
    }

    public static void install() throws ClassNotFoundException {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(ReflectionHelpers.<String>getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WXEntryActivity.class.getName());
        ActivityInfo entry = new ActivityInfo();
        entry.packageName = weChat.packageName;
        entry.name = WXEntryActivity.class.getName();
        entry.applicationInfo = weChat.applicationInfo;
        weChat.activities = new ActivityInfo[]{entry};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The request the app sent to WeChat last. */
    public static Intent request() {
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), request.getComponent().getClassName());
        return request;
    }

    /** Android hands WeChat the request and WeChat's answer to the app: answers the app's entry activity that took it. */
    public static <T extends Activity> T answer(Intent request, Class<T> entry) {
        Robolectric.buildActivity(WXEntryActivity.class, request).create();
        return OutsideApp.open(entry);
    }
}
