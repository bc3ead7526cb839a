/*
 * Shows each ContentDtos title in a list row. Tapping the row first logs the InfoDetailsClickOther
 * analytics event, then opens the information detail screen by contentId. Both services are
 * fetched from GlobalServiceManager inside the click handler, at tap time.
 */
package com.prirator.xyz.ui.main.adapters;

import android.content.Context;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.adapter.CommonAdapter;
import com.prirator.xyz.baselibrary.adapter.ViewHolder;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.event.EventHelper;
import com.prirator.xyz.ui.main.bean.ContentDtos;

import java.util.List;

public class InformationAdapter extends CommonAdapter<ContentDtos> {

    public InformationAdapter(Context context, int layoutId, List<ContentDtos> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder holder, ContentDtos contentDtos) {
        holder.setText(R.id.tv_item_tips, contentDtos.getTitle());
        holder.getConvertView().setOnClickListener(t -> {
            // The event is logged before the jump, so it is recorded even if navigation does not
            // complete.
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent(EventHelper.Event.InfoDetailsClickOther);
            GlobalServiceManager.getService(IAppJumpService.class).gotoInformationDetail(mContext, contentDtos.getContentId());
        });
    }
}
