package com.prirator.xyz.manager.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.prirator.xyz.model.user.User;

/**
 * 提供用户信息，并且能自动刷新用户信息。
 *
 */
public interface ISYSUserManager {
    /**
     * 获取user信息
     * @return
     */
    public User getUser();

    /**
     * 用户本地的 登录id  可能为空
     * @return
     */
    public String getLocalLoginId();

    /**
     * 用户登录的 真正登录id（后台接口刷新之后的）
     * @return
     */
    public String getUserLoginId();

    /**
     * 登陆id 的加密
     * @return
     */
    public String getUserLoginIdEn();

    /**
     * 判断用户是否登录
     * @return
     */
    public boolean isLogin();

    /**
     * 并且重新设置用户信息
     * @param user user 为null的时候 会清空用户信息
     */
    public void setUser(User user);

    /**
     * 清楚用户信息
     */
    public void cleanUserMsg();

    /**
     * 请求接口 重新获取用户信息
     */
    public void requestNetFreshUser();


    /**
     * 注册用户登陆回调
     * @param context 上下文
     * @param receiver 广播接收者
     */
    public void registerUserLoginIn(Context context, BroadcastReceiver receiver);

    /**
     * 注册用户信息改变回调
     * @param context 上下文
     * @param receiver 广播接收者
     */
    public void registerUserInfoChange(Context context, BroadcastReceiver receiver);

    /**
     * 注册用户退出回调
     * @param context 上下文
     * @param receiver 广播接收者
     */
    public void registerUserLoginOut(Context context, BroadcastReceiver receiver);
}
