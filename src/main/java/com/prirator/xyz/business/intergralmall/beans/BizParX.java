/*
 * A read-only key/value pair filled from a BaseBizParameter: setBaseBizParameter copies bizKey and
 * bizValue across, and the class has no other setters.
 */
package com.prirator.xyz.business.intergralmall.beans;

public class BizParX
{
    /**
     * 键
     */
    private String key;
    /**
     * 值
     */
    private String value;

    /**
     * Copies only the key and the value, so bizId and bizType are dropped; a null argument throws
     * NullPointerException.
     */
    public void setBaseBizParameter(BaseBizParameter bizParameter){
        this.key = bizParameter.bizKey;
        this.value = bizParameter.bizValue;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static class BaseBizParameter {

        /**
         * 记录id
         */
        public String bizId;

        /**
         * 参数类型，比如T_TYPE_GIFT_PAR
         */
        public String bizType;

        /**
         * 键
         */
        public String bizKey;
        /**
         * 值
         */
        public String bizValue;

    }
}
