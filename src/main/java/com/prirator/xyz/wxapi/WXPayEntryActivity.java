/*
 * Receives WeChat Pay results and rebroadcasts them on the default EventBus as a WXPayEvent that
 * carries only a success flag. The API object and app ID come from the globally registered
 * IPayService. If that API is null, no intent is handled and the activity stays open. onNewIntent
 * reprocesses intents that arrive later, and onResp finishes the activity for any response.
 */
package com.prirator.xyz.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IPayService;
import com.teldeno.xyz.function.payment.provider.WXPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = (IWXAPI) GlobalServiceManager.getService(IPayService.class).getWXApi();
        if(api!=null) {
            api.registerApp(GlobalServiceManager.getService(IPayService.class).weixinAppId());
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (api != null)
        {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
        {
            // Any code other than ERR_OK, including a user cancel, is posted as false.
            EventBus.getDefault().post(new WXPayEvent(resp.errCode==BaseResp.ErrCode.ERR_OK));
        }
        finish();
    }
}
