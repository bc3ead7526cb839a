/*
 * Shows one attachment slot as a square tile that is either empty, with a grey plus icon, or
 * filled with an image that has a translucent delete triangle in its top-right corner. An incoming
 * image is rendered once into a view-sized bitmap, and the float process (0 to 1) drives the
 * animation between the two looks: a circular reveal of the image and the plus turning into a
 * small white cross at the corner. Taps use the same state. An empty tile opens an upload or
 * signature dialog, while a filled tile deletes, previews or opens the attachment depending on
 * where and what it is. Set isAtt, the attachment and the template before the image arrives,
 * because they decide how it is scaled and handled.
 */
package com.prirator.xyz.ui.surrender.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.prirator.xyz.baselibrary.utils.AppUtils;
import com.prirator.xyz.manager.impls.SimpleAnimatorListener;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.model.network.request.SurrenderMaterialUpdateReq;
import com.prirator.xyz.model.network.response.FileUpdateResp;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.onlineReport.dialog.UpdateMaterialImgDialog;
import com.prirator.xyz.ui.surrender.activitys.ApplyMaterialActivity;
import com.prirator.xyz.ui.surrender.beans.AttachmentDto;
import com.prirator.xyz.ui.surrender.dialog.SignatureTemplateDialog;
import com.prirator.xyz.ui.surrender.dialog.WatchBigPictureDialog;
import com.prirator.xyz.util.PicassoProxy;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.squareup.picasso.Picasso;

public class StatePannelView extends ImageView {
    private Paint linePaint = new Paint();
    private Paint stokePaint = new Paint();
    private Path clicpPath = new Path();
    private Bitmap originalBitmap; //原始大图
    /**
     * The displayed image, replaced by the transformed view-sized copy once the view has a size. A
     * null value means the tile is empty, and drawing and touch handling both branch on that.
     */
    private Bitmap bitmap;
    /**
     * Animation progress from 0 (empty look) to 1 (filled look), written by setProcess.
     */
    private float process;
    private boolean isTemplateFlag; //是否是模板上传标识

    private AttachmentDto attachmentInfo;
    private AttachmentDto templateModule; //模板实体
    private Region deleteRg; //删除区域
    private boolean isOpenAnim; //是否开启动画

    private Path addmeasurepath = new Path();
    private boolean isAtt; //是否是保单附件
    /**
     * Canvas of the transformed bitmap, used only as a marker. Null means the current image has
     * not yet been rendered at view size.
     */
    private Canvas transBitmapCanvas;

    public StatePannelView(Context context) {
        super(context);
        setClickable(true);
        linePaint.setColor(Color.parseColor("#ABABAB"));
        linePaint.setStrokeWidth((float) (2.5 * ViewUtils.getUnitDp()));
        stokePaint.setColor(Color.parseColor("#DDDDDD"));
        stokePaint.setStrokeWidth(ViewUtils.getUnitDp());
        stokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setIsAtt(boolean isAtt) {
        this.isAtt = isAtt;
    }

    /**
     * Template mode forces animation off. A later setOpenAnim(true) turns it back on, so call
     * order matters.
     */
    private void setTemplateFlag(boolean templateFlag) {
        isTemplateFlag = templateFlag;
        if (isTemplateFlag) //设置为不开启动画功能
            isOpenAnim = false;
    }

    public void setAttachmentModule(AttachmentDto attachmentInfo) {
        this.attachmentInfo = attachmentInfo;
    }

    public void setTemplateModule(AttachmentDto templateModule) {
        this.templateModule = templateModule;
        setTemplateFlag(templateModule != null);
    }

    public void setOpenAnim(boolean openAnim) {
        isOpenAnim = openAnim;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        transFormBitmap(); //转换bitmap
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Any drawable that is not a BitmapDrawable is ignored, so such drawables set by image
        // loaders never reach the tile.
        if (drawable instanceof BitmapDrawable)
            setImageBitmap(((BitmapDrawable) drawable).getBitmap());
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        originalBitmap = bm;
        if (originalBitmap == null) { //图片被清空
            // With animation, the current bitmap stays on screen while the reveal shrinks, and the
            // end listener clears it.
            if (isOpenAnim) animClose();
            else {
                bitmap = null;
                setProcess(0);
            }
        } else {
            bitmap = bm;
            // Resetting the marker makes transFormBitmap render this new image instead of keeping
            // the previous one.
            transBitmapCanvas = null; //清空创建bitmap
            transFormBitmap(); //变换对应的bitmap
            if (isOpenAnim) animOpen();
            else setProcess(1);
        }
    }

    /**
     * 变换图片成对应的方式
     */
    private void transFormBitmap() {
        // Before the first layout the measured size is 0, so nothing happens here, and
        // onSizeChanged repeats the call once the size is known.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width > 0 && height > 0) {
            ImageView insideImg = new ImageView(getContext());
            // Policy attachments are letterboxed whole (CENTER_INSIDE), while other images fill
            // and crop the tile (CENTER_CROP).
            insideImg.setScaleType(isAtt ? ScaleType.CENTER_INSIDE : ScaleType.CENTER_CROP);
            //尚未转换过才进行转换
            if (transBitmapCanvas == null && bitmap != null) {
                Bitmap trancformBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                transBitmapCanvas = new Canvas();
                transBitmapCanvas.setBitmap(trancformBit);
                insideImg.setImageBitmap(bitmap);
                insideImg.layout(getLeft(), getTop(), getRight(), getBottom());
                // A throwaway ImageView laid out at this view's size applies the scale type, so
                // the result matches the tile pixel for pixel and draw can blit it at 0,0 without
                // scaling.
                insideImg.draw(transBitmapCanvas);
                //画删除按钮
                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#DDDDDD"));
                paint.setAlpha(150);
                paint.setStyle(Paint.Style.FILL);
                Path path = getDeletePath(width, height);
                transBitmapCanvas.drawPath(path, paint);
                bitmap = trancformBit;
            }
        }
    }


    private Path getDeletePath(int width, int height) {
        Path path = new Path();
        // Right triangle in the top-right corner. In a 100x100 view its corners are (100,0),
        // (60,0) and (100,60). It is used both to paint the overlay and to hit-test taps.
        path.moveTo(width, 0);
        path.lineTo(width * 0.6f, 0);
        path.lineTo(width, height * 0.6f);
        path.close();
        return path;
    }

    /**
     * super.draw is never called, so ImageView's own drawable and background are not painted. The
     * order here puts the image under the icon and the border over both.
     */
    @Override
    public void draw(Canvas canvas) {
        //绘制白色背景
        canvas.drawColor(Color.WHITE);
        //绘制修改变化的内容
        drawStateModify(canvas);
        //绘制增加的
        drawAdd(canvas);
        //绘制边框
        drawBorder(canvas);
    }

    /**
     * 绘制边框
     *
     * @param canvas
     */
    private void drawBorder(Canvas canvas) {
        int fontSaveCount = canvas.save();
        // The right and bottom edges are pulled in by one stroke width so those sides of the
        // border stay inside the view.
        canvas.drawRect(0, 0, getMeasuredWidth() - stokePaint.getStrokeWidth(), getMeasuredHeight() - stokePaint.getStrokeWidth(), stokePaint);
        canvas.restoreToCount(fontSaveCount);
    }

    /**
     * 绘制增加的图标
     *
     * @param canvas
     */
    private void drawAdd(Canvas canvas) {
        float lastProcess = process;
        // A template slot without an image shows the signature prompt instead of the plus icon,
        // and a filled template slot always draws the icon in its final corner state.
        if (bitmap == null && isTemplateFlag) return;
        if (bitmap != null && isTemplateFlag) lastProcess = 1;
        int fontSaveCount = canvas.save();
        int iconWidth = 23 * ViewUtils.getUnitDp();
        // The icon centre moves from the view centre toward the top-right corner. With unitDp 2
        // (icon 46px), a 200x100 view and progress 1, translatex = 77 and translatey = 27, so the
        // centre lands at (177,23), half an icon from each edge.
        int translatey = (int) (((getMeasuredHeight() / 2) - iconWidth / 2) * lastProcess);
        int translatex = (int) ((getMeasuredWidth() / 2 - (iconWidth / 2)) * lastProcess);
        canvas.translate(getMeasuredWidth() / 2 + translatex, getMeasuredHeight() / 2 - translatey);
        // The colour fades linearly from grey ABABAB to white, and the stroke thins from 2.5 to
        // 1.5 units.
        linePaint.setColor(getColorByProcess(lastProcess, "ABABAB", "FFFFFF"));
        linePaint.setStrokeWidth((float) (ViewUtils.getUnitDp() * (2.5 - lastProcess)));
        PathMeasure pathMeasure = parsePathMeasure(iconWidth);
        //设置变化的方位坐标点
        float[] point0 = new float[2];
        // The four points sit on a circle at 0, 1/4, 1/2 and 3/4 of its length, which gives two
        // perpendicular diameters, a plus sign. Shifting all of them by progress times 1/8 of the
        // length rotates the pair by 45°, turning the plus into an ×.
        pathMeasure.getPosTan(pathMeasure.getLength() / 8f * lastProcess, point0, null);
        float[] point1 = new float[2];
        pathMeasure.getPosTan(pathMeasure.getLength() / 2 + pathMeasure.getLength() / 8f * lastProcess, point1, null);
        float[] point2 = new float[2];
        pathMeasure.getPosTan(pathMeasure.getLength() / 4 + pathMeasure.getLength() / 8f * lastProcess, point2, null);
        float[] point3 = new float[2];
        pathMeasure.getPosTan(0.75f * pathMeasure.getLength() + pathMeasure.getLength() / 8f * lastProcess, point3, null);
        //绘制当前图形
        canvas.drawLines(new float[]{point0[0], point0[1], point1[0], point1[1], point2[0], point2[1], point3[0], point3[1]}, linePaint);
        canvas.restoreToCount(fontSaveCount);
    }

    /**
     * 获得对应的直线间直线集合
     *
     * @param width
     * @return
     */
    private PathMeasure parsePathMeasure(int width) {
        addmeasurepath.reset();
        // The radius uses the field process, not the caller's progress, and shrinks to 70% of half
        // the width at progress 1.
        addmeasurepath.addCircle(0, 0, (float) (width / 2 * (1 - 0.3 * process)), Path.Direction.CCW);
        return new PathMeasure(addmeasurepath, false);
    }

    private void drawStateModify(Canvas canvas) {
        if (bitmap == null) {
            if (isTemplateFlag) drawText("请签名", canvas);
            return;
        }
        int fontSaveCount = canvas.save();
        //绘制对应的位图
        float length = (float) (Math.sqrt((getMeasuredWidth() * getMeasuredWidth() + getMeasuredHeight() * getMeasuredHeight())));
        clicpPath.reset();
        // The clip circle is centred on the bottom-left corner. Its radius runs up to the
        // diagonal, the farthest distance in the view, so at 1 it reveals everything. In a 300x400
        // view the radius is 500 at 1 and 250 at 0.5.
        clicpPath.addCircle(0, getMeasuredHeight(), length * process, Path.Direction.CW);
        canvas.clipPath(clicpPath);
        new Rect().set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        new Rect().set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restoreToCount(fontSaveCount);
    }

    private void drawText(String text, Canvas canvas) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(14 * ViewUtils.getUnitDp());
        textPaint.setColor(Color.parseColor("#999999"));
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Font top is negative, so subtracting the mean of top and bottom from the centre line
        // places the text's vertical middle at the view's middle.
        int baseline = (getMeasuredHeight() / 2) - ((fontMetricsInt.bottom + fontMetricsInt.top) / 2);
        canvas.drawText(text, getMeasuredWidth() / 2 - bounds.width() / 2, baseline, textPaint);
    }

    /**
     * ObjectAnimator finds this method by reflection from the property name "Process", so it must
     * stay public with this name and a float parameter.
     */
    public void setProcess(float process) {
        this.process = process;
        invalidate();
    }

    /**
     * 收回
     */
    private void animClose() {
        // The end listener sets bitmap back to null, so touches see the tile as empty only after
        // this finishes.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "Process", 1, 0);
        animator.setDuration(300);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                StatePannelView.this.bitmap = null;
            }
        });
        animator.start();
    }

    /**
     * 放开
     */
    private void animOpen() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "Process", 0, 1);
        animator.setDuration(300);
        animator.start();
    }

    private int getColorByProcess(float process, String startColor, String endcolor) {
        String redStartString = startColor.substring(0, 2);
        int redStart = Integer.parseInt(redStartString, 16);
        String redEndStr = endcolor.substring(0, 2);
        int redEnd = Integer.parseInt(redEndStr, 16);
        // Each channel is interpolated separately in hex. At progress 0.5, red goes from AB (171)
        // toward FF (255): 171 + 84 × 0.5 = 213, which is "d5", giving #d5d5d5 for all three
        // channels.
        int tempRed = (int) (redStart + (redEnd - redStart) * process);
        String redStringFinal = Integer.toHexString(tempRed);

        String greenStartString = startColor.substring(2, 4);
        int greenStart = Integer.parseInt(greenStartString, 16);
        String greenEndStr = endcolor.substring(2, 4);
        int greenEnd = Integer.parseInt(greenEndStr, 16);
        int tempGreen = (int) (greenStart + (greenEnd - greenStart) * process);
        String greenStringFinal = Integer.toHexString(tempGreen);

        String blueStartString = startColor.substring(4, 6);
        int blueStart = Integer.parseInt(blueStartString, 16);
        String blueEndStr = endcolor.substring(4, 6);
        int blueEnd = Integer.parseInt(blueEndStr, 16);
        int tempBlue = (int) (blueStart + (blueEnd - blueStart) * process);
        String blueStringFinal = Integer.toHexString(tempBlue);
        return Color.parseColor("#" + (redStringFinal + greenStringFinal + blueStringFinal));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (bitmap == null) { //说明图片为空
                if (isTemplateFlag) //图片为空则签名功能
                {
                    // The signature captured in the dialog is passed to updateHandlerImage for
                    // upload.
                    new SignatureTemplateDialog(getContext(), templateModule, signature -> updateHandlerImage(signature)).show();
                } else updateImage();
                return true;
            } else { //图片不为空
                // The delete region is measured in view coordinates, matching the triangle drawn
                // into the transformed bitmap.
                if (getDeleteRegion().contains((int) event.getX(), (int) event.getY())) //点击删除区域
                    clearBitmap();
                else {
                    if (isAtt) downAttFile();
                    else watchBigBitmap();
                }
            }
        }
        // Taps on a filled tile are not consumed here, so the default ImageView click handling
        // still runs after the action above.
        return super.onTouchEvent(event);
    }

    /**
     * 下载保单附件
     */
    private void downAttFile() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The file opens in whatever external app handles this URL. If none exists, the exception
        // is swallowed and the tap does nothing.
        String url = PicassoProxy.getCompleteUrl(attachmentInfo.getAutographAttachPath());
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app on the device can open this link
        }
    }

    /**
     * 获取删除区域
     *
     * @return
     */
    private Region getDeleteRegion() {
        // The region is built on first use from the measured size at that moment and then reused.
        if (deleteRg == null) {
            deleteRg = new Region();
            deleteRg.setPath(getDeletePath(getMeasuredWidth(), getMeasuredHeight()), new Region(0, 0, getMeasuredWidth(), getMeasuredHeight()));
        }
        return deleteRg;
    }

    /**
     * 更新图片
     */
    private void updateImage() {
        UpdateMaterialImgDialog dialog = new UpdateMaterialImgDialog(getContext());
        SurrenderMaterialUpdateReq req = new SurrenderMaterialUpdateReq();
        req.setNeedHander(false);
        dialog.setSurrenderMaterial(req);
        dialog.setUploadSucess((url) -> {
            // Animation is switched on before loading so the arriving image plays the open reveal.
            setOpenAnim(true);
            PicassoProxy.loadImg(url, StatePannelView.this, -1, false);
            attachmentInfo.setAttachPath(url);
        });
        dialog.show();
    }

    /**
     * 需要处理图片
     *
     * @param bitmap
     */
    private void updateHandlerImage(Bitmap bitmap) {
        SurrenderMaterialUpdateReq req = new SurrenderMaterialUpdateReq();
        req.setNeedHander(true);
        req.setAttachPath(templateModule.getAttachPath());
        req.setBitmap(bitmap);
        req.setIsPost(true);
        // The cast requires the view to live directly in a BaseActivity context.
        req.onRequest((BaseActivity) getContext(), FileUpdateResp.class, (response) -> {
            if (response instanceof FileUpdateResp && response.validate()) {
                String filePath = ((FileUpdateResp) response).getFilePath();
                attachmentInfo.setAttachPath(filePath);
                String parmas = Request.getEncodeRequestParamsString();
                // The loaded address is the returned file path with the encoded request parameters
                // appended after "&".
                PicassoProxy.loadImg(filePath + "&" + parmas, StatePannelView.this, -1, false);
            }
        });
    }

    private String getPolicyId() {
        if (getContext() instanceof ApplyMaterialActivity)
            return ((ApplyMaterialActivity) getContext()).getPolicyId();
        return "";
    }


    /**
     * 销毁Bitmap
     */
    private void clearBitmap() {
        // Cancelling any pending load stops a late result from refilling the tile after the
        // delete.
        Picasso.get().cancelRequest(this);
        setOpenAnim(true);
        setImageBitmap(null);
        // The close animation has already started by now, so turning the flag off does not stop
        // it. It only affects later image changes.
        setOpenAnim(false);
        attachmentInfo.setAttachPath(null);
    }

    /**
     * 查看大位图
     */
    private void watchBigBitmap() {
        // The preview starts from the untransformed original image, so it is neither cropped nor
        // marked with the delete triangle.
        if (originalBitmap != null) {
            Rect sourceRect = new Rect();
            //找到当前view实际的位置
            getGlobalVisibleRect(sourceRect);
            //判断是否沉浸式
            if (ViewUtils.isContairStatusBar()) {
                // When ViewUtils.isContairStatusBar() is true, the rectangle is shifted up by the
                // status bar height so the dialog's starting frame lines up with the tile.
                sourceRect.offset(0, -AppUtils.getStatusBarHeight(getContext()));
            }
            WatchBigPictureDialog dialog = new WatchBigPictureDialog(getContext(), originalBitmap, sourceRect);
            dialog.show();
            dialog.loadHighDefinitionBitmap(PicassoProxy.getCompleteUrl(attachmentInfo.getAutographAttachPath()));
        }
    }
}
