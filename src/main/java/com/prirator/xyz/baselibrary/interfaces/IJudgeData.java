/*
 * A boolean test applied to one model of type T.
 */
package com.prirator.xyz.baselibrary.interfaces;

public interface IJudgeData<T> {
    boolean judge(T model);
}
