package com.prirator.xyz.baselibrary.provideServices;

import com.prirator.xyz.baselibrary.IService;

/**
 * 主页服务，用于添加插入信息
 */
public interface IHomeService extends IService {
}
