/*
 * Holds one claim item as reported for claim progress: its ids, the insured item name, the amount
 * as text, a checked flag, and an advance-pay flag that adds a suffix to the displayed name.
 */
package com.prirator.xyz.model.onlineReport;

import java.io.Serializable;

/**理赔 -- 出险项目 获取理赔进度的项目获取*/
public class ClaimsItem implements Serializable {

    /** 出险项目ID*/
    private String clamisItemId;

    /** 保险项目ID*/
    private String ensureItemId;

    private boolean isChecked;

    /** 保险、投保项目名称*/
    private String ensureItemName;

    /** 出险项目金额*/
    private String clamisAmt;

    private boolean advancePayFlag;

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The setter is named setIsChecked while the getter is isChecked; both use the same isChecked
     * field, which starts as false.
     */
    public void setIsChecked(boolean bol) {
        isChecked = bol;
    }

    public String getClamisItemId() {
        return clamisItemId;
    }

    public void setClamisItemId(String clamisItemId) {
        this.clamisItemId = clamisItemId;
    }

    public String getEnsureItemId() {
        // A null id is replaced by an empty string and kept in the field, so this getter never
        // returns null; getEnsureItemName does the same for the name.
        if(ensureItemId == null){
            ensureItemId = "";
        }
        return ensureItemId;
    }

    public void setEnsureItemId(String ensureItemId) {
        this.ensureItemId = ensureItemId;
    }

    public String getEnsureItemName() {
        if(ensureItemName == null){
            ensureItemName = "";
        }
        return ensureItemName;
    }

    /**
     * Appends "(省心赔)" when advancePayFlag is set, so a name "A" gives "A(省心赔)". It reads the name
     * through getEnsureItemName, so an unset name is treated as "".
     */
    public String getEnsureItemNameWithWarry() {
        return getEnsureItemName() + ((advancePayFlag) ? "(省心赔)" : "");
    }

    public void setEnsureItemName(String ensureItemName) {
        this.ensureItemName = ensureItemName;
    }

    public boolean isAdvancePayFlag() {
        return advancePayFlag;
    }

    public void setAdvancePayFlag(boolean advancePayFlag) {
        this.advancePayFlag = advancePayFlag;
    }

    public String getClamisAmt() {
        return clamisAmt;
    }

    public void setClamisAmt(String clamisAmt) {
        this.clamisAmt = clamisAmt;
    }
}
