/*
 * Hides list rows whose content does not contain a filter string. The content is either a
 * TextView's text, read after the subclass has bound the row, or a String field read by reflection
 * from the item. Each filter() overload switches on one mode, switches off the other, and redraws.
 * A rejected row becomes an ExceptionView, which AbsBasicAdapter will not recycle.
 */
package com.prirator.baseandroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirator.baseandroid.view.ExceptionView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * [这是为了过滤数据而封装的一层]
 *
 * @Description: [对于那些适配器过滤的 data 集合中的数据]
 */
public abstract class FilterAdapter<M> extends BasicAdapter<M> {
    private String fieldName;
    /**
     * Starts as "". Any string contains "", so every row passes until a filter is set.
     */
    private String filterContent = "";
    private int tvId;

    public FilterAdapter(Context context, List<M> dataBean) {
        super(context, dataBean);
    }

    @Override
    protected View initItemViewData(int position, M t, View convertView) {
        View v = initFilterItemViewData(position, t, convertView);
        // A tvId of 0 means text mode is off. The check runs after binding, so the text belongs to
        // this item.
        if (tvId != 0) {
            String tvStr = fv(tvId, TextView.class).getText().toString();

            if (!tvStr.contains(filterContent)) {
                return new ExceptionView(context);
            }
        }
        if (fieldName != null) {
            try {
                // getDeclaredField sees only the item's own class, not superclasses. A missing
                // field is logged and the row is kept.
                Field field = t.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                String str = (String) field.get(t);
                // A null field counts as "", so it passes only when filterContent is also "".
                if (!(str == null ? "" : str).contains(filterContent)) {
                    return new ExceptionView(context);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    protected abstract View initFilterItemViewData(int position, M t, View convertView);

    public void filter(int tvId, String filterContent) {
        this.tvId = tvId;
        this.filterContent = filterContent;
        fieldName = null;
        // Redraws every row, so each row goes through initItemViewData again with the new filter.
        notifyDataSetChanged();
    }

    public void filter(String fieldName, String filterContent) {
        this.fieldName = fieldName;
        this.filterContent = filterContent;
        tvId = 0;
        notifyDataSetChanged();
    }

}
