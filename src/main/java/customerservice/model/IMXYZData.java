/*
 * Plain Serializable holders for the data a customer-service chat passes around: a product and a
 * footprint list of products, the chatting user, orders with their per-plan lines, policies, and
 * list wrappers for orders and policies. The nested types share no state; each is filled through
 * setters and read through getters. List setters keep the caller's list itself, so later changes
 * to that list show through the getter. Only User alters values: setLoginId stores an encrypted
 * form and getHeadPicUrl rewrites the stored URL on each read. Prices and totals are kept as
 * strings, with no parsing or checks.
 */
package customerservice.model;

import com.prirator.xyz.baselibrary.utils.encryption.UmengPushEncrytion;
import com.prirator.xyz.util.PicassoProxy;
import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Only a namespace for the nested types; it has no fields of its own.
 */
public class IMXYZData implements Serializable {
        /**
         * Wraps a product list; the list is null until setProducts is called, and is held by
         * reference.
         */
        public static class Footprint implements Serializable {
            private List<Product> products;

            public List<Product> getProducts() {
                return products;
            }

            public void setProducts(List<Product> products) {
                this.products = products;
            }
        }

        /**
         * All fields are kept as strings exactly as set, prices included.
         * ChatUtils.sendGoodInfoMsg reads prodStatus as "1" or "0"; any other value, null included,
         * leaves its status line empty.
         */
        public static class Product implements Serializable{
            /**
             * planIdEn and planId are independent fields; setting one never updates the other.
             */
            private String planIdEn;
            private String prodStatus;
            private String insComName;
            private String productDay;
            private String underwAge;
            private String marketPrice;
            /**
             * largeUrl is returned exactly as stored, unlike User's avatar URL, which passes
             * through PicassoProxy on every read.
             */
            private String largeUrl;
            private String name;
            private String planId;
            /**
             * Kept apart from marketPrice; sendGoodInfoMsg prints both, unconverted, on separate
             * lines.
             */
            private String discountPrice;

            public String getPlanIdEn() {
                return planIdEn;
            }

            public void setPlanIdEn(String planIdEn) {
                this.planIdEn = planIdEn;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setLargeUrl(String largeUrl) {
                this.largeUrl = largeUrl;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public void setDiscountPrice(String discountPrice) {
                this.discountPrice = discountPrice;
            }

            public void setUnderwAge(String underwAge) {
                this.underwAge = underwAge;
            }

            public void setProductDay(String productDay) {
                this.productDay = productDay;
            }

            public void setInsComName(String insComName) {
                this.insComName = insComName;
            }

            public void setProdStatus(String prodStatus) {
                this.prodStatus = prodStatus;
            }

            public String getPlanId() {
                return planId;
            }

            public String getName() {
                return name;
            }

            public String getLargeUrl() {
                return largeUrl;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public String getUnderwAge() {
                return underwAge;
            }

            public String getProductDay() {
                return productDay;
            }

            public String getInsComName() {
                return insComName;
            }

            public String getProdStatus() {
                return prodStatus;
            }

        }

    /**
     * The only holder here whose accessors change values: the login id on write and the avatar URL
     * on read.
     */
    public static class User implements Serializable{
        private String headPicUrl;
        private String userName;
        private String loginId;

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }


        /**
         * Values StringUtils.isNull reports as empty are stored unchanged; anything else is stored
         * only after encryption, so this object never keeps the plain login id. Passing a value
         * read from getLoginId back in here encrypts it a second time.
         */
        public void setLoginId(String loginId) {
            if (StringUtils.isNull(loginId)) {
                this.loginId = loginId;
            } else {
                this.loginId = UmengPushEncrytion.encrypt(loginId);
            }
        }

        /**
         * The raw stored value goes through PicassoProxy.getCompleteUrl on every call, so the
         * result can differ from what setHeadPicUrl received, and feeding it back through the
         * setter would process it again on the next read.
         */
        public String getHeadPicUrl() {
            return PicassoProxy.getCompleteUrl(headPicUrl);
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Returns the stored form, which is the encrypted string whenever setLoginId encrypted its
         * input.
         */
        public String getLoginId() {
            return loginId;
        }
    }

    /**
     * orderNo and orderNoEn are independent fields, like planId and planIdEn in Product; the
     * order's plan lines live in products as OrderPlan entries, null until setProducts is called.
     */
    public static class Order implements Serializable{
        private String orderNo;
        private String applicantName;
        private String totalPrice;
        private String status;
        private String orderNoEn;

        private List<OrderPlan> products;

        public String getOrderNoEn() {
            return orderNoEn;
        }

        public void setOrderNoEn(String orderNoEn) {
            this.orderNoEn = orderNoEn;
        }

        public List<OrderPlan> getProducts() {
            return products;
        }

        public void setProducts(List<OrderPlan> products) {
            this.products = products;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setApplicantName(String applicantName) {
            this.applicantName = applicantName;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getApplicantName() {
            return applicantName;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * One plan line of an order. Each price comes in two separate strings, such as totalPrice and
     * totalPriceDecimal; nothing here derives one from the other or checks that they agree.
     */
    public static class OrderPlan  implements Serializable{
         private  String productName;
         private  String  productPrice;
         /**
          * One name per insured person, kept as the very list passed to setInsuredName.
          */
         private  List<String>  insuredName;
        /**
         * This is the plan line's own value; Order.totalPrice is a separate string and is not
         * summed from these lines.
         */
        private String totalPrice;
        private String actualPrice;
        private String totalPriceDecimal;
        private String actualPriceDecimal;

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public void setInsuredName(List<String> insuredName) {
            this.insuredName = insuredName;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public List<String> getInsuredName() {
            return insuredName;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getTotalPriceDecimal() {
            return totalPriceDecimal;
        }

        public void setTotalPriceDecimal(String totalPriceDecimal) {
            this.totalPriceDecimal = totalPriceDecimal;
        }

        public String getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
        }

        public String getActualPriceDecimal() {
            return actualPriceDecimal;
        }

        public void setActualPriceDecimal(String actualPriceDecimal) {
            this.actualPriceDecimal = actualPriceDecimal;
        }
    }

    /**
     * Does not implement Serializable, unlike Order; orders is null until setOrders is called.
     */
    public static class OrderList{
        private List<Order> orders;

        public List<Order> getOrders() {
            return orders;
        }

        public void setOrders(List<Order> orders) {
            this.orders = orders;
        }
    }

    /**
     * Mirrors Order, but carries productName and insuredName directly instead of a list of plan
     * lines; policyNo and policyNoEn are set independently.
     */
    public static class Policy implements Serializable{
        private String policyNo;
        private String productName;
        private String applicantName;
        private String totalPrice;
        private String status;
        private String policyNoEn;
        /**
         * Held by reference, so the same list object comes back from getInsuredName.
         */
        private List<String> insuredName;

        public String getPolicyNoEn() {
            return policyNoEn;
        }

        public void setPolicyNoEn(String policyNoEn) {
            this.policyNoEn = policyNoEn;
        }

        public void setPolicyNo(String policyNo) {
            this.policyNo = policyNo;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setApplicantName(String applicantName) {
            this.applicantName = applicantName;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setInsuredName(List<String> insuredName) {
            this.insuredName = insuredName;
        }

        public String getPolicyNo() {
            return policyNo;
        }

        public String getProductName() {
            return productName;
        }

        public String getApplicantName() {
            return applicantName;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getStatus() {
            return status;
        }

        public List<String> getInsuredName() {
            return insuredName;
        }
    }

    /**
     * Like OrderList, it does not implement Serializable, and policies is null until setPolicies
     * is called.
     */
    public static class PolicyList{
        private List<Policy> policies;

        public List<Policy> getPolicies() {
            return policies;
        }

        public void setPolicies(List<Policy> policies) {
            this.policies = policies;
        }
    }
}
