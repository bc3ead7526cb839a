/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 hex characters, uppercase by
 * default.
 */
package cn.mivaro.cachewebview.cachewebviewlib.utils;

import java.security.MessageDigest;

public class MD5Utils {
    /**
     * md5加密，并大写
     */
    public static String getMD5(String info) {
        return getMD5(info, true);
    }

    public static String getMD5(String info, boolean upperCase) {
        String str = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(info.getBytes());
            byte[] encryption = md5.digest();
            str = bytesToHex(encryption, upperCase);
        } catch (Exception e) {
            // On any failure, including a null info, the empty result string is returned.
            e.printStackTrace();
        }
        return str;
    }

    public static String bytesToHex(byte[] bytes, boolean upperCase) {
        StringBuffer md5str = new StringBuffer();
        int digital;

        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Java bytes are signed, so adding 256 maps -1 to 255; the zero pad keeps two
            // characters per byte, e.g. byte 10 becomes "0a".
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }

        if (upperCase) {
            return md5str.toString().toUpperCase();
        }
        return md5str.toString().toLowerCase();
    }
}
