package com.prirator.xyz.model.network;

/**
 * 可作为请求参数的对象：Params.put 把它的字段展开为 "key.字段" 参数
 */
public interface RequestParamaAble {
}
