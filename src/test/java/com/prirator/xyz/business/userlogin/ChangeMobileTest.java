package com.prirator.xyz.business.userlogin;

import static com.prirator.xyz.business.userlogin.Screens.await;
import static com.prirator.xyz.business.userlogin.Screens.getCode;
import static com.prirator.xyz.business.userlogin.Screens.open;
import static com.prirator.xyz.business.userlogin.Screens.tap;
import static com.prirator.xyz.business.userlogin.Screens.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prirator.xyz.baselibrary.provideBeans.event.BindMobileEvent;
import com.prirator.xyz.business.userlogin.activity.ChangeMobileActivity;
import com.prirator.xyz.business.userlogin.activity.NewBindMobileActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class ChangeMobileTest extends LoginTestBase {
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onBindMobile(BindMobileEvent event) {
        events.add(event.getMobile());
    }

    /** The code to the old mobile proves who it is, the code to the new one binds it. */
    @Test
    public void oldMobileIsCheckedThenTheNewOneIsBound() {
        AccountApi.addUser("13400000007", "secret7");
        logIn("13400000007", "secret7");
        EventBus.getDefault().register(this);

        host.startActivity(new Intent(host, ChangeMobileActivity.class).putExtra("phone", "13400000007"));
        ChangeMobileActivity checkPage = open(ChangeMobileActivity.class);
        type(checkPage, R.id.et_verificationCode, getCode(checkPage, R.id.tv_getVCode, "13400000007"));
        tap(checkPage, R.id.bt_change);
        NewBindMobileActivity page = open(NewBindMobileActivity.class);
        await("the check page closes", checkPage::isFinishing);

        type(page, R.id.et_phone, "13400000077");
        type(page, R.id.et_verificationCode, getCode(page, R.id.tv_getVCode, "13400000077"));
        tap(page, R.id.bt_change);

        await("the page closes", page::isFinishing);
        EventBus.getDefault().unregister(this);
        assertEquals("[13400000077]", events.toString());
        assertEquals("手机号码已修改成功", ShadowToast.getTextOfLatestToast());
        loginService.loginOut();
        logIn("13400000077", "secret7");
    }
}
