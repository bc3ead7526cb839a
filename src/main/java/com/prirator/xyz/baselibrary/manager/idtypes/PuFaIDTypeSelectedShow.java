/*
 * Same dialog as IDTypeSelectedShow, but it lists PuFaIDType descriptions and passes back
 * PuFaIDType constants.
 */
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
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("证件类型");
        final PuFaIDType[] types = PuFaIDType.values();
        String[] values = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = types[i].getDes();
        }
        // Rows follow declaration order, not code order, so tapping index 1 yields PASSPORT, code
        // 3, and index 2 yields ARMCARD, code 2.
        builder.setItems(values, (dialog, which) -> {
            onSelectedCompute.compute(types[which]);
        });
        builder.show();
    }
}
