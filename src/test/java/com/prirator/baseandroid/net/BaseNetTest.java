/*
 * Sends a favourite-plan request to ReplacementServer through onRequest and checks what reaches
 * each callback. FavouriteAddReq keeps what its callbacks saw in plain fields; send starts the
 * request, then runs Robolectric's main looper every 20 ms until onComplete sets completed, for at
 * most 500 rounds, about ten seconds. The response class passed to onRequest is the type the
 * answer is parsed into.
 */
package com.prirator.baseandroid.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prirator.baseandroid.net.configuration.Api;
import com.prirator.baseandroid.net.params.Url;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/**
 * baseandroid's networking: a Request subclass sent with Url.onRequest, signed by Request and
 * parsed by Executer, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseNetTest {

    /** A favourite-plan request as an app module would write it. */
    public static class FavouriteAddReq extends Request {
        String loginId;
        String planId;
        /**
         * Set only by onError.
         */
        boolean errorCalled;
        /**
         * The response the success callback received; stays null when the request failed.
         */
        Response computed;
        /**
         * send waits on this, so the test needs onComplete to run after errors as well as after
         * answers.
         */
        boolean completed;

        FavouriteAddReq(String loginId, String planId) {
            this.loginId = loginId;
            this.planId = planId;
        }

        @Override
        protected void buildRequestParams(Params params) {
            params.put("loginId", loginId);
            params.put("planId", planId);
        }

        @Override
        public String getApi() {
            return Api.API_USER_FAVORITE_PLAN_ADD;
        }

        @Override
        protected void onError() {
            errorCalled = true;
        }

        @Override
        protected void onComplete() {
            // Keeps the base class's completion work before flagging the request done.
            super.onComplete();
            completed = true;
        }

        void send() {
            // The success callback just stores the parsed response; its second argument is unused
            // here.
            onRequest(FavouriteAddResp.class, (response, cla) -> computed = response);
            for (int i = 0; i < 500 && !completed; i++) {
                // Callbacks are posted to the main looper, which Robolectric runs only when it is
                // idled.
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            assertTrue("no answer", completed);
        }
    }

    public static class FavouriteAddResp extends Response {
        private String planId;
        private boolean collected;
        private int count;

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public boolean isCollected() {
            return collected;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public boolean validate() {
            // An answer with collected false fails validation; the second test shows it still
            // arrives through the success callback, carrying the server's msg.
            return collected;
        }
    }

    @BeforeClass
    public static void startServer() {
        // Called only to start the server once for the class.
        ReplacementServer.get();
    }

    @Test
    public void requestGetsTheServersAnswerAndAnErrorReachesTheErrorCallback() {
        FavouriteAddReq add = new FavouriteAddReq("net-user", "plan-7");
        add.send();
        FavouriteAddResp answer = (FavouriteAddResp) add.computed;
        assertEquals("plan-7", answer.getPlanId());
        assertTrue(answer.isCollected());
        assertEquals(1, answer.getCount());
        assertFalse(add.errorCalled);

        FavouriteAddReq noPlan = new FavouriteAddReq("net-user", null);
        noPlan.send();
        // Without a plan id the request ends in onError and the success callback never runs.
        assertTrue(noPlan.errorCalled);
        assertNull(noPlan.computed);
    }

    @Test
    public void answerFailingItsOwnRuleGoesToFailureWithTheFirstMessage() {
        // The first add collects plan-1 for this user, so the identical second add is answered as
        // already collected.
        new FavouriteAddReq("twice-user", "plan-1").send();
        FavouriteAddReq again = new FavouriteAddReq("twice-user", "plan-1");
        again.send();
        FavouriteAddResp answer = (FavouriteAddResp) again.computed;
        assertFalse(again.errorCalled);
        assertFalse(answer.isCollected());
        assertEquals("该方案已收藏", answer.getMsg());
    }
}
