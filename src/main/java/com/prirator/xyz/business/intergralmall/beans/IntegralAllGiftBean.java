/*
 * Response for the all-gifts page. It carries the category the result is for, the category list
 * for the tabs, and one page of gifts. totalNum counts the gifts in total.
 */
package com.prirator.xyz.business.intergralmall.beans;

import com.teldeno.xyz.function.http.basic.Response;

import java.util.List;

/**
 * 全部礼品接口返回：当前分类，分类列表，礼品列表与总数
 */
public class IntegralAllGiftBean extends Response {

    /**
     * Key of the category this giftList was returned for, as sent back by the server.
     */
    private String classkey;
    //礼品总数
    private int totalNum;
    /**
     * Only the gifts in this response; compare its size with totalNum to know if more remain.
     */
    private List<GiftInfo> giftList;
    //礼品分类
    private List<BizParX> classList;

    public String getClasskey() {
        return classkey;
    }

    public void setClasskey(String classkey) {
        this.classkey = classkey;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<GiftInfo> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftInfo> giftList) {
        this.giftList = giftList;
    }

    public List<BizParX> getClassList() {
        return classList;
    }

    public void setClassList(List<BizParX> classList) {
        this.classList = classList;
    }
}
