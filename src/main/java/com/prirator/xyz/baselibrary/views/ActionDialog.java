/*
 * Bottom-anchored choice dialog built from a list of titles. addAction collects titles; show
 * inflates the layout, adds one row per title, wires each row and the cancel row, then pins the
 * window to the bottom at full width. Views are rebuilt on each show, so titles added after a show
 * appear only on the next one.
 */
package com.prirator.xyz.baselibrary.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的操作选项框：按添加顺序列出选项，下方一个取消
 * 点选项或取消后先关闭，再回调
 */
public class ActionDialog extends Dialog {
    private final List<ActionItem> items = new ArrayList<>();
    private OnEventListener eventListener;

    public ActionDialog(Activity activity) {
        super(activity, R.style.anim_dialog);
    }

    public void addAction(String title) {
        items.add(new ActionItem(title));
    }

    public void setEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void show() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.base_action_dialog, null);
        LinearLayout itemLayout = root.findViewById(R.id.ll_action_items);
        for (int i = 0; i < items.size(); i++) {
            ActionItem item = items.get(i);
            // Copied into an effectively final local so each click lambda captures its own row
            // index.
            int position = i;
            // Inflating with the parent but attachToRoot false gives the row the container's
            // layout params; addView below attaches it.
            TextView tvItem = (TextView) inflater.inflate(R.layout.base_action_dialog_item, itemLayout, false);
            tvItem.setText(item.title);
            tvItem.setOnClickListener(v -> {
                dismiss();
                // The listener is read at click time, so one set after show still applies; with no
                // listener a click only closes the dialog.
                if (eventListener != null) {
                    eventListener.onActionItemClick(this, item, position);
                }
            });
            itemLayout.addView(tvItem);
        }
        root.findViewById(R.id.tv_action_cancel).setOnClickListener(v -> {
            dismiss();
            if (eventListener != null) {
                eventListener.onCancelItemClick(this);
            }
        });
        // setContentView comes before super.show so the dialog appears with the rows just built.
        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width lets the sheet span the window; wrap-content height grows with the number of
        // rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.show();
    }

    /**
     * Holds only the title; the listener gets both the item and its position, so either can
     * identify the choice.
     */
    public static class ActionItem {
        public final String title;

        ActionItem(String title) {
            this.title = title;
        }
    }

    public interface OnEventListener {
        void onActionItemClick(ActionDialog dialog, ActionItem item, int position);

        void onCancelItemClick(ActionDialog dialog);
    }
}
