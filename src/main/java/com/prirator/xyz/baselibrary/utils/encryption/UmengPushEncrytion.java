/*
 * Turns a string into lowercase hex AES cipher text under a fixed key, logging any failure and
 * returning null instead of throwing.
 */
package com.prirator.xyz.baselibrary.utils.encryption;

import com.prirator.xyz.baselibrary.common.XyzLogger;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 推送别名与客服单号的加密：AES(ECB, PKCS5Padding)，密文为小写十六进制。同一明文总得到同一密文，
 * 所以登录时加的推送别名在退出时能按同一密文删除
 */
public class UmengPushEncrytion {
    private static final String TAG = "UmengPushEncrytion";

    /**
     * AES key of 16 bytes, shared with the push and customer-service servers.
     */
    private static final String KEY = "XYZ_PUSH_KEY_16B";

    /**
     * null when value is null or cannot be encrypted
     */
    public static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Each byte becomes two hex digits, so the capacity is exact; PKCS5 padding gives a
            // multiple of 16 bytes, e.g. a 10-byte input yields 16 bytes and 32 hex chars.
            StringBuilder hex = new StringBuilder(encrypted.length * 2);
            for (byte b : encrypted) {
                // Masking with 0xff gives a 0 to 255 int so every byte prints as exactly two
                // digits, e.g. -1 as "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            XyzLogger.e(TAG, "encrypt", e);
            return null;
        }
    }
}
