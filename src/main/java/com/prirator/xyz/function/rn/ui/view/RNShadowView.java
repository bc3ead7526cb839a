/*
 * A React Native view group whose only customization is a translucent background drawable, taken
 * from the rn_shadow resource when the view is constructed.
 */
package com.prirator.xyz.function.rn.ui.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.facebook.react.views.view.ReactViewGroup;
import com.prirator.xyz.function.rn.R;

public class RNShadowView extends ReactViewGroup {

    public RNShadowView(Context context) {
        super(context);
        setTranslucentBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rn_shadow));
    }

}
