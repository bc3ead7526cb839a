/*
 * Shows a modal loading dialog with a rotating icon and a text line as soon as it is constructed.
 * Callers keep the instance only to change the text or dismiss it. Whenever the dialog is
 * dismissed, the optional callback's cancelClick is invoked.
 */
package cn.mivaro.common.imgpick;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivaro.common.R;
import cn.mivaro.common.utils.DpPxUtil;

import com.bumptech.glide.Glide;

public class ProgressDialogCircle {

    Context context;
    Dialog dlg;
    String toast;
    TextView toastTv;
    DialogCallback callback;
    public ProgressDialogCircle(Context context, String toast, DialogCallback dialogCallback) {
        this.context = context;
        this.toast = toast;
        this.callback = dialogCallback;
        init();
    }

    /**
     * Relies on toastTv, which init sets during construction.
     */
    public void setToast(String toast) {
        this.toast = toast;
        toastTv.setText(toast);
    }

    /**
     * Any dismissal, whether from this call or another route, triggers the callback registered in
     * init.
     */
    public void dismiss() {
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.progressdialogcircle, null);
        ImageView iconRotate = (ImageView) view.findViewById(R.id.dialog_rotate_icon);
        dlg = new Dialog(context, R.style.CustomDialog);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.cancelClick();
                }
            }
        });
        // The dialog is shown before its content is set; the view and its size are applied to the
        // window afterwards.
        dlg.show();

        Glide.with(context)
                .load(R.drawable.citychoice_page_loading_rotate_icon)
                .into(iconRotate);

        // The Glide-loaded image and the rotation animation both go on the same icon.
        Animation anim =   AnimationUtils.loadAnimation(context,R.anim.translate_page_rotate);

        iconRotate.startAnimation(anim);
        toastTv = view.findViewById(R.id.dialog_toast);
        toastTv.setText(toast);
        Window window = dlg.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The 240 by 150 size is given in dp and converted to pixels, so it keeps the same
        // physical size across screen densities.
        layoutParams.width = DpPxUtil.dip2px(context, 240f);
        layoutParams.height = DpPxUtil.dip2px(context, 150f);
        window.setAttributes(layoutParams);
    }
}
