/*
 * Builds the first, confirm step of a goods exchange as an animated dialog whose body is a list of
 * item views produced by the injected factory. Each item reports an active flag through a
 * callback, and the last flag reported decides whether the confirm button is enabled. On confirm,
 * every item writes its values into one parameter map, which is handed to a new pay dialog before
 * this dialog closes. setFactory must be called before the root view is built, show must be called
 * before either button is clicked, and setPresenter must be called before confirm for the
 * presenter to reach the pay step.
 */
package com.prirator.xyz.business.intergralmall.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.xyz.baselibrary.utils.DeviceUtils;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetGoodDetailConfirmItemFactory;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IGoodsDetailFragmentPresenter;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.IGoodDetailConfirmItem;
import com.prirator.xyz.business.intergralmall.ui.interfaces.IGoodDetailConfirmV;
import com.teldeno.xyz.function.animation.BackGroundAnimtion;
import com.teldeno.xyz.function.animation.TranxYAnimation;
import com.teldeno.xyz.function.animation.dialog.AnimationDialog;
import com.teldeno.xyz.function.animation.dialog.IContentView;

import java.util.HashMap;
import java.util.List;

public class GoodDetaiConfirmShow implements IGoodDetailConfirmV, IContentView {

    private final Context context;
    private IGetGoodDetailConfirmItemFactory factory;
    private List<IGoodDetailConfirmItem> goodDetailConfirmItems;
    private View rootView;
    private IGoodsDetailFragmentPresenter presenter;
    private AnimationDialog animationDialog;
    private View bt_confirm;
    /**
     * Last active flag reported by the items; it starts false, so the button stays disabled until
     * some item reports true.
     */
    private boolean btConfirmEnable;

    public GoodDetaiConfirmShow(Context context) {
        this.context = context;
    }

    public void setPresenter(IGoodsDetailFragmentPresenter presenter){
        this.presenter = presenter;
    }

    public void setFactory(IGetGoodDetailConfirmItemFactory factory) {
        this.factory = factory;
    }

    @Override
    public View getRootView() {
        // Each call inflates a new view and asks the factory for a new item list, replacing the
        // previous view and items.
        rootView = LayoutInflater.from(context).inflate(R.layout.im_dialog_goodconfim, null);
        // The callback can fire before bt_confirm is found, so the state is kept in
        // btConfirmEnable and applied once bt_confirm is found.
        goodDetailConfirmItems = factory.get((active) -> {
            onJudgeResultChange(active);
        });
        // The container is cleared first, so the item views appear exactly once and in the order
        // the factory returned them.
        initViews((ViewGroup) rootView.findViewById(R.id.ll_contair));
        bt_confirm = rootView.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener((view)-> confirm());
        bt_confirm.setEnabled(btConfirmEnable);
        // The cancel click dereferences animationDialog, which is only assigned in show.
        rootView.findViewById(R.id.iv_cancle).setOnClickListener((view)-> animationDialog.dismiss());
        return rootView;
    }

    private void onJudgeResultChange(boolean active) {
        this.btConfirmEnable = active;
        if (bt_confirm != null) {
            bt_confirm.setEnabled(active);
        }
    }

    @Override
    public View getAnimView() {
        // Looked up on rootView, so this only works after getRootView has run.
        return rootView.findViewById(R.id.ll_rootview);
    }

    @Override
    public void show() {
        animationDialog = new AnimationDialog(context,this);
        // The root animation is built from 200 times the device's dp unit and 0.
        animationDialog.setRootAnim(new TranxYAnimation(DeviceUtils.getUnitDp(context) * 200, 0));
        animationDialog.setWindowAnim(new BackGroundAnimtion("#00000000", "#77000000"));
        animationDialog.show();
    }

    private void initViews(ViewGroup container) {
        container.removeAllViews();
        for (IGoodDetailConfirmItem goodDetailConfirmItem : goodDetailConfirmItems) {
            container.addView(goodDetailConfirmItem.getItemView(container));
        }
    }

    /**
     * Items fill the map in list order before the pay dialog is created, so it receives their
     * combined values.
     */
    private void confirm() {
        IntegralMallPointRecode.recode("IntegralMall31");
        HashMap<String, String> param = new HashMap<>();
        for (IGoodDetailConfirmItem goodDetailConfirmItem : goodDetailConfirmItems) {
            goodDetailConfirmItem.buildParam(param);
        }
        // The pay dialog is opened before this one is dismissed.
        confirmPay(param);
        animationDialog.dismiss();
    }

    private void confirmPay(HashMap<String, String> param) {
        new GoodDetaiPayShow(context,presenter, param).show();
    }
}
