/*
 * Formats and parses price strings with DecimalFormat patterns that always show two decimals, with
 * or without a leading "¥". The String overloads parse with Double.parseDouble and differ in their
 * fallback: returning "", prefixing the raw text, returning it unchanged, or, in parsePrice,
 * throwing. comparePrice counts prices as equal by text or by numeric value, and getPrice splits a
 * price string into integer and decimal parts for separate display.
 */
package com.prirator.xyz.util;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 金额工具类
 */
public class PriceUtil {


    /**
     * 格式化价格（带人民币标志）
     */
    public static String formatPriceWithPrefix(String price) {
        double priceDouble;
        try {
            // Unparsable text, and null, yield "".
            priceDouble = Double.parseDouble(price);
        } catch (Exception e) {
            return "";
        }
        return formatPriceWithPrefix(priceDouble);
    }

    /**
     * 格式化价格（带人民币标志）
     */
    public static String formatPriceWithPrefix(double price) {
        // "0.00" keeps at least one integer digit, exactly two decimals, no grouping and half-even
        // rounding, e.g. 3.5 gives "¥3.50", 0.125 gives "¥0.12" and 12345.6 gives "¥12345.60";
        // separators follow the default locale.
        DecimalFormat df = new DecimalFormat("¥0.00");
        return df.format(price);
    }

    /**
     * 格式化价格，不带人民币标志
     */
    public static String formatPrice(double price) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(price);
    }

    /**
     * 格式化价格，带人民币标志
     */
    public static String formatPrice(String price) {
        try {
            double priceDouble = Double.parseDouble(price);
            DecimalFormat df = new DecimalFormat("¥0.00");
            return df.format(priceDouble);
        } catch (Exception e) {
            // Unparsable text is prefixed as is, e.g. "abc" gives "¥abc".
            return "¥" + price;
        }
    }

    /**
     * 将string转换成double
     *
     * @param price String
     * @return double
     */
    public static double parsePrice(String price) {
        // Null or "" gives 0, and surrounding whitespace is trimmed by parseDouble; other invalid
        // text throws NumberFormatException to the caller.
        if (price != null && !"".equals(price)) {
            return Double.parseDouble(price);
        }
        return 0;
    }

    /**
     * 格式化price
     *
     * @param price double
     * @return String
     */
    public static String formatPriceWithoutUnit(double price) {
        // Same pattern and rounding as formatPrice(double).
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(price);
    }

    /**
     * 格式化price
     *
     * @param price String
     * @return String
     */
    public static String formatPriceWithoutUnit(String price) {
        try {
            double priceDouble = Double.parseDouble(price);
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(priceDouble);
        } catch (Exception e) {
            // Unparsable input, including null, is returned unchanged.
            return price;
        }
    }


    /**
     * 比较两个价格是否相等
     *
     * @param Price1 String
     * @param Price2 String
     */
    public static boolean comparePrice(String Price1, String Price2) {
        if (XYZUtils.isEmpty(Price1) || XYZUtils.isEmpty(Price2)) {
            return false;
        }
        // Text equality is tried first, then numeric: "1.0" and "1.00" are equal; Double.compare
        // counts 0.0 and -0.0 as different, and any unparsable side gives false.
        if (Price1.equals(Price2)) {
            return true;
        }
        try {
            double price1 = Double.parseDouble(Price1);
            double price2 = Double.parseDouble(Price2);

            return Double.compare(price1, price2) == 0;

        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 获取价格
     */
    public static Map<String, String> getPrice(String originalPrice) {
        Map<String, String> price = new HashMap<String, String>();
        // The "".equals check comes first, so null is safe; both give "00" and ".00".
        if ("".equals(originalPrice) || originalPrice == null) {
            price.put("priceInteger", "00");
            price.put("priceDecimal", ".00");
            return price;
        }
        String integer;
        String decimal;
        // Splits at the first dot and keeps it in the decimal part, without padding, e.g. "12.5"
        // gives "12" and ".5", ".5" gives "" and ".5", and "12" gives "12" and ".00".
        if (originalPrice.contains(".")) {
            integer = originalPrice.substring(0, originalPrice.indexOf("."));
            decimal = originalPrice.substring(originalPrice.indexOf("."));
            price.put("priceInteger", integer);
            price.put("priceDecimal", decimal);
        } else {
            price.put("priceInteger", originalPrice);
            price.put("priceDecimal", ".00");
        }
        return price;
    }

}
