/*
 * Robolectric tests that send requests through RequestUtil to the local test server, which is
 * started once for the class. The server's check endpoint echoes back what it read from a signed
 * request. Each test posts or gets with a Result callback, then idles the main looper and sleeps
 * until the callback has run. RequestUtil keeps the signer factory and the host in static state.
 * Tests that swap the signer rely on the @After step to put back GetAutographFactory.
 */
package com.teldeno.xyz.function.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.emptyrealization.EmptyAppService;
import com.prirator.xyz.baselibrary.utils.DeviceUtils;
import com.teldeno.xyz.function.http.autograph.AutographNative;
import com.teldeno.xyz.function.http.autograph.IAutograph;
import com.teldeno.xyz.function.http.autograph.NodeAutograph;
import com.teldeno.xyz.function.http.basic.Response;
import com.teldeno.xyz.function.http.common.imps.CommonHostPort;
import com.teldeno.xyz.function.http.factorys.GetAutographFactory;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;
import com.teldeno.xyz.function.http.imps.XYZHttpCallback;
import com.teldeno.xyz.function.http.imps.XYZHttpManager;
import com.teldeno.xyz.function.http.imps.XYZRequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    /** The check endpoint's answer: what the server read from the signed request. */
    public static class CheckResponse extends Response {
        public String method;
        public String appKey;
        public String ts;
        public String sig;
        public String deviceId;
        public String platform;
        /**
         * The parameters as the server parsed them. The refused-signature test expects null here,
         * because a refused request carries none.
         */
        public Map<String, String> params;
    }

    /** What the callback got. */
    private static class Result extends CommonResultCallBack<CheckResponse> {
        /**
         * Counts callBack invocations, so the loop-mode test can check that exactly one answer
         * arrived.
         */
        int calls;
        /**
         * Set by callBack; await polls it to know the answer is in.
         */
        boolean done;
        boolean success;
        String content;
        CheckResponse response;

        Result() {
            // Answers are parsed into a CheckResponse by JsonParseToBean before the three-argument
            // callBack below sees them.
            super(new JsonParseToBean<>(CheckResponse.class));
        }

        @Override
        protected void callBack(boolean isSucess, String content, CheckResponse t) {
            this.calls++;
            this.done = true;
            this.success = isSucess;
            this.content = content;
            this.response = t;
        }

        /**
         * Polls up to 500 rounds, each idling the main looper and then sleeping 20 ms, which caps
         * the wait at about 10 seconds of sleep. It fails with "no answer" if callBack never ran.
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @BeforeClass
    public static void startServer() {
        // Starts the shared local server once for the class; the returned instance is not used
        // here.
        ReplacementServer.get();
    }

    @Before
    public void appService() {
        // NodeAutograph reads the app context from IAppService; until the app module registers
        // its own, the base library's empty one holds it.
        if (GlobalServiceManager.getService(IAppService.class) == null) {
            EmptyAppService appService = new EmptyAppService();
            appService.setContext(RuntimeEnvironment.getApplication());
            // register takes a supplier of the service list. The null check above keeps this from
            // registering again once an IAppService is already held.
            GlobalServiceManager.register(() -> Collections.<IService>singletonList(appService));
        }
    }

    @After
    public void restoreSigner() {
        // Tests may install their own signer through setAutographFactory. Restoring
        // GetAutographFactory after each test keeps such a signer from reaching the next test.
        RequestUtil.setAutographFactory(new GetAutographFactory());
    }

    /**
     * Builds request params holding one key/value pair.
     */
    private static XYZRequestParams params(String key, String value) {
        XYZRequestParams params = new XYZRequestParams();
        params.put(key, value);
        return params;
    }

    @Test
    public void signedPostReachesTheServerAndTheCallbackGetsTheParsedAnswer() throws Exception {
        Result result = new Result();
        RequestUtil.post(new CommonRequest("/api/autograph/check", params("policyNo", "P001")), result);

        result.await();
        assertTrue(result.success);
        CheckResponse answer = result.response;
        assertEquals(0, answer.getRet());
        assertEquals("YOUR_APP_KEY", answer.appKey);
        // ts is expected as text in yyyy-MM-dd HH:mm:ss form, not as a number.
        assertTrue(answer.ts.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Only the signature's length is checked, because its value changes with the timestamp.
        assertEquals(32, answer.sig.length());
        assertEquals(DeviceUtils.getOnlyDeviceId(), answer.deviceId);
        assertEquals("Android", answer.platform);
        // The echoed parameter map must equal exactly the caller's one pair, so the fields the
        // signer adds are not reported among them.
        assertEquals(Collections.singletonMap("policyNo", "P001"), answer.params);
    }

    /** A fresh install on another phone of the same model and build: cleared app data, the same Build. */
    @Test
    public void aFreshInstallOnAPhoneOfTheSameModelSendsItsOwnDeviceId() throws Exception {
        Result first = new Result();
        RequestUtil.post(new CommonRequest("/api/autograph/check", params("policyNo", "P001")), first);
        first.await();
        // Clearing the XYZUUID preferences is what cleared app data looks like to the app. The
        // next id must still differ, so it cannot come from the unchanged Build fields alone.
        RuntimeEnvironment.getApplication().getSharedPreferences("XYZUUID", Context.MODE_PRIVATE).edit().clear().commit();
        Result second = new Result();
        RequestUtil.post(new CommonRequest("/api/autograph/check", params("policyNo", "P001")), second);
        second.await();

        assertNotEquals(first.response.deviceId, second.response.deviceId);
    }

    @Test
    public void getSignsTheValuesAsSentEncodedOnce() throws Exception {
        Result result = new Result();
        // The value mixes a space, &, =, + and parentheses. If it were signed raw but sent
        // encoded, or encoded twice, the server's signature check or the echoed value would not
        // match.
        RequestUtil.get(new CommonRequest("/api/autograph/check", params("name", "张 三&a=b+(1)")), result);

        result.await();
        assertTrue(result.content, result.success);
        // The server decodes once and must see exactly the original text.
        assertEquals("张 三&a=b+(1)", result.response.params.get("name"));
    }

    @Test
    public void loopModeGetEndsWithTheAnswersStream() throws Exception {
        Result result = new Result();
        CommonRequest request = new CommonRequest("/api/autograph/check", params("policyNo", "P001"));
        // In loop mode the test still expects a single callback.
        request.setLoopRequest(true);
        RequestUtil.get(request, result);

        result.await();
        // Extra real time and another idle give any second delivery a chance to arrive before the
        // calls are counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, result.calls);
        assertTrue(result.success);
    }

    @Test
    public void managersGetHelperSendsAGet() throws Exception {
        // A one-element array lets the anonymous callback store the answer from inside its method.
        CheckResponse[] answer = new CheckResponse[1];
        XYZHttpManager.get("/api/autograph/check", params("policyNo", "P001"), CheckResponse.class, new XYZHttpCallback<CheckResponse>() {
            @Override
            public void onSuccess(CheckResponse response) {
                answer[0] = response;
            }

            @Override
            public void onError(String error) {
            }
        });

        // Polls the same way as Result.await, until onSuccess has stored an answer.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The server reports the method it received, so this shows the helper sends GET.
        assertEquals("GET", answer[0].method);
        assertEquals("P001", answer[0].params.get("policyNo"));
    }

    @Test
    public void repeatedKeyIsSignedOverItsEncodedValuesAsRequestParamJoinsThem() throws Exception {
        Result result = new Result();
        // The lambda form of CommonRequest lets one key be added twice. Both values must be signed
        // in the same encoded, joined form the request sends, or the server refuses the signature.
        RequestUtil.get(new CommonRequest("/api/autograph/check", params -> {
            params.add("tags", "张 三");
            params.add("tags", "a&b=c");
        }), result);

        result.await();
        assertTrue(result.content, result.success);
    }

    @Test
    public void requestSignedWithAnotherSecretIsRefusedWithTheServersMessage() throws Exception {
        // This signer works like NodeAutograph, then replaces sig with one computed from a
        // different secret. Only the secret differs from a normal request.
        RequestUtil.setAutographFactory(() -> new IAutograph() {
            @Override
            public void encodeRequestParams(HashMap<String, String> param) {
                NodeAutograph.get().encodeRequestParams(param);
                param.put("sig", AutographNative.getSig(param.get("appKey"), param.get("ts"), "ANOTHER_SECRET", param));
            }
        });
        Result result = new Result();
        RequestUtil.post(new CommonRequest("/api/autograph/check", params("policyNo", "P001")), result);

        result.await();
        // A refusal comes back as a failure. The server's message is the content, and the parsed
        // body has ret 1 and no params.
        assertFalse(result.success);
        assertEquals("签名错误", result.content);
        assertEquals(1, result.response.getRet());
        assertNull(result.response.params);
    }

    @Test
    public void answerThatIsNotJsonReportsTheNetworkError() {
        Result result = new Result();
        // Calls the inherited two-argument callBack directly with a body that is not JSON, as if
        // the transport had succeeded. Parsing fails, so a failure with the generic network
        // message is expected.
        result.callBack(true, "<html>502 Bad Gateway</html>");

        assertTrue("no answer", result.done);
        assertFalse(result.success);
        assertEquals("网络异常，请稍后重试", result.content);
    }

    @Test
    public void unreachableServerReportsTheNetworkError() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port. Closing the socket at once leaves a port with nothing
        // listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Later requests from RequestUtil now go to the closed port.
        RequestUtil.setHostPort(new CommonHostPort("http://127.0.0.1", String.valueOf(closedPort)));
        Result result = new Result();
        RequestUtil.post(new CommonRequest("/api/autograph/check", params("policyNo", "P001")), result);

        result.await();
        assertFalse(result.success);
        assertEquals("网络异常，请稍后重试", result.content);
        // No body came back, so there is no parsed bean.
        assertNull(result.response);
    }
}
