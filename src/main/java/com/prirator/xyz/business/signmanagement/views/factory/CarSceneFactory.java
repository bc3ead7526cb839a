/*
 * Builds the car scene from a car made of four wrapped bitmaps and a looping background. Each car
 * part is a NormalAnimView inside an AnimAnimView so that motion can be attached. The body gets a
 * vertical shake, each wheel gets its own rotation, and the shadow gets none.
 */
package com.prirator.xyz.business.signmanagement.views.factory;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prirator.xyz.baselibrary.utils.DeviceUtils;
import com.prirator.xyz.business.signmanagement.R;
import com.prirator.xyz.business.signmanagement.views.AnimAnimView;
import com.prirator.xyz.business.signmanagement.views.IAnimView;
import com.prirator.xyz.business.signmanagement.views.LoopBgAnimView;
import com.prirator.xyz.business.signmanagement.views.NormalAnimView;
import com.prirator.xyz.business.signmanagement.views.animValue.RotateAninValue;
import com.prirator.xyz.business.signmanagement.views.animValue.ShakeAnimValue;
import com.prirator.xyz.business.signmanagement.views.car.CarAnimView;
import com.prirator.xyz.business.signmanagement.views.car.CarSceneAnimView;

public class CarSceneFactory implements IAnimViewFactory {

    @Override
    public IAnimView create(Context context) {
        return new CarSceneAnimView(createCar(context), createBg(context));
    }

    private IAnimView createCar(Context context) {

        AnimAnimView bodyView = new AnimAnimView(
                new NormalAnimView(
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.iv_car_body)));
        // The shake animator is already running once constructed, and each call to create starts a
        // new one.
        bodyView.setyAnimValue(new ShakeAnimValue());

        AnimAnimView leftWheel = new AnimAnimView(
                new NormalAnimView(
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.iv_car_wheel)));
        leftWheel.setRotateValue(new RotateAninValue());

        AnimAnimView rightWheel = new AnimAnimView(
                new NormalAnimView(
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.iv_car_wheel)));
        // The wheel image is decoded a second time, so each wheel holds its own bitmap and its own
        // rotation animator.
        rightWheel.setRotateValue(new RotateAninValue());

        AnimAnimView carShadow = new AnimAnimView(
                new NormalAnimView(
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.iv_car_touying)));

        // unitDp drives every wheel and shadow offset in CarAnimView.
        return new CarAnimView(bodyView, leftWheel, rightWheel, carShadow, DeviceUtils.getUnitDp(context));
    }

    private IAnimView createBg(Context context) {
        // This background is not scaled to screen width here; LoopBgAnimView loads it from the
        // resource id.
        return new LoopBgAnimView(R.mipmap.iv_car_bg, context);
    }
}
