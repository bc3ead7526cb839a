/*
 * Supplies the concrete pop item for this branch of AbsGetPopItemFactory. The constructor only
 * forwards the presenter, key holder, build-param factory and anchor view to the base class, and
 * createShowPopItem builds an IntegralOrderScreenShowPopItem from them.
 */
package com.prirator.xyz.business.intergralmall.modules.factorys;

import android.view.View;

import com.prirator.xyz.business.intergralmall.modules.interfaces.AbsGetPopItemFactory;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetAllGiftBuildParamFactory;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetSetCurrenKey;
import com.prirator.xyz.business.intergralmall.modules.manager.IntegralOrderScreenShowPopItem;
import com.prirator.xyz.business.intergralmall.navigator.interfaces.IShowPopItem;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IAllGiftPresenter;

public class GetPxPopItemFactory extends AbsGetPopItemFactory {
    public GetPxPopItemFactory(IAllGiftPresenter presenter, IGetSetCurrenKey currenKey, IGetAllGiftBuildParamFactory buildParamFactory, View popAlignView) {
        super(presenter, currenKey, buildParamFactory, popAlignView);
    }

    /**
     * The key arrives here as a plain String rather than as the IGetSetCurrenKey holder, so the
     * pop item gets only the key value passed to this call.
     */
    @Override
    protected IShowPopItem createShowPopItem(IAllGiftPresenter presenter, View popAlignView, String currenKey, IGetAllGiftBuildParamFactory buildParamFactory) {
        return new IntegralOrderScreenShowPopItem(presenter,popAlignView,currenKey,buildParamFactory);
    }
}
