/*
 * Integer flags marking whether a route requires login: 1 means yes, 0 means no.
 */
package com.prirator.xyz.baselibrary.router;

public class LoginState {
    public static final int NEED_LOGIN = 1;
    public static final int NOT_NEED_LOGIN = 0;
}
