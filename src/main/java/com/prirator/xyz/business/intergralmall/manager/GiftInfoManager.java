/*
 * Hands out a gift's promotion activity id only while the current time lies strictly between its
 * parsed promotion start and end times. A null gift, a time outside that window or any parse
 * failure gives an empty string.
 */
package com.prirator.xyz.business.intergralmall.manager;

import com.prirator.xyz.business.intergralmall.beans.GiftInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GiftInfoManager {

    /**
     * A new formatter is made on each call, so no formatter state is shared between callers. Text
     * that does not match the pattern throws ParseException.
     */
    public static long getStringParseTime(String time) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.parse(time).getTime();
    }

    /**
     * 获取礼品的ActivityId，仅在促销时间段内返回
     *
     * @param giftInfo
     * @return
     */
    public static String getPromotActivityIdEn(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return "";
        }
        try {
            long start = getStringParseTime(giftInfo.getPromotStartingTime());
            long end = getStringParseTime(giftInfo.getPromotEndingTime());
            long currentTime = new Date().getTime();

            if (currentTime > start && currentTime < end) {
                return giftInfo.getPromotActivityIdEn();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
