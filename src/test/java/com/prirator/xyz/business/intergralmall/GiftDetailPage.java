/*
 * Builds a gift detail screen from the mall module's GoodsDetailFragment, presenter and model,
 * supplying an item factory whose three sections are plain views. The constructor wires presenter,
 * status parser and factory into the fragment and then adds it with commitNow, so the fragment's
 * view exists when open returns. When the presenter delivers the gift, getTopItem records the bean
 * in shown, which tests poll; the bottom section's button builds the confirm dialog from that
 * bean, and dialogView reaches views inside whichever dialog is showing.
 */
package com.prirator.xyz.business.intergralmall;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prirator.xyz.baselibrary.manager.ActivityCallBackManager;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailBean;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailStatus;
import com.prirator.xyz.business.intergralmall.modules.biz.GoodsDetailFragmentM;
import com.prirator.xyz.business.intergralmall.modules.factorys.GetGoodDetailConfirmItemFactory;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGoodDetailItemFactory;
import com.prirator.xyz.business.intergralmall.modules.parse.GoodDetailBeanToStatus;
import com.prirator.xyz.business.intergralmall.presenter.GoodsDetailFragmentPresenter;
import com.prirator.xyz.business.intergralmall.ui.dialog.GoodDetaiConfirmShow;
import com.prirator.xyz.business.intergralmall.ui.dialog.bean.GoodDetailConfirmBean;
import com.prirator.xyz.business.intergralmall.ui.dialog.imps.GoodDetaiCountConfirmM;
import com.prirator.xyz.business.intergralmall.ui.fragment.GoodsDetailFragment;
import com.prirator.xyz.business.intergralmall.views.interfaces.AbsGoodDetailItem;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * A gift's detail page for the tests: the module's GoodsDetailFragment with its presenter and
 * model. In the app the page itself (its sections and the redeem button) is a React Native page
 * that the code opens by the gift's id; here its three sections show the gift's name and points,
 * and the redeem button opens the module's confirm dialog the way its factory and bean expect.
 */
final class GiftDetailPage {
    final AppCompatActivity activity;
    final GoodsDetailFragment fragment = new GoodsDetailFragment();
    /**
     * null until the presenter hands the factory a gift.
     */
    GoodDetailBean shown;
    private GoodsDetailFragmentPresenter presenter;

    private GiftDetailPage(String loginId, String giftId) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The model holds the login and gift ids, so the presenter loads that gift for that user.
        presenter = new GoodsDetailFragmentPresenter(fragment, new GoodsDetailFragmentM(loginId, giftId));
        // The presenter, parser and factory are set before commitNow below, which runs the
        // fragment's lifecycle at once.
        fragment.setPresenter(presenter);
        fragment.setParseStatus(new GoodDetailBeanToStatus());
        fragment.setItemFactory(new IGoodDetailItemFactory() {
            @Override
            public AbsGoodDetailItem<GoodDetailBean, ?> getTopItem(GoodDetailBean bean, GoodDetailStatus status) {
                shown = bean;
                return section(text(bean.getGiftInfo().getGiftName()));
            }

            @Override
            public AbsGoodDetailItem<GoodDetailBean, ?> getContentItem(GoodDetailBean bean, GoodDetailStatus status) {
                return section(text(bean.getGiftInfo().getExchangePoints() + "积分"));
            }

            @Override
            public AbsGoodDetailItem<GoodDetailBean, ?> getBottomItem(GoodDetailBean bean, GoodDetailStatus status) {
                Button redeem = new Button(activity);
                redeem.setText("立即兑换");
                // Each click builds a fresh confirm dialog from the bean of this render.
                redeem.setOnClickListener(v -> confirm(loginId, bean));
                return section(redeem);
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    static GiftDetailPage open(String loginId, String giftId) {
        return new GiftDetailPage(loginId, giftId);
    }

    private void confirm(String loginId, GoodDetailBean bean) {
        GoodDetaiCountConfirmM count = new GoodDetaiCountConfirmM();
        // The count model takes the gift's data and the user before the factory is built around
        // it.
        count.fullDate(bean);
        count.setLoginId(loginId);
        GoodDetaiConfirmShow confirm = new GoodDetaiConfirmShow(activity);
        // The dialog shares the page's presenter.
        confirm.setPresenter(presenter);
        confirm.setFactory(new GetGoodDetailConfirmItemFactory(activity, new GoodDetailConfirmBean().parse(bean),
                new ActivityCallBackManager(), count));
        confirm.show();
    }

    private TextView text(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        return view;
    }

    private AbsGoodDetailItem<GoodDetailBean, GoodDetailBean> section(View view) {
        // The identity function hands the page's bean on unchanged, since both type parameters are
        // GoodDetailBean.
        return new AbsGoodDetailItem<GoodDetailBean, GoodDetailBean>(activity, bean -> bean) {
            // Nothing to bind: the view was filled when it was made.
            @Override
            protected void initData(GoodDetailBean data, GoodDetailStatus status) {
            }

            @Override
            public View getItemView() {
                return view;
            }
        };
    }

    /** The shown dialog that holds a view of this id. */
    static View dialogView(int id) {
        // Only showing dialogs count, and the first one holding the id wins; null when none does,
        // as before a dialog opens.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null)
                return dialog.findViewById(id);
        }
        return null;
    }
}
