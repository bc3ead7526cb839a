/*
 * ARouter injector for CampencateDetailActivity: inject casts the target and copies one intent
 * extra into its claim id field.
 */
package com.prirator.xyz.ui.onlineReport.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CampencateDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CampencateDetailActivity substitute = (CampencateDetailActivity)target;
    // Reads the key "claimId"; the activity itself falls back to the key "claimisId" when this
    // leaves the field empty.
    substitute.claimisId = substitute.getIntent().getStringExtra("claimId");
  }
}
