package com.prirator.xyz.function.rn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.prirator.xyz.function.rn.ui.XReactActivity;
import com.prirator.xyz.manager.SysApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What JS does in the tests: opens React pages, finds the native modules that the app's packages
 * created, and records what callbacks, promises and device events hand back.
 */
class JsSide {
    /** Every answer JS got: callback arguments, promise values and rejections, events. */
    final List<Object> answers = new ArrayList<>();

    final Callback callback = args -> answers.add(args.length == 1 ? args[0] : Arrays.asList(args));
    final Promise promise = new Promise() {
        @Override
        public void resolve(Object value) {
            answers.add(value);
        }

        @Override
        public void reject(Throwable throwable) {
            answers.add(throwable);
        }
    };

    static XReactActivity open(Intent intent) {
        return Robolectric.buildActivity(XReactActivity.class, intent).setup().get();
    }

    static XReactActivity open(String pageName) {
        return open(new Intent(RuntimeEnvironment.getApplication(), XReactActivity.class).putExtra("pageName", pageName));
    }

    static ReactRootView rootView(XReactActivity page) {
        return (ReactRootView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    static ReactContext reactContext() {
        return SysApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    static <T extends NativeModule> T module(Class<T> type) {
        return reactContext().getNativeModule(type);
    }

    /** Listens to the device events that native code sends to JS: each is [name, data]. */
    JsSide listen() {
        reactContext().addDeviceEventListener((name, data) -> answers.add(Arrays.asList(name, data)));
        return this;
    }

    /** Runs the main looper until JS has this many answers (requests answer on other threads). */
    JsSide await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && answers.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return this;
    }
}
