package com.prirator.xyz.business.userlogin.mvp.v;

import com.prirator.xyz.business.userlogin.mvp.base.MvpViewIF;

import java.util.HashMap;

/**
 * 表单View相关
 */
public interface FormViewIF extends MvpViewIF {
    /**
     * 获取表单数据
     */
    HashMap<String, Object> getFormData();
}
