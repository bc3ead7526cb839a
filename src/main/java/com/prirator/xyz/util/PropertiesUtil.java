package com.prirator.xyz.util;

import com.prirator.baseandroid.util.BasePropertiesUtil;

/**
 * assets里properties文件的读取（netTest.properties为测试时替代网络返回的数据）
 */
public class PropertiesUtil extends BasePropertiesUtil {
}
