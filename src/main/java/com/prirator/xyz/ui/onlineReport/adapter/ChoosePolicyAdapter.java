/*
 * Binds one row per Policy: the policy number, a detail list rebuilt as fresh TextViews, a border,
 * a check icon and an expand arrow. Details beyond the product name and insured line appear only
 * while the policy's isOpen flag is set. The arrow toggles that flag and redraws the whole list.
 * The border turns to the error style on a flagged row when checkPolicyOnly finds a flagged policy
 * among two or more checked ones.
 */
package com.prirator.xyz.ui.onlineReport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.model.order.Policy;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseAdapter;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@BaseAnnotation.setContentView(R.layout.dialog_choose_insurance_item)
public class ChoosePolicyAdapter extends NewBaseAdapter<Policy> {

    private List<Policy> policies;

    public ChoosePolicyAdapter(Context context, List<Policy> policies) {
        super(context, policies);
        // The same list given to the base adapter, so checkPolicyOnly sees the current checked
        // state of every row.
        this.policies = policies;
    }

    @Override
    protected View initItemViewData(int position, final Policy policy, View convertView) {
        fv(R.id.tv_choosepolicy_policyno,TextView.class).setText(policy.getPolicyNo());


        // 详情项目
        LinearLayout contain = fv(R.id.ll_choosepolicy_contair);

        List<String> arrayList=new ArrayList<>();

        arrayList.add("产品名称："+policy.getProdName());
        // Group policies and empty insured names get no insured line.
        if (!TextUtils.isEmpty(policy.getInsuredName())&&!policy.isGroupPolicy()){
            arrayList.add(policy.getInsuredTitle()+"："+policy.getInsuredName());
        }
        if(policy.isOpen()) {
            if (!TextUtils.isEmpty(policy.getCardTypeName())&&!policy.isGroupPolicy()) {
                arrayList.add("证件类型：" + policy.getCardTypeName());
                // A card type of exactly "身份证" selects IdCard masking for the number; any other
                // type selects CardNo masking.
                boolean isShengfenzheng=policy.getCardTypeName().equals("身份证");

                arrayList.add("证件号码：" + StringUtils.encryptionString(policy.getCardNo(), isShengfenzheng?StringUtils.EncryptionType.IdCard:StringUtils.EncryptionType.CardNo));

            }
            // Uses the preformatted start string when it is present; otherwise formats
            // getInsureStartTime as yyyy-MM-dd HH:mm:ss.
            if(TextUtils.isEmpty(policy.getInsurancePeriodStartStr())){
                arrayList.add("起保时间："+DateUtil.dateToDateString(policy.getInsureStartTime().getTime(),"yyyy-MM-dd HH:mm:ss") );
            }else{
                arrayList.add("起保时间："+policy.getInsurancePeriodStartStr());
            }
            if(TextUtils.isEmpty(policy.getInsurancePeriodEndStr())){
                // Builds "year年MM月dd日 HH时mm分ss秒", then replaces 年 and 月 with "-", 时 and 分 with
                // ":", and deletes 日 and 秒. The result matches the start time's yyyy-MM-dd
                // HH:mm:ss shape.
                arrayList.add("终保时间："+((DateUtil.parse24HourDateYear(policy.getInsureEndTime().getTime())+"年"+DateUtil.parse24HourDate(policy.getInsureEndTime().getTime(),"MM月dd日 HH时mm分ss秒"))
                        .replace("年","-").replace("月","-").replace("日","").replace("时",":").replace("分",":").replace("秒","")));
        }   else {
                arrayList.add("终保时间："+(policy.getInsurancePeriodEndStr()));
            }
        }
        // A recycled row view still holds the previous row's detail lines, so they are removed
        // before new ones are added.
        contain.removeAllViews();
        for (String temp:arrayList) {
            TextView textView = new TextView(context);
            // Bottom padding is 8 times ViewUtils.getUnitDp().
            textView.setPadding(0,0,0, ViewUtils.getUnitDp() * 8);
            textView.setTextSize(12);
            textView.setTextColor(Color.parseColor("#606972"));
            textView.setText(temp);
            contain.addView(textView);
        }

        // Only flagged rows can get the error border, even when the conflict comes from another
        // checked row.
        if(policy.isYimiaoProdFlag()||policy.isOnlineClaimsFlag()){ // 是一苗产品，提示选中一苗不能跟其他产品的状态
            if(!checkPolicyOnly()){
                fv(R.id.layout_contain).setBackgroundResource(R.drawable.anlian_layout_error_border);
            }else{
                fv(R.id.layout_contain).setBackgroundResource(R.drawable.bg_lipei_item);
            }
        } else {
            fv(R.id.layout_contain).setBackgroundResource(R.drawable.bg_lipei_item);
        }



        ImageView checkbox_choosepolicy = fv(R.id.checkbox_choosepolicy,ImageView.class);
        checkbox_choosepolicy.setImageResource(policy.isChecked()?R.drawable.common_radiobt_selected:R.drawable.common_radiobt_unselected);



        ImageView iv_rotate_showhide = fv(R.id.iv_rotate_showhide,ImageView.class);
        iv_rotate_showhide.setImageResource(policy.isOpen()?R.mipmap.arrow_up:R.mipmap.arrow_down);
        // A new listener is set on each bind, so it always toggles the policy currently shown in
        // this row. notifyDataSetChanged rebinds every row, which redraws the details and the
        // arrow.
        fv(R.id.iv_rotate_showhide).setOnClickListener(v -> {
            policy.setIsOpen(!policy.isOpen());
            // 右下角的箭头
            notifyDataSetChanged();
        });

        return convertView;

    }


    /**
     * 选中的产品是否是有规则产品的唯一性产品
     */
    private boolean checkPolicyOnly(){
        // Returns false only when two or more policies are checked and at least one checked policy
        // is flagged. One flagged policy checked alone gives true, and a flagged plus an unflagged
        // policy gives false. The full list is scanned on each call, once per flagged row bound.
        List<Policy> selectedPolicy = new ArrayList<>(4); // 所选产品（集合）

        for (Policy policy:policies) {
                if(policy.isChecked()){
                    selectedPolicy.add(policy);
            }
        }
        if(selectedPolicy.size()>1){ // 当选择多个产品时
            for (Policy policy:selectedPolicy) {
                if(policy.isOnlineClaimsFlag()||policy.isYimiaoProdFlag()){ // 存在需要唯一性显示的
                    return false;
                }
            }
        }

         return true;

    }

}
