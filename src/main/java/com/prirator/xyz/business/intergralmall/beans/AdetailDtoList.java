/*
 * Mutable holder for one advertisement entry: ids, a listing status, alt text, a link, two flags,
 * a priority and two category strings, all set and read through plain accessors with no logic. Int
 * fields default to 0 and String fields to null until set, so an entry that was never filled reads
 * as status 0 with both flags 0.
 */
package com.prirator.xyz.business.intergralmall.beans;

public class AdetailDtoList {
    public int getContentid() {
        return contentid;
    }

    public void setContentid(int contentid) {
        this.contentid = contentid;
    }

    /** "contentid":1, 内容id */
    private int contentid;
    /** "AdvId":3, 图片id */
    private int advId;
    /** "status":0, 上下架标识 */
    private int status;
    /** "advalt":"IT新纪线5折-XD广告", 图片描述 */
    private String advalt;
    /** "hrefurl":"", 跳转链接 */
    private String hrefurl;
    /** "optionalflag":0, 是否可随机分配 */
    private int optionalflag;
    /** "buyflag":0, 是否可直接购买 */
    private int buyflag;
    /** "power":"XD", 厂商/品类 */
    private String power;
    /** "create":0, 显示优先级 */
    private int create;
    /** "type":"XD", 品类 */
    private String type;

    public int getAdvId() {
        return advId;
    }

    public void setAdvId(int advId) {
        this.advId = advId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAdvalt() {
        return advalt;
    }

    public void setAdvalt(String advalt) {
        this.advalt = advalt;
    }

    /**
     * The link is stored and returned as given; an empty string and null are both kept without any
     * check.
     */
    public String getHrefurl() {
        return hrefurl;
    }

    public void setHrefurl(String hrefurl) {
        this.hrefurl = hrefurl;
    }

    public int getOptionalflag() {
        return optionalflag;
    }

    /**
     * Both flags are plain ints, and this class does not restrict them to 0 and 1.
     */
    public void setOptionalflag(int optionalflag) {
        this.optionalflag = optionalflag;
    }

    public int getBuyflag() {
        return buyflag;
    }

    public void setBuyflag(int buyflag) {
        this.buyflag = buyflag;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    /**
     * The display priority is kept as a raw int; nothing in this class orders entries by it.
     */
    public int getCreate() {
        return create;
    }

    public void setCreate(int create) {
        this.create = create;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
