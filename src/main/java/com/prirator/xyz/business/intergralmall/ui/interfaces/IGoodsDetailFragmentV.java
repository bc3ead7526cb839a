/*
 * View contract for a goods detail screen: it renders a detail bean and moves to a success page
 * for a given gift id.
 */
package com.prirator.xyz.business.intergralmall.ui.interfaces;

import com.prirator.xyz.baselibrary.basic.IBasicV;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailBean;

public interface IGoodsDetailFragmentV extends IBasicV {

    void updateView(GoodDetailBean bean);

    void turnToSucessPager(String giftId);

}
