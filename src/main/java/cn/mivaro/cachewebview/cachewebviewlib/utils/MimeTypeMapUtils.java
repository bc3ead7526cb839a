/*
 * Derives a lowercase file extension from a URL by stripping the fragment, the query and the path,
 * then asks Android's MimeTypeMap for the matching MIME type.
 */
package cn.mivaro.cachewebview.cachewebviewlib.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeTypeMapUtils {
    /**
     * 通过url获取文件后缀名称
     */
    public static String getFileExtensionFromUrl(String url) {
        String suffix = "";
        String fileName = url.toLowerCase();
        if (!TextUtils.isEmpty(fileName)) {
            int fragment = fileName.lastIndexOf('#');
            // A '#' or '?' at index 0 is not stripped, because both checks require a position
            // above zero.
            if (fragment > 0) {
                fileName = fileName.substring(0, fragment);
            }

            int query = fileName.lastIndexOf('?');
            if (query > 0) {
                fileName = fileName.substring(0, query);
            }

            int filenamePos = fileName.lastIndexOf('/');
            String filename =
                    0 <= filenamePos ? fileName.substring(filenamePos + 1) : fileName;

            // Example: "/img/Photo.JPG?x=1#top" becomes "/img/photo.jpg", then filename
            // "photo.jpg" and suffix "jpg"; a name without a dot yields an empty suffix.
            if (!filename.isEmpty()) {
                int dotPos = filename.lastIndexOf('.');
                if (0 <= dotPos) {
                    suffix = filename.substring(dotPos + 1);
                }
            }
        }
        return suffix;
    }

    public static String getMimeTypeFromUrl(String url) {
        // MimeTypeMap returns null when it knows no type for the extension.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtensionFromUrl(url));
    }

    public static String getMimeTypeFromExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
