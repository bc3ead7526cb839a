/*
 * Holds the observable fields behind an invoice delivery form: invoice title, recipient, phone,
 * zip code, address, province and city, plus the formatted postage fee and free-shipping
 * threshold. init copies a saved RecevierAddress into the fields, and parseToReAddress builds one
 * back from them. The fee and threshold setters format their numbers as text and share one
 * visibility flag, so whichever runs last decides whether the cost is shown. Whether the title can
 * be edited follows the held invoiceType.
 */
package com.prirator.xyz.ui.order.bean;

import android.text.TextWatcher;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.prirator.xyz.manager.AreaManager;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.order.RecevierAddress;
import com.prirator.xyz.model.plan.InvoiceType;
import com.prirator.xyz.ui.general.viewbind.BaseBindData;
import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.text.DecimalFormat;

/**
 * 发票配送 rise=发票抬头
 */
public class InvoiceDeliveryViewData extends BaseBindData {
    /**
     * A negative value; the setters treat any negative input as the signal to hide the cost.
     */
    public static final float DEFAULT_FREESHRESHOLD = -1;
    public static final float DEFAULT_POSTFREE = DEFAULT_FREESHRESHOLD;
    public static final String RISE_HINT = "请填写发票抬头";
    public ObservableField<String> rise = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> zipCode = new ObservableField<>();
    public ObservableField<String> address = new ObservableField<>();
    public ObservableField<String> phone = new ObservableField<>();
    public ObservableField<Province> province = new ObservableField<>();
    public ObservableField<City> city = new ObservableField<>();
    //快递费用，负数时不显示
    public ObservableField<String> invoiceCost = new ObservableField<>();
    //免邮门槛
    public ObservableField<String> freeShreshold = new ObservableField<>();
    /**
     * Written by both setFreeShreshold and setInvoiceCost; it stays null until one of them runs.
     */
    public ObservableField<Boolean> isShowInvoiceCost = new ObservableField<>();
    /**
     * 监听事件
     */
    public TextWatcher nameTextWatch = getWatcher(name);
    public TextWatcher zipCodeTextWatch = getWatcher(zipCode);
    public TextWatcher addressTextWatch = getWatcher(address);
    public TextWatcher phoneTextWatch = getWatcher(phone);
    public TextWatcher riseTextWatch = getWatcher(rise);
    /**
     * init replaces this with the saved address's type, and parseToReAddress overwrites its
     * description with the title text.
     */
    private InvoiceType invoiceType = InvoiceType.getDefault();

    /**
     * 发票抬头是否能被编辑
     */
    public boolean riseEnableEdit(){
        // Only the YONGHUSHURU type makes the title editable; getRiseHint and the title check in
        // InvoiceDeliveryManager both depend on this.
        return invoiceType == InvoiceType.YONGHUSHURU ;
    }
    public String getRiseHint(){
        if(riseEnableEdit()){
            return RISE_HINT;
        }else{
            return "";
        }
    }

    /**
     * A negative value hides the cost and returns without touching the text, so the previous
     * threshold string stays. Otherwise the value is formatted with no decimals, e.g. 200f gives
     * "200".
     */
    public void setFreeShreshold(float freeShreshold) {
        if (freeShreshold < 0) {
            isShowInvoiceCost.set(false);
            return;
        }
        isShowInvoiceCost.set(true);
        this.freeShreshold.set(parseFloat("0", freeShreshold));
    }

    /**
     * A non-negative fee is formatted with two decimals, e.g. 8.5f gives "8.50"; a negative fee
     * hides the cost and leaves the old text.
     */
    public void setInvoiceCost(float invoiceCost) {
        if (invoiceCost < 0) {
            isShowInvoiceCost.set(false);
            return;
        }
        isShowInvoiceCost.set(true);
        this.invoiceCost.set(parseFloat("0.00", invoiceCost));

    }

    /**
     * 获得省市描述
     */
    @Bindable
    public String getProvinceCityDes() {
        // Needs both a province and a city; with either missing, the field shows the select
        // prompt.
        Province province = this.province.get();
        City city = this.city.get();
        if (province != null && city != null) {
            return getProvinceCityDes(province.getName(), city.getName());
        }
        return "请选择";
    }

    private String getProvinceCityDes(String provinceDes, String cityDes) {
        //北京 北京 不重复
        if (provinceDes.equals(cityDes)) {
            return provinceDes;
        }
        // Different names are joined with two spaces, e.g. 广东 and 深圳 give "广东  深圳".
        return provinceDes + "  " + cityDes;
    }

    public void init(RecevierAddress receverAddress) {
        // A null address leaves every field as it was.
        if (receverAddress == null) {
            return;
        }
        this.name.set(receverAddress.getReceiverName());
        this.zipCode.set(receverAddress.getReceiverZipCode());
        this.address.set(receverAddress.getReceiverAddress());
        // The stored province value is resolved through AreaManager, and the city is then looked
        // up within that province.
        Province province = AreaManager.getInstance().getProvince(receverAddress.getReceiverProvince());
        City city = AreaManager.getCity(province, receverAddress.getReceiverCity());
        this.province.set(province);
        this.city.set(city);
        this.phone.set(receverAddress.getReceiverMobile());
        // The saved threshold is set before the fee, as in trialPostFee, so the sign of the fee
        // decides visibility after init.
        this.setFreeShreshold(receverAddress.getFreeShreshold());
        this.setInvoiceCost(receverAddress.getPostFee());
        // The title text comes from the saved rise type's description, and that type then replaces
        // invoiceType, so the title's editability follows the saved address.
        String riseDes= receverAddress.getReceiverRise().getDes();
        this.rise.set(riseDes);
        this.invoiceType = receverAddress.getReceiverRise();
    }

    /**
     * Province and city must both be set, as judgeProvinceCity enforces, because both are
     * dereferenced here; both are stored by code.
     */
    public RecevierAddress parseToReAddress() {
        RecevierAddress address = new RecevierAddress();
        address.setReceiverAddress(this.address.get());
        address.setReceiverZipCode(zipCode.get());
        address.setReceiverCity(city.get().getName());
        address.setReceiverName(name.get());
        address.setReceiverMobile(phone.get());
        address.setReceiverProvince(province.get().getCode());
        address.setReceiverCity(city.get().getCode());
        // The current title text is written into the held invoiceType object before that object is
        // attached.
        invoiceType.setDes(rise.get());
        address.setReceiverRise(invoiceType);
        // Fee and threshold are parsed back from their formatted strings, so any fraction dropped
        // by the threshold's no-decimal pattern is not recovered.
        address.setPostFee(StringUtils.parseToFloat(invoiceCost.get()));
        address.setFreeShreshold(StringUtils.parseToFloat(freeShreshold.get()));
        return address;
    }


    /**
     * Formats num with the DecimalFormat pattern passed as type, under the default locale.
     */
    public String parseFloat(String type, float num) {

        return new DecimalFormat(type).format(num);
    }

}
