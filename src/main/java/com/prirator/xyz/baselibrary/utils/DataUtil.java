/*
 * Static helpers that check and read Chinese resident ID numbers and convert Java collections for
 * a React Native bridge. validateIDCard checks length, region prefix, birth date and, for
 * 18-character numbers, the check character. birthdayFromIdCard and isMaleFromIdCard read fields
 * at fixed positions and do no checks of their own. The methods share no state and can be called
 * in any order.
 */
package com.prirator.xyz.baselibrary.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.prirator.xyz.baselibrary.common.XyzLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * @Description: 数据转换（工具方法）
 */
public class DataUtil {

    /**
     * 验证身份证号是否有效
     */
    public static boolean validateIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Alternating name and code pairs: even indices hold region names, odd indices hold the
        // two-digit codes compared against the first two characters.
        String[] aCity = {"北京", "11", "天津", "12", "河北", "13", "山西", "14", "内蒙古", "15", "辽宁", "21", "吉林", "22", "黑龙江", "23", "上海", "31", "江苏", "32", "浙江", "33", "安徽", "34", "福建", "35", "江西", "36", "山东", "37", "河南", "41", "湖北", "42", "湖南", "43", "广东", "44", "广西", "45", "海南", "46", "重庆", "50", "四川", "51", "贵州", "52", "云南", "53", "西藏", "54", "陕西", "61", "甘肃", "62", "青海", "63", "宁夏", "64", "新疆", "65", "台湾", "71", "香港", "81", "澳门", "82", "国外", "91"};
        //长度校验
        if (idCard.length() != 15 && idCard.length() != 18) {
            return false;
        }
        //非法地区
        boolean areaFound = false;
        // The bound 35 matches the number of pairs in aCity, so every code at 2*i+1 is tried; a
        // number starting "44" matches at i=18.
        for (int i = 0; i < 35; i++) {
            if (aCity[2 * i + 1].equals(idCard.substring(0, 2))) {
                areaFound = true;
                break;
            }
        }
        if (!areaFound) {
            return false;
        }
        //15位身份证
        if (idCard.length() == 15) {
            if (!Pattern.matches("^\\d{15}", idCard)) {
                return false;
            }
            // The two-digit year at positions 6-7 is read as 19xx, so "85" gives 1985.
            Integer year = Integer.valueOf(idCard.substring(6, 8)) + 1900;
            // Both parts of the condition reduce to divisibility by 4, so 1988 takes the first
            // pattern, which allows February 29, while 1985 takes the second, which caps February
            // at 28.
            if (year % 4 == 0 || (year % 100 == 0 && year % 4 == 0)) {
                return Pattern.matches("^[1-9][0-9]{5}[0-9]{2}" + "((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|3[0-1])" + "|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|[1-2][0-9]))[0-9]{3}$", idCard);
            } else {
                return Pattern.matches("^[1-9][0-9]{5}[0-9]{2}" + "((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|3[0-1])" + "|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|1[0-9]|2[0-8]))[0-9]{3}$", idCard);
            }
        }
        //18位身份证
        else if (idCard.length() == 18) {
            // The number must be 17 digits followed by a digit or X in either case; that last
            // character is the check character.
            if (!Pattern.matches("^\\d{17}[0-9xX]{1}$", idCard)) {
                return false;
            }
            //日期验证
            String birth = idCard.substring(6, 14);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date dt = null;
            try {
                // A failed parse leaves dt null, which skips the checksum and falls through to
                // return false.
                dt = sdf.parse(birth);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String idCardSub = idCard.substring(1, 18);
            String[] idCardNumArr = idCardSub.split("");
            if (dt != null) {
                //校验位
                Integer check = (Integer.valueOf(idCard.substring(0, 1))                 + Integer.valueOf(idCardNumArr[10])) * 7                     + (Integer.valueOf(idCardNumArr[1]) + Integer.valueOf(idCardNumArr[11])) * 9                     + (Integer.valueOf(idCardNumArr[2]) + Integer.valueOf(idCardNumArr[12])) * 10                     + (Integer.valueOf(idCardNumArr[3]) + Integer.valueOf(idCardNumArr[13])) * 5                     + (Integer.valueOf(idCardNumArr[4]) + Integer.valueOf(idCardNumArr[14])) * 8                     + (Integer.valueOf(idCardNumArr[5]) + Integer.valueOf(idCardNumArr[15])) * 4                     + (Integer.valueOf(idCardNumArr[6]) + Integer.valueOf(idCardNumArr[16])) * 2                     + Integer.valueOf(idCardNumArr[7]) * 1                     + Integer.valueOf(idCardNumArr[8]) * 6                     + Integer.valueOf(idCardNumArr[9]) * 3;
                // check is a weighted sum of the leading digits; its remainder mod 11 indexes into
                // "10X98765432", so remainder 2 selects "X" and remainder 0 selects "1".
                String checkStr = "10X98765432".substring(check % 11, (check % 11) + 1);
                // The comparison ignores case, so a lowercase x is accepted.
                return checkStr.equalsIgnoreCase(idCardNumArr[17]);
            }
        }
        return false;
    }

    /**
     * 从身份证中获取出生日期
     *
     * @return 格式为 yyyy-MM-dd
     */
    public static String birthdayFromIdCard(String idCard) {
        StringBuffer birth = null;
        // The 15-digit form holds yyMMdd at 6-11; prefixing "19" and inserting dashes at 4 and 7
        // turns "850312" into "1985-03-12".
        if (idCard.length() == 15) {
            birth = new StringBuffer("19" + idCard.substring(6, 12));
            birth.insert(4, "-");
            birth.insert(7, "-");
        } else {
            // Any other length is read as the 18-digit layout, with yyyyMMdd at 6-13.
            birth = new StringBuffer(idCard.substring(6, 14));
            birth.insert(4, "-");
            birth.insert(7, "-");
        }
        return birth.toString();
    }

    /**
     * 验证该身份证是否为男
     */
    public static boolean isMaleFromIdCard(String idCard) {
        // Stays false when the digit is even, and also when any exception occurs, such as a short
        // or non-numeric string, because the catch swallows it.
        boolean isMale = false;
        try {
            // The sex digit sits at index 14 in the 15-digit form and at index 16 in the 18-digit
            // form; an odd value means male.
            if (idCard.length() == 15) {
                if (Integer.valueOf(idCard.substring(14, 15)) % 2 == 1) {
                    isMale = true;
                }
            } else {
                if (Integer.valueOf(idCard.substring(16, 17)) % 2 == 1) {
                    isMale = true;
                }
            }
        } catch (Exception e) {
        }
        return isMale;
    }

    /**
     * 将Map类型数据转换为RN的Map类
     */
    public static WritableMap convertToRNMap(Map<String, Object> map) {
        // A null map gives null rather than an empty map.
        if (map == null) {
            return null;
        }
        WritableMap rnMap = Arguments.createMap();
        for (String key : map.keySet()) {
            Object obj = map.get(key);
            // Only Boolean, Integer, Double and String keep their type; Long, Float, nested maps
            // and other values are stored as their toString text.
            if (obj instanceof Boolean) {
                rnMap.putBoolean(key, (Boolean) obj);
            } else if (obj instanceof Integer) {
                rnMap.putInt(key, (Integer) obj);
            } else if (obj instanceof Double) {
                rnMap.putDouble(key, (Double) obj);
            } else if (obj instanceof String) {
                rnMap.putString(key, (String) obj);
            } else {
                // A null value makes toString throw; the exception is logged and that key is left
                // out of the result.
                try {
                    rnMap.putString(key, obj.toString());
                } catch (Exception e) {
                    XyzLogger.e("convertToRNMap", e.getMessage());
                }
            }
        }
        return rnMap;
    }

    /**
     * 去除重复项
     */
    public static List deduplication(List list) {
        // Duplicates are decided by equals and hashCode; the list is cleared and refilled in
        // place, so the caller's list changes and its order becomes the HashSet's iteration order.
        HashSet unique = new HashSet(list);
        list.clear();
        list.addAll(unique);
        // The same list instance that was passed in is returned.
        return list;
    }
}
