/*
 * Fills one row of the surrender management list with a policy's details and a status label, plus
 * a button that opens the surrender detail screen. A collapsible section is driven by
 * TelescopicAnimView. Whether that section is expanded is stored per list position in a static map
 * shared by all rows, so a recycled row restores the state of the position it is now showing.
 * bindPosition must run before the toggle is used, because the toggle writes the state back under
 * that position.
 */
package com.prirator.xyz.ui.surrender.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.model.order.Policy;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseViewLayout;
import com.prirator.xyz.ui.surrender.activitys.ApplySurrenderSucess;
import com.prirator.xyz.ui.surrender.activitys.SurrenderManagerActivity;
import com.prirator.xyz.ui.surrender.beans.SurrenderDto;
import com.prirator.xyz.ui.surrender.beans.SurrenderStatus;

/***
 退保管理item
 */
@BaseAnnotation.setContentView(R.layout.item_surrender_manager)
public class SurrenderItemView extends NewBaseViewLayout<SurrenderManagerActivity> {
    private TelescopicAnimView telescopView;
    private TextView tv_policyNo;
    private TextView tv_productName;
    private TextView tv_insComName;
    private TextView tv_insuredName;
    private TextView tv_periodOfInsurance;
    private Button bt_surrender_detail;
    private TextView tv_surrender_status;
    private ImageView tv_telescopic_toggle;
    private int position;

    /**
     * Clears the remembered expand states, after which every position starts collapsed.
     */
    public static void inits() {
        showPositions.clear();
    }

    /**
     * Expanded flag per adapter position. Positions never stored read as false, meaning collapsed.
     */
    private static SparseBooleanArray showPositions = new SparseBooleanArray();

    public SurrenderItemView(Context context) {
        super(context, false, true);
    }

    @Override
    protected void initViews(ViewGroup contentView) {
        telescopView = (TelescopicAnimView) fv(R.id.view_telescopic);
        tv_policyNo = (TextView) fv(R.id.tv_policyNo);
        tv_productName = (TextView) fv(R.id.tv_productName);
        tv_insComName = (TextView) fv(R.id.tv_insComName);
        tv_insuredName = (TextView) fv(R.id.tv_insuredName);
        tv_periodOfInsurance = (TextView) fv(R.id.tv_periodOfInsurance);
        bt_surrender_detail = (Button) fv(R.id.bt_surrender_detail);
        tv_surrender_status = (TextView) fv(R.id.tv_surrender_status);
        tv_telescopic_toggle = (ImageView) fv(R.id.tv_telescopic_toggle);
    }

    @Override
    protected void initDatas(Bundle arguments) {

    }

    public void bindPosition(int position) {
        this.position = position;
        if (showPositions.get(position)) {
            // The expanded case applies right away. Hiding is posted instead, so nowHide runs on a
            // later pass of the message queue.
            telescopView.nowShow();
            tv_telescopic_toggle.setImageResource(R.mipmap.iv_down);
        } else {
            telescopView.post(telescopView::nowHide);
            tv_telescopic_toggle.setImageResource(R.mipmap.iv_up_online_report);
        }
    }

    public void bindData(SurrenderDto surrenderDto) {
        // If the record or its policy is missing, the row keeps whatever text it showed before.
        if (surrenderDto == null || surrenderDto.getPolicyInfo() == null)
            return;
        Policy policyInfo = surrenderDto.getPolicyInfo();
        tv_policyNo.setText("保单号：" + policyInfo.getPolicyNo());
        tv_productName.setText("产品名称：" + policyInfo.getProdName());
        tv_insComName.setText("保险公司：" + policyInfo.getInsComName());
        tv_insuredName.setText(policyInfo.getInsuredTitle() + "：" + policyInfo.getInsuredName());
        tv_periodOfInsurance.setText("保险期间：" + policyInfo.getPeriodOfInsurance());
        SurrenderStatus surrenderStatus = SurrenderStatus.parse(surrenderDto.getSurrenderStatus());
        tv_surrender_status.setText(surrenderStatus.getStatusDes());
        bt_surrender_detail.setOnClickListener((view) -> {
            //进入退保详情
            Intent intent = new Intent(getContext(), ApplySurrenderSucess.class);
            // The detail screen receives only the surrender id, under the key "surrenderDto_ID".
            intent.putExtra("surrenderDto_ID", surrenderDto.getSurrenderId());
            getContext().startActivity(intent);
        });
    }

    /***
     保单内容收起展开
     */
    @BaseAnnotation.isClickMethod(R.id.tv_telescopic_toggle)
    public void onTelescopic(View view) {
        telescopView.tiggle();
        tv_telescopic_toggle.setImageResource(telescopView.isShow() ? R.mipmap.iv_down : R.mipmap.iv_up_online_report);
        // Stores the new state so that rebinding this position later restores it.
        showPositions.put(position, telescopView.isShow());
    }
}
