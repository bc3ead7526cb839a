/*
 * Points filter popup with four fixed ranges. Picking one stores the range in the key's build
 * params and reloads the gift list from page 1.
 */
package com.prirator.xyz.business.intergralmall.modules.manager;

import android.view.View;

import com.prirator.xyz.business.intergralmall.modules.interfaces.IAllGiftBuildParam;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetAllGiftBuildParamFactory;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IAllGiftPresenter;

import java.util.Arrays;
import java.util.List;

public class IntegralSectionScreenShowPopItem extends AbsIntegralScreenShowPopItem{

    public IntegralSectionScreenShowPopItem(IAllGiftPresenter presenter, View topView, String key, IGetAllGiftBuildParamFactory buildParamFactory) {
        super(presenter, topView, key, buildParamFactory);
    }
    @Override
    protected List<String> adapterList() {
        return Arrays.asList(new String[]{
                "0-500","500-1000","1000-2000","2000以上"
        });
    }

    @Override
    protected void update(IAllGiftPresenter presenter, int position, Object item, String key) {
        IAllGiftBuildParam buildParam = buildParamFactory.get(key);
        buildParam.setPageNo(1);
        // Ranges are stored as written, e.g. "500-1000" stays as it is, while "2000以上" becomes
        // "2000".
        buildParam.setPoints(((String)item).replace("以上",""));
        presenter.requestAllGift(key);
    }

    @Override
    protected int getIndexByKey(String key) {
        // Always -1, so no range is preselected, whatever points value the params already hold.
        return -1;
    }
}
