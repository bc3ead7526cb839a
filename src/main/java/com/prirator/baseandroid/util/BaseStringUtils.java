/*
 * Small string helpers: an empty-string check and an MD5 hex digest.
 */
package com.prirator.baseandroid.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class BaseStringUtils {

    /**
     * null或空串时为空
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * UTF-8字节的MD5，32位小写十六进制
     */
    public static String md5(String str) {
        try {
            // str must not be null, or getBytes throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned, so -1 prints as ff, and %02x pads 10
                // to 0a. Sixteen bytes therefore give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
