/*
 * Builds a vertical panel of upload sections from a list of material records. Each material
 * becomes a padded vertical container holding a title and a three-column grid of attachment tiles,
 * followed by a divider line. Each tile is a StatePannelView sized from the screen width. A tile
 * shows either a remotely loaded picture or a fixed document icon, depending on the attachment's
 * type flag. A material with no attachments gets one blank attachment written back into its
 * record, so its grid shows one tile. setMaterialList only appends, so calling it again adds
 * sections after those already present.
 */
package com.prirator.xyz.ui.surrender.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.surrender.beans.AttachmentDto;
import com.prirator.xyz.ui.surrender.beans.SurrenderMaterialDto;
import com.prirator.xyz.util.PicassoProxy;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: MaterialPannelLayout.java<／p>
 * <p>Description: 附件上传模块布局 <／p>
 */
public class MaterialPannelLayout extends LinearLayout{

    /**
     * Holds the last list passed to setMaterialList, stored before the emptiness check.
     */
    private List<SurrenderMaterialDto> materials;

    /**
     * The only constructor takes a Context and an AttributeSet, the form used when a view is
     * inflated from layout XML.
     */
    public MaterialPannelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     *
     * 设置附件
     *
     */
    public void setMaterialList(List<SurrenderMaterialDto> list){
        this.materials = list;
        // When XYZUtils.isEmpty reports the list empty, nothing is added and the trailing-divider
        // removal after the loop is skipped as well.
        if(XYZUtils.isEmpty(materials)){
            return;
        }
        for (int i = 0; i < materials.size(); i++) {
            SurrenderMaterialDto material = materials.get(i);
            //创建一个容器
            LinearLayout contair = getVerticalContair();
            // Sizes are multiples of ViewUtils.getUnitDp(); with a unit of 3 px this gives 45 px
            // left and right padding and 15 px top and bottom.
            contair.setPadding(ViewUtils.getUnitDp() * 15,ViewUtils.getUnitDp() * 5,ViewUtils.getUnitDp() * 15,ViewUtils.getUnitDp() * 5);
            contair.addView(getTitle(material.getMaterialName()));
            contair.addView(getContentPannelLayout(material));

            // Passing these params to addView replaces the params set in getVerticalContair, so
            // the margins here are the ones that take effect.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = ViewUtils.getUnitDp() * 5;
            layoutParams.rightMargin = ViewUtils.getUnitDp() * 5;
            layoutParams.topMargin = ViewUtils.getUnitDp() * 5;
            layoutParams.bottomMargin = ViewUtils.getUnitDp() * 5;
            addView(contair, layoutParams);
            // Only materials whose status is not conforming get the bordered background; the
            // others keep the container's default.
            if(!material.isStatusConform()){
                contair.setBackgroundResource(R.drawable.shape_surrender_boder);
            }

            // A divider follows every container, and the removal after the loop drops the one
            // after the final container, so dividers sit only between sections.
            addView(getLine());
        }
        //去掉不需要的线
        removeViewAt(getChildCount() - 1);
    }

    /**
     * Gives a vertical LinearLayout whose layout params are later overwritten when setMaterialList
     * adds it.
     */
    private LinearLayout getVerticalContair(){
        LinearLayout linearLayoutCompat = new LinearLayout(getContext());
        linearLayoutCompat.setGravity(Gravity.CENTER_VERTICAL);
        linearLayoutCompat.setOrientation(LinearLayout.VERTICAL);
        linearLayoutCompat.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        return linearLayoutCompat;
    }

    /**
     *
     * 创建标题栏
     *
     */
    private TextView getTitle(String title){
        TextView textView = new TextView(getContext());
        textView.setText(title);
        // TextView.setTextSize(float) interprets the value in sp.
        textView.setTextSize(15);
        textView.setTextColor(Color.parseColor("#666666"));
        // These are LinearLayout params, matching the vertical container the title is added to.
        textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     *
     *  创建内容布局
     *
     */
    private View getContentPannelLayout(SurrenderMaterialDto materialInfo){
        // Tiles fill rows left to right, three per row, so four attachments give a row of three
        // and a row of one.
        GridLayout gridLayout = new GridLayout(getContext());
        gridLayout.setColumnCount(3);
        gridLayout.setOrientation(GridLayout.HORIZONTAL);
        List<AttachmentDto> list = materialInfo.getAttachmentInfoArray();
        // The placeholder list is stored back into the material, so later readers of the record
        // see the blank attachment as well.
        if(XYZUtils.isEmpty(list)){
            list = new ArrayList<>();
            list.add(new AttachmentDto());
            materialInfo.setAttachmentInfoArray(list);
        }
        for (int i = 0;i<list.size();i++) {
            // Every tile in one material's grid receives that material's single template
            // attachment.
            StatePannelView statePannelView = getStatePannelView(list.get(i),materialInfo.getModuleAttachmentInfo());
            gridLayout.addView(statePannelView);
        }
        // The grid wraps its content and is pinned to the left of the container.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT;
        gridLayout.setLayoutParams(layoutParams);

        return gridLayout;
    }

    /**
     * Creates one fixed-size tile; a null attachment yields a tile with only its size and margins
     * set.
     */
    private StatePannelView getStatePannelView(AttachmentDto info,AttachmentDto moduleInfo){
        StatePannelView statePannelView = new StatePannelView(getContext());
        statePannelView.setOpenAnim(false);
        GridLayout.LayoutParams layoutParams = new  GridLayout.LayoutParams();
        layoutParams.width = ViewUtils.getUnitDp() * 100;
        layoutParams.height = ViewUtils.getUnitDp() * 70;
        //距离屏幕两边各留20dp，剩余宽度作为图片间距
        layoutParams.rightMargin = (ViewUtils.getScreenWidth() - layoutParams.width * 3 - ViewUtils.getUnitDp() * 40)/2;
        layoutParams.topMargin = ViewUtils.getUnitDp() * 10;

        statePannelView.setLayoutParams(layoutParams);
        if(info !=  null){
            statePannelView.setAttachmentModule(info);
            statePannelView.setTemplateModule(moduleInfo);
            // When the type flag is false, the image is loaded through PicassoProxy from the
            // attachment's path, with a default image as placeholder. Otherwise, the tile is
            // marked as a document and shows a fixed icon decoded synchronously from resources.
            if(info.isAttType() == false){
                PicassoProxy.loadImg(info.getAutographAttachPath(),statePannelView,R.mipmap.iv_claim_default,false);
            }else{
                statePannelView.setIsAtt(true);
                statePannelView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.iv_word_icon));
            }

        }

        return  statePannelView;
    }

    /**
     *
     * 创建分割线
     *
     */
    private View getLine(){
        View view = new View(getContext());
        // The line is one unit tall and indented 20 units from the left.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT,ViewUtils.getUnitDp());;
        layoutParams.leftMargin = ViewUtils.getUnitDp() * 20;
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.parseColor("#DDDDDD"));
        return view;
    }
}
