/*
 * Profile form that collects name, email, gender and an optional login password, and embeds a
 * SmsValidateWidget. initData fills the fields from the current user: it locks an existing email
 * and decides whether the password widget is shown. validate checks name and email itself, then
 * treats a null getMessage() from the SMS or the visible password widget as failure. sendMessage
 * extends the SMS widget's ActivateUserAccount with this form's values, using the name and email
 * stored by validate, so validate must run first.
 */
package com.prirator.xyz.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.views.WidgetBaseLayout;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.model.user.ActivateUserAccount;
import com.prirator.xyz.model.user.User;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.util.XYZUtils;

public class UserSetInfoWidget extends WidgetBaseLayout {

	private PasswordShowWidget wd_password;
	private EditText et_name;
	private EditText et_email;
	private SmsValidateWidget smsWidget;
	private RadioButton rb_man;
	private RadioButton rb_woman;
	private String name;
	private String email;

	public UserSetInfoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		et_name = (EditText) fv(R.id.user_group_setinfo_name);
		et_email = (EditText) fv(R.id.user_group_setinfo_email);
		smsWidget = (SmsValidateWidget) fv(R.id.view_user_smsWidget);
		rb_man = (RadioButton) fv(R.id.rb_used_insured_sexM);
		rb_woman = (RadioButton) fv(R.id.rb_used_insured_sexW);
		wd_password = (PasswordShowWidget) fv(R.id.view_user_password);

	}

	@Override
	protected void initData() {
		User user = SysApplication.getInstance().getCurrentUser();
		if (user != null) {
			et_name.setText(user.getName());
			// An existing email is shown gray and locked; otherwise the field is cleared and
			// editable, and sendMessage only copies the email when the field is enabled.
			if (!user.getEmail().trim().equals("")) {
				et_email.setEnabled(false);
				et_email.setText(user.getEmail());
				et_email.setTextColor(Color.GRAY);

			} else {
				et_email.setText("");
				et_email.setTextColor(Color.BLACK);
				et_email.setEnabled(true);
			}
			// 性别：1 男2 女 默认为女
			if (user.getGender().equals("1")) {
				rb_man.setChecked(true);
			} else {
				rb_woman.setChecked(true);
			}
			// The password widget is shown only when isSubmit() is false and the user's isPerfect
			// is "2". Its label is then replaced, and its visibility later decides whether
			// validate and sendMessage use it.
			if (!isSubmit() && user.getIsPerfect().equals("2")) {
				TextView tv_leftText = (TextView) wd_password.fv(R.id.view_widget_password_left_text);
				wd_password.setVisibility(VISIBLE);
				if (tv_leftText != null) {
					tv_leftText.setText("设置登陆密码");
				}
			}
		}

	}

	/**
	 * Returns true only when the name and mobile are non-blank and the mobile status is "1"; any
	 * other combination returns false.
	 */
	public boolean isSubmit() {
		User user = SysApplication.getInstance().getCurrentUser();
		if (user.getName().trim().equals("")) {
			return false;
		}
		if (user.getMobile().trim().equals("")) {
			return false;
		}
		if (user.getMobileStatus().equals("1")) {
			return true;
		}

		return false;
	}

	@Override
	protected boolean validate() {
		// These values are kept in fields for sendMessage. The name is trimmed and limited to 20
		// characters, while the email is checked untrimmed.
		name = et_name.getText().toString().trim();
		email = et_email.getText().toString();
		if (name.equals("")) {
			ToastUtil.showToast(getContext(), "请填写姓名");
			return false;
		} else if (name.length() > 20) {
			ToastUtil.showToast(getContext(), "请填写正确的姓名");
			return false;
		} else if (email.equals("")) {
			ToastUtil.showToast(getContext(), "请填写邮箱");
			return false;
		} else if (!XYZUtils.validateEmail(email)) {
			ToastUtil.showToast(getContext(), "请填写正确的邮箱");
			return false;
		}
		if (smsWidget.getMessage() == null) {
			return false;
		} else if (wd_password.getVisibility() == VISIBLE && wd_password.getMessage() == null) {
			return false;
		}
		return true;
	}

	@Override
	protected <T> T sendMessage() {

		// Calls the SMS widget's getMessage again, which builds a new account object from its
		// current fields.
		ActivateUserAccount userAccount = (ActivateUserAccount) smsWidget.getMessage();

		String password = "";
		if (wd_password.getVisibility() == VISIBLE) {
			password = (String) wd_password.getMessage();
		}
		if (et_email.isEnabled()) {
			userAccount.setEmail(email);
		}
		userAccount.setName(name);
		userAccount.setSex(rb_man.isChecked() ? "男" : "女");
		// An empty string when the password widget is hidden.
		userAccount.setLoginPwd(password);
		return (T) userAccount;
	}

	@Override
	protected int getResourceId() {
		return R.layout.view_user_group_setinfo;
	}

	@Override
	public void onFreshData() {
		// Refreshes the SMS child before re-running initData. It then hides the password widget
		// when its edit field already holds non-blank text, overriding what initData may have
		// shown.
		super.onFreshData();
		smsWidget.onFreshData();
		initData();
		EditText et_password = (EditText) wd_password.fv(R.id.view_widget_password_edit);
		if (et_password != null) {
			if (!et_password.getText().toString().trim().equals("")) {
				wd_password.setVisibility(GONE);
			}
		}
	}

}
