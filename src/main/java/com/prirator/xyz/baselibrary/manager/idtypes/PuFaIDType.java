/*
 * A second list of document types with its own codes and descriptions, including code 7; the
 * constants are not in code order.
 */
package com.prirator.xyz.baselibrary.manager.idtypes;

public enum PuFaIDType implements IDTypeAbs {
    IDCARD("1", "身份证"),   PASSPORT("3", "护照"),   ARMCARD("2", "军人证"), SIMPLIFIED_CHINESE("5", "港澳通行证"), TAIWANID("7", "台湾同胞来往内地通行证"), QITA("6", "其他");

    private final String code;

    private final String des;

    PuFaIDType(String code, String des) {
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
     * Returns null for a null code or one with no constant here, such as 4.
     */
    public static PuFaIDType parse(String code) {
        for (PuFaIDType type : PuFaIDType.values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }

        return null;
    }
}
