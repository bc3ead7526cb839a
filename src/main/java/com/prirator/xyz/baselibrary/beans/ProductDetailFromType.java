/*
 * Names where a product detail page was opened from, stored as "test", "QRCode" or "default".
 */
package com.prirator.xyz.baselibrary.beans;

import java.io.Serializable;

public enum ProductDetailFromType implements Serializable {
    Test("test"),
    ScanCode("QRCode"),
    Default("default");

    private String value = null;
    ProductDetailFromType(String value){
        this.value = value;
    }

    /**
     * Matches the exact, case-sensitive string; null or unknown input such as "qrcode" falls back
     * to Default.
     */
    public static ProductDetailFromType parse(String value){
        for (ProductDetailFromType type : ProductDetailFromType.values()) {
            if(type.getValue().equals(value)){
                return type;
            }
        }
        return ProductDetailFromType.Default;
    }


    public String getValue() {
        return value;
    }
}
