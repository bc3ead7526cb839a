/*
 * Groups services so GlobalServiceManager can register them together.
 */
package com.prirator.xyz.baselibrary;

import java.util.List;

/**
 *
 * 管理一系列的服务。 用于统一的管理
 */
public interface IModule {
    List<IService> getModuleServices();
}
