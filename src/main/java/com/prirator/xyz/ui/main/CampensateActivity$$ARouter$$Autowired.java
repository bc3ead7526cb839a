/*
 * Fills CampensateActivity.status from the launching intent's int extra "status". When the extra
 * is absent, the field keeps its current value, which is 0 unless it was set earlier.
 */
package com.prirator.xyz.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CampensateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CampensateActivity substitute = (CampensateActivity)target;
    substitute.status = substitute.getIntent().getIntExtra("status", substitute.status);
  }
}
