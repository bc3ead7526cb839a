/*
 * Base FrameLayout for composite widgets. During construction it inflates the subclass's layout,
 * attaches it full size, and calls initView then initData. These hooks run inside the superclass
 * constructor, before subclass field initializers. getMessage returns sendMessage's result only
 * when validate passes.
 */
package com.prirator.xyz.baselibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 自定义控件基类
 * 实现common功能；
 * 1：初始化view数据
 * 2：返回
 */
public abstract class WidgetBaseLayout extends FrameLayout {

    /**
     * 控件ID
     */
    private static int resourceId;

    /**
     * 控件view对象
     */
    protected View rootView;

    /**
     * 是否回收
     */
    private boolean isRecovery = true;


    /**
     * 属性集
     */
    protected final AttributeSet attrs;

    /**
     * 构造函数
     *
     * @param context
     */
    public WidgetBaseLayout(Context context) {
        super(context);
        // No attributes exist here and preInit is skipped, so initData sees a null attrs.
        attrs = null;
        initRootView();
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public WidgetBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // preInit runs before the final attrs field is assigned, so it must use its parameter.
        preInit(context, attrs);
        this.attrs = attrs;
        initRootView();
    }

    public boolean isRecovery() {
        return isRecovery;
    }

    public void setRecovery(boolean recovery) {
        isRecovery = recovery;
    }

    /**
     * 获取资源文件ID
     *
     * @return
     */
    protected abstract int getResourceId();

    /**
     * 控件初始化布局
     */
    private void initRootView() {
        // A widget without an id takes its layout resource id, so two such widgets in one parent
        // share an id. The static resourceId then holds the id of the most recently constructed
        // widget of any subclass.
        if (getId() == View.NO_ID) {
            setId(getResourceId());
        }
        resourceId = getId();
        // Inflating with a null parent drops the layout root's own params, hence the explicit
        // MATCH_PARENT params.
        rootView = LayoutInflater.from(getContext()).inflate(getResourceId(), null);
        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        initView();
        initData();
    }

    /**
     * 初始化view，例如进度条，、图片
     */
    protected abstract void initView();

    /**
     * 刷新数据
     */
    public void onFreshData() {

    }

    /**
     * 其他操作，例如保存View值
     *
     * @return
     */
    protected abstract <T> T sendMessage();

    /**
     * 数据校验
     *
     * @return
     */
    protected abstract boolean validate();

    /**
     * 初始化数据
     * 更新view，例如进度条，、图片
     */
    protected abstract void initData();

    /**
     * 在真正初始化前预设值
     *
     * @param attrs
     */
    protected void preInit(Context context, AttributeSet attrs) {

    }

    /**
     * 获取返回消息
     *
     * @return
     */
    public <T> T getMessage() {
        return validate() ? (T) sendMessage() : null;
    }

    /**
     * 查询view
     *
     * @param id
     * @param <T>
     * @return
     */
    public <T extends View> T fv(int id) {
        // Null before inflation; the cast is unchecked, so a wrong type fails at the caller's
        // assignment.
        return (T) (rootView == null ? null : rootView.findViewById(id));
    }

    /**
     * 获取默认的view ID,该ID取值view的id
     *
     * @return
     */
    public static int getDefaultId() {
        return resourceId;
    }

}
