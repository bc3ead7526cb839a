/*
 * Runs three optional callbacks around an Android AsyncTask. The preparation callback runs in
 * onPreExecute and the processing callback runs in doInBackground. The display callback runs in
 * onProgressUpdate, which publishProgress reaches. Set each callback before execute so that its
 * phase finds it. A null callback is skipped. The Integer parameters and the returned string carry
 * no data.
 */
package com.prirator.xyz.util.asyncTask;

import android.os.AsyncTask;

//引用：泛型可变参数
public class ActivityAsyncTask extends AsyncTask<Integer,Integer,String>{
    //创建变量保存数据的各个接口
    private DataPreInterface dataPreInter;
    private DataDealInterface dataDealInter;
    private DataAfterInterface dataAfterInter;

    //构造方法
    public ActivityAsyncTask() {

    }

    public DataPreInterface getDataPreInter() {
        return dataPreInter;
    }

    public void setDataPreInter(DataPreInterface dataPreInter) {
        this.dataPreInter = dataPreInter;
    }

    public DataDealInterface getDataDealInter() {
        return dataDealInter;
    }

    public void setDataDealInter(DataDealInterface dataDealInter) {
        this.dataDealInter = dataDealInter;
    }

    public DataAfterInterface getDataAfterInter() {
        return dataAfterInter;
    }

    public void setDataAfterInter(DataAfterInterface dataAfterInter) {
        this.dataAfterInter = dataAfterInter;
    }

    /*--------------任务的具体方法实现-------------------------*/
    @Override
    protected String doInBackground(Integer... params) {
        //数据处理的具体方法是在这时得到执行的
        if(dataDealInter!=null){
            // This runs on the worker thread, so the processing callback must leave views alone
            // and hand view work to the display callback.
            dataDealInter.dataDeal();
        }
        //刷新界面
        publishProgress();

        return "";
    }

    //设置这个变量是因为后台任务doInBackground里不能对界面进行更新操作，需要另外调用publishProgress()；
    @Override
    protected void onProgressUpdate(Integer... values) {
        //调用另一个线程里的刷新界面,数据显示的具体方法是在这时得到执行的
        if(dataAfterInter!=null){
            // This runs on the UI thread only after the processing callback has returned, so it
            // can show the processed data.
            dataAfterInter.dataAfter();
        }
    }

    /*--------------任务在执行前执行------------------------*/
    //onPreExecute()方法用于在执行后台任务前做一些UI操作(如弹开对话框)
    @Override
    protected void onPreExecute() {
        //环境准备时执行这里的代码,数据准备的具体方法是在这时得到执行的
        if(dataPreInter!=null){
            dataPreInter.dataPre();
        }
    }

    /*--------------任务在执行后执行-------------------------*/
    //onPostExecute()方法用于在执行完后台任务后更新UI,通常是更新界面的显示
    @Override
    protected void onPostExecute(String s) {

    }

}
