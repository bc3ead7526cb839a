/*
 * Maps each share type to the string code used to look it up.
 */
package com.prirator.xyz.opensdk.share;

public enum ShareType {
    SHARE_TEXT("1"),
    SHARE_IMAGE("2"),
    SHARE_WEBPAGE("3"),
    SHARE_PROGRAME("4"),
    OPEN_PROGRAME("5");

    private String type;

    ShareType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static ShareType getShareTypeByValue(String type) {
        for (ShareType shareType : values()) {
            // Needs a non-null type; an unknown code such as "9" gives null, and "3" gives
            // SHARE_WEBPAGE.
            if (type.equals(shareType.getType())) return shareType;
        }
        return null;
    }
}
