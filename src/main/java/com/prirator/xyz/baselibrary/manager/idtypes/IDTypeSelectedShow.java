/*
 * Shows a titled dialog that lists every IDType description in enum order and passes the tapped
 * constant to the given callback.
 */
package com.prirator.xyz.baselibrary.manager.idtypes;

import android.app.AlertDialog;
import android.content.Context;

class IDTypeSelectedShow implements IIDTypeSelectedShow {
    private Context context;

    public IDTypeSelectedShow(Context context) {
        this.context = context;
    }

    @Override
    public void show(OnSelectedCompute onSelectedCompute) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("证件类型");
        final IDType[] types = IDType.values();
        String[] values = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = types[i].getDes();
        }
        // which is the tapped row index, and rows were filled in values() order, so it indexes
        // types directly; row 0 yields IDCARD.
        builder.setItems(values, (dialog, which) -> {
            onSelectedCompute.compute(types[which]);
        });
        builder.show();
    }
}
