/*
 * Stand-in for Matisse's MimeType (com.zhihu.matisse): the gallery that stands in for Matisse
 * lists images only.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    IMAGE;

    public static Set<MimeType> ofImage() {
        return EnumSet.of(IMAGE);
    }
}
