/*
 * Copies the string extras classKey, orderType, giftAttribute and channel from the launching
 * Intent into the same-named fields of an IntergralMallGiftActivity, so inject must be given that
 * activity or the cast fails.
 */
package com.prirator.xyz.business.intergralmall.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IntergralMallGiftActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        IntergralMallGiftActivity substitute = (IntergralMallGiftActivity) target;
        substitute.classKey = substitute.getIntent().getStringExtra("classKey");
        // getStringExtra gives null for a missing extra, so an absent orderType replaces the
        // field's "0" initializer with null.
        substitute.orderType = substitute.getIntent().getStringExtra("orderType");
        substitute.giftAttribute = substitute.getIntent().getStringExtra("giftAttribute");
        substitute.channel = substitute.getIntent().getStringExtra("channel");
    }
}
