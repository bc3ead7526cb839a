package com.prirator.xyz.baselibrary.provideServices;

import com.prirator.xyz.baselibrary.IService;

/**
 * 用户基础服务类
 */
public interface IUserService extends IService {

    /**
     * isNeedNotify says whether login listeners are told; loginResult is the login response as
     * JSON.
     */
    public void loginSuccess(boolean isNeedNotify, String loginResult);

    public void loginOut();
    public String getPoint();
    //是否登陆
    public boolean isLogin();
    public boolean isBindMobile();    // 判断用户是否绑定手机号

    //获取sign
    public String getToken();

    //获取登陆id
    public String getLoginId();

    /**
     * Kept apart from getLoginId; callers choose which form they need.
     */
    public String getLoginIdEn();

    public String getMobile();
}
