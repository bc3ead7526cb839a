/*
 * Shows the mall's head banner, a looping image carousel built from the banner items in the parsed
 * bean. getItemView inflates and caches the layout and the banner, and initData then creates a new
 * ImageBannerAdapter on each call and starts auto-looping with a circle indicator. A tap on the
 * banner opens the tapped item's share URL through the jump service when the URL passes
 * isValidUrl, and records a fixed point code in every case.
 */
package com.prirator.xyz.business.intergralmall.views.Integralmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.beans.IntegralMallBean;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;
import com.prirator.xyz.business.intergralmall.views.Integralmall.bean.HeadBannerItemBean;
import com.prirator.xyz.business.intergralmall.views.Integralmall.bean.PointExpiredBean;
import com.prirator.xyz.business.intergralmall.views.interfaces.AbsIntegralMallItem;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

public class HeadBannerItem extends AbsIntegralMallItem<IntegralMallBean, PointExpiredBean> {

    private View rootView;
    private final Context context;
    private Banner banner;

    public HeadBannerItem(Context context, IParese<IntegralMallBean, PointExpiredBean> parese) {
        super(parese);
        this.context = context;
    }

    @Override
    public View getItemView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.element_head_banner, null);
            banner = rootView.findViewById(R.id.head_banner);
        }
        return rootView;
    }

    /**
     * Accepts only non-null URLs that start with "http" (which also covers https) or with "xyz"; a
     * relative path such as "/gift/1", for example, is rejected.
     */
    private boolean isValidUrl(String shareUrl) {
        if (shareUrl == null) {
            return false;
        }
        return shareUrl.startsWith("http") || shareUrl.startsWith("xyz");
    }

    @Override
    protected void initData(PointExpiredBean data) {
        List<HeadBannerItemBean> items = data.getHeadBannerItemBeans();
        // A null or empty list returns early, which leaves the banner without an adapter and never
        // started.
        if (items == null || items.size() == 0) {
            return;
        }

        ImageBannerAdapter adapter = new ImageBannerAdapter(context, items);
        adapter.setOnBannerListener((url)-> {
            IAppJumpService appJumpService = GlobalServiceManager.getService(IAppJumpService.class);
            if (appJumpService != null && isValidUrl(url)) {
                appJumpService.gotoSpecial(context, url);

            }
            // Recorded on every tap, even when no jump happens because the service is missing or
            // the URL was rejected.
            IntegralMallPointRecode.recode("IntegralMall2");

        });
        banner
                .setAdapter(adapter)
                .isAutoLoop(true)
                .setIndicator(new CircleIndicator(context))
                .start();
    }
}
