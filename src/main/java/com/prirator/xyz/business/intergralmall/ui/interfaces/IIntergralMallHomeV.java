/*
 * View contract, extending the basic view, that refreshes the mall home screen from one mall bean.
 */
package com.prirator.xyz.business.intergralmall.ui.interfaces;

import com.prirator.xyz.baselibrary.basic.IBasicV;
import com.prirator.xyz.business.intergralmall.beans.IntegralMallBean;

public interface IIntergralMallHomeV extends IBasicV {
    void updateView(IntegralMallBean bean);
}
