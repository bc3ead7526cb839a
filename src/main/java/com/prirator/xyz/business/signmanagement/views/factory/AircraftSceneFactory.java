/*
 * Builds the aircraft scene. The craft image is decoded at its own size, and the background is
 * scaled to screen width. The yun resource id goes to LoopBgAnimView, which loads it itself.
 */
package com.prirator.xyz.business.signmanagement.views.factory;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prirator.xyz.business.signmanagement.R;
import com.prirator.xyz.business.signmanagement.views.IAnimView;
import com.prirator.xyz.business.signmanagement.views.LoopBgAnimView;
import com.prirator.xyz.business.signmanagement.views.NormalAnimView;
import com.prirator.xyz.business.signmanagement.views.aircraft.AircraftSceneAnimView;

public class AircraftSceneFactory implements IAnimViewFactory {
    @Override
    public IAnimView create(Context context) {

        //飞机
        NormalAnimView craftView = new NormalAnimView(
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.iv_aircraft));
        //背景
        NormalAnimView bgView = new NormalAnimView(
                SceneFactoryUtils.createBgBitmap(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.iv_aircraft_bg)));
        LoopBgAnimView yunView = new LoopBgAnimView(R.mipmap.iv_aircraft_yun, context);

        // The constructor takes craft, background, yun in that order and lays them out at the
        // origin.
        return new AircraftSceneAnimView(craftView, bgView, yunView);
    }
}
