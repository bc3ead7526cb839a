/*
 * Runs Robolectric tests of three settings pages. The version page is built from an update check
 * response. The WeChat contact page is reached through the app jump service, once without and once
 * with WeChat installed. The claim page hands the hotline number to the dialer. The replacement
 * server is obtained once for the whole class, and every screen a test opens is closed after it so
 * the next test starts from none.
 */
package com.prirator.xyz.ui.setting;

import static com.prirator.xyz.ui.general.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.business.userlogin.Screens;
import com.prirator.xyz.external.version.CheckResponse;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Robolectric's application, used to build intents and reach the shadowed package manager and
     * the clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Obtained once before any test so the pages under test have their server.
        ReplacementServer.get();
    }

    @After
    public void close() {
        // Closes every screen the test opened, so a later Screens.open cannot pick up a page left
        // over from this test.
        Screens.closeAll();
    }

    @Test
    public void theVersionPageShowsTheCurrentAndTheNewVersion() {
        // The update carries only the new version and its log; the current version checked below
        // must come from the app itself.
        UpdateResponse update = new UpdateResponse();
        update.hasUpdate = true;
        update.version = "5.36.0";
        update.updateLog = "修复已知问题";
        // The check result reaches the page as the "response" extra, wrapped in a CheckResponse.
        UserUpdateActivity page = Robolectric.buildActivity(UserUpdateActivity.class,
                new Intent(app, UserUpdateActivity.class).putExtra("response", new CheckResponse(false, update))).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(List.of(
                "版本更新", "当前版本  5.35.21", "最新版本  5.36.0", "修复已知问题", "检查更新")));
    }

    @Test
    public void theWeChatPageCopiesTheAccountAndOpensWeChatWhenItIsThere() {
        // A plain host activity for the jump service to start the contact page from.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlobalServiceManager.getService(IAppJumpService.class).gotoWeixinContactPage(host);
        // Screens.open returns the contact page that the jump service just started.
        ContactByWeiCharActivity without = Screens.open(ContactByWeiCharActivity.class);
        assertTrue(texts(without.getWindow().getDecorView()).containsAll(List.of("XYZ保险", "复制公众号并打开微信")));
        // Without WeChat the start button gets no click listener, so tapping it would do nothing.
        assertFalse(without.findViewById(R.id.contact_by_weichar_page_start).hasOnClickListeners());

        // WeChat installed, with its launcher screen
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Registering a MAIN/LAUNCHER filter for this component in the shadow package manager
        // makes WeChat look installed and launchable.
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        // A new page is opened after the install, since the first one was set up while WeChat was
        // absent.
        GlobalServiceManager.getService(IAppJumpService.class).gotoWeixinContactPage(host);
        ContactByWeiCharActivity with = Screens.open(ContactByWeiCharActivity.class);
        with.findViewById(R.id.contact_by_weichar_page_start).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The click first puts the account name on the clipboard.
        assertEquals("XYZ保险", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // It then starts WeChat's launcher screen.
        assertEquals(launcher, shadowOf(with).getNextStartedActivity().getComponent());
    }

    @Test
    public void theClaimPageDialsTheHotline() {
        InsuranceClaimActivity page = Robolectric.buildActivity(InsuranceClaimActivity.class).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(List.of("在线理赔", "拨打客服电话")));
        // Tapping the hotline view should start a dial intent, not a call.
        page.findViewById(R.id.tv_call_xinyizhan).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number arrives as a tel: URI in the intent data.
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());
    }
}
