/*
 * Runs the app as a command-line program rather than as a test: main puts its arguments into
 * system properties, makes the replacement server ready and, if asked, creates the account to log
 * in, then runs Boot through JUnitCore so Robolectric boots the app. Boot logs in when a mobile
 * was given, turns the target into an intent, and shows up to six screens in a chain, each built
 * from the intent the previous one started. Each screen is drawn to a numbered PNG and its visible
 * texts are printed. The process exits with 0 only if Boot passed.
 */
package com.prirator.xyz.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.prirator.xyz.function.rn.bridge.CommonUtilBridge;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.ui.general.WebEngine;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): boots the app under Robolectric from the manifest and opens the
 * launcher, an ARouter path, an activity class or a deep link, given as the first argument
 * (extras as a query: {@code com.example.SomeActivity?key=value}; the key {@code action} sets the
 * intent's action), or an {@code intent:} URI (typed and encoded extras); {server} stands for the
 * replacement server's address. Web views load the server's pages (WebEngine). A mobile as the second
 * argument logs an account of that mobile in first (password "start"). Each screen shown is written
 * to target/screens/ as a PNG and its visible texts are printed.
 */
public class StartApp {
    /** Boot runs in Robolectric's own class loader, so the target is handed over as a property. */
    private static final String TARGET = "start.open";
    /**
     * Mobile to log in with, empty for none; handed to Boot through a property the same way as
     * TARGET.
     */
    private static final String LOGIN = "start.login";
    /**
     * Shared by the account main creates and the login Boot performs; the two must match for the
     * login to succeed.
     */
    private static final String PASSWORD = "start";

    public static void main(String[] args) {
        // An empty property, not a missing one, is what makes intentFor open the launcher.
        System.setProperty(TARGET, args.length > 0 ? args[0].trim() : "");
        System.setProperty(LOGIN, args.length > 1 ? args[1].trim() : "");
        // Made ready here, before JUnit runs, so the account can be added to the server right
        // away.
        server.ReplacementServer.get();
        if (!System.getProperty(LOGIN).isEmpty())
            server.AccountApi.addUser(System.getProperty(LOGIN), PASSWORD);
        // JUnitCore.run alone prints nothing, so failures are printed here as traces.
        Result result = new JUnitCore().run(Boot.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // System.exit ends the JVM even if threads are still running, and the exit code gives the
        // outcome to the shell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode lets View.draw paint real pixels into the captured bitmaps; the
     * qualifiers give a 360x720 dp screen at xhdpi, i.e. 720x1440 pixels at twice the dp size.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = WebEngine.class)
    public static class Boot {
        /**
         * Relative to the working directory the command is run from.
         */
        private final File screens = new File("target/screens");
        /**
         * Counts captures so files sort in the order shown: the first screen is 1-<simple
         * name>.png, the second 2-<simple name>.png.
         */
        private int shot;

        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("== app started: " + app.getClass().getName());
            printServices();
            // mkdirs returns false when the folder already exists; the result is ignored either
            // way.
            screens.mkdirs();
            logIn(System.getProperty(LOGIN));

            Intent intent = intentFor(app);
            // A null intent means a route started nothing; that was already printed, so boot ends
            // without showing a screen.
            if (intent == null)
                return;
            List<Activity> shown = new ArrayList<>();
            // At most six screens, so a screen that keeps starting another cannot make the chain
            // run forever.
            for (int i = 0; i < 6 && intent != null; i++) {
                Activity activity = show(app, intent);
                if (activity == null)
                    break;
                shown.add(activity);
                // Checked on the activity first, then on the application, so a start made through
                // either context is followed.
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null)
                    intent = shadowOf(app).getNextStartedActivity();
            }
        }

        /** Logs the account in as the login page does, and waits until the app has saved the login. */
        private void logIn(String mobile) throws InterruptedException {
            // No mobile argument means no login.
            if (mobile.isEmpty())
                return;
            HashMap<String, Object> params = new HashMap<>();
            params.put("loginName", mobile);
            params.put("password", PASSWORD);
            // A one-element array lets the callback lambda set a flag this method reads.
            boolean[] done = {false};
            Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            GlobalServiceManager.getService(ILoginService.class).login(host, AuthLoginKey.LOGIN_TYPE_ACOUNT_APP, params, data -> done[0] = true);
            // Up to 500 passes, each advancing the looper clock by 20 ms and sleeping 10 ms, so it
            // waits at least 5 seconds of real time before giving up without an answer.
            for (int i = 0; i < 500 && !done[0]; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            CountDownLatch saved = new CountDownLatch(1);
            // SERIAL_EXECUTOR runs tasks one at a time in order, so this one counts down only
            // after the tasks queued before it, such as saving the login, have run.
            AsyncTask.SERIAL_EXECUTOR.execute(saved::countDown);
            // Timing out after 10 seconds is not an error; the boot goes on either way.
            saved.await(10, TimeUnit.SECONDS);
            System.out.println("== logged in: " + mobile + (done[0] ? "" : " (no answer)"));
            // Drops any screens the login started, so the chain begins at the target rather than
            // at a page the login opened.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        }

        private Intent intentFor(Application app) throws Exception {
            // When the xyz.api.host property is unset, {server} becomes an empty string.
            String target = System.getProperty(TARGET, "").replace("{server}", System.getProperty("xyz.api.host", ""));
            String path = target;
            String query = null;
            int q = target.indexOf('?');
            // A query is split off only when the target has no "://"; a deep link keeps its own
            // query inside the URI.
            if (q >= 0 && !target.contains("://")) {
                path = target.substring(0, q);
                query = target.substring(q + 1);
            }
            Intent intent;
            if (path.isEmpty()) {
                // Limited to this package; show resolves it to the manifest's launcher activity.
                intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
                System.out.println("== opening the launcher");
            } else if (path.startsWith("/")) {
                System.out.println("== opening the route " + path);
                Uri uri = Uri.parse(query == null ? path : path + "?" + query);
                // ARouter picks and starts the activity itself, and the intent it recorded is
                // taken instead of one built here.
                ARouter.getInstance().build(uri).navigation(app);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null)
                    System.out.println("   no activity was started for " + path);
                // Returns before the query loop, since the route already got the query in its URI.
                return intent;
            } else if (path.startsWith("intent:")) {
                System.out.println("== opening the intent " + path);
                // An intent: URI carries its own component, action and typed extras, so it skips
                // the query loop.
                return Intent.parseUri(path, Intent.URI_INTENT_SCHEME);
            } else if (path.contains(":")) {
                System.out.println("== opening the link " + path);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path)).setPackage(app.getPackageName());
            } else {
                System.out.println("== opening the activity " + path);
                // ComponentName takes the class name as given, so it must be fully qualified.
                intent = new Intent().setComponent(new ComponentName(app, path));
            }
            if (query != null) {
                for (String pair : query.split("&")) {
                    // Split at the first "=" only, so "a=b=c" gives key a the value "b=c"; a key
                    // with no "=" gets an empty string, and "action" with no value clears the
                    // action.
                    String[] kv = pair.split("=", 2);
                    if (kv[0].equals("action"))
                        intent.setAction(kv.length > 1 ? kv[1] : null);
                    else
                        intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
                }
            }
            return intent;
        }

        private Activity show(Application app, Intent intent) throws Exception {
            ComponentName component = intent.getComponent();
            // Intents without a component, the launcher and links, are resolved against the
            // manifest to the activity that takes them.
            if (component == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                if (info == null) {
                    System.out.println("   no activity of the manifest takes " + intent);
                    return null;
                }
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                // Also set on the intent, so the built activity's getIntent names its component.
                intent.setComponent(component);
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs two seconds of looper time so posts delayed up to 2 s have fired before the
            // capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            bundleLoaded(activity);
            View root = activity.getWindow().getDecorView();
            // A showing dialog is drawn instead of the activity; the latest dialog may be left
            // over from an earlier screen, hence the isShowing check.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null)
                root = dialog.getWindow().getDecorView();
            File png = new File(screens, (++shot) + "-" + type.getSimpleName() + ".png");
            capture(root, png);
            System.out.println("== screen " + type.getName() + (activity.isFinishing() ? " (finishing)" : "") + " -> " + png.getPath());
            printTexts(root);
            return activity;
        }

        /**
         * On a React Native page the JS bundle, once loaded, tells the app so: the loading cover
         * goes and the page's listeners hear that its bundle is in. No JS runs on the stand-in,
         * so the start command makes those calls.
         */
        private void bundleLoaded(Activity activity) {
            // getCurrentReactContext is null until React Native has a context; with no context or
            // no ReactRootView in the window, nothing is called.
            ReactContext context = ((ReactApplication) activity.getApplication()).getReactNativeHost()
                    .getReactInstanceManager().getCurrentReactContext();
            ReactRootView root = (ReactRootView) find(activity.getWindow().getDecorView(), ReactRootView.class);
            if (context == null || root == null)
                return;
            context.getNativeModule(CommonUtilBridge.class).loadJsBundleSuccess();
            // The root view's module name tells the listeners which page's bundle is in.
            GlobalServiceManager.getService(IReactService.class).notifyLoadJsSuccess(root.getJSModuleName());
            // Lets what these calls posted run before the screen is captured.
            shadowOf(Looper.getMainLooper()).idle();
        }

        /**
         * Depth-first search that returns the first view of the given type, the starting view
         * included, or null when there is none.
         */
        private static View find(View view, Class<? extends View> type) {
            if (type.isInstance(view))
                return view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), type);
                    if (found != null)
                        return found;
                }
            }
            return null;
        }

        private void capture(View root, File png) throws Exception {
            // A view that was never laid out has zero size, and createBitmap rejects a 0 side, so
            // each side is at least 1 pixel.
            int width = Math.max(root.getWidth(), 1);
            int height = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        private void printTexts(View view) {
            // An invisible or gone view hides its whole subtree, so returning here skips all of
            // its texts.
            if (view.getVisibility() != View.VISIBLE)
                return;
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                // Blank texts are skipped, and line breaks become spaces so each text prints on
                // one line.
                if (text != null && text.toString().trim().length() > 0)
                    System.out.println("   text: " + text.toString().trim().replace('\n', ' '));
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++)
                    printTexts(group.getChildAt(i));
            }
        }

        private void printServices() throws Exception {
            // services is a private static map, read by reflection; if the name does not match,
            // getDeclaredField throws NoSuchFieldException.
            Field field = GlobalServiceManager.class.getDeclaredField("services");
            field.setAccessible(true);
            Map<?, ?> services = (Map<?, ?>) field.get(null);
            System.out.println("== registered services: " + services.size());
            // Sorted as strings so the list prints in the same order on every run, whatever order
            // the map holds.
            services.entrySet().stream()
                    .map(e -> "   " + ((Class<?>) e.getKey()).getSimpleName() + " -> " + e.getValue().getClass().getName())
                    .sorted().forEach(System.out::println);
        }
    }
}
