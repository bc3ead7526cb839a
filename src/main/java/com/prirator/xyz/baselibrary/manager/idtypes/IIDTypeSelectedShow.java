/*
 * Picker contract: show displays the choices and reports the chosen IDTypeAbs to
 * OnSelectedCompute.
 */
package com.prirator.xyz.baselibrary.manager.idtypes;

public interface IIDTypeSelectedShow {
    void show(OnSelectedCompute onSelectedCompute);

    public interface OnSelectedCompute {
        void compute(IDTypeAbs selectedType);
    }
}
