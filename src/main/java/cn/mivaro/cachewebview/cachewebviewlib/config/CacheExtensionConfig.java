/*
 * Decides cacheability by file extension. A null or empty extension is rejected, and any other is
 * lower-cased before the set lookup, so "PNG" and "png" both match.
 */
package cn.mivaro.cachewebview.cachewebviewlib.config;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 可缓存的网页资源：按文件后缀
 */
public class CacheExtensionConfig {
    private static final Set<String> WEB_CACHE = new HashSet<>(Arrays.asList(
            "html", "htm", "js", "css", "json", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico",
            "ttf", "otf", "woff", "woff2"));

    public static boolean canWebCache(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        return WEB_CACHE.contains(extension.toLowerCase());
    }
}
