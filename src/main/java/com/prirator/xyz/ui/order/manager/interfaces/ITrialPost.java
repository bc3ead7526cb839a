/*
 * Holds a province and a price as plain state for subclasses, whose trial implementation reports a
 * postage figure and a total back through OnTrialCallBack.
 */
package com.prirator.xyz.ui.order.manager.interfaces;

import com.prirator.xyz.model.insure.area.Province;

public abstract class ITrialPost {

    private Province province;
    private float price;

    public void setProvince(Province province) {
        this.province = province;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Province getProvince() {
        return province;
    }

    public float getPrice() {
        return price;
    }

    public abstract void trial(OnTrialCallBack callBack);

    public interface OnTrialCallBack {

        /**
         * Receives the postage and total produced by one trial run.
         */
        void callBack(float postage, float total);
    }
}
