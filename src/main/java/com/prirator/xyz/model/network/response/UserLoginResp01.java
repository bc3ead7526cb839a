/*
 * Mirrors UserLoginResp on a Response base class from another package, without the points summary
 * or a validate override. getUser folds the finance, review, order and coupon summaries into the
 * User before returning it, writing 0 for any absent summary.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.user.User;
import com.teldeno.xyz.function.http.basic.Response;

public class UserLoginResp01 extends Response {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setUser is called; in that case getUser returns null and copies nothing.
     */
    private User user;/* 用户信息 */
    private String token;/* 用户令牌 */
    /**
     * Each summary may be null on its own; getUser substitutes 0 field by field.
     */
    private Finance finance;
    private Judge judge;
    private Coupon coupon;	//优惠券dto
    private Order order;

    /**
     * 用户优惠券汇总dto
     */
    public static class Coupon{
        public int couponTotal;	//待使用优惠券总数
    }

    /**
     * 用户评价汇总dto
     */
    public static class Judge{
        public int waitJudgeNum/* 待评价订单*/;
    }

    /**
     * 用户金融汇总dto
     */
    public static class Finance{
        public float totalIncome;//总收呼
    }

    /**
     * 用户订单汇总dto
     */
    public static class Order {
        public int waitPayNum;//待支付
        public int paySucceedNum;//已支付
    }

    /**
     * 用户优惠券汇总dto
     * @return
     */
    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }
    /**
     * 用户金融汇总dto
     */
    public Finance getFinance() {
        return finance;
    }

    public void setFinance(Finance finance) {
        this.finance = finance;
    }
    /**
     * 用户评价汇总dto
     * @return
     */
    public Judge getJudge() {
        return judge;
    }

    public void setJudge(Judge judge) {
        this.judge = judge;
    }
    /**
     * 用户订单汇总dto
     * @return
     */
    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * The copy runs on every call and changes the same User instance, so later changes to a DTO
     * show up on the next read. The user's point fields are left as they were.
     */
    public User getUser() {
        if (user != null){
            user.setTotalIncome(finance == null ? 0 : finance.totalIncome);
            user.setWaitJudgeNum(judge == null ? 0 : judge.waitJudgeNum);
            user.setPaySucceedNum(order == null ? 0 : order.paySucceedNum);
            // Both order counts fall back to 0 together when order is null.
            user.setWaitPayNum(order == null ? 0 : order.waitPayNum);
            user.setCouponTotal(coupon == null ? 0 : coupon.couponTotal);
        }

        return user;
    }
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
