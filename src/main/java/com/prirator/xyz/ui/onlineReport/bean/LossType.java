/*
 * Pairs each loss type constant with a code string and a Chinese description.
 */
package com.prirator.xyz.ui.onlineReport.bean;

/**
 * 险种
 */
public enum LossType {
    BAGGAGE_DELAY("KOL176", "行李延误"),
    FLIGHT_DELAY("KOL170", "航班延误"),
    OUTPATIENT("KOL172", "门诊&住院"),
    CHANGE_OF_ITINERARY("KOL175", "行程变更"),
    FAMILY_MONEY("KOL177", "家财与财务丢失"),
    EMERGENCY_RESCUE("KOL174", "紧急救援"),
    OTHER("KOL178", "其它案件"),;
    private String lossType;
    private String lossTypeDes;

    LossType(String lossType, String lossTypeDes) {
        this.lossType = lossType;
        this.lossTypeDes = lossTypeDes;
    }

    public String getLossType() {
        return lossType;
    }

    /**
     * The setters change the enum constant itself, which is shared, so a new code or description
     * is seen everywhere that constant is used for the rest of the process.
     */
    public void setLossType(String lossType) {
        this.lossType = lossType;
    }

    public String getLossTypeDes() {
        return lossTypeDes;
    }

    public void setLossTypeDes(String lossTypeDes) {
        this.lossTypeDes = lossTypeDes;
    }
}
