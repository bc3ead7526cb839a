/*
 * Builds the ship scene. The background is scaled to screen width, and two looping layers load
 * their resource ids through LoopBgAnimView. The ship image is wrapped in an AnimAnimView so that
 * a ShakeAnimValue moves it vertically.
 */
package com.prirator.xyz.business.signmanagement.views.factory;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prirator.xyz.business.signmanagement.R;
import com.prirator.xyz.business.signmanagement.views.AnimAnimView;
import com.prirator.xyz.business.signmanagement.views.IAnimView;
import com.prirator.xyz.business.signmanagement.views.LoopBgAnimView;
import com.prirator.xyz.business.signmanagement.views.NormalAnimView;
import com.prirator.xyz.business.signmanagement.views.animValue.ShakeAnimValue;
import com.prirator.xyz.business.signmanagement.views.ship.ShipSceneAnimView;

public class ShipSceneFactory implements IAnimViewFactory {
    @Override
    public IAnimView create(Context context) {

        NormalAnimView bgView = new NormalAnimView(
                SceneFactoryUtils.createBgBitmap(
                        context,
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.iv_ship_bg)));
        LoopBgAnimView qlView = new LoopBgAnimView(R.mipmap.iv_ship_ql, context);
        LoopBgAnimView hlView = new LoopBgAnimView(R.mipmap.iv_ship_hl, context);
        NormalAnimView shipView = new NormalAnimView(BitmapFactory.decodeResource(context.getResources(), R.mipmap.iv_ship));
        AnimAnimView shakeShipView = new AnimAnimView(shipView);
        // The shake animator starts at construction, so each create call adds one running
        // animator.
        shakeShipView.setyAnimValue(new ShakeAnimValue());
        // The constructor takes background, ship, the ql layer and the hl layer, in that order.
        return new ShipSceneAnimView(bgView, shakeShipView, qlView, hlView);
    }
}
