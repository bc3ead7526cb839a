/*
 * Form step for a payment password, a security question and its answer. Tapping the question row
 * opens a ChoiceBoxDialog, and a selection stores the question text as the TextView's text and its
 * code as the tag. validate needs a non-null password message, a chosen question and a non-blank
 * answer. sendMessage writes all four values onto the account given through setData, or onto a new
 * one if none was given.
 */
package com.prirator.xyz.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.views.WidgetBaseLayout;
import com.prirator.xyz.model.user.ActivateUserAccount;
import com.prirator.xyz.ui.usercenter.userinfo.ChoiceBoxDialog;
import com.prirator.xyz.baselibrary.utils.ToastUtil;

public class UserSubmitWidget extends WidgetBaseLayout {

    private EditText et_safeanswer;
    private TextView tv_problem;
    private LinearLayout ll_problem;
    private PasswordShowWidget passwordShow;
    private ActivateUserAccount userAccount;

    public UserSubmitWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        passwordShow = (PasswordShowWidget) fv(R.id.view_user_password);
        et_safeanswer = (EditText) fv(R.id.user_group_submit_safeanswer);
        tv_problem = (TextView) fv(R.id.user_group_submit_etsafeproblem);
        ll_problem = (LinearLayout) fv(R.id.user_group_submit_safeproblem);

    }

    @Override
    protected void initData() {
        // One dialog is created each time initData runs, and the row's click listener and the
        // selection callback share it.
        final ChoiceBoxDialog choiceDialog = new ChoiceBoxDialog(getContext());
        ll_problem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                choiceDialog.showChoiceBox(R.array.userAccountChoiceItems);
            }
        });
        choiceDialog.setOnItemSelectionListener(new ChoiceBoxDialog.onItemSelectionListener() {

            @Override
            public void onSelect(int position, String code, String text) {
                tv_problem.setText(text);
                // The tag keeps the question code for sendMessage to read.
                tv_problem.setTag(code);
            }
        });

    }

    @Override
    protected boolean validate() {

        // A null password message fails without a toast here.
        if (passwordShow.getMessage() == null) {
            return false;
        } else if (tv_problem.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请选择安全保护问题");
            return false;
        } else if (et_safeanswer.getText().toString().trim().equals("")) {
            ToastUtil.showToast(getContext(), "请输入安全保护问题答案");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected <T> T sendMessage() {
        // Reuses the account from setData, so earlier values on that object are kept, and the
        // caller's object itself gets these fields.
        if (userAccount == null)
            userAccount = new ActivateUserAccount();
        ActivateUserAccount account = userAccount;
        String payPwd = (String) passwordShow.getMessage();

        String safeanswer = et_safeanswer.getText().toString().trim();
        String problem = tv_problem.getText().toString().trim();
        Object obj_code = tv_problem.getTag();
        // The tag is null unless a question was picked through the dialog, so the code stays null
        // in that case.
        String code = (String) obj_code;
        account.setPayPassword(payPwd);
        account.setSafeProblemAnswer(safeanswer);
        account.setSafeProblem(problem);
        account.setProblemCode(code);
        return (T) account;
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_user_group_submit;
    }

    /**
     * Must be called before sendMessage for the values to land on the given account.
     */
    public void setData(ActivateUserAccount activateUserAccount) {
        this.userAccount = activateUserAccount;
    }
}
