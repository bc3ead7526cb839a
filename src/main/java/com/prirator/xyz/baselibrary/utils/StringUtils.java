package com.prirator.xyz.baselibrary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只有空白时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * null或空串
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 转为int，不是整数时返回defaultValue
     */
    public static int parseToInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 转为float，不是数字时返回0
     */
    public static float parseToFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * 复制到剪贴板
     */
    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * 脱敏显示的种类
     */
    public enum EncryptionType {
        IdCard, CardNo, Moblie, Email
    }

    /**
     * 脱敏显示：手机号留前3位与后4位（138****5678）；身份证号留首尾各1位；其它证件号留首尾各2位；
     * 邮箱留用户名首字符与@后的域名。空值与过短的值原样返回
     */
    public static String encryptionString(String str, EncryptionType type) {
        if (isNull(str)) {
            return str;
        }
        switch (type) {
            case Moblie:
                return str.length() < 7 ? str : str.substring(0, 3) + "****" + str.substring(7);
            case IdCard:
                return maskMiddle(str, 1, 1);
            case CardNo:
                return maskMiddle(str, 2, 2);
            case Email:
                int at = str.indexOf('@');
                return at < 1 ? str : str.charAt(0) + "***" + str.substring(at);
            default:
                return str;
        }
    }

    private static String maskMiddle(String str, int head, int tail) {
        if (str.length() <= head + tail) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, head));
        for (int i = head; i < str.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - tail)).toString();
    }
}
