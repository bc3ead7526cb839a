/*
 * Receives the results WeChat sends back to the app and routes them by response type. A
 * mini-program launch relaunches the app with the returned extMsg as the intent data. A share
 * result goes to the WeChat platform's share callback, and a login result goes to its login
 * callback with the auth code and state. onCreate builds and registers the API, then either
 * finishes at once for show-message commands or hands the intent to the API, which calls back into
 * onResp. onNewIntent does the same for later intents, and onResp finishes the activity after
 * dispatching.
 */
package com.prirator.xyz.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.opensdk.common.OpenApiLoginCallBack;
import com.prirator.xyz.opensdk.common.OpenApiShareCallBack;
import com.prirator.xyz.opensdk.platform.Platform;
import com.prirator.xyz.opensdk.platform.wechat.WeChat;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

//客户端的微信分享和登录回调页面
public class WXEntryActivity  extends AppCompatActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;
    /**
     * Looked up again from the Platform registry on every response, so callbacks set after this
     * activity was created are still used.
     */
    private WeChat weChat;//用于分享参数中的回调判断
    private OpenApiShareCallBack shareCallBack;//分享成功回调
    private OpenApiLoginCallBack loginCallBack;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The API is built on the application context from the global service manager rather than
        // on this activity.
        api = WXAPIFactory.createWXAPI(GlobalServiceManager.getService(IAppService.class).getAppContext(), null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Show-message commands are not processed: handleIntent is skipped, so onResp never runs
        // and the activity just closes.
        if (isNeedFinish(getIntent())) {
            finish();
        } else {
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the one that first
        // created the activity.
        setIntent(intent);
        if (api != null)
        {
            api.handleIntent(intent, this);
        }
    }

    private boolean isNeedFinish(Intent intent) {
        // Reads 0 when the extra is missing.
        int commandType = intent.getIntExtra("_wxapi_command_type", 0);
        return commandType == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX;
    }

    @Override
    public void onReq(BaseReq req)
    {

    }

    @Override
    public void onResp(BaseResp resp)
    {
        weChat= (WeChat)(Platform.getPlatfrom(WeChat.NAME));
        this.shareCallBack=weChat.getShareCallBack();
        this.loginCallBack=weChat.getLoginCallBack();

        if( resp.getType()== ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            // The mini program's extMsg is parsed as a URI and set as data on the app's own launch
            // intent, so the launcher activity can read it.
            String extraData=((WXLaunchMiniProgram.Resp) resp).extMsg;
            //启动本应用
            Intent intent=getPackageManager().getLaunchIntentForPackage(getPackageName());
            try {
                intent.setData(Uri.parse(extraData));
            }
            catch (Exception e){
                Log.e(TAG, "获取微信启动参数错误", e);
            }

            startActivity(intent);

        }
        else if(resp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX&&shareCallBack!=null){
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    shareCallBack.onComplete();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    shareCallBack.onCancel();
                    break;

                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    // An unsupported client version only shows a toast, and no share callback
                    // method is called.
                    Toast.makeText(this,"不支持当前微信版本！请升级微信！",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    shareCallBack.onError();
                    break;
            }
        }

        else if(resp.getType()==ConstantsAPI.COMMAND_SENDAUTH&&loginCallBack!=null){
            //如果errCode标志已经成功都拿到了code，不代表是和自己用户中心对接成功，还需要和自己的用户中心进行对接，之后才能换取本地账号凭证
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    SendAuth.Resp weChatResp=(SendAuth.Resp)resp;
                    //这个map是回调中返回的数据
                    HashMap<String,Object> map=new HashMap<String,Object>(4);
                    //key是微信返回的标识查询属性<String>，如授权码code<String>、微信授权用户属性标识state<String>
                    map.put("authLoginCode",weChatResp.code);
                    map.put("authLoginState",weChatResp.state);
                    loginCallBack.onComplete(weChat,map);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    loginCallBack.onCancel();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    loginCallBack.onError("用户拒绝授权");
                    break;
                default:
                    loginCallBack.onError("微信未知错误");
                    break;

            }
        }
        // Runs for every response type, including ones no branch handles.
        this.finish();
    }
}
