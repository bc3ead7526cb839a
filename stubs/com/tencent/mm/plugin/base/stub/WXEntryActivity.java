/*
 * Stand-in for the WeChat app (package com.tencent.mm), which no JVM runs: the entry activity that
 * the WeChat SDK's sendReq opens with a request (the SDK's own component name; the same activity
 * takes payments, as WeChat's metadata OPEN_SDK_PAY_ENTRY_CLASSNAME names it). It answers at once,
 * as WeChat does, through the SDK's channel (MMessageActV2, with WeChat's token) to the asking
 * app's wxapi.WXEntryActivity, or wxapi.WXPayEntryActivity for a payment: a message share is sent;
 * a sign-in and a payment are cancelled by the user. Any other request gets no answer.
 */
package com.tencent.mm.plugin.base.stub;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle request = getIntent().getExtras();
        String caller = getIntent().getStringExtra("_mmessage_appPackage");
        BaseResp answer;
        String entry = ".wxapi.WXEntryActivity";
        switch (request.getInt("_wxapi_command_type")) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                answer = new SendMessageToWX.Resp();
                answer.errCode = BaseResp.ErrCode.ERR_OK;
                break;
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.state = new SendAuth.Req(request).state;
                auth.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                answer = auth;
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                PayReq pay = new PayReq();
                pay.fromBundle(request);
                PayResp paid = new PayResp();
                paid.prepayId = pay.prepayId;
                paid.extData = pay.extData;
                paid.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                answer = paid;
                entry = ".wxapi.WXPayEntryActivity";
                break;
            default:
                finish();
                return;
        }
        answer.transaction = request.getString("_wxapi_basereq_transaction");
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = caller;
        args.targetClassName = caller + entry;
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        MMessageActV2.send(this, args);
        finish();
    }
}
