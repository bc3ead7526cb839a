package com.prirator.xyz.baselibrary.provideServices.emptyrealization;

import com.prirator.xyz.baselibrary.provideServices.IUserService;

public class EmptyUserService implements IUserService {
    private IUserService policyUserService;
    private String point;
    private boolean isLogin;
    private String token;
    private String loginId;
    private String loginIdEn;
    private boolean isBindMobile;
    private String mobile;

    public EmptyUserService(){

    }

    public EmptyUserService(IUserService userService){
        // With a null argument nothing is copied, leaving the same defaults as the no-argument
        // constructor: null strings and false flags.
        if (userService == null) return;
        policyUserService = userService;
        // These values are snapshots, so later changes in the wrapped service are not seen here,
        // though setPoint can overwrite point.
        point = policyUserService.getPoint();
        isBindMobile = policyUserService.isBindMobile();
        mobile = policyUserService.getMobile();
    }

    public void setPoint(String point) {
        this.point = point;
    }
    public void setLogin(boolean login) {
        isLogin = login;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
    public void setLoginIdEn(String loginIdEn) {
        this.loginIdEn = loginIdEn;
    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getLoginId() {
        return loginId;
    }

    @Override
    public String getLoginIdEn() {
        return loginIdEn;
    }

    @Override
    public boolean isBindMobile() {
        return isBindMobile;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPoint() {
        return point;
    }

    @Override
    public void loginSuccess(boolean isNeedNotify, String loginResult) {
        // Without a wrapped service the call is dropped and no local state changes.
        if (policyUserService != null){
            policyUserService.loginSuccess(isNeedNotify, loginResult);
        }
    }

    @Override
    public void loginOut() {
        if (policyUserService != null){
            policyUserService.loginOut();
        }
    }
}
