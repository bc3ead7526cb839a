/*
 * Turns a raw response body into a callback result. The body is first checked for special ret
 * codes that trigger app-wide actions, then handed to the supplied parser. A null result or any
 * exception reports NONET with a network error tip. Otherwise an empty message means SUCESS and a
 * non-empty one means FAILURE. Subclasses get the outcome by overriding the three-argument boolean
 * callBack, which the RequestState overload calls.
 */
package com.teldeno.xyz.function.http.imps;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.Constant;
import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.teldeno.xyz.function.http.basic.Response;
import com.teldeno.xyz.function.http.bean.RequestState;
import com.teldeno.xyz.function.http.interfaces.IResultCallBack;

public class CommonResultCallBack<T extends Response> implements IResultCallBack {
    private IParese<String, T> parseResult;

    public CommonResultCallBack(IParese<String, T> parseResult) {
        this.parseResult = parseResult;
    }

    @Override
    public void callBack(boolean isSucess, String content) {
        // A null body becomes empty, which makes every ret check below skip parsing.
        String contentString = (content == null) ? "" : content;

        // Each check parses the body again. A non-JSON body throws, lands in the catch, and is
        // reported as NONET with the network error tip.
        boolean delivered = false;
        try {
            tokenInvalid(contentString);
            versionCheck(contentString);
            accountPause(contentString);
            accountError(contentString);

            T t = parseResult.parse(contentString);

            if (t == null) {
                delivered = true;
                callBack(RequestState.NONET, getNetErrorTip(), null);
                return;
            }

            // A parsed response counts as successful only when its message is null or empty; a msg
            // of "ok", for example, yields FAILURE.
            RequestState status = TextUtils.isEmpty(t.getMsg()) ? RequestState.SUCESS : RequestState.FAILURE;
            // delivered is set before the hook runs. If a subclass's callback throws, the
            // exception is only logged and no second NONET report follows.
            delivered = true;
            callBack(status, t.getMsg(), t);
        } catch (Exception e) {
            Log.e("接口返回解析异常", e.toString());
            if (!delivered) {
                callBack(RequestState.NONET, getNetErrorTip(), null);
            }
        }

    }

    /**
     * The default hook does nothing. Subclasses override it to receive isSucess, the message and
     * the parsed object, which is null on NONET.
     */
    protected void callBack(boolean isSucess, String content, T t) {

    }

    protected void callBack(RequestState status, String content, T t) {
        // Only SUCESS maps to true; NONET and FAILURE both arrive as false.
        boolean isSucess = status == RequestState.SUCESS;
        callBack(isSucess, content, t);
    }

    /**
     * Ignores isSucess and reports failure with the given content and no parsed object.
     */
    public void mCallBack(boolean isSucess, String content) {
        callBack(false, content, null);
    }

    protected String getNetErrorTip() {
        return "网络异常，请稍后重试";
    }

    private void tokenInvalid(String content) {
        if (!TextUtils.isEmpty(content)) {
            JSONObject object = JSON.parseObject(content);
            Integer ret = object.getInteger("ret");
            // A missing ret is treated as 0, which matches none of the special codes 3, -999, 10
            // and 11.
            int realRet = (ret == null) ? 0 : ret;

            boolean isInvalid = realRet == 3;

            // Code 3 calls the app service's token handler only when an activity is current and
            // the Constant flag is true.
            if (isInvalid
                    && ActivityRegisterUtil.getCurrentActivity() != null
                    && Constant.IS_TOKEN_VALID == true) {

                GlobalServiceManager.getService(IAppService.class).tokenInvalid(ActivityRegisterUtil.getCurrentActivity());
            }
        }
    }

    private void versionCheck(String content) {
        if (!TextUtils.isEmpty(content)) {
            JSONObject object = JSON.parseObject(content);
            Integer ret = object.getInteger("ret");
            int realRet = (ret == null) ? 0 : ret;
            boolean isUpdate = realRet == -999;

            // Code -999 is handled the same way, but gated by the update-tip flag instead.
            if (isUpdate
                    && ActivityRegisterUtil.getCurrentActivity() != null
                    && Constant.IS_UPDATE_TIP == true) {

                GlobalServiceManager.getService(IAppService.class).versionCheck(ActivityRegisterUtil.getCurrentActivity());
            }
        }
    }

    /**
     * 账号暂停
     */
    private void accountPause(String content) {
        if (!TextUtils.isEmpty(content)) {
            JSONObject object = JSON.parseObject(content);
            Integer ret = object.getInteger("ret");
            int realRet = (ret == null) ? 0 : ret;

            boolean isInvalid = realRet == 10;

            // Code 10, unlike 3 and -999, has no flag gate; it needs only a current activity, as
            // does code 11 below.
            if (isInvalid
                    && ActivityRegisterUtil.getCurrentActivity() != null
                    ) {
                GlobalServiceManager.getService(IAppService.class).accountPause(ActivityRegisterUtil.getCurrentActivity());
            }
        }
    }

    /**
     * 账号错误
     */
    private void accountError(String content) {
        if (!TextUtils.isEmpty(content)) {
            JSONObject object = JSON.parseObject(content);
            Integer ret = object.getInteger("ret");
            int realRet = (ret == null) ? 0 : ret;

            boolean isInvalid = realRet == 11;

            if (isInvalid
                    && ActivityRegisterUtil.getCurrentActivity() != null
                    ) {

                GlobalServiceManager.getService(IAppService.class).accountError(ActivityRegisterUtil.getCurrentActivity());
            }
        }
    }

}
