/*
 * Declares the display callback that ActivityAsyncTask runs on the UI thread.
 */
package com.prirator.xyz.util.asyncTask;

/*--------------接口-----------------*/
//AsyncTask完成后调用该接口,该接口在onProgressUpdate()中被执行
public interface DataAfterInterface {
    public void dataAfter();
}
