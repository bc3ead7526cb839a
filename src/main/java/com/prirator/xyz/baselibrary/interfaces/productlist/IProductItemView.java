/*
 * Product row view: initViewData fills the View that getView returns from one IProductItemData,
 * and style_01 and style_02 are integer style codes.
 */
package com.prirator.xyz.baselibrary.interfaces.productlist;

import android.view.View;

public interface IProductItemView {
    public static final int style_01 = 10;

    public static final int style_02 = 20;


    View getView();

    void initViewData(IProductItemData iProductItemData);

    void setInterceptClickListener(View.OnClickListener interceptClickListener);
}
