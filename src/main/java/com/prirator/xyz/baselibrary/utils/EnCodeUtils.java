/*
 * Encrypts and decrypts strings with AES in ECB mode and PKCS5 padding, with Base64 text as
 * ciphertext. Both directions build the cipher through cipher and keyBytes, so the same key string
 * always gives the same AES key. Any failure is logged and returns null rather than throwing.
 */
package com.prirator.xyz.baselibrary.utils;

import android.util.Base64;

import com.prirator.xyz.baselibrary.common.XyzLogger;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES(ECB, PKCS5Padding)加解密，密文为Base64；密钥的字节补零（或截断）到AES的长度16、24或32
 */
public class EnCodeUtils {
    private static final String TAG = "EnCodeUtils";

    public static String aesEncrypt(String value, String key) {
        try {
            // The text is UTF-8 encoded before encryption and Base64-encoded with NO_WRAP after,
            // giving one line of text.
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            XyzLogger.e(TAG, "aesEncrypt", e);
            return null;
        }
    }

    public static String aesDencrypt(String value, String key) {
        try {
            // A wrong key or altered text usually fails the padding check in doFinal and ends in
            // the catch as null.
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(value, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            XyzLogger.e(TAG, "aesDencrypt", e);
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes(key), "AES"));
        return cipher;
    }

    private static byte[] keyBytes(String key) {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        // Rounds the key length up to an AES size: 5 bytes become 16, 20 become 24, and more than
        // 32 are cut to 32. copyOf fills the extra bytes with zeros.
        int length = bytes.length <= 16 ? 16 : bytes.length <= 24 ? 24 : 32;
        return Arrays.copyOf(bytes, length);
    }
}
