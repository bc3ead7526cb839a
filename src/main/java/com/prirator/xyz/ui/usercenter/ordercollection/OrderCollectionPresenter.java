/*
 * Runs the order-linking flow between a view and a model: it checks input, shows a progress dialog
 * around each model request, and turns callback results into toasts or view notifications. It also
 * keeps the current list of unlinked phone numbers and hands them out one at a time in a cycle.
 * attachOrderCollectionV must be called before any request method, since the view is used without
 * a null check.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.ui.views.progress.ProgressFactory;
import com.prirator.xyz.util.XYZUtils;

import java.util.List;

/**实现订单关联的业务的逻辑
 */

public class OrderCollectionPresenter implements IOrderCollectionPresenter {

    /**定级的界面v
     */
    private IOrderCollectionV iOrderCollectionV;

    private List<String> phoneList;

    private IModelAgreement iModelAgreement;


    public OrderCollectionPresenter(IModelAgreement iModelAgreement) {
        this.iModelAgreement = iModelAgreement;
    }

    @Override
    public void attachOrderCollectionV(IOrderCollectionV iOrderCollectionV) {
        this.iOrderCollectionV = iOrderCollectionV;
    }

    @Override
    public void requestOrderMerge(String phoneNum, String code) {
        // A missing code only shows a toast, and no request is sent.
        if (StringUtils.isNull(code)){
            iOrderCollectionV.showToast("验证码不能为空");
        }else {
            iOrderCollectionV.showProgressDialog(ProgressFactory.NORMAL_PROGRESS);
            // The progress dialog is dismissed on both branches of the callback; a failure with no
            // message falls back to a default text.
            iModelAgreement.confirmOrderMerge(phoneNum, code, (state, phoneNums, msg) -> {
                iOrderCollectionV.dismissProgressDialog();
                if (!state){
                    msg = StringUtils.isNull(msg) ? "提交失败" :msg;
                    iOrderCollectionV.showToast(msg);
                }else {
                    iOrderCollectionV.notifyConfirmResult(state,phoneNums);
                }
            });
        }
    }

    @Override
    public void requestPhoneCode(String phoneNum, String validcode) {
        iOrderCollectionV.showProgressDialog(ProgressFactory.NORMAL_PROGRESS);
        // The progress dialog is dismissed after the view is notified, on success and failure
        // alike.
        iModelAgreement.requestPhoneCode(phoneNum, validcode, state -> {
            iOrderCollectionV.notifyRequestCodeResult(state);
            iOrderCollectionV.dismissProgressDialog();
        });
    }


    @Override
    public void replacePhoneList(List<String> phoneList) {
        // Keeps the caller's list object itself, so getPhoneList returns that same object.
        this.phoneList=phoneList;
    }



    @Override
    public void requestOnePhoneNum(String currentPhone) {
        if (XYZUtils.isEmpty(phoneList)){
            iOrderCollectionV.notifyPhoneNum(null);
        }else {
            // 取当前手机号的下一个，循环到列表开头
            int currentIndex = getPhoneIndexInList(currentPhone,phoneList);
            // Example: for [A, B, C], current C has index 2 and gives (2+1)%3 = 0, so A. A number
            // not in the list gives -1, so the first entry is returned.
            iOrderCollectionV.notifyPhoneNum(phoneList.get((currentIndex+1)%phoneList.size()));
        }

    }

    @Override
    public List<String> getPhoneList() {
        return this.phoneList;
    }


    /**获取指定手机号在list中的index,没有找到返回-1
     */
    private int getPhoneIndexInList(String currentPhone, List<String> phoneList) {
        if (!XYZUtils.isEmpty(phoneList) && !StringUtils.isNull(currentPhone)){
            for (int i = 0; i < phoneList.size(); i++) {
                if (phoneList.get(i).equals(currentPhone)){
                    return i;
                }
            }
        }
        return -1;
    }



}
