/*
 * Binds each ClaimsApply in the adapter's list to one row, filling the name, update time, claim
 * type and status views. Tapping a row opens CampencateDetailActivity for that claim.
 * CommonAdapter calls convert once per visible item with that item's data.
 */
package com.prirator.xyz.ui.main.adapters;

import android.content.Context;
import android.content.Intent;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.adapter.CommonAdapter;
import com.prirator.xyz.baselibrary.adapter.ViewHolder;
import com.prirator.xyz.model.onlineReport.ClaimsApply;
import com.prirator.xyz.ui.onlineReport.activity.CampencateDetailActivity;
import com.prirator.xyz.util.XYZUtils;

import java.util.List;

public class CampensateCaseDetailAdapter extends CommonAdapter<ClaimsApply> {

    public CampensateCaseDetailAdapter(Context context, int layoutId, List<ClaimsApply> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder holder, ClaimsApply claimsApply) {
        // The insured title comes from the first claimant's policy; a claim with no claimants
        // shows none.
        holder.setText(R.id.tv_name, (XYZUtils.isEmpty(claimsApply.getClaimants()) ? "" : claimsApply.getClaimants().get(0).getClaimsPolicy().getInsuredTitle()) + "：" + claimsApply.getClaimantsNameDesIfMultiple());
        holder.setText(R.id.tv_updatatime, claimsApply.getUpdateTime());
        holder.setText(R.id.tv_project, "理赔类型：" + claimsApply.getClamisTypeDes());
        holder.setText(R.id.tv_status, claimsApply.getClamisDesByStatus());
        // The click listener is set again on every bind. It replaces the one left by the row's
        // previous item, so a recycled row always opens the claim it now shows.
        holder.getConvertView().setOnClickListener(t -> {
            Intent intent = new Intent(mContext, CampencateDetailActivity.class);
            // The detail screen gets the id as an Intent extra under the exact key "claimisId", so
            // whatever reads it must use that spelling.
            intent.putExtra("claimisId", claimsApply.getClaimisId());
            mContext.startActivity(intent);
        });
    }
}
