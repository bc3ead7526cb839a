/*
 * Taps the third-party login on OtherPhoneLoginActivity where that app is not installed. The test
 * expects the not-installed toast, the page to stay open and the user to stay logged out. It also
 * expects the login_layout_qq_wrap row to be hidden.
 */
package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.prirator.xyz.business.userlogin.activity.OtherPhoneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends LoginTestBase {

    /** The WeChat SDK finds no WeChat on the device: the page says so and stays. */
    @Test
    public void weChatButtonReachesTheSdkWhichFindsNoWeChatAndThePageStays() {
        OtherPhoneLoginActivity.gotoMe(host);
        OtherPhoneLoginActivity page = open(OtherPhoneLoginActivity.class);
        assertEquals(View.GONE, page.findViewById(R.id.login_layout_qq_wrap).getVisibility());

        tap(page, R.id.login_layout_wechat);

        // No await here: tap has already idled the main looper, so the click's toast is expected
        // at once.
        assertEquals("您还未安装微信，请前往应用市场下载安装", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(loginService.isLogin());
    }
}
