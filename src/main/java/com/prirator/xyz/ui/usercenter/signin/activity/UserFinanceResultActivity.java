/*
 * Shows one of three result screens chosen by the "from" intent extra. Mode 1 requests a
 * withdrawal result over the network and fills the screen only on a successful reply; modes 2 and
 * 3 fill it at once with fixed activation texts. onCreate binds the views before initDatas reads
 * the extras, because every branch writes to those views. In mode 1 the root view stays hidden
 * until onCompute receives a FinanceWithdrawResp with result 0, and then setTQDatas fills the
 * text, the icon and a product list.
 */
package com.prirator.xyz.ui.usercenter.signin.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.views.PublicTitleWidget;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.network.request.FinanceWithdrawReq;
import com.prirator.xyz.model.network.response.FinanceWithdrawResp;
import com.prirator.xyz.model.user.FinancialProductsBean;
import com.prirator.xyz.network.params.Url;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.usercenter.signin.adapter.FinancialProductsAdapter;
import com.prirator.xyz.ui.views.scroll.SListView;
import com.prirator.xyz.baselibrary.utils.ToastUtil;

/**
  * Function： 收益结果提示界面
  * 1.提取特权收益结果
  * 2.会员账号激活
  * 3.充值账号激活
  */
@BaseAnnotation.IsSwipeBack(false)
public class UserFinanceResultActivity extends BaseActivity implements Url.onRequestListener<Response> {
    private ImageView user_finance_result_iv;
    private TextView tv_user_finance_result;
    private LinearLayout user_finance_result_line;
    private Button user_finance_result_bt;
    private PublicTitleWidget title;
    private SListView lv;
    /**
     * Screen mode from the "from" extra. It is 0 when the extra is absent, which matches no case
     * and leaves the layout's defaults.
     */
    private int from;
    /**
     * Amount text from the "account" extra, which setTQDatas inserts into the withdrawal message.
     */
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_withdraw);
        UserAccountActivity.finishAllUserAccountActivitys();
        initViews();
        initDatas();
    }

    private void initViews() {
        tv_user_finance_result = (TextView) findView(R.id.tv_user_finance_result);
        user_finance_result_iv = (ImageView) findView(R.id.user_finance_result_iv);
        user_finance_result_line = (LinearLayout) findView(R.id.user_finance_result_line);
        user_finance_result_bt = (Button) findView(R.id.user_finance_result_bt);
        title = (PublicTitleWidget) findView(R.id.top_public_title);
        lv = (SListView) findView(R.id.user_finance_lv);
        // rootView is inherited from BaseActivity and must be assigned here, because initDatas
        // hides it in mode 1.
        rootView = findView(R.id.user_finance_result_viewGroup);
    }

    private void initDatas() {
        from = getIntent().getIntExtra("from", 0);
        account = getIntent().getStringExtra("account");
        switch (from) {
            case 1:
                // This activity is passed as the listener, so the reply arrives in onCompute.
                new FinanceWithdrawReq().onRequest(this, FinanceWithdrawResp.class, UserFinanceResultActivity.this);
                // Hidden so the unfilled layout is not seen while the request is pending; only a
                // successful reply in onCompute shows it again.
                rootView.setVisibility(View.GONE);
                break;
            case 2:
                setHYDatas();
                break;
            case 3:
                setZFDatas();
                break;
        }
    }

    /**
      * 充值账号激活结果
      */
    private void setZFDatas() {
        title.setCentenrText("激活充值账号");
        tv_user_finance_result.setText(getString(R.string.userAccountActive));
        user_finance_result_iv.setImageResource(R.mipmap.iv_user_active_ok);
        user_finance_result_line.setVisibility(View.GONE);
        user_finance_result_bt.setVisibility(View.VISIBLE);
        user_finance_result_bt.setText("返回云途账户支付");
    }

    /**
      * 提权账户结果
      */
    private void setTQDatas() {
        // The "{￥XXX}" placeholder is replaced by the account wrapped in a red font tag: account
        // "100" gives <font color='red'>100</font>. A null account is concatenated as the text
        // "null".
        String str = getString(R.string.userFinanceWithdraw).replace("{￥XXX}", "<font color='red'>" + account + "</font>" );
        tv_user_finance_result.setText(Html.fromHtml(str));
        user_finance_result_iv.setImageResource(R.mipmap.iv_user_finance_ok);
        user_finance_result_line.setVisibility(View.VISIBLE);
        user_finance_result_bt.setVisibility(View.GONE);
        title.setCentenrText("提取特权收益");
        // The product list is fed from FinancialProductsBean.getListBeans() through
        // FinancialProductsAdapter.
        lv.setAdapter(new FinancialProductsAdapter(this, FinancialProductsBean.getListBeans()));
    }

    /**
      * 会员账号激活结果
      */
    private void setHYDatas() {
        tv_user_finance_result.setText(getString(R.string.userAccountActive));
        user_finance_result_iv.setImageResource(R.mipmap.iv_user_active_ok);
        user_finance_result_line.setVisibility(View.GONE);
        user_finance_result_bt.setVisibility(View.VISIBLE);
        user_finance_result_bt.setText("回到会员中心");
        title.setCentenrText("激活充值账号");
    }

    public void onReturn(View view) {
        finish();
    }

    @Override
    public void onCompute(Response response) {
        if(response instanceof FinanceWithdrawResp){
            FinanceWithdrawResp resp = (FinanceWithdrawResp) response;
            // Result 0 counts as success: the hidden root is shown and filled. Any other code
            // shows the reply's message as a toast, and the screen stays hidden.
            if(resp.getResult() == 0){
                rootView.setVisibility(View.VISIBLE);
                setTQDatas();
            }else{
                ToastUtil.showToast(SysApplication.getInstance(), resp.getMsgTip());
            }
        }
    }
}
