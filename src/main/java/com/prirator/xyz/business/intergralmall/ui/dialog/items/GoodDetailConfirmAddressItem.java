/*
 * Confirmation row for choosing a delivery address. Its view is inflated once and cached. Tapping
 * the address text opens the address manager service, whose callback stores the chosen address,
 * shows its description, reports completeness to the registered listener and records a tracking
 * event. The row counts as complete only when it holds an address with a non-empty id, and
 * buildParam then adds that id as addrId.
 */
package com.prirator.xyz.business.intergralmall.ui.dialog.items;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.manager.interfaces.IActivityCallBackManager;
import com.prirator.xyz.baselibrary.provideServices.IAddressManagerService;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.IGoodDetailConfirmItem;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.OnJudgeResultChange;

import java.util.HashMap;

/**
 * 收货地址
 */
public class GoodDetailConfirmAddressItem implements IGoodDetailConfirmItem {
    private Context context;
    /**
     * 收货地址
     */
    private IAddressManagerService.Address address;
    /**
     * 回调
     */
    private OnJudgeResultChange onJudgeResultChange;
    /**
     * 根布局
     */
    private View rootView;
    /**
     * 地址
     */
    private TextView tv_address;
    /**
     * 注册地址添加管理类
     */
    private IActivityCallBackManager activityCallBackManager;

    /**
     * The context must be an Activity, because it is cast to one when the address manager is
     * opened.
     */
    public GoodDetailConfirmAddressItem(Context context, IActivityCallBackManager activityCallBackManager) {
        this.context = context;
        this.activityCallBackManager = activityCallBackManager;
    }

    @Override
    public boolean isJudgeSucess() {
        return address != null && !TextUtils.isEmpty(address.addressId);
    }

    @Override
    public void registerJudgeResultChange(OnJudgeResultChange onJudgeResultChange) {
        this.onJudgeResultChange = onJudgeResultChange;
    }

    @Override
    public View getItemView(ViewGroup parent) {
        if (rootView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rootView = inflater.inflate(R.layout.im_goodconfirm_address_item, parent, false);
            tv_address = rootView.findViewById(R.id.tv_add_address);
            tv_address.setOnClickListener(v -> {
                //接口
                IAddressManagerService.OnAddressCallBack addressCallBack = address -> {
                    // The lambda parameter shadows the field, so the outer instance is named
                    // explicitly. The listener from registerJudgeResultChange must already be set,
                    // because it is called here without a null check.
                    GoodDetailConfirmAddressItem.this.address = address;
                    tv_address.setText(address.addressDes);
                    onJudgeResultChange.change(isJudgeSucess());
                    IntegralMallPointRecode.recode("IntegralMall28");
                };

                // The current address is passed in, and it is null until the first pick.
                GlobalServiceManager.getService(IAddressManagerService.class).openAddressmanager((Activity) context,
                        address, activityCallBackManager, addressCallBack, "1");
                IntegralMallPointRecode.recode("IntegralMall16");
            });
        }
        return rootView;
    }

    @Override
    public void buildParam(HashMap<String, String> requestParams) {
        // When no address has been chosen nothing is added, so addrId is absent from the request.
        if (address != null) {
            requestParams.put("addrId", address.addressId);
        }
    }
}
