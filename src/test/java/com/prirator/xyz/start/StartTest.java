/*
 * Tests the app's start path under Robolectric: load() resolves an intent to LoadActivity, builds
 * it, lets the main looper run for two seconds, and returns the screen it started, from which the
 * tests then build MainActivity. For a link, the home intent carries an "extra" JSON ExtraMessage.
 * Only after the IReactService hears notifyLoadJsSuccess("MainEntry") does the app start the
 * linked page. The tests share the application's queue of started intents, ShadowAlertDialog's
 * latest dialog and the logged-in user.
 */
package com.prirator.xyz.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactRootView;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.business.intergralmall.MallTestServices;
import com.prirator.xyz.business.userlogin.Screens;
import com.prirator.xyz.function.rn.ui.XReactActivity;
import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.ui.general.activity.PureWebViewActivity;
import com.prirator.xyz.ui.general.activity.WebViewActivity;
import com.prirator.xyz.ui.main.LoadActivity;
import com.prirator.xyz.ui.main.MainActivity;
import com.prirator.xyz.ui.usercenter.integral.activitys.IntegralCenterActivty;
import com.prirator.xyz.umeng.beans.ExtraMessage;
import com.prirator.xyz.umeng.beans.OpenType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import server.AccountApi;
import server.CoreApi;
import server.MallApi;
import server.ReplacementServer;

/**
 * The start: the launcher's LoadActivity opens the React Native home (MainActivity), or hands a
 * link of the app to the home, which opens the page it names once its bundle has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application whose package manager resolves the intents and whose shadow records the
     * screens started from the application context rather than from an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test of the class, so the ReplacementServer instance exists before any
     * activity is built.
     */
    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    /** Builds LoadActivity for the intent and answers the screen it starts. */
    private Intent load(Intent intent) {
        // Resolving through the package manager checks that the manifest's intent filters send
        // this intent to LoadActivity; if nothing resolves, info is null and the next line throws.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(LoadActivity.class.getName(), info.activityInfo.name);
        // setClassName makes the intent explicit for the resolved component; setup() takes the
        // activity through create, start and resume.
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, intent.setClassName(app, info.activityInfo.name)).setup().get();
        // Advances the main looper's clock by two seconds, running the tasks posted with delays up
        // to then; LoadActivity must have finished and started its next screen within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(load.isFinishing());
        // Takes the oldest intent LoadActivity started, or null if it started none.
        return shadowOf(load).getNextStartedActivity();
    }

    /**
     * Depth-first search of the view tree in child order; answers the first ReactRootView found,
     * or null if there is none under the view.
     */
    private static ReactRootView reactRoot(View view) {
        if (view instanceof ReactRootView)
            return (ReactRootView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ReactRootView root = reactRoot(((ViewGroup) view).getChildAt(i));
                if (root != null)
                    return root;
            }
        }
        return null;
    }

    @Test
    public void theLauncherOpensTheReactNativeHome() {
        // A launcher intent has no data, so the home gets no link to open and no "extra".
        Intent home = load(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.hasExtra("extra"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ReactRootView root = reactRoot(main.getWindow().getDecorView());
        assertEquals("MainEntry", root.getJSModuleName());
        // The home hands its own page id to the React root as the app property "pageId".
        assertEquals(main.getPageId(), root.getAppProperties().getString("pageId"));
    }

    @Test
    public void aLinkToTheWebHostOpensItsPageOnceTheHomeBundleHasLoaded() {
        String link = "https://m.insure-portal.example/news/detail.html?id=7";
        Intent home = load(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName()));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The "extra" is the JSON of an ExtraMessage; here its type is OPEN_URL and its url is the
        // link unchanged.
        ExtraMessage message = JSON.parseObject(home.getStringExtra("extra"), ExtraMessage.class);
        assertEquals(OpenType.OPEN_URL.getValue(), message.getType());
        assertEquals(link, message.getUrl());

        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Nothing has started yet: the home holds the link until its bundle reports that it has
        // loaded.
        assertNull(shadowOf(app).getNextStartedActivity());
        // the home's bundle reports that it has loaded (no JS runs on the React Native stand-in)
        GlobalServiceManager.getService(IReactService.class).notifyLoadJsSuccess("MainEntry");
        // The page is started from the application's context, so it is read from the application's
        // shadow, not the activity's.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PureWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("SourceUri"));
        // "isFrom" carries the class name of the screen that opened the page.
        assertEquals(main.getClass().getName(), page.getStringExtra("isFrom"));
    }

    @Test
    public void anXyzLinkOpensThePageItNames() {
        // An xyz link goes through two screens: the home starts WebViewActivity, which starts
        // XReactActivity and finishes. The link's productID of 42 arrives there as the extra
        // "planId" of "42".
        Intent home = load(new Intent(Intent.ACTION_VIEW, Uri.parse("xyz://product?productID=42")).setPackage(app.getPackageName()));
        Robolectric.buildActivity(MainActivity.class, home).setup();
        GlobalServiceManager.getService(IReactService.class).notifyLoadJsSuccess("MainEntry");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        Intent product = shadowOf(page).getNextStartedActivity();
        assertEquals(XReactActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("42", product.getStringExtra("planId"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkToAnotherHostOnlyOpensTheHome() {
        // Targets LoadActivity by class name instead of going through load(), so no intent
        // resolution is checked and the looper is not idled before reading the started screen.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/news/detail.html"))
                .setClassName(app, LoadActivity.class.getName());
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, view).setup().get();
        Intent home = shadowOf(load).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The link of another host is not passed on, so the home opens with no page to show.
        assertFalse(home.hasExtra("extra"));
    }

    /**
     * The rate-the-app prompt: with a market installed, the home of the third start asks for a
     * rating; rating opens the market's page of the app and earns the user the rating's points; the
     * fourth start asks nothing.
     */
    @Test
    public void theThirdStartAsksForARatingThatOpensTheMarketAndEarnsPoints() {
        // A package installed under the market's name gives the app a market to send the rating
        // to; the rating intent below must name that package.
        PackageInfo market = new PackageInfo();
        market.packageName = "com.xiaomi.market";
        market.applicationInfo = new ApplicationInfo();
        market.applicationInfo.packageName = market.packageName;
        shadowOf(app.getPackageManager()).installPackage(market);
        // The account is added on the server and logged in, so the rating's points are credited to
        // this user.
        AccountApi.addUser("15500005001", "rating");
        Screens.logIn("15500005001", "rating");

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        MainActivity home = null;
        // Each pass first checks that no dialog exists yet, so the first two starts show none;
        // home keeps the third start's activity, whose dialog is checked below.
        for (int start = 1; start <= 3; start++) {
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            home = Robolectric.buildActivity(MainActivity.class, load(launcher)).setup().get();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("喜欢我们的应用吗？去应用市场给个好评吧", shadowOf(dialog).getMessage().toString());

        // Here the negative button is the one that rates; idling afterwards runs the work the
        // click posted.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("market://details?id=com.prirator.xyz", page.getDataString());
        assertEquals("com.xiaomi.market", page.getPackage());
        // the points are added, then the app refreshes its user
        int points = MallApi.START_POINTS + CoreApi.RATING_POINTS;
        // Polled, since the server answers on other threads and the user is refreshed only after
        // its reply.
        Screens.await("the user refreshed", () -> SYSUserManagerImp.getUser().getUsablePoints() == points);
        ARouter.getInstance().build("/appModule/point/history").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        // The route starts the history screen from the application's context, so its intent is
        // read from the application's shadow.
        ActivityController<IntegralCenterActivty> history = Robolectric.buildActivity(IntegralCenterActivty.class, shadowOf(app).getNextStartedActivity()).setup();
        // The list's adapter is a HeaderViewListAdapter; unwrapping it counts only the history
        // rows, not the headers or footers.
        ListAdapter details = ((HeaderViewListAdapter) ((ListView) history.get().findViewById(R.id.listView)).getAdapter()).getWrappedAdapter();
        Screens.await("the points history", () -> String.valueOf(points).equals(((TextView) history.get().findViewById(R.id.tv_intrgral_usepoint)).getText().toString())
                && details.getCount() == 2);
        // The first row's first two texts are the rating's label and its points, written as "+"
        // followed by RATING_POINTS.
        assertEquals(Arrays.asList("应用市场评价", "+" + CoreApi.RATING_POINTS + "积分"), MallTestServices.texts(details.getView(0, null, null)).subList(0, 2));
        // closed, it no longer hears the logins of the login service
        history.pause().stop().destroy();

        Robolectric.buildActivity(MainActivity.class, load(launcher)).setup();
        // The same dialog is still the latest one, so the fourth start created no new dialog, and
        // that dialog is no longer showing.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(dialog.isShowing());
    }
}
