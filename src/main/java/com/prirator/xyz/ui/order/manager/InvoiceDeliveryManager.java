/*
 * Checks the invoice delivery form held in an InvoiceDeliveryViewData and fetches postage for it.
 * judgeFormvolice runs the field checks in a fixed order and throws FormCheckException carrying
 * the first failing message. The static judgeFormVoliceAdopt helpers turn that result into a
 * boolean, and one of them first loads a RecevierAddress into a fresh view data. trialPostFee
 * hands the price and province to an ITrialPost set through setTrialPost, then writes the returned
 * threshold and fee back into the view data.
 */
package com.prirator.xyz.ui.order.manager;

import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.order.RecevierAddress;
import com.prirator.xyz.ui.general.exception.FormCheckException;
import com.prirator.xyz.ui.order.bean.InvoiceDeliveryViewData;
import com.prirator.xyz.ui.order.manager.interfaces.ITrialPost;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

public class InvoiceDeliveryManager {
    private final InvoiceDeliveryViewData invoiceBean;
    private static final String NAME_NOT_NULL = "姓名不能为空";
    private static final String NAME_VALIDATE_EXCEPTION = "姓名仅支持中英文文本20字符内";
    private static final String PHONE_NOT_NULL = "手机号不能为空";
    private static final String PHONE_VALIDATE_EXCEPTION = "请输入正确手机号";
    private static final String RISE_NOT_NULL="发票抬头不能为空";
    private static final String ZIPCODE_NOT_NULL = "邮编不能为空";
    private static final String ZIPCODE_VALIDATE_EXCEPTION = "请输入正确邮编";
    private static final String ADDRESS_NOT_NULL="寄送地址不能为空";
    private static final String PROVINCE_CITY_EXCEPTION = "请选择所在省市";
    /**
     * Must be set before trialPostFee runs with a province chosen, since it is used there without
     * a null check.
     */
    private ITrialPost trialPost;

    public void setTrialPost(ITrialPost trialPost) {
        this.trialPost = trialPost;
    }

    public InvoiceDeliveryManager(InvoiceDeliveryViewData invoiceBean) {
        this.invoiceBean = invoiceBean;
    }

    /**
     * Returns false for a null bean or for the first failed check; the exception message is
     * discarded.
     */
    public static boolean judgeFormVoliceAdopt(InvoiceDeliveryViewData bean) {
        if (bean == null) {
            return false;
        }
        try {
            new InvoiceDeliveryManager(bean).judgeFormvolice();
        } catch (FormCheckException e) {
            return false;
        }
        return true;
    }

    public static boolean judgeFormVoliceAdopt(RecevierAddress recevierAddress){
        // A fresh view data is filled by init, so the saved invoice type decides whether the title
        // gets checked.
        InvoiceDeliveryViewData bean = new InvoiceDeliveryViewData();
        bean.init(recevierAddress);
        return   judgeFormVoliceAdopt(bean);
    }

    /**
     * The order decides which message the user sees: with an empty name and a bad phone, only the
     * name message is thrown.
     */
    public void judgeFormvolice() throws FormCheckException {
        judgeRise(invoiceBean);
        judgeName(invoiceBean);
        judgePhone(invoiceBean);
        judgeProvinceCity(invoiceBean);
        judgeZipCode(invoiceBean);
        judgeAddress(invoiceBean);
    }

    private void judgeRise(InvoiceDeliveryViewData bean) throws FormCheckException {
        // A title that cannot be edited is not checked at all.
        if(!bean.riseEnableEdit()){
            return;
        }
        String rise = bean.rise.get();
        if (StringUtils.isNull(rise)) {
            throw new FormCheckException(RISE_NOT_NULL);
        }
    }

    private void judgeName(InvoiceDeliveryViewData bean) throws FormCheckException {

        String name = bean.name.get();
        if (StringUtils.isNull(name)) {
            throw new FormCheckException(NAME_NOT_NULL);
        }
        // The format check runs only after the emptiness check has passed.
        if (!XYZUtils.validateName(name)) {
            throw new FormCheckException(NAME_VALIDATE_EXCEPTION);
        }
    }

    private void judgePhone(InvoiceDeliveryViewData bean) throws FormCheckException {
        String phone = bean.phone.get();
        if (StringUtils.isNull(phone)) {
            throw new FormCheckException(PHONE_NOT_NULL);
        }
        if (!XYZUtils.validateMobile(phone)) {
            throw new FormCheckException(PHONE_VALIDATE_EXCEPTION);
        }
    }

    private void judgeProvinceCity(InvoiceDeliveryViewData bean) throws FormCheckException {
        Province province = bean.province.get();
        City city = bean.city.get();
        // Both must be present; this also covers parseToReAddress, which dereferences them.
        if (province == null || city == null) {
            throw new FormCheckException(PROVINCE_CITY_EXCEPTION);
        }
    }

    private void judgeZipCode(InvoiceDeliveryViewData bean) throws FormCheckException {
        String zipCode = bean.zipCode.get();
        if (StringUtils.isNull(zipCode)) {
            throw new FormCheckException(ZIPCODE_NOT_NULL);
        }
        if (!XYZUtils.validateZipCode(zipCode)) {
            throw new FormCheckException(ZIPCODE_VALIDATE_EXCEPTION);
        }
    }

    private void judgeAddress(InvoiceDeliveryViewData bean) throws FormCheckException {
        String address = bean.address.get();
        if (StringUtils.isNull(address)) {
            throw new FormCheckException(ADDRESS_NOT_NULL);
        }
    }

    /**
     * 试算
     */
    public void trialPostFee(float price) {
        // With no province, or when StringUtils.isNull reports its name, no trial is made and the
        // shown fee is left as it is.
        Province province = invoiceBean.province.get();
        if(province==null|| StringUtils.isNull(province.getName())){
            return ;
        }
        trialPost.setPrice(price);
        trialPost.setProvince(province);
        // The threshold is applied before the fee, so the fee's sign decides visibility. A fee of
        // 10 with a threshold of 200 shows "10.00" and "200", while a fee of -1 hides the cost
        // even though the threshold text was updated.
        trialPost.trial((fee,freeShreshold)->{
            invoiceBean.setFreeShreshold(freeShreshold);
            invoiceBean.setInvoiceCost(fee);
        });
    }

}
