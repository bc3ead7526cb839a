package com.prirator.xyz.manager.managerservice;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.manager.interfaces.ISYSUserManager;
import com.prirator.xyz.model.user.User;

/**
 * 系统用户信息管理 用户信息协助类
 *
 */
class SYSUserManager implements ISYSUserManager {
    /**
     * Every method forwards to the static SYSUserManagerImp, so this object holds no state of its
     * own.
     */
    @Override
    public User getUser() {
        return SYSUserManagerImp.getUser();
    }

    @Override
    public String getLocalLoginId() {
        return SYSUserManagerImp.getLocalLoginId();
    }

    @Override
    public String getUserLoginId() {
        return SYSUserManagerImp.getUserLoginId();
    }

    @Override
    public String getUserLoginIdEn() {
        return SYSUserManagerImp.getUserLoginIdEn();
    }

    @Override
    public boolean isLogin() {
        return SYSUserManagerImp.isLogin();
    }

    @Override
    public void setUser(User user) {
        // null is passed through unchanged; the interface documents null as clearing the user
        // info.
        SYSUserManagerImp.setUser(user);
    }

    @Override
    public void cleanUserMsg() {
        SYSUserManagerImp.cleanUserMsg();
    }

    @Override
    public void requestNetFreshUser() {
        SYSUserManagerImp.requestNetFreshUser();
    }

    @Override
    public void registerUserLoginIn(Context context, BroadcastReceiver receiver) {
        // The receiver is registered against the given context, which keeps the caller's receiver
        // for as long as it stays registered.
        SYSUserManagerImp.registerUserLoginIn(context, receiver);
    }

    @Override
    public void registerUserInfoChange(Context context, BroadcastReceiver receiver) {
        SYSUserManagerImp.registerUserInfoChange(context, receiver);
    }

    @Override
    public void registerUserLoginOut(Context context, BroadcastReceiver receiver) {
        SYSUserManagerImp.registerUserLoginOut(context, receiver);
    }

}
