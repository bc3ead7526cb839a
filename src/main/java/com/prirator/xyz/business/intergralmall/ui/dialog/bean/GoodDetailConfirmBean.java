/*
 * Turns a GoodDetailBean into the flat values the confirm step reads: goods status, how many may
 * be chosen, the per-user limit, the points needed and held, whether the gift is an entity, and a
 * map of custom items. parse fills the fields of this instance and returns it, and it reads the
 * user's current points from the user service at the moment it is called.
 */
package com.prirator.xyz.business.intergralmall.ui.dialog.bean;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.business.intergralmall.beans.GiftDynamicItem;
import com.prirator.xyz.business.intergralmall.beans.GiftInfo;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailBean;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailStatus;
import com.prirator.xyz.business.intergralmall.beans.SecKillStatus;
import com.prirator.xyz.business.intergralmall.modules.parse.GoodDetailBeanToStatus;

import java.util.HashMap;
import java.util.List;

public class GoodDetailConfirmBean implements IParese<GoodDetailBean, GoodDetailConfirmBean> {
    public GoodDetailStatus status;
    public int maxCount;
    public int limitCount;
    public String needPoint;
    public String surplusPoint;
    public HashMap<String,String> customItem;
    public boolean isEntity;

    @Override
    public GoodDetailConfirmBean parse(GoodDetailBean goodDetailBean) {
        surplusPoint = GlobalServiceManager.getService(IUserService.class).getPoint();
        status = new GoodDetailBeanToStatus().parse(goodDetailBean);
        GiftInfo giftInfo = goodDetailBean.getGiftInfo();
        // Uses the convertible count when it is positive, otherwise the store count. For example,
        // convertible 0 and store 12 gives 12.
        maxCount = giftInfo.getConvertibleCount() > 0?giftInfo.getConvertibleCount():giftInfo.getStoreCount();
        // During an active flash sale with stock, the limit count replaces that value.
        if (status != null && status == GoodDetailStatus.MIAOSHA && giftInfo.getSecKillStatus() == SecKillStatus.HUODONGZHONG_HASTSTOCK){
            maxCount = giftInfo.getLimitCount();
        }
        limitCount = giftInfo.getLimitCount();
        needPoint = giftInfo.getExchangePoints();
        // isEntity is true only when the gift attribute equals 1.
        isEntity = giftInfo.getGiftAttribute() == 1;
        // Maps each dynamic item's key to its display name. A later item with a duplicate key
        // overwrites an earlier one, and a null list leaves the map empty.
        customItem = new HashMap<>();
        List<GiftDynamicItem> giftDynamicItems = giftInfo.getGiftDynamicItems();
        if (giftDynamicItems != null) {
            for (GiftDynamicItem giftDynamicItem : giftDynamicItems) {
                customItem.put(giftDynamicItem.getItemKey(),giftDynamicItem.getItemDisplayName());
            }
        }
        return this;
    }
}
