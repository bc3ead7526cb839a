/*
 * Maps a fixed set of revocation reasons to their Chinese display texts, so a caller can list the
 * texts in declaration order and turn a chosen text back into its constant.
 */
package com.prirator.xyz.ui.onlineReport.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直接设置文字对应中文描述
 */
public enum ClaimRevocationType {
    PersonalReason("个人意愿"),
    DealSlowly("处理太慢"),
    Repeat("重复申请"),
    Incompatible("不符合申请条件"),
    Others("其他");

    public String des;

    ClaimRevocationType(String des) {
        this.des = des;
    }

    public static List<String> desList() {
        List<String> desList = new ArrayList<>();
        ClaimRevocationType[] values = values();
        for (ClaimRevocationType type :
                values) {
            desList.add(type.des);
        }
        return desList;
    }

    public static ClaimRevocationType getTypeByDes(String des) {
        ClaimRevocationType[] values = values();
        for (ClaimRevocationType type :
                values) {
            // Matching is exact; a null or unknown text never equals any description, so the
            // lookup returns null and callers must check for it.
            if (type.des.equals(des)) {
                return type;
            }
        }
        return null;
    }
}
