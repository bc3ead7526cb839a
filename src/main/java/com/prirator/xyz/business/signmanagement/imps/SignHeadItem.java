/*
 * Enum of four header animation scenes, each pairing an IAnimViewFactory with a small mipmap
 * resource id. getView builds a new IAnimView from the factory and wraps it in an anonymous View
 * that fills the parent's width and takes the animation rect's height. The view draws the
 * animation on every frame and cancels it when it is detached while the activity is finishing.
 */
package com.prirator.xyz.business.signmanagement.imps;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.xyz.business.signmanagement.R;
import com.prirator.xyz.business.signmanagement.interfaces.ISignHeadItem;
import com.prirator.xyz.business.signmanagement.views.IAnimView;
import com.prirator.xyz.business.signmanagement.views.factory.AircraftSceneFactory;
import com.prirator.xyz.business.signmanagement.views.factory.CarSceneFactory;
import com.prirator.xyz.business.signmanagement.views.factory.IAnimViewFactory;
import com.prirator.xyz.business.signmanagement.views.factory.ShipSceneFactory;
import com.prirator.xyz.business.signmanagement.views.factory.TrainSceneFactory;

public enum SignHeadItem implements ISignHeadItem {


  FEIJI(new AircraftSceneFactory(), R.mipmap.iv_sign_feiji),

  HUOCHE(new TrainSceneFactory(), R.mipmap.iv_sign_huoche),

  LUNCHUAN(new ShipSceneFactory(), R.mipmap.iv_sign_lunchuan),

  QICHE(new CarSceneFactory(), R.mipmap.iv_sign_qiche),;


  private IAnimViewFactory factory;
  private final int smallResId;

  SignHeadItem(IAnimViewFactory factory, int smallResId) {
      this.factory = factory;
      this.smallResId = smallResId;
  }

  @Override
  public View getView(Activity activity) {
      // Each call creates its own animation, so views from separate calls share no animation
      // state.
      IAnimView iAnimView = factory.create(activity);
      View view = new View(activity) {
          @Override
          protected void onDraw(Canvas canvas) {
              iAnimView.drawAnim(canvas);
              // Invalidating inside onDraw schedules another draw at once, which keeps the
              // animation running while the view is shown.
              invalidate();
          }

          @Override
          protected void onDetachedFromWindow() {
              super.onDetachedFromWindow();
              // Cancels only when the activity is finishing; a detach while the activity stays
              // open leaves the animation uncancelled.
              if (activity.isFinishing()) {
                  iAnimView.cancle();
              }
          }
      };
      // The height is read from the rect right after create, so the animation's rect must already
      // exist when create returns.
      view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              iAnimView.getRect().height()));

      view.setBackgroundColor(Color.TRANSPARENT);
      return view;
  }

  @Override
  public int getSmallResId() {
      return smallResId;
  }
}
