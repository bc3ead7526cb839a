/*
 * Shows each ContentDtos title as a tip row. Tapping a row opens a web view at a fixed address
 * with the item's contentIdEn appended as a query value. The jump service is looked up from
 * GlobalServiceManager at click time, not when the row is bound.
 */
package com.prirator.xyz.ui.main.adapters;

import android.content.Context;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.adapter.CommonAdapter;
import com.prirator.xyz.baselibrary.adapter.ViewHolder;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.ui.main.bean.ContentDtos;

import java.util.List;

public class CampensateTipsAdapter extends CommonAdapter<ContentDtos> {

    public CampensateTipsAdapter(Context context, int layoutId, List<ContentDtos> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder holder, ContentDtos contentDtos) {
        holder.setText(R.id.tv_item_tips, contentDtos.getTitle());
        holder.getConvertView().setOnClickListener(t -> {
            GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(mContext, "https://m.insurance-app.example/z/claimInformation?contentIdEn=" + contentDtos.getContentIdEn());
        });
    }
}
