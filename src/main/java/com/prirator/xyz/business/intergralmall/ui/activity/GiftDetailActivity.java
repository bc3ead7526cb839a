/*
 * Loads one gift redemption order by the redeemRecordId intent extra and fills a detail screen
 * from the response. initData starts the request only when the id is non-empty, getData posts it
 * while a progress indicator shows, and showData renders the result on success. showData first
 * scans the order lines to set hasgift and giftVirtual. It then fills the order header, the status
 * label through setState and the line list, and shows the consignee and express block or the
 * inflated virtual rows depending on those flags. The copy button reads back the express text that
 * showData wrote and puts only the part after the last " : " on the clipboard.
 */
package com.prirator.xyz.business.intergralmall.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.IAreaManagerService;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.adapters.MyGiftDetailAdapter;
import com.prirator.xyz.business.intergralmall.beans.GiftDeliveryDetails;
import com.prirator.xyz.business.intergralmall.beans.GiftDetailBean;
import com.prirator.xyz.business.intergralmall.beans.GiftRedeemRecord;
import com.prirator.xyz.business.intergralmall.beans.GiftRedeemRecordDetails;
import com.prirator.xyz.business.intergralmall.beans.GiftVirtualShows;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;
import com.prirator.xyz.business.intergralmall.request.MyGiftDetailParam;
import com.prirator.xyz.business.intergralmall.views.MyListView;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

import java.util.List;

/**
 * 我的礼品详情 界面
 */

public class GiftDetailActivity extends IntegralMallBaseActivity {
    private TextView tv_number;
    private TextView tv_creat_time;
    private TextView tv_pay_time;
    private MyListView lv;
    private TextView tv_state;
    private TextView tv_name_bottom;
    private TextView tv_address;
    private LinearLayout ll_root;
    private LinearLayout ll_mygift_detail_01;
    private LinearLayout ll_mygift_detail_02;
    private TextView tv_phone_bottom;
    private TextView tv_express_number;
    private RelativeLayout rl_express;
    private Button btn;
    /**
     * Set to true by showData when any order line has gift attribute "2"; when true the virtual
     * rows are inflated into ll_mygift_detail_01, when false that container is hidden.
     */
    private boolean giftVirtual = false;
    /**
     * Set to true by showData when any order line has gift attribute "1"; only then is the
     * consignee and express section ll_mygift_detail_02 shown and filled.
     */
    private boolean hasgift = false;

    @Override
    public int bindLayoutId() {
        return R.layout.ac_my_gift_detail;
    }

    @Override
    protected INavigatorManager createNavigatorManager() {
        // Supplies no navigator manager, unlike IntergralMallActivity, which builds its own title
        // bar here.
        return null;
    }

    @Override
    public void initView() {
        // Passes a fixed tag to IntegralMallPointRecode.recode each time the view is set up.
        IntegralMallPointRecode.recode("IntegralMall14");
        tv_number = findViewById(R.id.tv_gift_detail_number);
        tv_creat_time = findViewById(R.id.tv_gift_detail_creat_time);
        tv_pay_time = findViewById(R.id.tv_gift_detail_pay_time);
        tv_state = findViewById(R.id.tv_ac_mygift_state);
        lv = findViewById(R.id.lv_gift_detail);
        tv_name_bottom = findViewById(R.id.tv_ac_mygift_detail_name_bottom);
        tv_address = findViewById(R.id.tv_ac_mygift_detail_address);
        ll_mygift_detail_01 = findViewById(R.id.ll_mygift_detail_01);
        ll_mygift_detail_02 = findViewById(R.id.ll_mygift_detail_02);
        ll_root = findViewById(R.id.ll_root);
        tv_phone_bottom = findViewById(R.id.tv_ac_mygift_detail_number);
        tv_express_number = findViewById(R.id.tv_ac_mygift_detail_express_number);
        rl_express = findViewById(R.id.rl_express);
        btn = findViewById(R.id.btn_ac_mygift_copy);
        // Must run after btn is looked up, since the listener is attached to it.
        initClick();
    }

    private void initClick() {
        // The split relies on showData writing the express text as company key, then " : ", then
        // logistics number; for "ABC : 12345" the pieces are ["ABC", "12345"] and s[s.length - 1]
        // gives "12345". Text without the separator yields a single piece, so the whole text is
        // copied.
        btn.setOnClickListener(v -> {
            //单纯复制快递单号
            String[] s = tv_express_number.getText().toString().split(" : ");
            //获取到系统剪贴面板的管理器
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //创建一个ClipData，label为空，内容为快递单号
            ClipData clip = ClipData.newPlainText("", s[s.length - 1]);
            //设置系统剪切板的内容
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void initData(IGetPagerData pagerData) {
		String redeemRecordId = getIntent().getStringExtra("redeemRecordId");

		// A missing or empty extra skips the request, so showData never runs and this class never
		// makes ll_root visible.
		if (!TextUtils.isEmpty(redeemRecordId)) {
			getData(redeemRecordId);
		}
    }

    private void getData(String redeemRecordId) {
        showHeartProgress();
        MyGiftDetailParam param = new MyGiftDetailParam(redeemRecordId);
        // Posts the order id to the gift order detail endpoint; JsonParseToBean turns the response
        // into a GiftDetailBean before callBack runs.
        CommonRequest commonRequest = new CommonRequest("/api/gift/order/detail", param);
        RequestUtil.post(commonRequest, new CommonResultCallBack<GiftDetailBean>(new JsonParseToBean<>(GiftDetailBean.class)) {
            @Override
            protected void callBack(boolean isSuccess, String exception, GiftDetailBean bean) {
                // Dismissed before the success check so the indicator closes on both outcomes; on
                // failure the callback returns with nothing rendered and no message shown.
                dismissProgress();
                if (!isSuccess) {
                    return;
                }
                showData(bean);
            }
        });


    }

    private void showData(GiftDetailBean bean) {
        // Expects bean.getOrder() to carry a gift order and a detail list, since both are read
        // here without checks.
        GiftRedeemRecord order = bean.getOrder().getGiftOrder();
        // The only place ll_root is made visible, so the screen body appears only after a
        // successful response.
        ll_root.setVisibility(View.VISIBLE);
        List<GiftRedeemRecordDetails> giftOrderDetails = bean.getOrder().getGiftOrderDetails();
        // Any single line with attribute "1" or "2" sets the matching flag, so one order can turn
        // on both sections; other attribute values set neither.
        for (GiftRedeemRecordDetails details : giftOrderDetails) {
            if ("1".equals(details.getGiftAttribute())) {//物理
                hasgift = true;
            } else if ("2".equals(details.getGiftAttribute())) {//虚拟
                giftVirtual = true;
            }
        }
        tv_number.setText("订单号 :" + order.getRedeemRecordId());
        tv_creat_time.setText("创建时间 :" + order.getAddTime());
        tv_pay_time.setText("付款时间 :" + order.getAddTime());
        setState(bean);
        // The adapter receives the full detail list, physical and virtual lines alike.
        MyGiftDetailAdapter adapter = new MyGiftDetailAdapter(this, bean.getOrder().getGiftOrderDetails());
        lv.setAdapter(adapter);
        if (hasgift) {//有物理礼品   收货人
            ll_mygift_detail_02.setVisibility(View.VISIBLE);
            tv_name_bottom.setText(order.getConsignee());
            tv_phone_bottom.setText(getPhone(bean));
            // Joins the display address and the street address with a space and trims the result,
            // so an empty first part leaves no leading space: "" and "Road 1" give "Road 1".
            String address = order.getAddressShow() + " " + order.getAddress();
            tv_address.setText(address.trim());
            GiftDeliveryDetails giftOrderGiftDelivery = bean.getOrder().getGiftDelivery();
            if (giftOrderGiftDelivery != null) {
                // The " : " separator written here is what the copy button splits on.
                tv_express_number.setText(giftOrderGiftDelivery.getComParKey() + " : " + giftOrderGiftDelivery.getLogisticsNo());
            }
            // Without delivery details the express row is hidden and the express text keeps
            // whatever the layout gave it.
            rl_express.setVisibility((giftOrderGiftDelivery == null) ? View.GONE : View.VISIBLE);
        }
        List<GiftVirtualShows> giftVirtualShows = bean.getOrder().getGiftVirtualShows();
        // Each virtual show entry inflates one row with its display name on the left and its value
        // on the right, appended after the children ll_mygift_detail_01 already holds.
        if (giftVirtual) {  //有虚拟礼品  ， 动态加载
            for (GiftVirtualShows showss : giftVirtualShows) {
                View view = View.inflate(this.getContext(), R.layout.ac_gift_detail_virtual_item, null);
                TextView tv = view.findViewById(R.id.tv_ac_mygift_detail_left);
                TextView tvr = view.findViewById(R.id.tv_gift_detail_right);
                tv.setText(showss.getItemDisplayName());
                tvr.setText(showss.getItemValue());
                ll_mygift_detail_01.addView(view);
            }
            // Delivery remarks come after the virtual rows, each as a row with only the left text
            // set; a null or empty remark list adds nothing.
            GiftDeliveryDetails giftOrderGiftDelivery = bean.getOrder().getGiftDelivery();
            if (giftOrderGiftDelivery != null) {
                List<String> remarks = giftOrderGiftDelivery.getRemark();//最后虚拟礼品底部的备注信息
                if (remarks != null && remarks.size() > 0) {
                    for (String s : remarks) {
                        View view = View.inflate(this.getContext(), R.layout.ac_gift_detail_virtual_item, null);
                        TextView tv = view.findViewById(R.id.tv_ac_mygift_detail_left);
                        tv.setText(s);
                        ll_mygift_detail_01.addView(view);
                    }
                }
            }

        } else {
            ll_mygift_detail_01.setVisibility(View.GONE);
        }
    }

    private String getAddress(String provinceCode, String cityCode, String districtCode) {
        IAreaManagerService service = GlobalServiceManager.getService(IAreaManagerService.class);
        String address = "";
        IAreaManagerService.Address provinceAddress = service.findProvinceByCode(provinceCode, false);
        IAreaManagerService.Address cityAddress = service.findCityByCode(provinceAddress, cityCode, false);
        IAreaManagerService.Address districtAddress = service.findCountyByCode(cityAddress, districtCode, false);
        if (districtAddress != null) {
            address = service.getAddressDes(provinceAddress, cityAddress, districtAddress);
        } else {
            address = service.getAddressDes(provinceAddress, cityAddress, null);
        }
        return address;
    }


    /**
     * 隐藏手机号第4-7位
     */
    private String getPhone(GiftDetailBean bean) {
        String contactTel = bean.getOrder().getGiftOrder().getContactTel();
        // Replaces indices 3 to 6 with '*' and keeps every other character: "12345678901" becomes
        // "123****8901", and a 7-character "1234567" becomes "123****". An empty number or one of
        // 6 characters or fewer returns null, which showData passes straight to setText.
        if (!TextUtils.isEmpty(contactTel) && contactTel.length() > 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < contactTel.length(); i++) {
                char c = contactTel.charAt(i);
                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(c);        //手机号前3位和后4位
                }
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    private void setState(GiftDetailBean bean) {
        // Maps order status "1", "2" and "3" to the awaiting-shipment, shipped and revoked labels,
        // each with its own text color; any other value leaves tv_state as the layout set it.
        String state = bean.getOrder().getGiftOrder().getOrderStatus();
        if ("1".equals(state)) {  //待发货和已发货的颜色不同
            tv_state.setText("待发货");
            tv_state.setTextColor(Color.parseColor("#f75730"));
        } else if ("2".equals(state)) {
            tv_state.setText("已发货");
            tv_state.setTextColor(Color.parseColor("#35d59b"));
        } else if ("3".equals(state)) {
            tv_state.setTextColor(Color.parseColor("#333333"));
            tv_state.setText("已撤销");
        }
    }


}
