package com.prirator.xyz.baselibrary.manager.idtypes;

import android.app.AlertDialog;
import android.content.Context;

public class PuFaIDTypeSelectedShow implements IIDTypeSelectedShow {
    private Context context;

    public PuFaIDTypeSelectedShow(Context context) {
        this.context = context;
    }

    @Override
    public void show(OnSelectedCompute onSelectedCompute) {
        // The tapped index maps back to values() because the labels array uses the same order.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("证件类型");
        final PuFaIDType[] types = PuFaIDType.values();
        final IDTypeAbs[] ids = types;
        String[] values = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = types[i].getDes();
        }
        dialog.setItems(values, (dialog1, which) -> {
            onSelectedCompute.compute(ids[which]);
        });
        dialog.show();
    }
}
