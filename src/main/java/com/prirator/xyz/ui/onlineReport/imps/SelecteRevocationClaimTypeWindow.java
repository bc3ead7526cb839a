/*
 * Shows a titled AlertDialog listing the revocation type descriptions and reports the tapped one,
 * with this window, to OnSelectedCompute.
 */
package com.prirator.xyz.ui.onlineReport.imps;

import android.app.AlertDialog;
import android.content.Context;

import com.prirator.xyz.ui.onlineReport.bean.ClaimRevocationType;
import com.prirator.xyz.ui.onlineReport.interfaces.ISelecteClaimTypeWindow;

import java.util.List;

public class SelecteRevocationClaimTypeWindow implements ISelecteClaimTypeWindow {

    private AlertDialog alertDialog;

    @Override
    public void show(Context context, OnSelectedCompute onSelectedCompute) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择撤销类型");

        List<String> strings = ClaimRevocationType.desList();

        String[] items = new String[strings.size()];
        items = strings.toArray(items);

        // Because which indexes items, which was built in the same order as strings,
        // strings.get(which) is the tapped text. With no callback, a tap only closes the list.
        builder.setItems(items, (dialog, which) -> {
            if(null != onSelectedCompute)
                onSelectedCompute.compute(this,strings.get(which));
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void dismiss() {
        // Closes the dialog made by the latest show call, since each call replaces the stored
        // reference.
        alertDialog.dismiss();
    }
}
