package com.prirator.xyz.model.plan;

/**
 * 产品状态：1 在售（0 已下架）
 */
public enum ProdStatusEnum {
    TheShelves(1);

    private int proStatus;

    ProdStatusEnum(int proStatus) {
        this.proStatus = proStatus;
    }

    public int getProStatus() {
        return proStatus;
    }

    /**
     * Any code other than the one for sale gives null.
     */
    public static ProdStatusEnum parse(String status) {
        for (ProdStatusEnum prodStatus : values()) {
            if (String.valueOf(prodStatus.proStatus).equals(status)) {
                return prodStatus;
            }
        }
        return null;
    }
}
