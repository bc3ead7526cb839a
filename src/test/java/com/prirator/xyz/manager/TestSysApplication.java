package com.prirator.xyz.manager;

import com.facebook.soloader.SoLoader;
import com.prirator.xyz.services.ScreenBroadcastReceiver;
import com.prirator.xyz.util.XYZUtils;

import java.lang.reflect.Field;

/**
 * The app as Robolectric starts it (it takes "Test" + the manifest's Application class when there
 * is one): SysApplication, started as in a new process. SoLoader is told that no Android native
 * library folder is here, which it otherwise looks up when Fresco is initialized
 * (ApplicationInfo.nativeLibraryDir is null on a JVM); the screen receiver, a singleton that
 * registers once a process, starts unregistered, the device id's settings (XYZUtils) are read anew,
 * and the app's settings (SharedPreferenceManager, a singleton) are this app's own, as the tests'
 * apps share one class loader.
 */
public class TestSysApplication extends SysApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            Field receiver = ScreenBroadcastReceiver.class.getDeclaredField("instance");
            receiver.setAccessible(true);
            receiver.set(null, null);
            Field deviceId = XYZUtils.class.getDeclaredField("mSharedPreferences");
            deviceId.setAccessible(true);
            deviceId.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        try {
            Field settings = SharedPreferenceManager.class.getDeclaredField("sp");
            settings.setAccessible(true);
            settings.set(SharedPreferenceManager.getInstance(), getSharedPreferences(SharedPreferenceManager.SP_NAME, MODE_PRIVATE));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
