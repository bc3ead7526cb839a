/*
 * Reply to a user lookup by mobile number. A null user makes validate return false, which is the
 * no-account case.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.user.User;

/**
 * 按手机号查询用户的响应：没有用户时账号不存在
 */
public class UserMobileGetResp extends Response {
    private static final long serialVersionUID = 1L;

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public boolean validate() {
        return user != null;
    }
}
