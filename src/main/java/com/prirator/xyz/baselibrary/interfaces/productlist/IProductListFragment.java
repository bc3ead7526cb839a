/*
 * Fragment base whose subclasses must each implement scrollToTop.
 */
package com.prirator.xyz.baselibrary.interfaces.productlist;

import com.prirator.xyz.baselibrary.basic.BasicFragment;

public abstract class IProductListFragment extends BasicFragment {
    public abstract void scrollToTop();
}
