/*
 * Caches one pop item per current key: get() reads the key from the shared IGetSetCurrenKey and
 * returns the item already stored for it. On a miss it asks the subclass, through
 * createShowPopItem, to build one from the stored presenter, top view, key and param factory, then
 * stores it. Repeated calls under the same key return the same instance, so any state that item
 * keeps carries over between shows.
 */
package com.prirator.xyz.business.intergralmall.modules.interfaces;

import android.view.View;

import com.prirator.xyz.business.intergralmall.navigator.interfaces.IShowPopItem;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IAllGiftPresenter;

import java.util.HashMap;

public abstract class AbsGetPopItemFactory implements IGetShowPopItemFactory {
    /**
     * One item per key seen so far; the shown code adds entries but never removes them.
     */
    private HashMap<String,IShowPopItem> popItems;
    private final IAllGiftPresenter presenter;
    private final IGetSetCurrenKey getCurrenKey;
    private IGetAllGiftBuildParamFactory buildParamFactory;
    private final View topView;


    public AbsGetPopItemFactory(IAllGiftPresenter presenter,
                                final IGetSetCurrenKey getCurrenKey,
                                IGetAllGiftBuildParamFactory buildParamFactory,
                                final View topView) {
        this.presenter = presenter;
        this.getCurrenKey = getCurrenKey;
        this.buildParamFactory = buildParamFactory;
        this.topView = topView;
        this.popItems = new HashMap<>();
    }

    @Override
    public IShowPopItem get() {
        String key = getCurrenKey.get();
        IShowPopItem item = popItems.get(key);
        if (item == null){
            item = createShowPopItem(
                    presenter,
                    topView,
                    key,
                    buildParamFactory
            );
            popItems.put(key,item);
        }
        return item;
    }

    /**
     * Called at most once per key, on the first get() under that key.
     */
    abstract protected IShowPopItem createShowPopItem(
            IAllGiftPresenter presenter,
            View topView,
            String key,
                IGetAllGiftBuildParamFactory buildParamFactory
    );
}
