/*
 * Form view that can open the set-password page with a user name, a code and a mobile number.
 */
package com.prirator.xyz.business.userlogin.mvp.v;

public interface ForgetPasswordViewIF extends FormViewIF {
    void gotoSetPasswordPage(String userName,String code,String mobile);
}
