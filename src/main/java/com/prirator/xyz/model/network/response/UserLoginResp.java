/*
 * Carries a logged-in user, a token and several summary DTOs for points, coupons, reviews, finance
 * and orders. getUser folds those summaries into the User object before returning it, so callers
 * read every count from the user rather than from the nested DTOs. Validation checks the user
 * field directly.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.user.User;

public class UserLoginResp extends Response {
    private static final long serialVersionUID = 1L;
    private User user;/* 用户信息 */
    private String token;/* 用户令牌 */
    /**
     * Any of these summary fields may be null; getUser tolerates each one being absent on its own.
     */
    private Finance finance;
    private Judge judge;
    private Point point;	//积分dto
    private Coupon coupon;	//优惠券dto
    private Order order;

    /**
     * 用户积分汇总dto
     */
    public static class Point{
        public int total/* 总积分*/;
        public int useAble/* 可用积分*/;
        public int expireRecentPoints;//快过期积分
        public String expireDate;//快过期积分过期时间
    }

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

    public Point getPoint() {
        return point;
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

    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * Each call overwrites the user's summary fields with the current DTO values, writing 0 for a
     * missing DTO. For example, with finance null and point.total 120, the user gets totalIncome 0
     * and totalPoint 120.
     */
    public User getUser() {
        if (user != null){
            user.setTotalIncome(finance == null ? 0 : finance.totalIncome);
            user.setWaitJudgeNum(judge == null ? 0 : judge.waitJudgeNum);
            user.setPaySucceedNum(order == null ? 0 : order.paySucceedNum);
            user.setWaitPayNum(order == null ? 0 : order.waitPayNum);
            user.setCouponTotal(coupon == null ? 0 : coupon.couponTotal);
            user.setTotalPoint(point == null ? 0 : point.total);
            user.setUsablePoints(point == null ? 0 : point.useAble);
            user.setExpireRecentPoints(point == null ? 0 : point.expireRecentPoints);
            // Only a missing point object gives an empty string; a present point with a null
            // expireDate passes null through.
            user.setExpireDate(point == null ? "" : point.expireDate);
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

    @Override
    public boolean validate() {
        // Reads the field rather than calling getUser, so validating does not change the user.
        return user != null;
    }
}
