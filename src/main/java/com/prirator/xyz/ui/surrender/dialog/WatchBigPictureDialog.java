/*
 * Full-screen dialog that shows a bitmap in a ResizeBitmapLayout, which the constructor builds
 * from the bitmap, a Rect and this dialog. A caller may then swap in a higher-resolution image by
 * URL. Closing runs the layout's finishing animation before the real dismiss.
 */
package com.prirator.xyz.ui.surrender.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.surrender.views.ResizeBitmapLayout;
import com.prirator.xyz.util.PicassoProxy;

public class WatchBigPictureDialog extends Dialog {
    private ResizeBitmapLayout resizeBitmapLayout;
    private final Bitmap bitmap;


    public WatchBigPictureDialog(Context context, Bitmap bitmap, Rect rect) {
        super(context, R.style.dialog_full2);
        this.bitmap = bitmap;
        resizeBitmapLayout = new ResizeBitmapLayout(getContext(),bitmap, rect, this);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resizeBitmapLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 加载高清的图片
     * @param url 图片的地址
     */
    public void loadHighDefinitionBitmap(String url){
        // The lookup runs on a new thread. When it yields null, the layout gets the original
        // bitmap instead, so it receives a bitmap in either case.
        new Thread(()->{
            Bitmap bitmapFromSDByUrl = PicassoProxy.getBitmapFromSDByUrl(url,false);
            if (bitmapFromSDByUrl!=null){
                resizeBitmapLayout.setHigtDefinitionImageBitmap(bitmapFromSDByUrl);
            }else resizeBitmapLayout.setHigtDefinitionImageBitmap(bitmap);
        }).start();

    }

    @Override
    public void dismiss() {
        resizeBitmapLayout.animFinish(super::dismiss);


    }
}
