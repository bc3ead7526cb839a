/*
 * Creates a ContentListItem on each call from the caller's context and tag, plus the build-param
 * factory and presenter fixed at construction.
 */
package com.prirator.xyz.business.intergralmall.modules.factorys;

import android.content.Context;

import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetAllGiftBuildParamFactory;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetContentListItemFactory;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IAllGiftPresenter;
import com.prirator.xyz.business.intergralmall.views.allgift.ContentListItem;
import com.prirator.xyz.business.intergralmall.views.interfaces.IContentListItem;

public class GetContentListItemFactory implements IGetContentListItemFactory {

    private final IGetAllGiftBuildParamFactory buildParamFactory;
    private final IAllGiftPresenter presenter;

    public GetContentListItemFactory(IGetAllGiftBuildParamFactory buildParamFactory, IAllGiftPresenter presenter) {
        this.buildParamFactory = buildParamFactory;
        this.presenter = presenter;
    }

    @Override
    public IContentListItem get(Context context, String tag) {
        // A new item is returned on every call, and all items share the one parameter factory and
        // the one presenter held here.
        return new ContentListItem(context, tag, buildParamFactory, presenter);
    }
}
