/*
 * Lets the user pick one policy, order or footprint product and send it into the customer-service
 * chat. initData reads the selectActionType extra, sets the matching title and adapter, and shows
 * a loading view. It then asks SelectActionBiz, which is built with a MyHandler, to fetch the
 * list. On success MyHandler has setDataToAdapter read the result from the biz and show the list
 * or an empty view; on failure it shows a retry view. A send click reads the item from the view
 * tag, sends it through ICustomService and finishes.
 */
package customerservice.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.ImageHost;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.squareup.picasso.Picasso;

import customerservice.adapter.SelectFootPrintAdapter;
import customerservice.adapter.SelectOrderFormAdapter;
import customerservice.adapter.SelectPolicyAdapter;
import customerservice.biz.SelectActionBiz;
import customerservice.model.Constants;
import customerservice.model.IMXYZData;
import customerservice.utils.ChatUtils;
import customerservice.views.CustomView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 保单 订单 足迹 选择操作界面
 */

public class SelectXyzOperationActivity extends BaseActivity {

    /**
     * Performs the fetches and keeps their results in mPolicyList, mOrderList and mFootPrint,
     * which setDataToAdapter reads after the success message.
     */
    private SelectActionBiz mBiz;
    private MyHandler mHandler;
    /**
     * Set once in initData; the retry button and MyHandler both reuse it, so every later load and
     * read uses the same type.
     */
    private int mSelectActionType;
    /**
     * mListRl and mLayoutMsg are toggled as a pair by the show methods: the list is visible only
     * in the success state, and the message area in every other state.
     */
    private RelativeLayout mListRl;
    private LinearLayout mLayoutMsg;
    private ListView mListView;
    /**
     * Its concrete class is chosen by mSelectActionType, and setDataToAdapter casts it by the same
     * type, so the two switches must stay in step; for an unhandled type it stays null.
     */
    private BaseAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_action;
    }

    @Override
    public void initViews(Context context, View view) {
        mListRl = (RelativeLayout) findViewById(R.id.action_list_rl);
        mLayoutMsg = (LinearLayout) findViewById(R.id.layout_message);
        mListView = (ListView) findViewById(R.id.action_list_lv);
    }

    /**
     * 显示正在加载数据时的 UI
     */
    private void showLoadingDataView() {
        mListRl.setVisibility(View.GONE);
        mLayoutMsg.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated calls, such as several retries, from stacking message
        // views.
        mLayoutMsg.removeAllViews();
        mLayoutMsg.addView(CustomView.addLoaddingView(this, mLayoutMsg));
    }

    /**
     * 显示加载数据失败的 UI
     */
    private void showLoadFailView() {
        mListRl.setVisibility(View.GONE);
        mLayoutMsg.setVisibility(View.VISIBLE);
        mLayoutMsg.removeAllViews();
        mLayoutMsg.addView(CustomView.addLoadDataFailView(this, mLayoutMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromServer(mSelectActionType);
            }
        }));
    }

    /**
     * 显示加载数据成功的 UI
     */
    private void showLoadDataSuccessView() {
        // Only the success state hides mLayoutMsg, so whichever loading, failure or empty view was
        // shown is replaced by the list here.
        mLayoutMsg.removeAllViews();
        mListRl.setVisibility(View.VISIBLE);
        mLayoutMsg.setVisibility(View.GONE);
    }

    /**
     * 显示数据为空的 UI
     *
     * @param nullTextId 提示字符串资源
     * @param bgResId 提示图片资源
     */
    private void showDataNullView(int nullTextId, int bgResId) {
        mListRl.setVisibility(View.GONE);
        mLayoutMsg.setVisibility(View.VISIBLE);
        mLayoutMsg.removeAllViews();
        mLayoutMsg.addView(CustomView.addDataNullView(this, mLayoutMsg, nullTextId, bgResId));
    }

    @Override
    public void initData() {
        // A value outside the three handled types sets no title or adapter, gives the list a null
        // adapter and makes no request, so the loading view stays.
        mSelectActionType = getIntent().getIntExtra("selectActionType", Constants.ACTION_TYPE_DEFAULT);
        showLoadingDataView();
        // The handler is created before the biz because the biz is constructed with it and reports
        // its results through it.
        mHandler = new MyHandler(this);
        mBiz = new SelectActionBiz(this, mHandler);

        switch (mSelectActionType) {
            case Constants.ACTION_TYPE_POLICY:
                mTitle.setText(R.string.activity_chat_operate_insurance_title);
                mAdapter = new SelectPolicyAdapter(this, this);
                break;
            case Constants.ACTION_TYPE_ORDER_FORM:
                mTitle.setText(R.string.activity_chat_operate_order_form_title);
                mAdapter = new SelectOrderFormAdapter(this, this);
                break;
            case Constants.ACTION_TYPE_FOOT_PRINT:
                mTitle.setText(R.string.activity_chat_operate_foot_print_title);
                mAdapter = new SelectFootPrintAdapter(this, this);
                break;
        }

        mListView.setAdapter(mAdapter);

        getDataFromServer(mSelectActionType);
    }

    /**
     * 按类型从服务器获取数据，无网络时显示加载失败的 UI
     * @param selectActionType
     */
    private void getDataFromServer(int selectActionType) {
        // With no network no request is made, and the failure view is shown at once; its retry
        // calls this method again.
        if (ChatUtils.isNetworkAvailable(this)) {
            switch (selectActionType) {
                case Constants.ACTION_TYPE_POLICY:
                    mBiz.getPolicyList();
                    break;
                case Constants.ACTION_TYPE_ORDER_FORM:
                    mBiz.getOrderList();
                    break;
                case Constants.ACTION_TYPE_FOOT_PRINT:
                    mBiz.getFootPrintList();
                    break;
            }
        } else {
            showLoadFailView();
        }
    }

    /**
     * 将获取单数据 添加到 Adapter 中，以便展示
     * @param selectActionType
     */
    private void setDataToAdapter(int selectActionType) {
        // Each branch follows the same rules. A null result object changes nothing, so the loading
        // view stays. A null inner list shows show_product_data_null, and an empty list shows the
        // type's own empty text. Otherwise the list is shown and handed to the adapter.
        switch (selectActionType) {
            case Constants.ACTION_TYPE_POLICY:
                if (mBiz.mPolicyList != null) {
                    if (mBiz.mPolicyList.getPolicies() != null) {
                        if (mBiz.mPolicyList.getPolicies().isEmpty()) {
                            showDataNullView(R.string.show_policy_data_null, R.drawable.data_empty_icon);
                        } else {
                            showLoadDataSuccessView();
                            ((SelectPolicyAdapter) mAdapter).setDataList(mBiz.mPolicyList.getPolicies());
                        }
                    } else {
                        showDataNullView(R.string.show_product_data_null, R.drawable.data_empty_icon);
                    }
                }
                break;
            case Constants.ACTION_TYPE_ORDER_FORM:
                if (mBiz.mOrderList != null) {
                    if (mBiz.mOrderList.getOrders() != null) {
                        if (mBiz.mOrderList.getOrders().isEmpty()) {
                            showDataNullView(R.string.show_order_data_null, R.drawable.data_empty_icon);
                        } else {
                            showLoadDataSuccessView();
                            ((SelectOrderFormAdapter) mAdapter).setDataList(mBiz.mOrderList.getOrders());
                        }
                    } else {
                        showDataNullView(R.string.show_product_data_null, R.drawable.data_empty_icon);
                    }
                }
                break;
            case Constants.ACTION_TYPE_FOOT_PRINT:
                if (mBiz.mFootPrint != null) {
                    if (mBiz.mFootPrint.getProducts() != null) {
                        if (mBiz.mFootPrint.getProducts().isEmpty()) {
                            showDataNullView(R.string.show_product_data_null, R.drawable.data_empty_icon);
                        } else {
                            showLoadDataSuccessView();
                            ((SelectFootPrintAdapter) mAdapter).setDataList(mBiz.mFootPrint.getProducts());
                        }
                    } else {
                        showDataNullView(R.string.show_product_data_null, R.drawable.data_empty_icon);
                    }
                }
                break;
        }
    }

    @Override
    public void bindListener() {

    }

    /**
     * super.onClick runs first; the switch then handles the three send controls, each of which
     * carries its item in the view tag.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.insurance_history_send_tv:
                // The tag must hold an IMXYZData.Product here; a null tag does nothing and keeps
                // the activity open.
                IMXYZData.Product product = (IMXYZData.Product) v.getTag();
                if (product != null) {
                    LinearLayout layout = new LinearLayout(this);
                    // Inflating with a null parent drops the root's XML layout params, which is
                    // why explicit WRAP_CONTENT params are passed to addView below.
                    View item = LayoutInflater.from(this).inflate(R.layout.item_foot_message, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ImageView mImgproduct = (ImageView) item.findViewById(R.id.img_product);
                    // The large image URL is prefixed through ImageHost.appendHost, and Picasso
                    // loads it asynchronously into the card.
                    Picasso.get().load(ImageHost.appendHost(product.getLargeUrl())).into(mImgproduct);
                    ((TextView) item.findViewById(R.id.tv_productname)).setText(product.getName());
                    ((TextView) item.findViewById(R.id.tv_period)).setText("保险期间:" + product.getProductDay());
                    ((TextView) item.findViewById(R.id.tv_age)).setText("承保年龄:" + product.getUnderwAge());
                    ((TextView) item.findViewById(R.id.tv_discountprice)).setText(product.getDiscountPrice());
                    TextView mTvMarketprice = (TextView) item.findViewById(R.id.tv_marketprice);
                    mTvMarketprice.setText("¥" + product.getMarketPrice());
                    // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags and strikes
                    // through the market price.
                    mTvMarketprice.getPaint().setFlags(mTvMarketprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    // The listener travels with the card, so tapping it opens the product detail
                    // page for the product's planId through IReactService.
                    item.setOnClickListener(v1 -> {
                        GlobalServiceManager.getService(IReactService.class).gotoProductDetailPage(this, product.getPlanId());
                    });

                    layout.addView(item, layoutParams);

                    // Sends the wrapped card together with the message built by
                    // ChatUtils.sendGoodInfoMsg from the same product.
                    GlobalServiceManager.getService(ICustomService.class).sendViewMsg(layout, ChatUtils.sendGoodInfoMsg(product));

                    // The activity closes after any send, returning to the screen that opened it.
                    finish();
                }
                break;
            case R.id.policy_info_send_tv:
                IMXYZData.Policy policy = (IMXYZData.Policy) v.getTag();
                if (policy != null) {
                    String insuredString;
                    // The insured list must hold at least one name, because both branches read
                    // index 0. With names A, B and C the line becomes 被保险人：A等3人, and with only A
                    // it is 被保险人：A.
                    List<String> insuredName = policy.getInsuredName();
                    int size = insuredName.size();
                    if (size > 1) {
                        insuredString = "被保险人：" + insuredName.get(0) + "等" + size + "人";
                    } else {
                        insuredString = "被保险人：" + insuredName.get(0);
                    }
                    // Builds six newline-separated lines and sends them as a plain text message;
                    // here the premium has no ¥ prefix, unlike in the order text.
                    String content = "保单号：" + policy.getPolicyNo() + "\n"
                            + "产品名称：" + policy.getProductName() + "\n"
                            + "保单状态：" + policy.getStatus() + "\n"
                            + "投保人：" + policy.getApplicantName() + "\n"
                            + insuredString + "\n"
                            + "保费：" + policy.getTotalPrice();
                    GlobalServiceManager.getService(ICustomService.class).sendCustomTextMsg(content);
                    finish();
                }
                break;
            case R.id.policy_order_send_tv:
                IMXYZData.Order order = (IMXYZData.Order) v.getTag();
                if (order != null) {
                    String insuredString;
                    // Only the first product of the order supplies the insured names, product name
                    // and premium, so the order must contain at least one product.
                    List<String> insuredName = order.getProducts().get(0).getInsuredName();
                    int size = insuredName.size();
                    if (size > 1) {
                        insuredString = "被保险人：" + insuredName.get(0) + "等" + size + "人";
                    } else {
                        insuredString = "被保险人：" + insuredName.get(0);
                    }
                    // Builds seven lines, adding the amount paid from getTotalPrice after the
                    // first product's premium, both prefixed with ¥.
                    String content = "订单号：" + order.getOrderNo() + "\n"
                            + "产品名称：" + order.getProducts().get(0).getProductName() + "\n"
                            + "订单状态：" + order.getStatus() + "\n"
                            + "投保人：" + order.getApplicantName() + "\n"
                            + insuredString + "\n"
                            + "保费：¥" + order.getProducts().get(0).getProductPrice() + "\n"
                            + "实付款：¥" + order.getTotalPrice();
                    GlobalServiceManager.getService(ICustomService.class).sendCustomTextMsg(content);
                    finish();
                }
                break;
        }
    }

    /**
     * Static, so a queued message holds only a weak reference and not the activity itself; once
     * the activity is collected, messages do nothing.
     */
    public static class MyHandler extends Handler {

        WeakReference<Activity> mRef;

        MyHandler(Activity activity) {
            mRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The cast requires the wrapped activity to be a SelectXyzOperationActivity, as
            // initData supplies.
            SelectXyzOperationActivity target = (SelectXyzOperationActivity) mRef.get();
            if (target == null) {
                return;
            }

            switch (msg.what) {
                // One success code serves all three list types; setDataToAdapter picks the list by
                // the stored type.
                case Constants.WHAT_GET_PRODUCT_SUCCESS:
                    target.setDataToAdapter(target.mSelectActionType);
                    break;
                case Constants.WHAT_GET_PRODUCT_FAIL:
                    target.showLoadFailView();
                    break;
            }
        }

    }
}
