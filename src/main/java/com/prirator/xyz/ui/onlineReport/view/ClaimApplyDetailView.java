/*
 * A collapsible panel with a title and a list of key/value rows. setContents rebuilds the rows
 * from a KeyRepeatLinkedHashMap in key order: keys ending in "line" become 1 dp gray dividers, and
 * other keys become label/value rows. It then records the container's measured height in the
 * height field. Tapping the title animates the container between 0 and that stored height, fading
 * it in or out and swapping the arrow icon. A tap toggles only when the measured height equals one
 * of those two ends.
 */
package com.prirator.xyz.ui.onlineReport.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseViewLayout;
import com.prirator.xyz.ui.onlineReport.activity.ClaimApplyDetailActivity;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.prirator.xyz.util.XYZUtils;
import com.prirator.xyz.util.map.KeyRepeatLinkedHashMap;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

@BaseAnnotation.setContentView(R.layout.view_campensate_apply_detail)
public class ClaimApplyDetailView extends NewBaseViewLayout<ClaimApplyDetailActivity>{
    //以此结尾的key显示为分割线
    public static final String LINE = "line";
    /** 值为此标记时显示为空*/
    public static final String SPECIAL = "special$%^&*";

    private String title;
    private TextView tv_apply_name;
    private LinearLayout ll_contair;
    private ImageView iv_point;
    private int height;

    public ClaimApplyDetailView(Context context, AttributeSet attrs){
        super(context, attrs);
        // Reads the "title" attribute from XML with no namespace; the one-argument constructor
        // leaves the title null.
        title = attrs.getAttributeValue(null, "title");
    }

    public ClaimApplyDetailView(Context context){
        super(context);
    }

    @Override
    protected void initViews(ViewGroup view) {
        tv_apply_name = (TextView) fv(R.id.tv_apply_name);
        tv_apply_name.setText(title);
        ll_contair = (LinearLayout) fv(R.id.ll_content_contair);
        iv_point = (ImageView) fv(R.id.iv_point);
    }

    @Override
    protected void initDatas(Bundle bundle) {
        fv(R.id.bt_title_click).setOnClickListener(v -> clickTitle());
    }

    public void setContents(KeyRepeatLinkedHashMap keypair){
        // An empty map returns at once, so the previous rows stay on screen.
        if(XYZUtils.isEmpty(keypair))return;
        ll_contair.removeAllViews();
        final List<String> keys = keypair.keyList();
        for (String key : keys) {
            String valueStr = keypair.get(key);
            if (key.endsWith(LINE)) {
                View view = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(getContext(), 1));
                lp.bottomMargin = ViewUtils.dip2px(getContext(), 6);
                view.setBackgroundColor(Color.parseColor("#CCCCCC"));
                view.setLayoutParams(lp);
                ll_contair.addView(view);
            }else {
                if (valueStr == null)
                    valueStr = "";

                //去掉值中的null
                String destValueStr = valueStr.replaceAll("、null", "").replaceAll("null、", "").replaceAll("null", "");
                // Keys whose cleaned value is empty produce no row at all.
                if (StringUtils.isNull(destValueStr)) continue;

                View view = LayoutInflater.from(getContext()).inflate(R.layout.element_view_claimapply_detail, null);
                TextView tv_deail_key = (TextView) view.findViewById(R.id.tv_claimapply_detail_key);
                TextView tv_deail_value = (TextView) view.findViewById(R.id.tv_claimapply_detail_value);

                tv_deail_key.setText(key);
                // SPECIAL keeps the key visible with a blank value, whereas a truly empty value
                // would drop the row.
                String showContent = destValueStr.equals(SPECIAL) ? "" : destValueStr;
                tv_deail_value.setText(showContent);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = ViewUtils.dip2px(getContext(), 6);
                lp.leftMargin = ViewUtils.dip2px(getContext(), 50);
                lp.rightMargin = ViewUtils.dip2px(getContext(), 25);
                view.setLayoutParams(lp);
                ll_contair.addView(view);
            }
        }
        // Passes the current visibility so that it is restored after measuring.
        setMeasuLLContairHeight(ll_contair.getVisibility());
    }

    /**
     * 按钮图片切换
     */
    private void stateChange(boolean stateInfo){
        fv(R.id.iv_point,ImageView.class).setImageResource(stateInfo ? R.mipmap.product_trial_up : R.mipmap.product_trial_down);
    }

    private void clickTitle(){
        if (ll_contair.getVisibility() == GONE){
            // Sets the layout height to 0 through the same call anim uses for each frame, so the
            // expand branch below starts from zero.
            ViewUtils.setLayoutWH(null, 0, ll_contair);
            ll_contair.setVisibility(VISIBLE);
        }
        //收起状态时展开
        if(ll_contair.getMeasuredHeight() == 0){
            anim(0,height);
            stateChange(true);
        }
        if(ll_contair.getMeasuredHeight() == height){
            anim(height,0);
            stateChange(false);
        }

    }

    private void anim(final int start, final int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(animation -> {
            ViewUtils.setLayoutWH(null, (Integer)animation.getAnimatedValue(), ll_contair);
            final float animatedFraction = animation.getAnimatedFraction();
            if(start > end){
                ViewHelper.setAlpha(ll_contair, 1f - animatedFraction);
            }else{
                ViewHelper.setAlpha(ll_contair, animatedFraction);
            }
        });
        // Duration is 0.4 ms per pixel. For example, 500 px gives 200 ms, and the 600 ms cap is
        // reached at 1500 px.
        long duration = (long) (Math.abs(start - end) / 2.5);
        duration = duration > 600 ? 600 : duration;
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }

    private void setMeasuLLContairHeight(final int visible){
        // INVISIBLE keeps the container in layout, unlike GONE, so it still gets measured.
        ll_contair.setVisibility(View.INVISIBLE);
        height = ll_contair.getMeasuredHeight();
        if (height > 0){
            ll_contair.setVisibility(visible);
            return;
        }
        // A height of 0 means no measure pass has happened yet, so the method retries every 100 ms
        // until a positive height is found, restoring visibility each time.
        new Handler().postDelayed(() -> setMeasuLLContairHeight(visible), 100);
        ll_contair.setVisibility(visible);
    }

    /**
     * Changes only visibility; the stored height and the arrow icon are left as they are.
     */
    public void setContentVisible(int visible) {
        //内容容器可见
        ll_contair.setVisibility(visible);
    }


}
