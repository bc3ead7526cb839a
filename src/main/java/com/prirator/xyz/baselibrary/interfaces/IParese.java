/*
 * A single-method converter from an input of type T to a result of type M.
 */
package com.prirator.xyz.baselibrary.interfaces;

/**
 * Description: 数据转化
 */
public interface IParese<T,M> {
    M parse(T t);
}
