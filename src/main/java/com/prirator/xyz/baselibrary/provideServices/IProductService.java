/*
 * Supplies product-list UI pieces behind interfaces: a list fragment for a Context, an item view,
 * and item data wrapping a PackPlanDto together with its selected state.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.content.Context;

import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.interfaces.productlist.IProductItemData;
import com.prirator.xyz.baselibrary.interfaces.productlist.IProductItemView;
import com.prirator.xyz.baselibrary.interfaces.productlist.IProductListFragment;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;

public interface IProductService extends IService {
    /**
     * 获取ProductList
     * @param context
     * @return
     */
    public IProductListFragment getProductListFragment(Context context);

    /**
     * 获取ProductItemView
     * @param initialContent
     * @param hashCode
     * @return
     */
    public IProductItemView provideListItemView(Context initialContent, int hashCode);

    /**
     * Pairs one PackPlanDto with a boolean selection flag given at creation.
     */
    public IProductItemData createProductItemData(PackPlanDto data, boolean isSelected);
}
