/*
 * Encrypts and decrypts short strings with AES under a fixed key held in the class, carrying the
 * cipher text as unwrapped URL-safe Base64. A fresh Cipher is built on each call, so concurrent
 * calls share no cipher state. Failures are logged and returned as null rather than thrown.
 */
package com.prirator.xyz.baselibrary.utils.encryption;

import android.util.Base64;

import com.prirator.xyz.baselibrary.common.XyzLogger;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用户数据(如loginId、密码)的加解密：AES(ECB, PKCS5Padding)，密文为URL安全的Base64，可放入链接与cookie
 */
public class CryptoUtils {
    private static final String TAG = "CryptoUtils";

    /**
     * AES key of 16 bytes, shared with the server.
     */
    private static final String KEY = "XYZ_CRYPTO_KEY16";

    /**
     * encrypt and decrypt share these flags so cipher text round-trips; NO_WRAP keeps line breaks
     * out of the encoded string.
     */
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    /**
     * null when value is null or cannot be encrypted
     */
    public static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, BASE64_FLAGS);
        } catch (Exception e) {
            XyzLogger.e(TAG, "encrypt", e);
            return null;
        }
    }

    /**
     * null when value is null or is not a cipher text of encrypt
     */
    public static String decrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, BASE64_FLAGS));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            XyzLogger.e(TAG, "decrypt", e);
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // AES needs the key's UTF-8 bytes to be exactly 16, 24 or 32 long; any other length makes
        // init throw, and the public methods then return null.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
