/*
 * Derives a promotion tag's visibility, background image and text from a GiftInfo once, at
 * construction, and the public fields are then read directly.
 */
package com.prirator.xyz.business.intergralmall.beans;

import com.prirator.xyz.business.intergralmall.R;

public class ExclusiveItemTagBean {

    public boolean isVisible;
    public int bgResId;
    public String value;

    /**
     * Codes other than 0, 10 and 11 set nothing, so isVisible stays false and bgResId stays 0;
     * value is copied for every code, even when the tag is hidden.
     */
    public ExclusiveItemTagBean(final GiftInfo giftInfo) {
        // 控制显示与否
        final int promotType = giftInfo.getPromotType();
        if (promotType == 0) {
            isVisible = false;
        } else if (promotType == 11) {
            // 秒杀
            isVisible = true;
            bgResId = R.mipmap.iv_integral_miaosha;
        } else if (promotType == 10) {
            // 特享
            isVisible = true;
            bgResId = R.mipmap.iv_integral_texiang;
        }
        // 内容
        value = giftInfo.getPromotDesc();
    }
}
