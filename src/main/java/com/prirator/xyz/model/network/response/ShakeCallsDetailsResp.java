/*
 * Holds a callsTol string plus a list of prize records, each describing one raffle draw with its
 * order, real payment, time, prize count and collect flag. ShakePrizeDTO implements Serializable,
 * and ShakeLotteryListResp reuses the same type for its own list. Validation looks at callsTol
 * only.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

import java.io.Serializable;
import java.util.List;

public class ShakeCallsDetailsResp extends Response {

    public static class ShakePrizeDTO implements Serializable {
        private String loginId;
        private Long raffleId;
        private Long orderId;
        private Double orderRealPay;
        private String prizeTime;
        private int prize;		// 摇奖所得呼数

        public int getCollectCallsFlag() {
            return collectCallsFlag;
        }

        public void setCollectCallsFlag(int collectCallsFlag) {
            this.collectCallsFlag = collectCallsFlag;
        }

        private int collectCallsFlag;		// 一键收呼标记

        public String getLoginId() {
            return loginId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public Long getRaffleId() {
            return raffleId;
        }

        public void setRaffleId(Long raffleId) {
            this.raffleId = raffleId;
        }

        public String getPrizeTime() {
            // Returns only the text before the first space, so a stored value such as "day time"
            // comes back as "day". A value with no space comes back whole, and prizeTime must be
            // non-null because split is called on it.
            return prizeTime.split(" ")[0];
        }

        public void setPrizeTime(String prizeTime) {
            this.prizeTime = prizeTime;
        }

        public int getPrize() {
            return prize;
        }

        public void setPrize(int prize) {
            this.prize = prize;
        }

        public Long getOrderId() {
            return orderId;
        }

        public void setOrderId(Long orderId) {
            this.orderId = orderId;
        }

        public Double getOrderRealPay() {
            return orderRealPay;
        }

        public void setOrderRealPay(Double orderRealPay) {
            this.orderRealPay = orderRealPay;
        }
    }

    private String callsTol;

    private List<ShakePrizeDTO> shakePrizeList;

    public List<ShakePrizeDTO> getShakePrizeList() {
        return shakePrizeList;
    }

    public void setShakePrizeList(List<ShakePrizeDTO> shakePrizeList) {
        this.shakePrizeList = shakePrizeList;
    }

    public String getCallsTol() {
        return callsTol;
    }

    public void setCallsTol(String callsTol) {
        this.callsTol = callsTol;
    }

    @Override
    public boolean validate() {
        // Only callsTol is checked; shakePrizeList may still be null when this returns true.
        return callsTol != null;
    }
}
