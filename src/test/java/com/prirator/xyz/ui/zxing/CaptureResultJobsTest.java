/*
 * Tests the page that shows the result of the home's scan. scan() grants the camera, builds the
 * home and asks IAppJumpService to open the scanner. It checks that Scan Kit's activity was
 * started for a result, then answers it with an HmsScan holding the text under SCAN_RESULT and
 * takes the CaptureResultActivity that opens. The tests then check that plain text is shown and
 * can be copied or dismissed, and that links are routed to pages at once.
 */
package com.prirator.xyz.ui.zxing;

import static com.prirator.xyz.ui.general.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.ml.scan.HmsScan;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.business.userlogin.Screens;
import com.prirator.xyz.ui.general.activity.PureWebViewActivity;
import com.prirator.xyz.ui.main.MainActivity;
import com.prirator.xyz.ui.setting.InsuranceClaimActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** The home's scan: the scan screen (Scan Kit) answers a text, which the result page takes. */
@RunWith(RobolectricTestRunner.class)
public class CaptureResultJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /** The home scans, as its scan button does, and the scan screen answers this text. */
    private CaptureResultActivity scan(String text) {
        // The camera permission is granted before the scan is asked for, as the scan needs the
        // camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GlobalServiceManager.getService(IAppJumpService.class).gotoCode(home);
        // Idling the main looper runs the queued start, so the scanner's intent is recorded on the
        // home.
        Screens.idle();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScanKitActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The result goes to the home's onActivityResult as if the scanner had answered, and the
        // home then opens the result page.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(text)));
        return Screens.open(CaptureResultActivity.class);
    }

    @Test
    public void aScannedTextIsShown() {
        CaptureResultActivity result = scan("保单号 880012345678");
        // Plain text is only shown: the page stays open and no further activity is started.
        assertTrue(texts(result.getWindow().getDecorView()).contains("保单号 880012345678"));
        assertFalse(result.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void copyPutsTheResultOnTheClipboardAndATapOutsideCloses() {
        CaptureResultActivity copied = scan("保单号 880012345679");
        // The copy button puts the text on the clipboard, shows the toast and finishes the page.
        Screens.tap(copied, R.id.bt_capture_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("保单号 880012345679", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容已复制", ShadowToast.getTextOfLatestToast());
        assertTrue(copied.isFinishing());

        CaptureResultActivity left = scan("保单号 880012345680");
        // A tap on v_capture_other closes the page without copying, so the clipboard still holds
        // the previous text.
        Screens.tap(left, R.id.v_capture_other);
        assertTrue(left.isFinishing());
        assertEquals("保单号 880012345679", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aScannedLinkIsOpenedThroughTheJumpServices() {
        // a web link: the router opens it as a web page
        CaptureResultActivity web = scan("https://m.insure-portal.example/news/detail.html");
        // A web link is not shown: the result page finishes at once and starts PureWebViewActivity
        // with the link under SourceUri.
        assertTrue(web.isFinishing());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(PureWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.insure-portal.example/news/detail.html", page.getStringExtra("SourceUri"));

        // a link of the app's own pages: the page jump service opens the screen it names
        CaptureResultActivity own = scan("xyz://page?android=" + InsuranceClaimActivity.class.getName());
        assertTrue(own.isFinishing());
        assertEquals(InsuranceClaimActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
