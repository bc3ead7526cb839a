/*
 * Tilts a view about the X axis with a Camera, up to 4 degrees and back, around a given centre
 * point.
 */
package com.prirator.xyz.opensdk.share.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ShareRotoAnim extends Animation {

  private final float mCenterX;

  private final float mCenterY;

  private final boolean mReverse;

  private Camera mCamera;

  public ShareRotoAnim(float centerX, float centerY, boolean reverse) {
    mCenterX = centerX;
    mCenterY = centerY;
    mReverse = reverse;
  }

  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    // The Camera is created here, so applyTransformation depends on initialize running first.
    mCamera = new Camera();
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {

    float progress = mReverse ? (1 - interpolatedTime) * 2 : interpolatedTime * 2;

    // The progress rises and falls: at time 0.75 it is 1.5, folded to 0.5, giving 2 degrees;
    // reverse at time 0.25 gives the same.
    if (progress >= 1f) progress = 2f - progress;

    final float centerX = mCenterX;
    final float centerY = mCenterY;
    final Matrix matrix = t.getMatrix();
    final Camera camera = mCamera;

    camera.save();
    camera.rotateX(progress * 4f);
    camera.getMatrix(matrix);
    camera.restore();

    // Moving to the origin and back afterwards makes the given centre the pivot.
    matrix.preTranslate(-centerX, -centerY);
    matrix.postTranslate(centerX, centerY);
  }
}
