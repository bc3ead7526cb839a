/*
 * Shows a titled list dialog and reports the tapped option's index, key and label to the listener
 * set with setOnItemSelectionListener. Options come either as two parallel arrays or from a
 * string-array resource whose entries are split on "-".
 */
package com.prirator.xyz.ui.usercenter.userinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
  * Function：封装选择框
  *
  */
public class ChoiceBoxDialog {
    private final Context context;
    private onItemSelectionListener onItemSelectionListener;
    private AlertDialog dialog;

    public ChoiceBoxDialog(Context context) {
        this.context = context;
    }

    public void setOnItemSelectionListener(ChoiceBoxDialog.onItemSelectionListener onItemSelectionListener) {
        this.onItemSelectionListener = onItemSelectionListener;
    }

    /**
     * items[0] 为显示的文字，items[1] 为对应的值
     * @param items
     */
    public void showChoiceBox(final String[][] items) {
        // A call made while the dialog is still showing is ignored, so repeated taps cannot stack
        // two dialogs.
        if(dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context).setTitle("选择安全问题").setItems(items[0], new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onItemSelectionListener != null) {
                    // items[1] holds the key and items[0] the shown label at the same index.
                    onItemSelectionListener.onSelect(which, items[1][which], items[0][which]);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 传入一个数组格式为{"value1-key1","value2-key2","value3-key3",....}
     * @param arrayResId
     */
    public void showChoiceBox(int arrayResId) {
        String[] strings = context.getResources().getStringArray(arrayResId);
        // Row 0 gets the part before "-", which the dialog shows, and row 1 the part after it,
        // which is passed as the key: "Pet-01" shows "Pet" and passes "01". An entry without "-"
        // leaves its row 1 slot null.
        String[][] items = new String[2][strings.length];
        for (int i = 0; i < strings.length; i++) {
            String[] splits = strings[i].split("-");
            for (int j = 0; j < splits.length; j++) {
                items[j][i] = splits[j];
            }
        }
        showChoiceBox(items);
    }

    public interface onItemSelectionListener {
        void onSelect(int index, String key, String value);
    }
}
