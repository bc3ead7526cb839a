/*
 * Shows an image loaded from a URL through PicassoProxy, and can resize itself to the full screen
 * width with its height kept at the image's aspect ratio. A URL given to setUrl is loaded 100 ms
 * later, and loading is tried again on attach; preLoadUrl turns a repeat of the same URL into a
 * no-op. Each bitmap or BitmapDrawable that reaches the view goes through setWHByBitmap, which
 * changes layout params only when fixScreenWidth is on.
 */
package com.prirator.xyz.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirator.xyz.util.PicassoProxy;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.squareup.picasso.RequestCreator;

/**
 * 根据url加载的imageview
 */
public class AutoLoadUrlImageView extends ImageView {

    /**
     * Last URL handed to Picasso; it starts empty so the first real URL always loads.
     */
    private String preLoadUrl = "";
    private String url;
    private int placeHolderResId;
    private boolean fixScreenWidth;

    public void setUrl(String url){
        this.url = url;
        // The Handler binds to the calling thread's Looper, so setUrl must run on a thread that
        // has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(()-> downImgByUrl(),100);
    }

    public void setPlaceHolderResId(int placeHolderResId) {
        this.placeHolderResId = placeHolderResId;
    }

    public void setFixScreenWidth(boolean fixScreenWidth) {
        this.fixScreenWidth = fixScreenWidth;
    }

    public AutoLoadUrlImageView(Context context) {
        super(context);
    }

    public AutoLoadUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read with a null namespace, so the XML attribute is written as plain fixScreenWidth with
        // no prefix.
        fixScreenWidth = attrs.getAttributeBooleanValue(null,"fixScreenWidth",false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        downImgByUrl();
    }

    private void loadUrlAddImage(String url,int placeHolderResId){
        RequestCreator request = PicassoProxy.with(getContext())
                .load(url);
        // Zero or a negative value means no placeholder was set.
        if (placeHolderResId > 0){
            request.placeholder(placeHolderResId);
        }
        request.into(this);
    }

    private void downImgByUrl(){
        // Skips a reload when setUrl and onAttachedToWindow both fire for the same URL.
        if (preLoadUrl.equals(url)){
            return;
        }
        if (!StringUtils.isNull(url)){
            loadUrlAddImage(url,placeHolderResId);
            // Recorded only after a non-empty URL was requested.
            preLoadUrl = url;
        }
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        setWHByBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            setWHByBitmap(bitmap);
        }
    }

    private void setWHByBitmap(Bitmap bitmap){
        if (bitmap != null && fixScreenWidth){
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // Height over width; for a 600x300 bitmap f is 0.5.
            float f = height/(1.0f * width);
            initFixScreenWidth(f);
        }
    }

    /**
     * 根据手机屏幕宽度来展示图片的展示大小
     */
    private void initFixScreenWidth(float scale){
        int screenW = ViewUtils.getScreenWidth();
        // Needs non-null layout params, so the view must already have them from a parent or from
        // setLayoutParams. With a 1080 px screen and a scale of 0.5 the view becomes 1080x540.
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        lp.width = screenW;
        lp.height = (int) (screenW * scale);
        setLayoutParams(lp);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
