/*
 * Contract for a claim-type picker window that reports the chosen value through OnSelectedCompute.
 */
package com.prirator.xyz.ui.onlineReport.interfaces;

import android.content.Context;

public interface ISelecteClaimTypeWindow {
    void show(Context context, OnSelectedCompute onSelectedCompute);

    void dismiss();

    interface OnSelectedCompute {
        void compute(ISelecteClaimTypeWindow window, String value);
    }
}
