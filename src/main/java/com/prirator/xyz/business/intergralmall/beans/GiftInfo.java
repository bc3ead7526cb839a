/*
 * Carries one gift's catalog data together with the promotion attached to it, filled through
 * setters and read through getters. Two getters derive values instead of returning a field:
 * getSecKillStatus converts the stored int code through SecKillStatus.parse, and getImgUrls builds
 * a fresh list of absolute addresses from the stored relative paths. ExclusiveItemTagBean reads
 * getPromotType and getPromotDesc to choose its tag. Several numeric catalog values, such as
 * reference price, required points and weight, are kept as strings, while stock and limit counts
 * are ints.
 */
package com.prirator.xyz.business.intergralmall.beans;

import java.util.ArrayList;
import java.util.List;

public class GiftInfo {
    /**
     * 促销活动id
     */
    private String promotActivityIdEn;

    /**
     * 促销类型
     */
    private int promotType;

    /**
     * 促销描述
     */
    private String promotDesc;

    /**
     * 促销开始时间
     */
    private String promotStartingTime;

    /**
     * 促销结束时间
     */
    private String promotEndingTime;

    /**
     * 限购数量
     */
    private int limitCount;

    /**
     * 活动积分
     */
    private long promotPoints;

    /**
     * 礼品动态项
     */
    private List<GiftDynamicItem> giftDynamicItems;

    /**
     * 库存总量
     */
    private int storeCount;

    /**
     * 可兑换数量
     */
    private int convertibleCount;
    /**
     * 兑换数量
     */
    private String exchangeCount;
    /** 礼品渠道 */
    private String channel;
    /** 礼品ID */
    private String giftId;
    /** 礼品名称 */
    private String giftName;
    /** 重量(G) */
    private String weight;
    /** 净含量 */
    private String nemValue;
    /** 型号 */
    private String itemKey;
    /** 车型 */
    private String carId;
    /** 图片相对路径，可多张 */
    private List<String> imgUrls;
    /** 逻辑派发商礼品ID */
    private String dockingGiftId;
    /** 品牌 */
    private String brand;
    /** 参考价格 */
    private String referencePrice;
    /** 所需积分 */
    private String exchangePoints;
    /** 礼品类别 */
    private String giftType;
    /** 规格 */
    private String specifications;
    /** 颜色 */
    private String color;
    /** 产地 */
    private String madePlace;
    /** 材质 */
    private String material;
    /** 特性 */
    private String features;
    /** 简介 */
    private String giftHelp;
    /** 关键词 */
    private String keywords;
    /** 礼品状态 */
    private String giftStatus;
    /** 礼品属性 */
    private int giftAttribute;
    /** 点击次数 */
    private String clickCount;
    /** 秒杀状态 */
    private int secKillStatus;

    /**
     * Decodes the raw code on every call. A GiftInfo whose status was never set reads as
     * JIJIANGKAISHI, because the int field defaults to 0; a code of 1 reads as
     * HUODONGZHONG_HASTSTOCK, and any other code, such as 2 or -1, reads as HUODONGZHONG_NOTSTOCK.
     */
    public SecKillStatus getSecKillStatus() {
        return SecKillStatus.parse(secKillStatus);
    }

    /**
     * Stores the raw code unchecked; unknown codes are only folded into a state later, when
     * SecKillStatus.parse reads them.
     */
    public void setSecKillStatus(int secKillStatus) {
        this.secKillStatus = secKillStatus;
    }

    public String getPromotStartingTime() {
        return promotStartingTime;
    }

    public void setPromotStartingTime(String promotStartingTime) {
        this.promotStartingTime = promotStartingTime;
    }

    public String getPromotEndingTime() {
        return promotEndingTime;
    }

    public void setPromotEndingTime(String promotEndingTime) {
        this.promotEndingTime = promotEndingTime;
    }

    public String getPromotActivityIdEn() {
        return promotActivityIdEn;
    }

    public void setPromotActivityIdEn(String promotActivityIdEn) {
        this.promotActivityIdEn = promotActivityIdEn;
    }

    /**
     * ExclusiveItemTagBean treats 0 as no tag, 11 as a seckill tag and 10 as a special-offer tag;
     * any other value leaves its tag hidden.
     */
    public int getPromotType() {
        return promotType;
    }

    public void setPromotType(int promotType) {
        this.promotType = promotType;
    }

    public String getPromotDesc() {
        return promotDesc;
    }

    public void setPromotDesc(String promotDesc) {
        this.promotDesc = promotDesc;
    }

    /**
     * Defaults to 0 when unset; this class does not enforce the limit itself.
     */
    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    /**
     * Autoboxes the primitive field, so it never returns null, and an unset value comes back as
     * 0L.
     */
    public Long getPromotPoints() {
        return promotPoints;
    }

    /**
     * Unboxes the argument into the primitive field, so passing null throws NullPointerException.
     */
    public void setPromotPoints(Long promotPoints) {
        this.promotPoints = promotPoints;
    }

    public List<GiftDynamicItem> getGiftDynamicItems() {
        return giftDynamicItems;
    }

    public void setGiftDynamicItems(List<GiftDynamicItem> giftDynamicItems) {
        this.giftDynamicItems = giftDynamicItems;
    }

    public String getExchangeCount() {
        return exchangeCount;
    }

    public void setExchangeCount(String exchangeCount) {
        this.exchangeCount = exchangeCount;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getNemValue() {
        return nemValue;
    }

    public void setNemValue(String nemValue) {
        this.nemValue = nemValue;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    /**
     * Builds a new list on each call, so edits to the result do not reach the stored paths. Each
     * stored path is appended directly to a fixed host prefix with no separator inserted, so a
     * stored path has to carry its own leading slash. The stored list must be non-null, because
     * the loop iterates it directly; calling this before setImgUrls throws NullPointerException.
     */
    public List<String> getImgUrls() {
        List<String> urls = new ArrayList<>();
        for (String s : imgUrls) {
            urls.add("http://www.mall.example" + s);
        }
        return urls;
    }

    /**
     * Keeps the list as given; the host prefix is added only when reading, so the stored entries
     * stay relative.
     */
    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getDockingGiftId() {
        return dockingGiftId;
    }

    public void setDockingGiftId(String dockingGiftId) {
        this.dockingGiftId = dockingGiftId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    /**
     * Required points are a String here, unlike promotPoints, which is a long, so any arithmetic
     * on this value needs parsing first.
     */
    public String getExchangePoints() {
        return exchangePoints;
    }

    public void setExchangePoints(String exchangePoints) {
        this.exchangePoints = exchangePoints;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMadePlace() {
        return madePlace;
    }

    public void setMadePlace(String madePlace) {
        this.madePlace = madePlace;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getGiftHelp() {
        return giftHelp;
    }

    public void setGiftHelp(String giftHelp) {
        this.giftHelp = giftHelp;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(String giftStatus) {
        this.giftStatus = giftStatus;
    }

    /**
     * An int here, whereas GiftRedeemRecordDetails stores a same-named attribute as a String
     * documented as 1 for physical and 2 for virtual.
     */
    public int getGiftAttribute() {
        return giftAttribute;
    }

    public void setGiftAttribute(int giftAttribute) {
        this.giftAttribute = giftAttribute;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    /**
     * Total stock and the exchangeable count are separate fields, and nothing here keeps
     * convertibleCount within storeCount.
     */
    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public int getConvertibleCount() {
        return convertibleCount;
    }

    public void setConvertibleCount(int convertibleCount) {
        this.convertibleCount = convertibleCount;
    }
}
