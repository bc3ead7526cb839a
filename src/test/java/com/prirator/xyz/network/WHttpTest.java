/*
 * Sends the app's request classes to the replacement server under Robolectric: a parsed success,
 * an API path the server is not expected to answer, and a server error code whose message is
 * toasted. Each request gets a callback that appends its Response to a list, and await pumps the
 * main looper until that list holds an entry, so callbacks posted to the main thread can run. The
 * server clock skew one test sets is put back to 0 after every test.
 */
package com.prirator.xyz.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.network.request.TimeOffsetReq;
import com.prirator.xyz.model.network.request.UserGetReq;
import com.prirator.xyz.model.network.response.UserGetResp;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.model.network.response.TimeOffsetResp;
import com.prirator.xyz.network.configuration.Api;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.AppApi;
import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class WHttpTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @After
    public void serverClockBack() {
        // Runs after each test, pass or fail, so a skew set by one test cannot shift the offset
        // another test reads.
        AppApi.setClockSkew(0);
    }

    @Test
    public void serverTimeOffsetComesBackParsedFromTheReplacementServer() throws InterruptedException {
        // The API constant must point at the replacement server's address; the assertion message
        // shows the actual URL when it does not.
        assertTrue(Api.API_TIME_GET, Api.API_TIME_GET.startsWith(ReplacementServer.get().url()));
        // Skews the server clock by ten minutes, 600000 ms, so the offset the request computes
        // should come out near that value.
        AppApi.setClockSkew(10 * 60 * 1000);
        List<Response> answers = new ArrayList<>();

        new TimeOffsetReq().onRequest(TimeOffsetResp.class, answers::add);
        await(answers);

        TimeOffsetResp resp = (TimeOffsetResp) answers.get(0);
        assertEquals(0, resp.getRet());
        // Allows 5000 ms of slack for the round trip and the clock reads: an offset of 601200
        // passes (1200 off), 606000 fails (6000 off).
        assertTrue(String.valueOf(resp.getOffsetTime()), Math.abs(resp.getOffsetTime() - 10 * 60 * 1000) < 5000);
    }

    @Test
    public void aRequestTheServerCannotAnswerReachesTheFailureCallbackWithNoResponse() throws InterruptedException {
        List<Response> answers = new ArrayList<>();
        // Overriding getApi sends the same request to a path under host1 that the test expects the
        // server not to answer; nothing else about the request changes.
        TimeOffsetReq req = new TimeOffsetReq() {
            @Override
            public String getApi() {
                return Api.host1 + "/api/n/app/none";
            }
        };

        req.onRequest(TimeOffsetResp.class, answers::add);
        await(answers);

        // The failure path still calls back once, but with null in place of a Response.
        assertNull(answers.get(0));
    }

    @Test
    public void anErrorCodeFromTheServerReachesTheFailurePathAndItsMessageIsToasted() throws InterruptedException {
        // The request gets a built activity as its progress host; with progress display turned off
        // below, that activity serves for the toast the failure shows.
        BaseActivity screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<Response> answers = new ArrayList<>();
        UserGetReq req = new UserGetReq();
        req.setLoginId("nobody");
        req.setShowProgress(false);
        req.setProgressShow(screen);

        req.onRequest(UserGetResp.class, answers::add);
        await(answers);

        // ret 1 is the error code the server sends for the unknown login id "nobody"; the response
        // object still reaches the callback.
        assertEquals(1, answers.get(0).getRet());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    /** A screen of the app's base kind, for the requests' toasts. */
    public static class Screen extends BaseActivity {
    }

    /** Runs the main looper until the request's callback has come. */
    static void await(List<?> answers) throws InterruptedException {
        // A 20 second deadline keeps a lost callback from hanging the test; the assertion after
        // the loop then fails with size 0.
        long end = System.currentTimeMillis() + 20000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            // Each pass runs what is queued on the main looper; the short sleep lets the request's
            // own thread make progress between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails on a timeout (0 entries) or when more than one answer had already arrived by the
        // time the loop ended.
        assertEquals(1, answers.size());
    }
}
