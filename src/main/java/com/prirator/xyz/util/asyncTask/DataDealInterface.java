/*
 * Declares the processing callback that ActivityAsyncTask runs off the UI thread.
 */
package com.prirator.xyz.util.asyncTask;

//接口，定义数据处理方法
public interface DataDealInterface {
    public void dataDeal();
}
