/*
 * Form view that can also receive a third-party user's JSON info and show that binding succeeded.
 */
package com.prirator.xyz.business.userlogin.mvp.v;

import com.alibaba.fastjson.JSONObject;

public interface BindAccountViewIF extends FormViewIF {
    void setThirdUserInfo(JSONObject userInfo);
    void showBindSuccessView();
}
