/*
 * Quantity selector row of the confirmation dialog. Its view is inflated once and starts at 1, and
 * the reduce and add buttons change the quantity by one, kept between 1 and bean.maxCount. Each
 * accepted change updates the text, reports completeness to the listener and asks
 * IGoodDetaiCountConfirmM to recalculate. A successful reply pushes the new total point to the
 * IGoodDetailConfirmPositionItemV and refreshes the over-limit tip. The listener, the request
 * provider and the display receiver must all be set before getItemView, because its initial
 * setCount(1) uses all three.
 */
package com.prirator.xyz.business.intergralmall.ui.dialog.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailStatus;
import com.prirator.xyz.business.intergralmall.ui.dialog.bean.GoodDetailConfirmBean;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.IGoodDetaiCountConfirmM;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.IGoodDetailConfirmItem;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.IGoodDetailConfirmPositionItemV;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.OnJudgeResultChange;

import java.util.HashMap;
import java.util.Locale;

public class GoodDetailConfirmCountItem implements IGoodDetailConfirmItem {
    private Context context;
    private GoodDetailConfirmBean bean;
    /**
     * 根布局
     */
    private View rootView;
    /**
     * 购买的数量
     */
    private int count;
    /**
     * 加减的文本
     */
    private TextView tv_count;
    /**
     * 文本积分提示
     */
    private TextView tv_count_tip;
    /**
     * 请求提供者
     */
    private IGoodDetaiCountConfirmM goodDetaiCountConfirmM;
    /**
     * 显示提供者
     */
    private IGoodDetailConfirmPositionItemV goodDetailConfirmPositionItemV;
    /**
     * 回调
     */
    private OnJudgeResultChange onJudgeResultChange;

    public GoodDetailConfirmCountItem(Context context, GoodDetailConfirmBean bean) {
        this.context = context;
        this.bean = bean;
    }

    public void setGoodDetailConfirmPositionItemV(IGoodDetailConfirmPositionItemV goodDetailConfirmPositionItemV) {
        this.goodDetailConfirmPositionItemV = goodDetailConfirmPositionItemV;
    }

    /**
     * 设置逻辑提供者
     *
     * @param goodDetaiCountConfirmM
     */
    public void setGoodDetaiCountConfirmM(IGoodDetaiCountConfirmM goodDetaiCountConfirmM) {
        this.goodDetaiCountConfirmM = goodDetaiCountConfirmM;
    }

    @Override
    public boolean isJudgeSucess() {
        // count is 0 until the first accepted setCount. If bean.maxCount is below 1, even the
        // initial 1 is rejected, so the row never becomes complete.
        return count > 0;
    }

    @Override
    public void registerJudgeResultChange(OnJudgeResultChange onJudgeResultChange) {
        this.onJudgeResultChange = onJudgeResultChange;
    }

    @Override
    public View getItemView(ViewGroup parent) {
        if (rootView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rootView = inflater.inflate(R.layout.im_goodconfirm_count_item, parent, false);
            tv_count = rootView.findViewById(R.id.tv_count_value);
            tv_count_tip = rootView.findViewById(R.id.tv_gooddetail_count);

            setCount(1);
            rootView.findViewById(R.id.tv_count_reduce).setOnClickListener(v -> setCount(count - 1));
            rootView.findViewById(R.id.tv_count_add).setOnClickListener(v -> setCount(count + 1));
        }
        return rootView;
    }

    @Override
    public void buildParam(HashMap<String, String> requestParams) {
        requestParams.put("giftNum", "" + count);
    }

    /**
     * 添加的数量
     *
     * @param count
     */
    private void setCount(int count) {
        //一个不能少
        if (count < 1) {
            return;
        }
        //最大不能超过最大值
        if (count > bean.maxCount) {
            return;
        }

        // Example: with maxCount 5 and count 5, pressing add calls setCount(6), which returns
        // above without changing anything or sending a request. Pressing reduce at 1 is ignored
        // the same way.
        tv_count.setText(count + "");
        this.count = count;
        onJudgeResultChange.change(isJudgeSucess());
        requestCalculatePoint();
    }

    /**
     * 请求接口,查询购买的积分
     */
    private void requestCalculatePoint() {
        // Each accepted change sends one request. Only a successful reply is acted on; otherwise
        // the tip and the points stay as they were.
        goodDetaiCountConfirmM.requestCalculate(count, (success, buyCount, needPoint) -> {
            if (success) {
                goodDetailConfirmPositionItemV.updatePoint(needPoint);
                //超出份数按原价兑换的提示
                tv_count_tip.setText(String.format(Locale.getDefault(), "超过%d份的数量按原价兑换", bean.limitCount - buyCount));
                // Example: limitCount 3 and buyCount 1 give a tip that mentions 2 units. The tip
                // is shown only for the TEHUI status and only while maxCount exceeds buyCount.
                tv_count_tip.setVisibility((bean.status == GoodDetailStatus.TEHUI) && (bean.maxCount - buyCount > 0)
                        ? View.VISIBLE : View.GONE);
            }
        });
    }
}
