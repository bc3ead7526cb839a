/*
 * Hosts a pluggable menu view in a full-screen dialog: the ImenuView supplies the content view,
 * its gravity, the clickable ids and the enter and exit animations, while the dialog wraps that
 * content in a FrameLayout and forwards clicks to it. setImenuView must be called before the
 * dialog is first shown, because onCreate reads it at once.
 */
package com.prirator.xyz.ui.general.dialog.commonmenu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.main.BaseDialog;

/**
 * 显示菜单
 */
public class CommonButtomMenuDialog extends BaseDialog implements ImenuDialog {

    private FrameLayout rootView;

    private View contentView;

    private ImenuView imenuView;

    @Override
    public void setImenuView(ImenuView imenuView) {
        this.imenuView = imenuView;
    }

    public CommonButtomMenuDialog(Context context) {
        super(context, R.style.dialog_full2);
    }

    @Override
    public ImenuView getImenuView() {
        return imenuView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new FrameLayout(getContext());
        contentView = imenuView.createRootView(getContext());
        setContentView(rootView);
        addContentView(contentView);
        // Each id from getClickIds must match a view in the content, since findViewById is used
        // without a null check; the click is sent back along with this dialog so the ImenuView can
        // close it.
        for (Integer clickId : imenuView.getClickIds()) {
            findViewById(clickId).setOnClickListener(view -> {
                imenuView.receiverClickView(clickId, this);
            });
        }
    }

    private void addContentView(View contentView) {
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        FrameLayout.LayoutParams lp = null;
        if ( contentParams != null ) {
            // The content's own layout params are copied; without any, it spans the full width and
            // wraps its height.
            lp = new FrameLayout.LayoutParams(contentParams);
        } else {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = imenuView.viewPosition();
        rootView.addView(contentView, lp);
        // Posted so the enter animation starts after the content has been attached to the root.
        contentView.post(() -> {
            imenuView.startAnim(rootView, contentView);
        });
    }

    @Override
    public void dismiss() {
        // The real dismiss runs only when endAnim invokes the callback; if it never does, the
        // dialog stays open.
        imenuView.endAnim(rootView, contentView, () -> super.dismiss());
    }
}
