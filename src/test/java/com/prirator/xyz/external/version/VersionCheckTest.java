/*
 * Runs three version-check flows: two against releases registered through VersionApi.release on
 * ReplacementServer, which the class starts once, and one against a version stored directly in
 * preferences. The first flow follows the app's update route to AppUpdateRemindActivity and reads
 * the release back from the React root's launch properties. The second writes the AppVersion entry
 * of the default shared preferences itself, with no server call. The third drives VersionChecker
 * and the app service's checkUpdate and checks the dialog of the page it starts. The remind page
 * takes its details from that AppVersion entry, and with the entry removed it finishes during
 * setup.
 */
package com.prirator.xyz.external.version;

import static com.prirator.xyz.ui.general.Pages.await;
import static com.prirator.xyz.ui.general.Pages.find;
import static com.prirator.xyz.ui.general.Pages.open;
import static com.prirator.xyz.ui.general.Pages.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactRootView;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.ui.general.activity.PureWebViewActivity;
import com.prirator.xyz.ui.main.AppUpdateRemindActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ReplacementServer;
import server.VersionApi;

/**
 * The version checks against the releases of the replacement server: the app's update link asks
 * the app's version service and the remind page shows the stored answer; the update SDK's check
 * (VersionChecker, through the SDK's stand-in) shows its update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    /**
     * JUnit runs this once before any test of the class, so the server exists before the first
     * release is registered; the instance that get() returns is dropped.
     */
    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Test
    public void aNewerVersionShowsTheRemindPageWithItsDetailsAndNoneStoredClosesIt() {
        // Version 5.40.0 with code 5400000 and a description, so the update route's check sees a
        // version newer than the app's.
        VersionApi.release("5.40.0", 5400000, "新增电子保单下载");
        // A bare FragmentActivity, taken through create, start and resume, is only the context
        // that fires the update route.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(host, "xyz://update");
        // The Pages helpers started and open give back the AppUpdateRemindActivity that the host
        // launched, or the test fails there.
        AppUpdateRemindActivity remind = open(started("the remind page", host), AppUpdateRemindActivity.class);
        ReactRootView root = find(remind.getWindow().getDecorView(), ReactRootView.class);
        // The page must run the XUpdateView JS module, and its launch properties must carry the
        // release just registered.
        assertEquals("XUpdateView", root.getJSModuleName());
        Bundle details = root.getAppProperties();
        assertEquals("5.40.0", details.getString("versionNo"));
        assertEquals("新增电子保单下载", details.getString("updateDescription"));
        // lastVersion false: the app is not on the newest release.
        assertFalse(details.getBoolean("lastVersion"));

        // With AppVersion gone, a fresh remind page has nothing to show and finishes in setup;
        // commit writes synchronously, so the page built next sees the removal.
        PreferenceManager.getDefaultSharedPreferences(host).edit().remove("AppVersion").commit();
        assertTrue(Robolectric.buildActivity(AppUpdateRemindActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aStoredVersionWithoutItsFlagsStillShowsTheRemindPage() {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only versionNo is stored; neither lastVersion nor hasRemindTip is present.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putString("AppVersion", "{\"versionNo\":\"5.40.0\"}").commit();
        AppUpdateRemindActivity remind = Robolectric.buildActivity(AppUpdateRemindActivity.class).setup().get();
        Bundle details = find(remind.getWindow().getDecorView(), ReactRootView.class).getAppProperties();
        assertEquals("5.40.0", details.getString("versionNo"));
        // Missing flags read as false from the Bundle, and the page still opens rather than
        // finishing.
        assertFalse(details.getBoolean("lastVersion") || details.getBoolean("hasRemindTip"));
    }

    @Test
    public void theUpdateSdkFindsANewerVersionAndItsDialogShowsItsVersionAndLog() {
        PureWebViewActivity page = Robolectric.buildActivity(PureWebViewActivity.class).setup().get();
        // Code 5352199 is not newer than the app's version, so the first check must answer that
        // the app is the newest.
        VersionApi.release("5.35.21", 5352199, "当前版本");
        // A one-element array lets the lambda set the flag; the callback runs only on the
        // no-update answer.
        boolean[] newest = {false};
        new VersionChecker(page).checkVersion(() -> newest[0] = true);
        await("the answer that the app is the newest", () -> newest[0]);
        // The no-update answer starts no page.
        assertNull(shadowOf(page).getNextStartedActivity());

        // Registering 5.40.0 makes a newer release available, so the same kind of check now finds
        // an update.
        VersionApi.release("5.40.0", 5400000, "新增电子保单下载");
        GlobalServiceManager.getService(IAppService.class).checkUpdate(page);
        VersionActivity update = open(started("the update page", page), VersionActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The title is a fixed prefix followed by the version number, and the message is the
        // release's description.
        assertEquals("发现新版本 5.40.0", shadowOf(dialog).getTitle().toString());
        assertEquals("新增电子保单下载", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Pressing the negative button closes the update page, and the helper await polls because
        // the finishing may not happen within the click itself.
        await("the update page closes on \"not now\"", update::isFinishing);
    }
}
