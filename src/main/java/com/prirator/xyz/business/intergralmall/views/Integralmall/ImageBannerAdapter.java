/*
 * Feeds the head banner carousel: each page is a full-size, center-cropped ImageView into which
 * Glide loads the item's image url. onCreateHolder builds the page view in code. onBindView loads
 * the image and, when a listener has been set, forwards the item's shareUrl on click.
 * setOnBannerListener returns the adapter so calls can be chained, and it has to be called before
 * pages are bound, because binding attaches a click handler only when a listener exists.
 */
package com.prirator.xyz.business.intergralmall.views.Integralmall;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirator.xyz.business.intergralmall.views.Integralmall.bean.HeadBannerItemBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<HeadBannerItemBean, ImageBannerAdapter.BannerViewHolder> {
    private Context context;
    private OnBannerListener onBannerListener;

    public ImageBannerAdapter(Context context, List<HeadBannerItemBean> items) {
        super(items);
        this.context = context;
    }

    public ImageBannerAdapter setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
        return this;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView= new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HeadBannerItemBean data, int position, int size) {
        Glide.with(context).load(data.url).into(holder.imageView);
        // Without a listener, no click handler is attached, so taps on the page do nothing.
        if (onBannerListener != null) {
            holder.imageView.setOnClickListener((v) -> {
                // The click passes the item's shareUrl as it stands, and that value may be null;
                // the listener decides whether it is usable.
                onBannerListener.onClick(data.shareUrl);
            });
        }
    }


    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView v) {
            super(v);
            this.imageView = v;
        }
    }





    public interface OnBannerListener {

        void onClick(String shareUrl);

    }
}
