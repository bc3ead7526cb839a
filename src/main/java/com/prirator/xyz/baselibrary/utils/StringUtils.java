/*
 * String helpers for blank checks, lenient number parsing, splitting, hashing, stream reading,
 * repeated or sequential character checks, pinyin conversion, clipboard copy and masking for
 * display. The parsing methods catch every exception and fall back to a default. Several methods
 * treat null, whitespace-only text and the literal "null" alike through isNull and return an empty
 * string instead of throwing.
 */
package com.prirator.xyz.baselibrary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.icu.text.Transliterator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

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
     * null、空串、只有空白或 "null" 时为空
     */
    public static boolean isNull(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 为空时返回 ""
     */
    public static String parseNotNull(String str) {
        return isNull(str) ? "" : str;
    }

    public static int parseToInt(String str) {
        return parseToInt(str, 0);
    }

    /**
     * 不是整数时返回 defValue
     */
    public static int parseToInt(String str, int defValue) {
        try {
            // Null input throws inside the try and lands in the catch, so null also yields
            // defValue; the trim lets " 42 " parse as 42.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 不是数字时返回 0
     */
    public static float parseToFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 全是数字时为true
     */
    public static boolean isNumber(String str) {
        // Java's \d matches only ASCII 0-9 by default, so full-width digits return false; isEmpty
        // first keeps null away from matches.
        return !isEmpty(str) && str.matches("\\d+");
    }

    /**
     * 按 separator 分开后的第 index 段，没有时为 ""
     */
    public static String split(String str, String separator, int index) {
        if (isNull(str)) {
            return "";
        }
        // Quoting makes the separator literal, so "." or "|" split on that character, not as a
        // regex. String.split drops trailing empty pieces: "a,b,," split by "," has length 2, so
        // index 2 returns "".
        String[] parts = str.split(Pattern.quote(separator));
        return index < parts.length ? parts[index] : "";
    }

    /**
     * 32位小写md5
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %x on a negative byte prints its low 8 bits, e.g. -1 as "ff", so each of the 16
                // digest bytes adds exactly two characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * 按UTF-8读完输入流
     */
    public static String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 only at end of stream; only the bytes actually read are copied, so a
        // short last read adds no stale data. The stream is not closed here.
        while ((length = is.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * 所有字符都相同（如 "111111"）
     */
    public static boolean equalStr(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // Every later char is compared with the first; a one-char string skips the loop and
        // returns true.
        for (int i = 1; i < str.length(); i++) {
            if (str.charAt(i) != str.charAt(0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 数字顺序递增或递减（如 "123456"、"654321"）
     */
    public static boolean isOrderNumbers(String str) {
        return isNumber(str) && isOrder(str);
    }

    /**
     * 字母顺序递增或递减（如 "abcdef"、"FEDCBA"）
     */
    public static boolean isOrderWords(String str) {
        // Lower-casing lets mixed case such as "aBcD" count, since upper and lower letters
        // otherwise differ by 32 in char value.
        return !isEmpty(str) && str.matches("[a-zA-Z]+") && isOrder(str.toLowerCase());
    }

    private static boolean isOrder(String str) {
        if (str.length() < 2) {
            return false;
        }
        // The first pair fixes the direction; a step other than plus or minus 1 rejects at once,
        // e.g. "135" has step 2.
        int step = str.charAt(1) - str.charAt(0);
        if (step != 1 && step != -1) {
            return false;
        }
        // Example: "6543" has step -1 and each pair differs by -1, so true; "1235" fails at the
        // 3-to-5 pair.
        for (int i = 1; i < str.length(); i++) {
            if (str.charAt(i) - str.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }

    /**
     * num个汉字宽的空格
     */
    public static String getNumWordSpace(int num) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num; i++) {
            // U+3000 is the ideographic space, as wide as one CJK character; a num of zero or less
            // gives an empty string.
            sb.append('\u3000');
        }
        return sb.toString();
    }

    /**
     * 汉字转为全拼大写字母，如 "张三" 为 "ZHANGSAN"
     */
    public static String getQuanPingAllBigLetter(String str) {
        if (isNull(str)) {
            return "";
        }
        // Han-Latin turns Han characters into pinyin with tone marks and Latin-ASCII strips the
        // marks; the next line then drops spaces and every non-letter before upper-casing.
        String latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(str);
        return latin.replaceAll("[^A-Za-z]", "").toUpperCase();
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets a null label; only the text is placed on the primary clip, replacing what
        // was there.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public enum EncryptionType {
        IdCard, CardNo, Moblie, Email
    }

    /**
     * 脱敏显示：手机号留前3后4位，邮箱留首字和@之后，证件号留首尾各1位，其余为*
     */
    public static String encryptionString(String str, EncryptionType type) {
        if (isNull(str)) {
            return "";
        }
        int keepStart = 1;
        int keepEnd = 1;
        // Example for Moblie: "12345678901" keeps 3 leading and 4 trailing chars, giving
        // "123****8901".
        if (type == EncryptionType.Moblie) {
            keepStart = 3;
            keepEnd = 4;
        } else if (type == EncryptionType.Email && str.indexOf('@') > 0) {
            keepEnd = str.length() - str.indexOf('@');
        }
        // Values no longer than the kept parts are returned unmasked, e.g. a 7-char Moblie value
        // or a 2-char CardNo value.
        if (str.length() <= keepStart + keepEnd) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, keepStart));
        for (int i = keepStart; i < str.length() - keepEnd; i++) {
            sb.append('*');
        }
        sb.append(str.substring(str.length() - keepEnd));
        return sb.toString();
    }
}
