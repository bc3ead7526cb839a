/*
 * Tests the landing of push notification clicks. click() builds the click intent through
 * PushService and creates PushLandActivity with it. It delivers the message, waits for the landing
 * to finish, then takes the home it opened and checks that the message's type reached it as JSON
 * in the extra. Once the React service hears that the MainEntry bundle has loaded, a known type
 * opens its page and an unknown one opens nothing more.
 */
package com.prirator.xyz.umeng;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.opensdk.OutsideApp;
import com.prirator.xyz.ui.main.MainActivity;
import com.prirator.xyz.ui.usercenter.integral.activitys.IntegralCenterActivty;
import com.prirator.xyz.umeng.activity.PushLandActivity;
import com.prirator.xyz.umeng.beans.ExtraMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.PushService;
import server.ReplacementServer;

/** A click on a push notification lands on PushLandActivity, which hands the message's page to the home. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    /** Clicks a notification of a message with these extras; answers the home that the landing opened. */
    private MainActivity click(Map<String, String> extra) throws InterruptedException {
        Intent click = PushService.click(app, PushLandActivity.class, "积分到账", extra);
        PushLandActivity landing = Robolectric.buildActivity(PushLandActivity.class, click).setup().get();
        // join() blocks until the delivery has finished, so the landing has the message before the
        // test waits for it to close.
        PushService.deliver(landing).join();
        await("the landing closes", landing::isFinishing);
        MainActivity home = OutsideApp.open(MainActivity.class);
        // The home's extra holds the message as JSON; parsed into ExtraMessage, its type must
        // equal the type in the clicked extras.
        assertEquals(extra.get("type"), JSON.parseObject(home.getIntent().getStringExtra("extra"), ExtraMessage.class).getType());
        // the home's bundle reports that it has loaded (no JS runs on the React Native stand-in)
        GlobalServiceManager.getService(IReactService.class).notifyLoadJsSuccess("MainEntry");
        return home;
    }

    @Test
    public void aMessageOpensThePageItNamesThroughTheHome() throws InterruptedException {
        click(Map.of("type", "18"));
        // Type 18 leads the home to start the integral center once the bundle is reported loaded.
        assertEquals(IntegralCenterActivty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMessageOfAnUnknownTypeOpensTheHomeOnly() throws InterruptedException {
        click(Map.of("type", "99", "id", "7"));
        // Type 99 names no page, so only the home opens and the id is not used.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
