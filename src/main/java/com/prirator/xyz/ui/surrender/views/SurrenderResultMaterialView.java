/*
 * Builds a vertical list of material cards, each with a title and a three-column grid of
 * attachment tiles, and a thin divider between cards. Cards whose status is not conforming get a
 * bordered background. Document-type attachments show a fixed icon and open through an ACTION_VIEW
 * intent when tapped. Image attachments load through PicassoProxy. Each bitmap a tile receives is
 * cached under that tile's hashCode, so a tap can open WatchBigPictureDialog at once with the
 * small bitmap and the tile's screen rectangle before the full image loads; the cache lives until
 * the view is detached.
 */
package com.prirator.xyz.ui.surrender.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.utils.AppUtils;
import com.prirator.xyz.ui.surrender.beans.AttachmentDto;
import com.prirator.xyz.ui.surrender.beans.SurrenderMaterialDto;
import com.prirator.xyz.ui.surrender.dialog.WatchBigPictureDialog;
import com.prirator.xyz.util.PicassoProxy;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.List;

public class SurrenderResultMaterialView extends LinearLayout {
    //用于大图浏览缓存
    private SparseArray<Bitmap> cacheBitmaps = new SparseArray<>();
    public SurrenderResultMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Existing children are not removed first, so each call appends its cards after whatever is
     * already shown. When XYZUtils.isEmpty reports the list empty, the view is only hidden.
     */
    public void setMaterialList(List<SurrenderMaterialDto> materialList){
        if(XYZUtils.isEmpty(materialList)){
            setVisibility(View.GONE);
        }else{
            setVisibility(View.VISIBLE);

            for (SurrenderMaterialDto dto : materialList){
                LinearLayout container = getItemContair();
                container.addView(getTitle(dto.getMaterialName()));
                container.addView(getContentView(dto.getAttachmentInfoArray()));
                if(!dto.isStatusConform()){
                    container.setBackgroundResource(R.drawable.shape_surrender_boder);
                }
                addView(container);
                addView(getLineView());
            }
            // Each card is followed by a divider, so three materials add card, line, card, line,
            // card, line; removing the last child leaves dividers only between cards.
            removeViewAt(getChildCount()-1);

        }
    }

    private LinearLayout getItemContair(){
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(VERTICAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are multiples of ViewUtils.getUnitDp(). The 15 units of padding plus the 5 units
        // of margin on each side make up the 40 units subtracted when the tile gaps are computed
        // in getContentView.
        container.setPadding(15*ViewUtils.getUnitDp(),5*ViewUtils.getUnitDp(),15*ViewUtils.getUnitDp(),5*ViewUtils.getUnitDp());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin =5*ViewUtils.getUnitDp();
        params.rightMargin =5*ViewUtils.getUnitDp();
        params.topMargin =5*ViewUtils.getUnitDp();
        params.bottomMargin =5*ViewUtils.getUnitDp();
        container.setLayoutParams(params);

        return container;
    }
    private TextView getTitle(String title){
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#666666"));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);

        return textView;
    }


    private View getContentView(List<AttachmentDto> attFiles){
        if(XYZUtils.isEmpty(attFiles)){
            // With no attachments, one default AttachmentDto is used so the grid still shows one
            // tile.
            attFiles = new ArrayList<>();
            attFiles.add(new AttachmentDto());
        }
        GridLayout gridLayout = new GridLayout(getContext());
        gridLayout.setColumnCount(3);
        gridLayout.setOrientation(HORIZONTAL);
        for(final AttachmentDto data : attFiles){
            ImageView imageView = new ImageView(getContext()){
                @Override
                public void setImageDrawable(Drawable drawable) {
                    // Inside this anonymous subclass, hashCode() is the ImageView's own, which
                    // matches view.hashCode() in watchBigBitmap. setImageBitmap also arrives here
                    // wrapped in a BitmapDrawable, so the document icon is cached too.
                    if(drawable instanceof BitmapDrawable ) {
                        cacheBitmaps.put(hashCode(),((BitmapDrawable) drawable).getBitmap());
                    }
                    super.setImageDrawable(drawable);
                }
            };
            imageView.setBackgroundResource(R.drawable.border);
            if (data.isAttType()) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.iv_word_icon));
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                PicassoProxy.loadImg(data.getAutographAttachPath(), imageView, R.mipmap.iv_claim_default, false);
            }
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = 100*ViewUtils.getUnitDp();
            params.height = 70*ViewUtils.getUnitDp();
            // The screen width left after three tiles and the 40 units of card padding and margin
            // is split into two gaps. With a 1080 px screen and a 3 px unit, (1080 - 900 - 120) /
            // 2 gives 30 px.
            params.rightMargin = (ViewUtils.getScreenWidth()-params.width*3 - 40*ViewUtils.getUnitDp())/2;
            params.topMargin = 10*ViewUtils.getUnitDp();
            imageView.setLayoutParams(params);
            gridLayout.addView(imageView);
            imageView.setOnClickListener(view -> watchBigBitmap(view,data));
        }


        LayoutParams gparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        gparams.gravity = Gravity.LEFT;
        gridLayout.setLayoutParams(gparams);
        return gridLayout;
    }

    private void watchBigBitmap(View view, AttachmentDto attFile) {
        if (attFile.isAttType()) {
            downAttFile(attFile);
        } else {
            // A tap before the tile has received any bitmap finds nothing here and does nothing.
            Bitmap bitmap = cacheBitmaps.get(view.hashCode());
            if (bitmap != null) {
                Rect coorRect = new Rect();
                view.getGlobalVisibleRect(coorRect);
                // The tile's screen rectangle moves up by the status bar height only when
                // ViewUtils.isContairStatusBar() reports true. It then goes to the dialog with the
                // cached bitmap, and the full image is requested from the complete URL after the
                // dialog is shown.
                if (ViewUtils.isContairStatusBar()) {
                    coorRect.offset(0, -AppUtils.getStatusBarHeight(getContext()));
                }
                WatchBigPictureDialog watchBigPictureDialog = new WatchBigPictureDialog(getContext(), bitmap, coorRect);
                watchBigPictureDialog.show();
                watchBigPictureDialog.loadHighDefinitionBitmap(PicassoProxy.getCompleteUrl(attFile.getAutographAttachPath()));
            }
        }
    }

    /**
     * Opens the full URL with ACTION_VIEW. Nothing happens if no app handles it.
     */
    private void downAttFile(AttachmentDto dto) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(PicassoProxy.getCompleteUrl(dto.getAutographAttachPath()));
        intent.setData(uri);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app on the device can open this link
        }

    }

    private View getLineView(){
        View view = new View(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,ViewUtils.getUnitDp());
        params.leftMargin = 20*ViewUtils.getUnitDp();
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.parseColor("#DDDDDD"));
        return view;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, taps on existing tiles find no cached bitmap until an image is set on
        // them again.
        cacheBitmaps.clear();
    }
}
