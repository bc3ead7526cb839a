/*
 * A plain divider view: light grey fill, full parent width and a height of one DeviceUtils dp
 * unit.
 */
package com.prirator.xyz.business.intergralmall.views.allgift;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.xyz.baselibrary.utils.DeviceUtils;

public class LineView extends View {

    public LineView(Context context) {
        super(context);
        this.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // Preset params give this size when a parent adds the view without its own.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.getUnitDp(context)*1));
    }
}
