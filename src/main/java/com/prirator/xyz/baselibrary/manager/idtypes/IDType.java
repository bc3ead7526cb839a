/*
 * Identity document types, each with a code string and a display description; parse maps a code
 * back to its constant.
 */
package com.prirator.xyz.baselibrary.manager.idtypes;

public enum IDType implements IDTypeAbs {
    IDCARD("1", "身份证"),


    ARMCARD("2", "军官证"),

    PASSPORT("3", "护照"),


    DRIVING_LICENSE("4", "驾驶证"),

    SIMPLIFIED_CHINESE("5", "港澳台通行证"),

    OTHER("6", "其他（出生证/台胞证等）");


    private final String code;

    private final String des;

    IDType(String code, String des) {
        this.code = code;
        this.des = des;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getDes() {
        return des;
    }

    /**
     * Scans every constant in declaration order; an unknown or null code returns null, so callers
     * must check the result.
     */
    public static IDType parse(String code) {
        for (IDType type : IDType.values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }

        return null;
    }
}
