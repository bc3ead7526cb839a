/*
 * View contract, extending the basic view, that redraws the gift list from one whole gift bean.
 */
package com.prirator.xyz.business.intergralmall.ui.interfaces;

import com.prirator.xyz.baselibrary.basic.IBasicV;
import com.prirator.xyz.business.intergralmall.beans.IntegralAllGiftBean;

public interface IIntergralMallGiftV extends IBasicV {

    void updateViews(IntegralAllGiftBean bean);

}
