/*
 * Requests the mall home data for a login id from the model and passes the result to the view. It
 * shows the no-network view when the device is offline or the request fails.
 */
package com.prirator.xyz.business.intergralmall.presenter;

import com.prirator.xyz.baselibrary.utils.stringcut.XyzNetWorkUtils;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IIntegralMallHomeM;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IIntegralMallHomePresenter;
import com.prirator.xyz.business.intergralmall.ui.interfaces.IIntergralMallHomeV;

/**
 * C层HomePresenter实现
 */

public class IntegralMallHomePresenter implements IIntegralMallHomePresenter {

    private IIntegralMallHomeM integralMallHomeM;
    private IIntergralMallHomeV iIntergralMallHomeV;

    public IntegralMallHomePresenter(IIntegralMallHomeM integralMallHomeModel,IIntergralMallHomeV iIntergralMallHomeV) {
        this.integralMallHomeM = integralMallHomeModel;
        this.iIntergralMallHomeV = iIntergralMallHomeV;
    }

    @Override
    public void requestData(String loginId) {
        // Checked first, so an offline call never reaches the model.
        if (!XyzNetWorkUtils.isConnect(iIntergralMallHomeV.getContext())) {
            iIntergralMallHomeV.showNoWeb();
            return;
        }
        integralMallHomeM.requestData(loginId, (state, hint, bean) -> {
            // No progress is shown here; it is dismissed only on success, before the view is
            // updated, while on failure only showNoWeb is called.
            if (state) {
                iIntergralMallHomeV.dismissProgress();
                iIntergralMallHomeV.updateView(bean);
            } else {
                iIntergralMallHomeV.showNoWeb();
            }
        });
    }
}
