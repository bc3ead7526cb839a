/*
 * Declares the preparation callback that ActivityAsyncTask runs before background work.
 */
package com.prirator.xyz.util.asyncTask;

//接口，定义数据准备方法
public interface DataPreInterface {
    public void dataPre();
}
