package com.prirator.xyz.baselibrary;

/**
 * 服务的统一接口
 * 通过接口来获得对应的实现，获得对应的功能
 */
public interface IService {
}
