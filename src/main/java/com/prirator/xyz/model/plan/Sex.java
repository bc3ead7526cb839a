/*
 * Sex enum with a string code, a boolean value and a display text. It offers parse overloads for
 * string, int, boolean and list input, which all fall back to MALE when the input is not the
 * female value.
 */
package com.prirator.xyz.model.plan;

import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;

public enum Sex {

    MALE("1", true, "男"), FEMALE("0", false, "女");

    private String          code;
    private boolean         value;
    private String          description;

    private Sex(String code, boolean value, String description) {
        this.code = code;
        this.value = value;
        this.description = description;
    }

    public String code() {
        return code;
    }

    public boolean value() {
        return value;
    }

    public String description() {
        return description;
    }

    /**
     * Only "0" gives FEMALE; empty or any other code gives MALE. For example, "2" gives MALE.
     */
    public static Sex parse(String code) {
        if (XYZUtils.isEmpty(code)) {
            return MALE;
        } else if ("0".equals(code)) {
            return Sex.FEMALE;
        } else {
            return MALE;
        }
    }
    
    public static Sex parse(int sex) {
        if (sex == 0) {
            return Sex.FEMALE;
        } else {
            return MALE;
        }
    }
    
    /**
     * The for-each runs outside the try, so a null list throws. Each element is parsed in order,
     * so ["0","x"] gives [FEMALE, MALE].
     */
    public static ArrayList<Sex> parse(ArrayList<String> codes) {
        ArrayList<Sex> ret = new ArrayList<Sex>();
        for (String sex : codes) {
            try {
                ret.add(Sex.parse(sex));
            } catch (Exception e) {}
        }
        return ret;
    }

    /**
     * FEMALE comes first, so index 0 matches FEMALE's code "0".
     */
    public static String[] sexDescriptions() {
        return new String[] { FEMALE.description(), MALE.description() };
    }

    public static Sex parse(boolean sexValue) {
        if (sexValue == true) {
            return MALE;
        } else {
            return FEMALE;
        }
    }

    /**
     * These overload equals instead of overriding it and compare codes only; a null Sex argument
     * throws.
     */
    public boolean equals(Sex sex) {
        return this.code.equals(sex.code());
    }
    
    public boolean equals(String sex) {
        return this.code.equals(sex);
    }
}
