package com.teldeno.xyz.function.appurljump.jumpimps;

import android.content.Context;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.ProductDetailFromType;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;

import java.util.HashMap;

public class ProductDetailJump implements IJumpImp {
    @Override
    public void jump(Context context, HashMap<String, String> params) {
        String productId = params.get("productID");
        String from = params.get("from");
        IAppJumpService jumpService = GlobalServiceManager.getService(IAppJumpService.class);
        // Without a productID or a registered jump service nothing opens; a missing from is still
        // passed to parse as null.
        if (jumpService != null && productId != null) {
            jumpService.turnToProductDetailPager(context, productId, ProductDetailFromType.parse(from));
        }
    }

    @Override
    public String authority() {
        return "product";
    }

    @Override
    public String scheme() {
        return "xyz";
    }
}
