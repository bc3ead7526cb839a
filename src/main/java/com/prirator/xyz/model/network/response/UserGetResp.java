/*
 * Reuses the login response shape but judges validity through getUser, which also copies the
 * summaries onto the user.
 */
package com.prirator.xyz.model.network.response;

public class UserGetResp extends UserLoginResp {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean validate() {
        return getUser() != null;
    }
}
