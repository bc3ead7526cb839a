package com.prirator.xyz.ui.general.newBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prirator.xyz.R;

import java.util.HashMap;
import java.util.List;

/**
 * List adapter whose row layout comes from the setContentView annotation, with an optional header
 * at position 0 when supportHeadView is set. In header mode, positions for data rows are shifted
 * by one. The header view is tagged so it is never reused as a data row. Subclasses fill each row
 * in initItemViewData, where fv looks up views inside the row being bound.
 */
public abstract class NewBaseAdapter<M> extends BaseAdapter {
    protected Context context;
    protected List<M> dataBean;
    private View currenShowView;
    /**
     * Adds one header row at position 0; getCount, getItem and getItemViewType all shift for it.
     */
    protected boolean supportHeadView;

    public NewBaseAdapter(Context context, List<M> dataBean) {
        super();
        this.setContext(context);
        this.setAdapterData(dataBean);
    }

    @Override
    public int getViewTypeCount() {
        return supportHeadView ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is type 0 and every data row is type 1. With three items, for
        // example, positions 1 to 3 are type 1.
        int type = 1;
        if (position == 0) {
            type = 0;
        }
        return supportHeadView ? type : 0;
    }

    public void setDatas(List<M> dataBean) {
        this.dataBean = dataBean;
        // Unlike setAdapterData, this calls notifyDataSetInvalidated, which makes attached lists
        // rebuild from the new list.
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        int num = dataBean == null ? 0 : dataBean.size();
        // With a header and three items the count is 4.
        return supportHeadView ? num + 1 : num;
    }

    @Override
    public Object getItem(int position) {
        // With a header, position 2 maps to data index 1. Position 0 never reaches here from
        // getView, because the header branch returns first.
        int index = supportHeadView ? position - 1 : position;
        return dataBean == null ? null : dataBean.get(index);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    protected void setAdapterData(List<M> dataObj) {
        this.dataBean = dataObj;
    }

    protected void setContext(Context context) {
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (supportHeadView && position == 0) {
            // The header is rebuilt on every call and tagged so the check below rejects it as a
            // convertView for a data row.
            currenShowView = initItemHeadView();
            currenShowView.setTag(R.id.item_header_tag_id, "headView");
            return currenShowView;
        }
        // A recycled header carries the tag, so a fresh row is inflated instead of binding data
        // into the header.
        if (convertView == null || convertView.getTag(R.id.item_header_tag_id) != null) {
            convertView = createConvertView();
        }
        M dataObj = (M) getItem(position);
        // fv reads from this view, so it refers to the current row only while initItemViewData
        // runs.
        currenShowView = convertView;
        return initItemViewData(position, dataObj, convertView);
    }

    protected View initItemHeadView() {
        return new View(context);
    }


    protected View createConvertView() {
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied.
        return LayoutInflater.from(context).inflate(BaseAnnotation.getAnnotation(this, BaseAnnotation.setContentView.class).value(), null);
    }


    protected <T extends View> T fv(int id) {
        if (currenShowView == null) {
            return null;
        }
        // Uses a map in the row's plain tag when one holds the id. Otherwise it calls findViewById
        // each time without caching.
        HashMap<Integer, View> hashViews = (HashMap<Integer, View>) currenShowView.getTag();
        if (hashViews == null || !hashViews.containsKey(id)) {
            return (T) currenShowView.findViewById(id);
        }
        return (T) hashViews.get(id);
    }

    protected <T extends View> T fv(int id, Class<T> clazz) {
        return fv(id);
    }

    protected abstract View initItemViewData(int position, M dataObj, View convertView);
}
