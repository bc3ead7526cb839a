/*
 * Checks that the IReactService helpers and the ARouter route start XReactActivity with a pageName
 * extra plus the page's id extra, and that an opened page hands those extras to its React root
 * view as launch properties. Each test makes the helper start an activity from the plain activity
 * `from`, takes the recorded intent from its Robolectric shadow, and either opens it with JsSide
 * or checks its extras through assertPage.
 */
package com.prirator.xyz.function.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactRootView;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.function.rn.ui.XReactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class ReactNativePageTest {
    /** A page that is no React page, which the helpers open React pages from. */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit builds a new instance per test, so each test gets its own `from` and no started
     * intents carry over between tests.
     */
    private final IReactService service = GlobalServiceManager.getService(IReactService.class);

    @Test
    public void productPageOpensWithItsLaunchProps() {
        service.gotoProductDetailPage(from, "P100");
        // getNextStartedActivity removes the intent it returns, so each call takes the next
        // started activity in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        XReactActivity page = JsSide.open(intent);

        ReactRootView root = JsSide.rootView(page);
        // The JS module name the root view runs equals the pageName extra.
        assertEquals("ProductDetailPage", root.getJSModuleName());
        Bundle props = root.getAppProperties();
        assertEquals("P100", props.getString("planId"));
        assertEquals("ProductDetailPage", props.getString("pageName"));
        // The page generates its own pageId and passes it to JS among the launch properties.
        assertEquals(page.getPageId(), props.getString("pageId"));
        // The root's first child is a TextView whose text shows the planId it was given.
        assertTrue(((TextView) root.getChildAt(0)).getText().toString().contains("planId: P100"));
    }

    @Test
    public void pageHelpersPassTheirIds() {
        service.gotoInsurePage(from, "P7");
        assertPage("InsureProcessPage", "planId", "P7");
        service.gotoPolicyDetailPage(from, "POL1", "");
        Intent policy = assertPage("PolicyDetailPage", "policyId", "POL1");
        assertFalse(policy.hasExtra("applicationId"));
        service.gotoOrderPage(from, "O9");
        assertPage("OrderDetailPage", "orderId", "O9");
        service.gotoGiftDetailPage(from, "G3");
        assertPage("PMGiftDetailPage", "giftId", "G3");
    }

    @Test
    public void routeOfTheReactModuleOpensTheReactPage() {
        // The route path must resolve to XReactActivity, with the pageName extra passed through.
        ARouter.getInstance().build("/rnModule/activity").withString("pageName", "FamilyMemberPage").navigation(from);
        assertPage("FamilyMemberPage", "pageName", "FamilyMemberPage");
    }

    /**
     * Consumes one started intent and returns it for further checks; if nothing was started,
     * getNextStartedActivity gives null and the component lookup throws.
     */
    private Intent assertPage(String pageName, String idName, String id) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(XReactActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(pageName, intent.getStringExtra("pageName"));
        assertEquals(id, intent.getStringExtra(idName));
        return intent;
    }
}
