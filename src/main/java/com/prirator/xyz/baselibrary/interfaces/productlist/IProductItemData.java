/*
 * Describes one product list row as getters for its title, company, tags, icon URL, price texts
 * and guarantee items, plus flags that decide which parts show; only the QiXian description and
 * Bzxm flags have setters.
 */
package com.prirator.xyz.baselibrary.interfaces.productlist;

import android.text.Spannable;

import java.util.HashMap;
import java.util.List;

public interface IProductItemData {
    boolean isShowleftContair();

    boolean isShowQiXianDes();

    void setIsShowQiXianDes(boolean isShowQiXianDes);

    String leftIconUrl();

    boolean isShowSXP();

    List<String> tagDes();

    String title();

    String companyName();

    String qixianDes();

    String ageDes();

    Spannable priceDes();

    boolean needShowMarketPrice();

    Spannable markePriceDes();

    /**
     * Keys and values are both strings, and implementations must return the concrete HashMap type.
     */
    HashMap<String, String> guaranteeItems();

    boolean needShowBzxm();

    void setNeedShowBzxm(boolean needShowBzxm);

    String companyUrl();

    String planId();
}
