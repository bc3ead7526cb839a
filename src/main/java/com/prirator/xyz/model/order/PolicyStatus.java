/*
 * Maps the numeric status codes of a policy to enum constants with their display descriptions;
 * Policy.setStatus turns incoming code strings into constants through parse.
 */
package com.prirator.xyz.model.order;

import com.prirator.xyz.model.network.RequestParamaAble;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;

public enum PolicyStatus implements RequestParamaAble, Serializable {
    NONE("0", "不存在"), UNEFFECT("1", "待生效"), EFFECTED("2", "已生效"), OVERTIME("3", "已过期"),
	SURRENDER("4", "已退保"), MAKING("5", "出单中"), DAIXUBAO("6", "待续保");

    /**
     * The code string that parse matches against.
     */
    private String value;
    private String description;

    private PolicyStatus(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String value() {
        return value;
    }

    public String description() {
        return description;
    }

    /**
     * Empty input, "0" and any unknown code all give NONE, so parse(s.value()) returns s for every
     * constant and parse never returns null.
     */
    public static PolicyStatus parse(String value) {
        if (XYZUtils.isEmpty(value)) {
            return NONE;
        }
        if (value.equals("1")) {
            return UNEFFECT;
        } else if (value.equals("2")) {
            return EFFECTED;
        } else if (value.equals("3")) {
            return OVERTIME;
        } else if (value.equals("4")) {
            return SURRENDER;
        } else if (value.equals("5")) {
            return MAKING;
        } else if (value.equals("6")) {
            return DAIXUBAO;
        }
        return NONE;
    }
}
