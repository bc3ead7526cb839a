/*
 * Reply to binding a mobile number. It carries the user as it stands after the binding, and
 * validate passes only when that user is present.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.user.User;

/**
 * 关联手机号的响应
 */
public class MobileBindResp extends Response {
    private static final long serialVersionUID = 1L;

    // 绑定后的用户
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public boolean validate() {
        // A reply without a user object fails, whatever ret it carries.
        return user != null;
    }
}
