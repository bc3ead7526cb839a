/*
 * Display-only row showing the points needed and the points remaining. It always counts as
 * complete, ignores the completeness listener and adds no request parameters. Its first texts come
 * from the bean. After that, updatePoint replaces the needed-points text; the quantity row calls
 * it with each recalculated total.
 */
package com.prirator.xyz.business.intergralmall.ui.dialog.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.ui.dialog.bean.GoodDetailConfirmBean;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.IGoodDetailConfirmItem;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.IGoodDetailConfirmPositionItemV;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.OnJudgeResultChange;

import java.util.HashMap;

public class GoodDetailConfirmPositionItem implements IGoodDetailConfirmItem, IGoodDetailConfirmPositionItemV {
    private final Context context;
    private TextView tv_needpoint;
    private View rootView;
    private GoodDetailConfirmBean bean;

    public GoodDetailConfirmPositionItem(Context context, GoodDetailConfirmBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public boolean isJudgeSucess() {
        // The row has no input, so the answer is fixed.
        return true;
    }

    /**
     * Left empty because the result never changes, so there is nothing to report.
     */
    @Override
    public void registerJudgeResultChange(OnJudgeResultChange onJudgeResultChange) {

    }

    @Override
    public View getItemView(ViewGroup parent) {
        if (rootView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rootView = inflater.inflate(R.layout.im_goodconfirm_point_item, parent, false);
            tv_needpoint = rootView.findViewById(R.id.tv_need_point);
            tv_needpoint.setText(bean.needPoint + "积分");

            TextView tv_syjf_point = rootView.findViewById(R.id.tv_syjf_point);
            tv_syjf_point.setText("剩余积分：" + bean.surplusPoint);
        }
        return rootView;
    }

    /**
     * getItemView must have run first, because the text view is created there.
     */
    @Override
    public void updatePoint(String needPoint) {
        tv_needpoint.setText(needPoint + "积分");
    }

    @Override
    public void buildParam(HashMap<String, String> requestParams) {

    }
}
