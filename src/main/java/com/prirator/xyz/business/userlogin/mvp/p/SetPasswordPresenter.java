/*
 * Submits the set-password form and, on success, treats the reply as a login: the login info is
 * saved and the user's info is loaded. A failure dismisses the progress and passes the server
 * message to handleError.
 */
package com.prirator.xyz.business.userlogin.mvp.p;

import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.business.userlogin.mvp.m.bean.IRequestParams;
import com.prirator.xyz.business.userlogin.mvp.m.bean.LoginResult;
import com.prirator.xyz.business.userlogin.mvp.m.impl.NetRequestMode;
import com.prirator.xyz.business.userlogin.mvp.v.FormViewIF;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

public class SetPasswordPresenter extends FormDataSubmitPresenter<FormViewIF>{
    @Override
    public void formSubmit() {
        // Returns before the progress is shown, so an offline submit leaves the form untouched.
        if (!isNetworked()){
            return;
        }
        getMvpView().showProgress();
        // The fields are read from the view at the moment formSubmit runs, so they reflect what is
        // entered then.
        IRequestParams params = new IRequestParams(getMvpView().getFormData());
        NetRequestMode requestMode = new NetRequestMode();
        requestMode.sendRequest("/api/user/mobile/setPassWord", params, new CommonResultCallBack<LoginResult>(new JsonParseToBean<LoginResult>(LoginResult.class)) {
            // A refusal dismisses the progress and shows the server's message. On success the login
            // is saved and the user's info is fetched.
            @Override
            protected void callBack(boolean isSuccess, String message, LoginResult loginResult) {
                // The reply arrives asynchronously, so the view is null-checked before the
                // progress is dismissed; handleError is called either way.
                if (!isSuccess) {
                    if (getMvpView() != null) {
                        getMvpView().dismissProgress();
                    }
                    handleError(message);
                    return;
                }
                //保存登录信息
                getLoginModeIF().saveLoginInfo(true,loginResult);
                //获取用户信息
                getUserInfo(loginResult,true);
            }
        }) ;
    }
}
