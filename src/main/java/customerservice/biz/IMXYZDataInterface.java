/*
 * Defines how customer-service data is fetched. Each request method starts a fetch, and its result
 * comes back through Callback tagged with the matching RequestType.
 */
package customerservice.biz;

public interface IMXYZDataInterface {

    /**
     * Tags each Callback delivery, so one listener can tell which of the seven request kinds a
     * result answers.
     */
    enum RequestType {
        UserInfo,       // 0
        ProductDetail,  // 1
        OrderList,      // 2
        OrderDetail,    // 3
        PolicyList,     // 4
        PolicyDetail,   // 5
        Footprint       // 6
    }

    interface Callback {
        /**
         * res is typed Object, so a receiver must cast it according to requestType.
         */
        void onDataReceived(RequestType requestType, Object res);

        void onError(RequestType requestType, Error error);
    }

    /**
     * 用户信息
     */
    void requestUserInfo();

    /**
     * 产品详情
     * @param planId
     */
    void requestProductDetail(String planId);

    /**
     * 订单列表
     */
    void requestOrderList();


    /**
     * 订单详情
     * @param orderId
     */
    void requestOrderDetail(String orderId);

    /**
     * 保单列表
     */
    void requestPolicyList();

    /**
     * 保单详情
     * @param policyId
     */
    void requestPolicyDetail(String policyId);

    /**
     * 浏览足迹
     */
    void requestFootprint();
}
