/*
 * Compound view of a text label and a button inflated from my_button_layout. Button clicks are
 * forwarded to a DestinationsInPlanInterface set by setDipInter, and setNum sets the label.
 */
package com.prirator.xyz.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.xyz.R;

public class ImageBtnWithText extends RelativeLayout {
    private TextView BttvTv;
    private Button BttvBt;
    private DestinationsInPlanInterface dipInter; //创建一个定义好的接口

    public ImageBtnWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageBtnWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout and binds the views, so setNum relies on
        // BttvTv being set here.
        LayoutInflater.from(context).inflate(R.layout.my_button_layout, this, true);
        BttvTv = findViewById(R.id.tv_bttv_layout);
        BttvBt = findViewById(R.id.bt_bttv_layout);
        BttvBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里也只需要判断下这个对象是否已经用set()方法传递进来了
                if (dipInter != null) {
                    // Clicks before setDipInter is called are ignored.
                    dipInter.onClickAfter();
                }
            }
        });
    }

    public ImageBtnWithText(Context context) {
        super(context);
    }

    public void setNum(String num){
        BttvTv.setText(num);
    }

    public DestinationsInPlanInterface getDipInter() {
        return dipInter;
    }

    public void setDipInter(DestinationsInPlanInterface dipInter) {
        this.dipInter = dipInter;
    }
}
