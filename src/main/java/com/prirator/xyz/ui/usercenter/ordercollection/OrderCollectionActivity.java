/*
 * Screen where the user confirms a phone number with an SMS code to merge orders. It takes the
 * shared presenter from OrderCollectionManager, attaches itself as the view and asks for a number
 * to show; the presenter answers through notifyPhoneNum, notifyRequestCodeResult and
 * notifyConfirmResult. Sending a code first passes a graphic verification, and a countdown from 60
 * blocks new requests while it runs.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IOrderCollectService;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.baselibrary.views.GraphicVerificationCodeView;
import com.prirator.xyz.ui.general.manager.EventLogManager;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.util.CountDownManager;
import com.prirator.xyz.util.XYZUtils;

import java.util.List;

/**
 * 验证手机号码
 */
@BaseAnnotation.setContentView(R.layout.ac_order_collection)
public class OrderCollectionActivity extends NewBaseActivity implements IOrderCollectionV {

    private TextView et_phone,et_code;
    private Button bt_sendCode;
    private CountDownManager countDownManager;
    private IOrderCollectionPresenter presenter;

    @Override
    protected void initViews(ViewGroup contentView) {
        et_phone = (TextView) fv(R.id.et_phone);
        et_code = (TextView) fv(R.id.et_phone_code);
        bt_sendCode = (Button) fv(R.id.btn_send_smsNum);

        GlobalServiceManager.getService(IOrderCollectService.class).init(this);
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Requires OrderCollectionManager.init to have run, since getPresenter reads the manager
        // instance directly.
        presenter = OrderCollectionManager.getPresenter();
        presenter.attachOrderCollectionV(this);
        // Unlike the switch button, which passes the shown number, this passes no current number.
        presenter.requestOnePhoneNum(null);
        initViewState(presenter);
    }

    private void initViewState(IOrderCollectionPresenter presenter) {
        List<String> phoneList = presenter.getPhoneList();
        // Switching only makes sense with at least two numbers: a list of two shows the button,
        // while a list of one, an empty list or null hides it.
        if (phoneList != null && phoneList.size() > 1) {
            fv(R.id.tv_switch_button).setVisibility(View.VISIBLE);
        }else {
            fv(R.id.tv_switch_button).setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyPhoneNum(String num) {
        et_phone.setText(num);
    }

    @Override
    public void notifyRequestCodeResult(boolean sucess) {
        if (!sucess) {
            return;
        }
        // A failed request leaves the countdown alone; a success starts a new countdown only if
        // none is running, so a second success does not restart the timer.
        if (countDownManager == null || countDownManager.isEnd()) {
            countDownManager = new CountDownManager(60,0);
            countDownManager.setCallback(num->{
                bt_sendCode.setText("重新获取（"+num+"s)");
            });
            countDownManager.setEndCallBack(()->{
                bt_sendCode.setText("获取验证码");
            });
            countDownManager.start();
            return;
        }

    }

    @Override
    public void notifyConfirmResult(boolean sucess,List<String> phoneList) {
        if (sucess) {
            presenter.replacePhoneList(phoneList);
            initViewState(presenter);
            presenter.requestOnePhoneNum(null);
            // After a successful merge any running countdown is stopped and the code field cleared
            // before the next number is handled.
            if (countDownManager != null && !countDownManager.isEnd()) {
                countDownManager.stop();
            }
            et_code.setText("");
            // The dialog's flag is true when no numbers remain to merge.
            new OrderCollectionResultDialog(this,XYZUtils.isEmpty(phoneList)).show();
        }
        // Logged for both outcomes; a failure changes nothing on screen here.
        EventLogManager.getInstance().recodeLog(sucess ?"OrderCollectionSucess":"OrderCollectionFail","OrderCollectionActivity","");

    }

    @BaseAnnotation.isClickMethod(R.id.tv_switch_button)
    public void onClickSwitchPhone(View v) {
        presenter.requestOnePhoneNum(et_phone.getText().toString());
    }

    @BaseAnnotation.isClickMethod(R.id.bt_confirm)
    public void onConfirm(View v) {
        presenter.requestOrderMerge(et_phone.getText().toString(),et_code.getText().toString());
    }

    @BaseAnnotation.isClickMethod(R.id.tv_sendcode)
    public void requestPhoneCode(View v) {
        // Blocks new code requests until the countdown has ended, before the graphic check is even
        // shown.
        if (countDownManager != null && !countDownManager.isEnd()) {
            return;
        }
        GraphicVerificationCodeView codeView = new GraphicVerificationCodeView(this);
        codeView.setListener(new GraphicVerificationCodeView.GraphicVerificationCodeListener() {
            @Override
            public void onSuccess(String validate) {
                // The validate token from the graphic check is sent with the number currently in
                // the field.
                presenter.requestPhoneCode(et_phone.getText().toString(),validate);
            }

            @Override
            public void onFail(String e) {
                ToastUtil.showToast(OrderCollectionActivity.this,"验证失败，请重试");
            }

            @Override
            public void onCancle() {

            }
        });
        codeView.startVerfication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
