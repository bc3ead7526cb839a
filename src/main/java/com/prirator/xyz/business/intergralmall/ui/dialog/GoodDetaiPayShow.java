/*
 * Builds the second, verification step of the exchange: it collects a mobile number and an SMS
 * code, merges them into a copy of the parameters from the confirm step, and passes the result to
 * presenter.requestExchangeGift. If the user already has a bound mobile, that number is used and a
 * code is requested as soon as the view is built. Otherwise the number is typed in, prefilled from
 * the contact fields of the parameters. One text watcher keeps the pay button enabled only while
 * both a mobile and a code are present. After a code is sent, a countdown on the send button runs
 * only while the dialog is showing. show must run before the dialog's buttons are used, because
 * their handlers and the countdown use payDialog.
 */
package com.prirator.xyz.business.intergralmall.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.imps.progress.NormalProgress;
import com.prirator.xyz.baselibrary.manager.ProgressManager;
import com.prirator.xyz.baselibrary.manager.ToastManager;
import com.prirator.xyz.baselibrary.provideServices.IHttpService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.baselibrary.utils.DeviceUtils;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IGoodsDetailFragmentPresenter;
import com.teldeno.xyz.function.animation.BackGroundAnimtion;
import com.teldeno.xyz.function.animation.TranxYAnimation;
import com.teldeno.xyz.function.animation.dialog.AnimationDialog;
import com.teldeno.xyz.function.animation.dialog.IContentView;

import java.util.HashMap;

public class GoodDetaiPayShow implements IContentView {

    private Button bt_pay;
    private View rootView;
    private Context context;
    private IGoodsDetailFragmentPresenter presenter;
    private HashMap<String, String> param;
    private View animView;
    private Button bt_sendcode;
    private AnimationDialog payDialog;
    private EditText et_mobile;
    private EditText et_mobile_code;
    private IUserService userService;
    private TextView tv_bindmobile_tip;

    /**
     * Shared by both input fields. Because getMobile returns the bound number when one exists, in
     * that case only the code field decides the button state.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String mobile = getMobile();
            String mobileCode = getMobileCode();
            bt_pay.setEnabled(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(mobileCode));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public GoodDetaiPayShow(Context context, IGoodsDetailFragmentPresenter presenter, HashMap<String, String> param) {
        this.context = context;
        this.presenter = presenter;
        this.param = param;
        userService = GlobalServiceManager.getService(IUserService.class);
    }

    @Override
    public View getRootView() {
        // The view is built only once, and later calls return the same instance and listeners.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.im_show_goodpay_item, null);
            animView = rootView.findViewById(R.id.view_animview);
            et_mobile = (EditText) rootView.findViewById(R.id.et_mobile);
            et_mobile_code = (EditText) rootView.findViewById(R.id.et_mobile_code);
            tv_bindmobile_tip = (TextView) rootView.findViewById(R.id.tv_bindmobile_tip);
            // getAbbreviationMobile masks the middle of the number, for example 12345678901
            // becomes 123****8901.
            tv_bindmobile_tip.setText("验证码已发送至您"+ getAbbreviationMobile(userService.getMobile())+"手机上");
            // bt_pay must be assigned before the watchers are added, since the et_mobile.setText below
            // already fires them.
            bt_pay = (Button) rootView.findViewById(R.id.bt_confirm_pay);
            bt_pay.setOnClickListener((view) -> {
                IntegralMallPointRecode.recode("IntegralMall30");
                // The click works on a copy, so this.param is not changed. mobile and checkCode
                // overwrite any entries with the same keys from the confirm step.
                HashMap<String, String> param = new HashMap<>();
                param.putAll(this.param);
                param.put("mobile", getMobile());
                param.put("checkCode", getMobileCode());
                presenter.requestExchangeGift(param);
                payDialog.dismiss();
            });
            rootView.findViewById(R.id.iv_cancle).setOnClickListener((view) -> payDialog.dismiss());
            bt_sendcode = (Button) rootView.findViewById(R.id.bt_send_mobile);
            bt_sendcode.setOnClickListener((view) -> {
                clickSendMobileCode(getMobile());
            });
            et_mobile.addTextChangedListener(textWatcher);
            et_mobile_code.addTextChangedListener(textWatcher);
            if (userService.isBindMobile()) {
                rootView.findViewById(R.id.view_bind_mobile).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.view_nobind_mobile).setVisibility(View.GONE);
                // performClick runs the send listener at once, so bound users get a code request
                // when the view is built, without tapping the button.
                bt_sendcode.performClick();
            } else {
                rootView.findViewById(R.id.view_bind_mobile).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_nobind_mobile).setVisibility(View.VISIBLE);
                // Fills the field from the confirm parameters, or with an empty string when
                // neither contact field is set.
                et_mobile.setText(getIncidentalMobile(param));
            }
        }
        return rootView;
    }

    /**
     * Prefers contact_number over tel_number. TextUtils.isEmpty treats a missing key (null) the
     * same as an empty value.
     */
    private String getIncidentalMobile(HashMap<String, String> param) {
        if (!TextUtils.isEmpty(param.get("contact_number"))){
            return param.get("contact_number");
        }else if (!TextUtils.isEmpty(param.get("tel_number"))){
            return param.get("tel_number");
        }
        return "";
    }

    private String getAbbreviationMobile(String mobile){
        // Numbers of four characters or fewer, or null, are returned unchanged.
        if (mobile != null && mobile.length() > 4){
            return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
        }
        return mobile;
    }

    private String getMobile(){
        // The bound number takes priority over whatever is typed in et_mobile.
        if (userService.isBindMobile()){
            return userService.getMobile();
        }
        return et_mobile.getText().toString();
    }

    private void clickSendMobileCode(String mobilePhone){
        // A progress indicator is shown for the request with a fixed scene string, and it is
        // dismissed in the callback whether the request succeeds or fails.
        String loginId = GlobalServiceManager.getService(IUserService.class).getLoginId();
        ProgressManager.show(new NormalProgress(context));
        GlobalServiceManager.getService(IHttpService.class).sendMobileCode("finance_appointment", mobilePhone, loginId, (success, message) -> {
            ProgressManager.dismiss();
            if (success){
                // Only a successful send starts the countdown. A failure shows the returned
                // message as a toast and leaves the button as it was.
                sendMobileCode(new Handler());
            }else{
                ToastManager.show(context, message);
            }
        });
    }

    // Countdown on the send button; the remaining seconds are kept in the button's tag
    private void sendMobileCode(Handler handler){
        // Stops the countdown once the dialog is dismissed, so no more ticks are scheduled for a
        // closed dialog.
        if (payDialog == null || !payDialog.isShowing()){
            return;
        }
        bt_sendcode.setEnabled(false);
        // Trace: with no tag the count starts at 60, is shown as 59s and stored as 59, and the
        // next tick is posted 1 s later. This continues down to 0s. The tick after that restores
        // the label, re-enables the button and clears the tag, so the next send starts again from
        // 60.
        Integer countDown = bt_sendcode.getTag() == null ? 60 : (Integer) bt_sendcode.getTag();
        if (countDown == 0){
            bt_sendcode.setEnabled(true);
            bt_sendcode.setText("发送验证码");
            bt_sendcode.setTag(null);
            return;
        }
        countDown -= 1;
        bt_sendcode.setText(countDown+"s");
        bt_sendcode.setTag(countDown);
        handler.postDelayed(() -> sendMobileCode(handler),1000);
    }

    private String getMobileCode() {
        return et_mobile_code.getText().toString();
    }

    @Override
    public View getAnimView() {
        return animView;
    }

    public void show() {
        payDialog = new AnimationDialog(context, this);
        // Overrides the dialog window's soft input mode with the unspecified state.
        payDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        payDialog.setRootAnim(new TranxYAnimation(DeviceUtils.getUnitDp(context) * 200, 0));
        payDialog.setWindowAnim(new BackGroundAnimtion("#00000000", "#77000000"));
        payDialog.show();
    }
}
