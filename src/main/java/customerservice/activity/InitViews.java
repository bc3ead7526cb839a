package customerservice.activity;

import android.content.Context;
import android.view.View;

/**
 * In the implementer shown here, initData reads widgets found in initViews, so initViews must run
 * first.
 */
public interface InitViews {

    /**
     * 获取Activity的布局文件
     *
     * @return Activity的布局文件
     */
    int getLayoutId();

    /**
     * 初始化Activity布局文件中的组件
     * @param context  上下文环境
     * @param view 需要使用的view
     */
    void initViews(Context context, View view);

    /**
     *  初始化头部组件
     */
    void setHeader();

    /**
     * 初始化Activity中的数据
     */
    void initData();

    /**
     * 绑定Activity中组件的监听器
     */
    void bindListener();

}
