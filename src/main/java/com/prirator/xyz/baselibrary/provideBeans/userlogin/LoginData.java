/*
 * Groups user, coupon, finance, judge, order, point and activity sections together with a token
 * string. Unlike the section classes shown, it does not implement Serializable, so writing it with
 * Java object serialization fails with NotSerializableException; its shown sections can be
 * serialized one by one.
 */
package com.prirator.xyz.baselibrary.provideBeans.userlogin;

import com.prirator.xyz.baselibrary.provideBeans.PointInfo;

public class LoginData {
    /**
     * Each section reference is null until set, and nothing here checks for missing sections
     * before a getter returns them.
     */
    private UserInfo user;
    private CouponInfo coupon;
    private FinanceInfo finance;
    private JudgeInfo judge;
    private OrderInfo order;
    private PointInfo point;
    private ActivityInfo activity;
    /**
     * Plain String with no format or emptiness check.
     */
    private String token;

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
}
