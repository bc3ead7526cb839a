/*
 * Bridges a Url to the WHttp request machinery: WHttp's result callbacks arrive here, are
 * filtered, passed to the Url's hooks and then to the registered listeners. Each request gets its
 * own instance, holding the response class used for parsing, the activity and a retry manager
 * built from the same Url. A failure that the retry manager takes over skips both the failure
 * handling and Url.onComplete, so the progress dialog is left for the retried request.
 */
package com.prirator.xyz.network.params;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.manager.TimeOffsetRequestManager;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.network.WHttp;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.util.PropertiesUtil;

/**
 * 处理Http请求后的回调逻辑处理<br>
 * 连接Url，为了更好的将请求形式解耦
 *
 */
public class UrlWhttp<T extends Response> extends WHttp<T> {

    private BaseActivity ac;
    private Url url;
    private Url.onRequestListener onRequestListener;
    private Url.onNewRequstListener onNewRequestListener;
    private final Class<T> cla;
    private Url.OnProcessListener onProcessListener;
    /**
     * Set in onFailure and read in onComplete to skip Url.onComplete while a retry is pending.
     */
    private boolean isNeedRetry;
    // 延迟发起请求类管理
    private TimeOffsetRequestManager retryRequestManager;

    public UrlWhttp(Class<T> cla, BaseActivity ac, Url url) {
        this.cla = cla;
        this.ac = ac;
        this.url = url;
        retryRequestManager = new TimeOffsetRequestManager(url);
    }

    public void setOnRequestListener(Url.onRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
    }

    public void setOnNewRequestListener(Url.onNewRequstListener onNewRequestListener) {
        this.onNewRequestListener = onNewRequestListener;
    }

    /**
     * True when the activity is finishing, so no callback touches a closing screen; false when
     * there is no activity.
     */
    private boolean isFinishOnActivity() {
        if (ac != null && ac.isFinishing()) {
            return true;
        }
        return false;
    }

    @Override
    public Class<T> getType() {
        return cla;
    }

    /**
     * If netTest.properties has a key equal to the response class's simple name, its value is
     * parsed as JSON into that class and delivered through onSuccess in place of the error or
     * failure.
     */
    private boolean testWebRequest() {
        // 开始测试web请求逻辑
        if (PropertiesUtil.hasKey("netTest.properties", cla.getSimpleName())) {
            T response = JSON.parseObject(PropertiesUtil.getValue(
                    "netTest.properties", cla.getSimpleName()), cla);
            UrlWhttp.this.onSuccess(response);
            return true;
        }
        return false;
    }

    /**
     * The onRequestListener is notified before the onNewRequstListener; either may be null, and
     * isNoInvoke skips both.
     */
    private void notifyCallBack(Response response, boolean isNoInvoke) {
        if (isNoInvoke) {
            return;
        }
        if (onRequestListener != null) {
            onRequestListener.onCompute(response);
        }
        if (onNewRequestListener != null)
            onNewRequestListener.onCompute(response, cla);
    }

    @Override
    public void onError() {
        if (isFinishOnActivity()) {
            return;
        }
        // 测试请求，只拦截错误回调
        if (testWebRequest())
            return;
        url.onError();
        // Listeners get a null response after a connection error.
        notifyCallBack(null, false);
    }

    /**
     * 失败回调，需要重试的情况下拦截
     */
    @Override
    public void onFailure(T response) {
        // Checked before the finishing check, so the retry decision rests on the ret code alone.
        isNeedRetry = retryRequestManager.repeatRequest(response.getRet());
        if (isNeedRetry) {
            return;
        }
        if (isFinishOnActivity()) {
            return;
        }
        // 测试请求，只拦截失败回调
        if (testWebRequest())
            return;
        url.onFailure(response);
        notifyCallBack(response, false);
    }

    /**
     * 成功回调<br>
     */
    @Override
    public void onSuccess(T response) {
        if (isFinishOnActivity()) {
            return;
        }
        // 进行添加 全局onIntercept (任何对象请求，都会经过onIntercept，貌似不优雅~)
        boolean isNoInvoke = url.onIntercept(response);
        // 添加成功时提示框处理
        url.onSucess(response);
        // onSucess has already run even when onIntercept returned true; only the listeners are
        // skipped.
        notifyCallBack(response, isNoInvoke);
    }

    /**
     * 请求结束<br>
     */
    @Override
    public void onComplete() {
        if (!isNeedRetry) {
            url.onComplete();
        }
    }

    @Override
    public void onProcess(long bytes, long totalBytes) {
        // Base handling runs before the optional listener sees the byte counts.
        super.onProcess(bytes, totalBytes);
        if (onProcessListener != null) {
            onProcessListener.onProcess(bytes, totalBytes);
        }
    }

    public Url.OnProcessListener getOnProcessListener() {
        return onProcessListener;
    }

    public void setOnProcessListener(Url.OnProcessListener onProcessListener) {
        this.onProcessListener = onProcessListener;
    }
}
