/*
 * Base for request descriptions: each subclass supplies an endpoint path through getApi and its
 * parameters through getParams, and this class holds per-request settings such as POST or GET,
 * HTTPS, progress display and listeners. onRequest stores the response class, may show the
 * activity's progress dialog, builds a UrlWhttp and hands itself to that object's post or get.
 * UrlWhttp then calls the protected hooks onError, onFailure, onIntercept, onSucess and
 * onComplete, which drive toasts and the progress dialog through the attached BaseActivity. All
 * instances share two lazily created HTTP clients, and clearAllRequest, registered with
 * HomeManager's exit listener, cancels requests on both.
 */
package com.prirator.xyz.network.params;

import android.os.Handler;
import android.os.Looper;

import com.prirator.xyz.manager.HomeManager;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.ui.main.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.prirator.xyz.ui.views.progress.ProgressFactory;

/**
 * HTTP请求参数链接类(所有请求都需要继承)<br>
 * 对所有子类的创建, 请进行集中的管理, 此类扩展很多功能，目的：<br>
 * 1.可以配置UI界面；<br>
 * 2.类可以设置Url请求、返回的response，降低Model层耦合性；<br>
 * 3.返回类型进行集中监听，降低外部层面回调msg的潜在风险<br>
 *
 */
public abstract class Url {
    // 同一实例，防止创建太多，内存溢出
    private static AsyncHttpClient asyncHttpClient;
    private static SyncHttpClient syncHttpClient;
    /**
     * Activity used for the progress dialog, toasts and exception page; while it is null every UI
     * hook is skipped, so a request can run without any UI.
     */
    private BaseActivity ac;

    // 单位毫秒，加载视图消失前的延迟时间
    private long delayDismissTime;
    // 是否显示加载提示
    private boolean isShowProgress = true;
    /**
     * getDefaultIsPostRequest returns true, so requests are POST unless setIsPost(false) is
     * called.
     */
    private boolean isPost = getDefaultIsPostRequest();
    private boolean isHttps = false;
    // 是否自动消失加载动画，默认用户可手动 homeAc.dismissProgressDialog();
    private boolean isAutoDismiss = true;
    /**
     * Copied into each UrlWhttp when onRequest runs, so a listener set later reaches only later
     * requests.
     */
    public onRequestListener<?> onRequestListener;
    private onNewRequstListener onNewRequestListener;
    // 当前Class响应
    private Class responseClass;
    private OnProcessListener onProcessListener;

    static {
        // Runs once when the class loads, so the exit notification from HomeManager cancels
        // in-flight requests on both shared clients.
        HomeManager
                .addOnExitSystemListener(Url::clearAllRequest);
    }

    /**
     * 设置请求结果的回调监听
     *
     */
    public void setOnRequestListener(onRequestListener<?> requestListener) {
        this.onRequestListener = requestListener;
    }

    public void setOnRequestListener(onNewRequstListener onNewRequestListener) {
        this.onNewRequestListener = onNewRequestListener;
    }

    /**
     * 设置自动刷新消除的延迟时间<br>
     * 需配合 {@see setProgressShow(BaseActivity ac)}<br>
     * 使用效果更优
     *
     * @param delayDismissTime 单位毫秒<br>
     */
    public void setDelayDismissTime(long delayDismissTime) {
        this.delayDismissTime = delayDismissTime;
    }


    public OnProcessListener getOnProcessListener() {
        return onProcessListener;
    }

    public void setOnProcessListener(OnProcessListener onProcessListener) {
        this.onProcessListener = onProcessListener;
    }

    /**
     * 直接触发Url请求<br>
     *
     * @param cla 响应类型Class，用于解析
     */
    public void onRequest(final Class cla) {
        // Kept so that the no-argument onRequest can repeat this request with the same response
        // type.
        this.responseClass = cla;
        if (this.ac != null && isShowProgress) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, normally the main thread; the dialog appears 50 ms later.
            new Handler().postDelayed(() -> ac.showProgressDialog(), 50);
        }
        // Listeners are copied here, so setters called after this point do not affect the request
        // being started.
        UrlWhttp http = new UrlWhttp<>(cla, ac, this);
        http.setOnNewRequestListener(onNewRequestListener);
        http.setOnRequestListener(onRequestListener);
        http.setOnProcessListener(onProcessListener);
        if (isPost) {
            http.post(this);
        } else {
            http.get(this);
        }
    }

    /**
     * 在进行UrlRequest请求之前需进行此方法的设置
     * <br>
     * 默认显示了加载视图
     *
     * @param ac 设置上下文
     */
    public void setProgressShow(BaseActivity ac) {
        this.ac = ac;
    }

    /**
     * 设置默认请求方法，默认是POST
     * <br>
     * 部分接口强制定义了请求方法
     *
     */
    public void setIsPost(boolean pass) {
        this.isPost = pass;
    }

    /**
     * 当前请求是否 POST 请求
     *
     */
    public boolean isPost() {
        return this.isPost;
    }

    /**
     * 自动消除加载视图
     *
     */
    public void autoDismissProgress(boolean pass) {
        this.isAutoDismiss = pass;
    }

    /**
     * 添加进度条显示
     *
     */
    public void setShowProgress(boolean isShow) {
        this.isShowProgress = isShow;
    }

    /**
     * Created on the first call and then shared by every Url instance; clearAllRequest cancels
     * through the same object.
     */
    public AsyncHttpClient getAsyncHttpClient() {
        if (asyncHttpClient == null) {
            asyncHttpClient = new AsyncHttpClient();
        }
        return asyncHttpClient;
    }

    public SyncHttpClient getSyncHttpClient() {
        if (syncHttpClient == null) {
            syncHttpClient = new SyncHttpClient();
        }
        return syncHttpClient;
    }

    /**
     * Passes true so running requests may be interrupted as well; a client that was never created
     * is skipped.
     */
    public static void clearAllRequest() {
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelAllRequests(true);
        }
        if (syncHttpClient != null) {
            syncHttpClient.cancelAllRequests(true);
        }
    }

    /**
     * 是否https协议
     *
     */
    public boolean isHttps() {
        return isHttps;
    }

    /**
     * https协议标识，未设置当前参数默认是http协议
     *
     */
    public void setIsHttps(boolean isHttps) {
        this.isHttps = isHttps;
    }

    /**
     * 使用上一次的Response执行Url进行请求
     */
    public void onRequest() {
        // Does nothing if onRequest(Class) has never run, because there is no response type to
        // reuse.
        if (this.responseClass != null) {
            onRequest(responseClass);
        }
    }

    /**
     * 让Url 根据指定的Response 即可拿到对应的Model，进行回调
     *
     */
    public void onRequest(onNewRequstListener requestListener, OnProcessListener processListener, Class<? extends Response> cla) {
        // Overload resolution picks the onNewRequstListener setter here.
        this.setOnRequestListener(requestListener);
        this.setOnProcessListener(processListener);
        onRequest(cla);
    }

    /**
     * 最好不让其他模块调用到此方法, 需要改为在model层处理数据操作
     *
     */
    @Deprecated
    public void onRequest(Class<? extends Response> cla, onRequestListener listener) {
        onRequestListener = listener;
        onRequest(cla);
    }

    /**
     * 最好不让其他模块调用到此方法, 需要改为在model层处理数据操作
     *
     */
    public void onRequest(BaseActivity ac, Class<? extends Response> cla, onRequestListener listener) {
        this.onRequestListener = listener;
        this.ac = ac;
        onRequest(cla);
    }

    public void onRequest(onNewRequstListener requestListener, Class<? extends Response> cla) {
        this.onNewRequestListener = requestListener;
        onRequest(cla);
    }

    /**
     * Chains through onRequest(listener, cla) to onRequest(cla), so ac is set before the progress
     * check there.
     */
    public void onRequest(BaseActivity ac, onNewRequstListener requestListener, Class<? extends Response> cla) {
        this.ac = ac;
        onRequest(requestListener, cla);
    }

    /**
     * 当发生和服务器连接异常时回调
     */
    protected void onError() {
        // The exception page is shown only when the activity's current dialog is the GIF kind.
        if (ac != null && ac.isGifProgressDialog()) {
            ac.showExceptionPage();
        }
    }

    /**
     * 失败时 msg 非空且 ret 不为 3、10、11 的情况下<br>
     * 内部自动提示Toast
     *
     */
    protected void onFailure(Response response) {
        // Example: ret 5 with msg "Timeout" shows that toast; ret 10, or an empty msg, shows
        // nothing.
        if (response != null && !(response.getMsg().equals("")) && response.getRet() != 3
                && response.getRet() != 10 && response.getRet() != 11) {
            showToast(response.getMsg());
        }
    }

    /**
     * 成功时将加载视图切换为关闭状态
     */
    protected void onSucess(Response response) {
        if(ac != null && ac.isGifProgressDialog()){
            // 300 ms later the GIF dialog is switched to the normal progress style; dismissal in
            // onComplete runs separately with its own delay.
            new Handler().postDelayed(() -> ac.setProgressDialog(ProgressFactory.NORMAL_PROGRESS),300);
        }
    }

    /**
     * 成功回调前的拦截处理
     *
     * @param response 响应数据
     * @return true为拦截掉后续逻辑。
     */
    protected boolean onIntercept(Response response) {
        // The default lets every response through; a subclass returning true makes UrlWhttp skip
        // the listener callbacks while onSucess still runs.
        return false;
    }

    /**
     * 请求结束时调用,自动关闭dialog
     */
    protected void onComplete() {
        // UrlWhttp skips this call while a retry is pending, so the dialog stays up across the
        // retry; with auto-dismiss off the caller must dismiss it.
        if (isAutoDismiss) {
            dismissProgress();
        }
    }

    /******* 以下是工具方法，可选择调用 **********/

    protected void showToast(String msg) {
        if (ac != null) {
            ac.showToast(msg);
        }
    }

    protected void showToast(int strId) {
        if (ac != null) {
            ac.showToast(strId);
        }
    }

    protected void showProgress() {
        if (ac != null) {
            ac.showProgressDialog();
        }
    }

    protected void dismissProgress() {
        if (ac != null) {
            // Posts on the current thread's Looper after delayDismissTime ms; with the default of
            // 0 the dismissal runs on the next pass of the loop.
            new Handler(Looper.myLooper()).postDelayed(ac::dismissProgressDialog, delayDismissTime);
        }
    }

    /**
     * 获取默认HTTP方式, 默认post
     *
     * @return true为post 请求
     */
    private boolean getDefaultIsPostRequest() {
        return true;
    }

    /******* 以上是工具方法，可选择调用 **********/

    /**
     * 返回网络请求地址<br>
     * 子类重写返回指定URL
     *
     * @return URL 如: /login/login.htm
     */
    public abstract String getApi();

    /**
     * 返回子类自己组装的请求参数
     *
     * @return RequestParams
     */
    public abstract RequestParams getParams();

    public interface onRequestListener<T extends Response> {
        /**
         * Receives the parsed response, or null after a connection error.
         */
        void onCompute(Response response);
    }

    public interface onNewRequstListener {

        /**
         * Also receives the response class given to onRequest, so one listener can tell requests
         * apart.
         */
        void onCompute(Response response, Class<? extends Response> tclass);
    }

    public interface OnProcessListener {
        /**
         * Receives the byte counts forwarded from UrlWhttp.onProcess.
         */
        void onProcess(long current, long total);
    }
}
