/*
 * Order filter popup: its rows are OrderType descriptions. The current order type and the chosen
 * one are both held in the key's build params as the OrderType's key, written as a string.
 */
package com.prirator.xyz.business.intergralmall.modules.manager;

import android.text.TextUtils;
import android.view.View;

import com.prirator.xyz.business.intergralmall.beans.OrderType;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IAllGiftBuildParam;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetAllGiftBuildParamFactory;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IAllGiftPresenter;

import java.util.List;

public class IntegralOrderScreenShowPopItem extends AbsIntegralScreenShowPopItem {
    public IntegralOrderScreenShowPopItem(IAllGiftPresenter presenter, View topView, String key, IGetAllGiftBuildParamFactory buildParamFactory) {
        super(presenter, topView, key, buildParamFactory);
    }

    @Override
    protected int getIndexByKey(String key) {
        // Runs from the base constructor; the result is used as the row index to preselect.
        String orderType = buildParamFactory.get(key).getOrderType();
        if (TextUtils.isEmpty(orderType)){
            return -1;
        }
        OrderType[] orderTypes = OrderType.values();
        // The row whose OrderType key matches the stored order type is preselected.
        for (int i = 0; i < orderTypes.length; i++){
            // Compared as strings because the order type is stored as ""+key, e.g. a stored "2"
            // matches the OrderType whose key is 2.
            if (orderType.equals(""+orderTypes[i].getKey())){
                return i;
            }
        }
        return -1;
    }

    @Override
    protected List<String> adapterList() {
        return OrderType.desList();
    }

    @Override
    protected void update(IAllGiftPresenter presenter, int position, Object item, String key) {
        IAllGiftBuildParam param = buildParamFactory.get(key);
        // Goes back to page 1 so the newly sorted list loads from its start.
        param.setPageNo(1);
        // Maps the chosen description back to its OrderType and stores that type's key as a
        // string.
        param.setOrderType(""+OrderType.parse((String)item).getKey());
        presenter.requestAllGift(key);
    }
}
