/*
 * Full-screen preview of the photo file at photoPath. Retake only closes the dialog and leaves the
 * host activity open. Use returns a file Uri of the photo as RESULT_OK data and finishes the host
 * TakePhotoORActivity.
 */
package com.prirator.xyz.ui.onlineReport.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseDialog;
import com.prirator.xyz.ui.onlineReport.activity.TakePhotoORActivity;

import java.io.File;

/**
 * 拍照完成：展示刚拍的照片，可重拍或使用；使用时与相册选图一样把图片Uri交回调用者
 */
@BaseAnnotation.setContentView(R.layout.dialog_takephoto_sucess)
public class TakePhotoSucessDialog extends NewBaseDialog<TakePhotoORActivity> {

    private String photoPath;

    public TakePhotoSucessDialog(Context context, String photoPath) {
        super(context, R.style.dialog_full2);
        this.photoPath = photoPath;
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        // Decodes the whole file at full size on the calling thread; decodeFile returns null for
        // an unreadable path, which leaves the image empty.
        fv(R.id.iv_takephoto_result, ImageView.class).setImageBitmap(BitmapFactory.decodeFile(photoPath));
    }

    @Override
    protected void initDatas(Bundle bundle) {
    }

    @BaseAnnotation.isClickMethod(R.id.tv_takephoto_retake)
    public void retake(View view) {
        dismiss();
    }

    @BaseAnnotation.isClickMethod(R.id.tv_takephoto_use)
    public void use(View view) {
        Intent data = new Intent();
        data.setData(Uri.fromFile(new File(photoPath)));
        // The result is set before finish, so the caller's onActivityResult receives the Uri.
        mActivity.setResult(Activity.RESULT_OK, data);
        dismiss();
        mActivity.finish();
    }
}
