/*
 * Maps the promotion type of a detail bean's gift to the screen status used by the detail page;
 * any value other than 10 or 11 gives NORMAL.
 */
package com.prirator.xyz.business.intergralmall.modules.parse;

import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.business.intergralmall.beans.GiftInfo;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailBean;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailStatus;

/**
 * 转换器，作用是将详情界面的GoodDetailBean 转换为界面状态
 */
public class GoodDetailBeanToStatus implements IParese<GoodDetailBean, GoodDetailStatus> {
    /**
     * 转换方法
     *
     * @param data 需要解析的数据原型
     * @return 解析之后的结果
     */
    @Override
    public GoodDetailStatus parse(GoodDetailBean data) {
        // Expects data and its GiftInfo to be present, since both are dereferenced without a
        // check.
        GiftInfo giftInfo = data.getGiftInfo();
        int promotType = giftInfo.getPromotType();

        if(promotType == 0 ){
            return  GoodDetailStatus.NORMAL;
        }else if(promotType == 11){
            return  GoodDetailStatus.MIAOSHA;
        }else if(promotType == 10){
            return  GoodDetailStatus.TEHUI;
        }
        // Fallback for any other type, e.g. 5 also yields NORMAL.
        return  GoodDetailStatus.NORMAL;

    }
}
