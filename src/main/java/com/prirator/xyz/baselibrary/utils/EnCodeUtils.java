package com.prirator.xyz.baselibrary.utils;

import android.util.Base64;

import com.prirator.xyz.baselibrary.common.XyzLogger;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES(ECB, PKCS5Padding)加解密，密文为Base64
 */
public class EnCodeUtils {
    private static final String TAG = "EnCodeUtils";

    /**
     * Null when the key is not a valid AES key (16, 24 or 32 bytes).
     */
    public static String aesEncrypt(String value, String key) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            XyzLogger.e(TAG, "aesEncrypt", e);
            return null;
        }
    }

    public static String aesDencrypt(String value, String key) {
        try {
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(value, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            XyzLogger.e(TAG, "aesDencrypt", e);
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
