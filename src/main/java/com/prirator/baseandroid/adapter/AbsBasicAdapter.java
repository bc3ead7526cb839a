/*
 * Adapts rows for a list view from one of two sources: a List of items, or the Cursor taken from a
 * DBean. A non-null cursor always takes precedence in getCount and getItem. getView inflates the
 * layout named by the subclass's setContentView annotation, then passes the row to
 * initItemViewData through initItemDataGetView. That helper records the row view in
 * currenShowView, so fv() can find child views while a subclass binds the row.
 */
package com.prirator.baseandroid.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prirator.baseandroid.db.bean.DBean;
import com.prirator.baseandroid.general.BaseAnnotation;
import com.prirator.baseandroid.view.ExceptionView;

import java.util.HashMap;
import java.util.List;

/**
 * [适配器的基础]
 *
 * @Description: [通过EntityBean类型 决定适配器的数据来源是使用listView还是数据库的cursor获得]
 */
abstract class AbsBasicAdapter<M, T extends DBean> extends BaseAdapter {

    /**
     * Row view currently being bound. fv searches it, so fv only refers to the right row while
     * initItemViewData runs.
     */
    private View currenShowView;
    protected Context context;
    private T bean;
    protected Cursor cursor;
    protected List<M> dataBean;

    /**
     * 数据使用集合列表的初始化方式
     * @param dataList
     */
    public AbsBasicAdapter(Context context, List<M> dataList) {
        setContext(context);
        setAdapterData(dataList);
    }
    /**
     * 数据使用cursor方式的初始化方式
     * @param bean
     */
    public AbsBasicAdapter(Context context, T bean) {
        setContext(context);
        // The cursor is read from the bean once, here. getCount then reports that cursor's row
        // count.
        cursor = bean.getCursor();
        this.bean = bean;
    }

    @Override
    public int getCount() {
        // For example, a cursor holding 5 rows gives 5, whatever dataBean holds.
        if(cursor!=null){
            return cursor.getCount();
        }else{
            return  dataBean == null ? 0 : dataBean.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(cursor!=null){
            // In cursor mode every position returns the same bean object; BaseDbAdapter refills it
            // from the cursor for each row.
            return bean;
        }else{
            return  dataBean == null ? null : dataBean.get(position);
        }
    }

    protected void setAdapterData(List<M> dataList) {
        dataBean = dataList;
    }
    protected void setContext(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ExceptionView is never reused because FilterAdapter returns it for hidden
        // rows; a real layout is inflated in its place.
        if(convertView==null||convertView instanceof ExceptionView){
            if(context==null){
                throw new RuntimeException("请调用setContext（）");
            }
            // The layout id is the value() of the setContentView annotation on the concrete
            // adapter class.
            BaseAnnotation.setContentView contentView=BaseAnnotation.getAnnotation(this, BaseAnnotation.setContentView.class);
            convertView= LayoutInflater.from(context).inflate(contentView.value(),null);
        }
        return initItemDataGetView(position, (M) getItem(position),convertView); //使用 M 主要是为了防止 代码强制转换出错
    }

    private View initItemDataGetView(int position, M m, View view) {
        currenShowView=view;
        // currenShowView is set before the callback so that fv works inside it. It is then
        // replaced by the view the callback returns, which may be an ExceptionView.
        return currenShowView=initItemViewData(position, (M) getItem(position), view);
    }

    /**
     *
     * [容器方式初始化数据]
     *
     * @param position
     * @param t
     * @param convertView
     * @return
     */
    protected abstract View initItemViewData(int position, M t, View convertView);

    @SuppressWarnings("unchecked")
    protected <T extends View> T fv(int viewId) {
        if (currenShowView == null) {
            return null;
        } else {
            // The row's tag is expected to be a HashMap from view id to View, acting as a cache. A
            // cached entry wins over findViewById.
            HashMap<Integer, View> tag = (HashMap<Integer, View>) currenShowView.getTag();
            if (tag == null || !tag.containsKey(viewId)) {
                return (T) currenShowView.findViewById(viewId);
            } else {
                return (T) tag.get(viewId);
            }

        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T fv(int viewId, Class<T> clazz) {
        // clazz only fixes the return type; the lookup is the same as fv(viewId).
        return fv(viewId);
    }


}
