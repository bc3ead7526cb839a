/*
 * Warps a bitmap across a 21-by-21 vertex mesh to give a genie-like expand animation. The mesh's
 * left and right edges run along two straight paths that start near a touch point and end at the
 * lower screen edges. Releasing a touch stores the raw touch point and animates the "Process"
 * property from 0 to 1. Each step rebuilds both paths, fills the vertex array from them and
 * invalidates, so onDraw renders the bitmap through that mesh. The paths and the vertex array are
 * reused across frames.
 */
package com.prirator.xyz.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.prirator.xyz.baselibrary.utils.ViewUtils;

public class MeshAnimView extends View{
    private final int WIDTH = 20;
    private final int HEIGHT = 20;
    /**
     * 21 vertices per row times 21 rows gives 441 vertices; orig stores them as x,y pairs, so it
     * holds 882 floats.
     */
    private final int COUNT = (WIDTH+1) * (HEIGHT+1);
    private float[] orig = new float[COUNT*2];
    private Path rightPath;
    private Path leftPath;
    private Bitmap mBitmap;
    private float process;
    private final int OFFSETLR = 100;
    private Point downP=new Point();
    public MeshAnimView(Context context, Bitmap mBitmap) {
        super(context);
        this.mBitmap = mBitmap;
        // Until the first release, the starting point sits 50 px left of the right screen edge,
        // with y at 0.
        downP.x= ViewUtils.getScreenWidth() - 50;
        setClickable(true);
    }

    public void setProcess(float process) {
        this.process = process;
        // The 0..1 progress becomes an integer step of 0..20 along the paths, while the paths
        // themselves use the exact float progress.
        buildMeshByPathOnVertical((int) (process*20), createLeftPath(), createRightPath());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always takes the full screen size, which the path
        // end points are computed from.
        setMeasuredDimension(ViewUtils.getScreenWidth(), ViewUtils.getScreenHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmapMesh(mBitmap, WIDTH, HEIGHT, orig, 0, null, 0, null);
    }

    /**
     * Resets and refills one reused Path rather than allocating a new one on every animation
     * frame.
     */
    private Path createLeftPath() {
        if (leftPath == null) {
            leftPath = new Path();
        } else{
            leftPath.reset();
        }
        // The start x slides from the touch x at progress 0 to OFFSETLR at progress 1; for a touch
        // at x 1030, progress 0.5 gives 1030 - 930 * 0.5 = 565.
        leftPath.moveTo(downP.x - (downP.x - OFFSETLR) * process, 300);
        leftPath.lineTo(OFFSETLR, getMeasuredHeight() / 2 + mBitmap.getHeight() / 2);
        return leftPath;
    }

    private Path createRightPath() {
        if (rightPath == null) {
            rightPath = new Path();
        } else {
            rightPath.reset();
        }
        // Mirrors the left path so that it ends OFFSETLR pixels in from the right edge.
        int endX = getMeasuredWidth() - OFFSETLR;
        rightPath.moveTo(downP.x - (downP.x - endX) * process, 300);
        rightPath.lineTo(endX, getMeasuredHeight() / 2 + mBitmap.getHeight() / 2);
        return rightPath;
    }

    private void buildMeshByPathOnVertical(int process, Path path1, Path path2){
        PathMeasure pm1 = new PathMeasure(path1,false);
        PathMeasure pm2 = new PathMeasure(path2,false);
        float[] pos1 = new float[]{0,0};
        float[] pos2 = new float[]{0,0};
        float disStartP1 = pm1.getLength() - mBitmap.getHeight();
        float disStartP2 = pm2.getLength() - mBitmap.getHeight();
        // Step 20 places the sampled window, one bitmap height long, at the very end of the path,
        // and step 0 places it at the start. The overshoot interpolator can push the step past 20.
        float startP1 = (disStartP1 / WIDTH) * process;
        float startP2 = (disStartP2 / WIDTH) * process;
        float plusDis = mBitmap.getHeight();
        pm1.getPosTan(startP1,pos1,null);
        pm1.getPosTan(startP1 + plusDis,pos2,null);
        // The chord between the window ends, split into 20 parts, is the spacing between mesh rows
        // along this path.
        float dis = (float) Math.sqrt((pos1[0]-pos2[0])*(pos1[0]-pos2[0]) + (pos1[1]-pos2[1])*(pos1[1]-pos2[1])) / WIDTH;
        pm2.getPosTan(startP2,pos1,null);
        pm2.getPosTan(startP2 + plusDis,pos2,null);
        float dis2 = (float) Math.sqrt((pos1[0]-pos2[0])*(pos1[0]-pos2[0]) + (pos1[1]-pos2[1])*(pos1[1]-pos2[1])) / WIDTH;

        int index = 0;
        for (int j = 0; j <= HEIGHT; j++) {
            pm1.getPosTan(startP1 + j * dis, pos1, null);
            pm2.getPosTan(startP2 + j * dis2, pos2, null);
            float interX = pos2[0] - pos1[0];
            float startX = pos1[0];
            float endX = pos2[0];
            float startY = pos1[1];
            float interPlushY = pos2[1] - startY;
            float interXY = endX - startX;
            for (int i = 0; i <= WIDTH; i++) {
                // Both x and y advance by the fraction i / WIDTH of the span between the two edge
                // points, so column 10 lands on their midpoint.
                float k = (interX * i)/ WIDTH;
                orig[index*2+0] = startX + k;
                orig[index*2+1] = interPlushY * k / interXY + startY;
                index+=1;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            downP.set((int) event.getRawX(), (int) event.getRawY());
            // ObjectAnimator finds setProcess by reflection from the property name, so renaming
            // that setter stops the animation.
            ObjectAnimator anim = ObjectAnimator.ofFloat(this, "Process", 0, 1f);
            anim.setDuration(500);
            anim.setInterpolator(new OvershootInterpolator());
            anim.start();
        }
        return super.onTouchEvent(event);
    }
}
