/*
 * Fills a MainActivity's intent-driven fields: inject casts the target and copies five string
 * extras, each read under the key named after the field it sets, so an absent extra leaves that
 * field null.
 */
package com.prirator.xyz.ui.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up again on every inject call and kept in this
    // injector's own field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.pageName = substitute.getIntent().getStringExtra("pageName");
    substitute.action = substitute.getIntent().getStringExtra("action");
    substitute.cid = substitute.getIntent().getStringExtra("cid");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
  }
}
