/*
 * Shows the result of an order merge, picking one of two IState strategies in the constructor from
 * whether all orders were linked. initViews looks up the tip, icon and two buttons. initDatas then
 * lets the chosen state fill the tip and icon and set each button's label and click handler, so
 * the views must be found before the data step. The handlers open the order page, close only this
 * dialog, or close the dialog and finish the host activity.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseDialog;

/**结果提示框
 */
@BaseAnnotation.setContentView(R.layout.dialog_collection_result)
public class OrderCollectionResultDialog extends NewBaseDialog<OrderCollectionActivity> {

    private IState iState;

    private TextView tv_tip;
    private ImageView iv_state_icon;
    private Button bt1;
    private Button bt2;

    public OrderCollectionResultDialog(Context context,boolean isAllSuccess) {
        super(context, R.style.dialog_full3);
        setLeftbuttonClickDismiss(false);
        // The state is set only here, so it stays the same for the dialog's lifetime.
        this.iState = isAllSuccess ? new MergecompletelyState() : new MergeNotCompletelyState();
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        tv_tip = fv(R.id.tv_state_tip);
        iv_state_icon = fv(R.id.iv_state_icon);
        bt1 = fv(R.id.bt_ordercollection_bt1);
        bt2 = fv(R.id.bt_ordercollection_bt2);
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        tv_tip.setText(iState.getHintTip());
        iv_state_icon.setImageResource(iState.getStateImageResId());
        // bt1 becomes button[0] and bt2 becomes button[1] inside the states.
        iState.setButtonStateAndListener(bt1,bt2);

    }


    private void watchOrder(View view) {
        // Opens the order page through the jump service without dismissing the dialog.
        GlobalServiceManager.getService(IAppJumpService.class).gotoYiChengBao(mActivity,"2");
    }

    /**
     * Ends the whole screen, not just the dialog.
     */
    private void turnToUserCenter(View view) {
        dismiss();
        mActivity.finish();
    }

    /**
     * Closes only the dialog, leaving the activity open for another merge.
     */
    private void continurMegre(View view) {
        dismiss();
    }




    @Override
    public void onBackPressed() {
        // Back behaves like the finish-screen button rather than only closing the dialog.
        dismiss();
        mActivity.finish();
    }




    /**
     * Implementations read the first two buttons, so at least two must be passed.
     */
    public interface IState{
        /**按钮状态不一样，按钮事件不一样
         */
        void setButtonStateAndListener(Button... button);

        /**每个状态下得提示语不一样
         */
        String getHintTip();

        /**状态下得图标不一样
         */
        int getStateImageResId();

    }

    /**订单未完全关联的结果提示框
     */
    public class MergeNotCompletelyState implements IState{
        @Override
        public void setButtonStateAndListener(Button... button) {
            button[0].setText("继续关联");
            button[1].setText("放弃");
            // Continue keeps the user on this screen; give up leaves it.
            button[0].setOnClickListener(OrderCollectionResultDialog.this::continurMegre);
            button[1].setOnClickListener(OrderCollectionResultDialog.this::turnToUserCenter);

        }

        @Override
        public String getHintTip() {
            return "但其他手机号下还有未关联的订单";
        }

        @Override
        public int getStateImageResId() {
            return R.mipmap.iv_order_tip;
        }
    }


    /**订单完全关联的结果提示框
     */
    public class MergecompletelyState implements IState{
        @Override
        public void setButtonStateAndListener(Button... button) {
            button[0].setText("查看订单");
            button[1].setText("进入会员中心");
            button[0].setOnClickListener(OrderCollectionResultDialog.this::watchOrder);
            button[1].setOnClickListener(OrderCollectionResultDialog.this::turnToUserCenter);

        }

        @Override
        public String getHintTip() {
            return "";
        }

        @Override
        public int getStateImageResId() {
            return R.mipmap.iv_order_sucess;
        }
    }


}
