/*
 * Builds the train scene from five layers. The train and shan images keep their decoded size. The
 * yun and track layers are LoopBgAnimView instances that load their own resource ids, and only the
 * background is scaled to screen width. No motion values are attached here.
 */
package com.prirator.xyz.business.signmanagement.views.factory;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prirator.xyz.business.signmanagement.R;
import com.prirator.xyz.business.signmanagement.views.IAnimView;
import com.prirator.xyz.business.signmanagement.views.LoopBgAnimView;
import com.prirator.xyz.business.signmanagement.views.NormalAnimView;
import com.prirator.xyz.business.signmanagement.views.train.TrainSceneAnimView;

public class TrainSceneFactory implements IAnimViewFactory {
    @Override
    public IAnimView create(Context context) {

        //train
        NormalAnimView trainView = new NormalAnimView(
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.iv_train));
        //yun
        LoopBgAnimView yunView = new LoopBgAnimView(R.mipmap.iv_train_yun, context);
        //gui dao
        LoopBgAnimView trackView = new LoopBgAnimView(R.mipmap.iv_train_gd, context);
        //shan
        NormalAnimView shanView = new NormalAnimView(BitmapFactory.decodeResource(context.getResources(), R.mipmap.iv_train_shan));
        //bg
        NormalAnimView bgView = new NormalAnimView(
                SceneFactoryUtils.createBgBitmap(
                        context,
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.iv_train_bg)));

        // The argument order is train, yun, track, shan, then background.
        return new TrainSceneAnimView(trainView, yunView, trackView, shanView, bgView);
    }
}
