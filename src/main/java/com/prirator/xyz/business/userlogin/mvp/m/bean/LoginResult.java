/*
 * Holds the reply to a login or user-info request. Parsed JSON fills the user, coupon, finance,
 * judge, order, point and activity sections, plus the token and the two third-party binding
 * strings. getLoginData copies the shared sections into the base library's LoginData type, so
 * other modules can use them without this class. The class extends the HTTP Response type, so one
 * object is both the parsed reply and the account record that LoginModeImpl caches as JSON.
 */
package com.prirator.xyz.business.userlogin.mvp.m.bean;

import com.prirator.xyz.baselibrary.provideBeans.PointInfo;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.ActivityInfo;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.CouponInfo;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.FinanceInfo;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.JudgeInfo;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.LoginData;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.OrderInfo;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.UserInfo;
import com.teldeno.xyz.function.http.basic.Response;

import java.io.Serializable;

public class LoginResult extends Response implements Serializable {

    /**
     * User section; LoginModeImpl reads its loginId to store it separately, and getLoginIdEn
     * reaches it through getLoginData.
     */
    private UserInfo user;



    private CouponInfo coupon;

    private FinanceInfo finance;

    private JudgeInfo judge;

    private OrderInfo order;

    /**
     * Session token; LoginModeImpl also stores it AES-encrypted under its own cache key, apart
     * from the full JSON.
     */
    private String token;

    private PointInfo point;

    private ActivityInfo activity;


    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }


    public CouponInfo getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponInfo coupon) {
        this.coupon = coupon;
    }

    public FinanceInfo getFinance() {
        return finance;
    }

    public void setFinance(FinanceInfo finance) {
        this.finance = finance;
    }

    public JudgeInfo getJudge() {
        return judge;
    }

    public void setJudge(JudgeInfo judge) {
        this.judge = judge;
    }

    public OrderInfo getOrder() {
        return order;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public PointInfo getPoint() {
        return point;
    }

    public void setPoint(PointInfo point) {
        this.point = point;
    }

    public ActivityInfo getActivity() {
        return activity;
    }

    public void setActivity(ActivityInfo activity) {
        this.activity = activity;
    }
    // 是否需要第三方绑定标识
    private String needThirdBind;
    // 第三方绑定标识token
    private String thirdUserBindToken;
    /**
     * 第三方绑定标识
     * @return
     */
    public String getNeedThirdBind() {
        return needThirdBind;
    }

    public void setNeedThirdBind(String needThirdBind) {
        this.needThirdBind = needThirdBind;
    }

    public String getThirdUserBindToken() {
        return thirdUserBindToken;
    }

    public void setThirdUserBindToken(String thirdUserBindToken) {
        this.thirdUserBindToken = thirdUserBindToken;
    }

    /**
     * 转换为baselibrary中的LoginData
     * @return
     */
    public LoginData getLoginData(){
        // Builds a new LoginData on each call from eight of the fields; needThirdBind and
        // thirdUserBindToken have no counterpart set here and are left out.
        LoginData data = new LoginData();
        data.setCoupon(this.getCoupon());
        data.setToken(this.getToken());
        data.setFinance(this.getFinance());
        data.setJudge(this.getJudge());
        data.setOrder(this.getOrder());
        data.setUser(this.getUser());
        data.setPoint(this.getPoint());
        data.setActivity(this.getActivity());
        return data;
    }
}
