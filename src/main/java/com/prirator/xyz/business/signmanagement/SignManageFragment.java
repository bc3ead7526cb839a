/*
 * Sign-in screen fragment: it shows the current month as a title, a calendar item and a head item,
 * and asks a presenter for the signed days of the current login id. Parts injected through the
 * setters are used as given, and each missing one is created in initData or showpopUp, so a
 * fragment restored without injection still works. updateViewSignState switches the button between
 * its signed and unsigned looks and adds today to the calendar. From registration in
 * onActivityCreated until onDestroy, login changes reload the list for the new user id.
 */
package com.prirator.xyz.business.signmanagement;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.basic.BasicFragment;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.business.signmanagement.beans.SignResultData;
import com.prirator.xyz.business.signmanagement.imps.SignCalenderItem;
import com.prirator.xyz.business.signmanagement.imps.SignHeadItem;
import com.prirator.xyz.business.signmanagement.imps.SignManagerM;
import com.prirator.xyz.business.signmanagement.imps.dialog.SignSucessPopUp;
import com.prirator.xyz.business.signmanagement.imps.presenter.SignManagerPresenter;
import com.prirator.xyz.business.signmanagement.interfaces.ISignCalenderItem;
import com.prirator.xyz.business.signmanagement.interfaces.ISignHeadItem;
import com.prirator.xyz.business.signmanagement.interfaces.ISignManageV;
import com.prirator.xyz.business.signmanagement.interfaces.ISignManagerPresenter;
import com.prirator.xyz.business.signmanagement.interfaces.ISignSucessPopUp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 描述: 签到管理，视图widget
 */
public class SignManageFragment extends BasicFragment implements ISignManageV, ILoginService.LoginStatusChangedListener {

    private ISignCalenderItem iSignCalenderItem;
    private FrameLayout fl_contair;
    private FrameLayout fl_head_contair;
    private Button bt_click_sign;
    private TextView tv_calendar_title;
    private ISignManagerPresenter presenter;
    private ISignHeadItem iSignHeadItem;
    private ISignSucessPopUp signSucessPopUp;
    private String loginId;

    public void setSignCalenderItem(ISignCalenderItem iSignCalenderItem) {
        this.iSignCalenderItem = iSignCalenderItem;
    }

    public void setiSignHeadItem(ISignHeadItem iSignHeadItem) {
        this.iSignHeadItem = iSignHeadItem;
    }

    public void setSignSucessPopUp(ISignSucessPopUp signSucessPopUp) {
        this.signSucessPopUp = signSucessPopUp;
    }

    public void setPresenter(ISignManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy, so the login service drops its reference to
        // this fragment when the fragment goes away.
        GlobalServiceManager.getService(ILoginService.class).registerLoginStatusChangedListener(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fm_signmanager;
    }

    @Override
    public void initView() {
        fl_contair = fv(R.id.fl_sign_contair);
        fl_head_contair = fv(R.id.fl_head_contair);
        bt_click_sign = fv(R.id.bt_click_sign);
        tv_calendar_title = fv(R.id.tv_calendar_title);
        // Must run after the lookups above, since it attaches the click listener to bt_click_sign.
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalServiceManager.getService(ILoginService.class).unregisterLoginStatusChangedListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initListener() {
        bt_click_sign.setOnClickListener(qiandaoLis);
    }

    /**
     * Kept in a field so updateViewSignState can detach this listener and later reattach the same
     * instance.
     */
    private View.OnClickListener qiandaoLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The tracking event is sent only when that service is available, but the sign request
            // below goes out either way.
            IBuriedPointService service = GlobalServiceManager.getService(IBuriedPointService.class);
            if (service != null) {
                service.buriedPoint("signUserCenter", "", "");
            }

            // Signs for the id cached in initData or set by the latest login change.
            presenter.startSign(loginId);
        }
    };

    @Override
    public void initData(IGetPagerData pagerData) {
        tv_calendar_title.setText(getCurrenTime());
        IUserService userService = GlobalServiceManager.getService(IUserService.class);
        // onLoginStatusChanged sets it again for the user who logs in.
        loginId = userService.getLoginId();
        if (iSignCalenderItem == null) {
            iSignCalenderItem = new SignCalenderItem(getContext());
        }
        // The calendar fallback has to exist before this addView; the head and presenter fallbacks
        // below follow the same order.
        fl_contair.addView(iSignCalenderItem.getView());
        if (iSignHeadItem == null) {
            iSignHeadItem = randomHeadItem();
        }
        fl_head_contair.addView(iSignHeadItem.getView(getActivity()));
        if (presenter == null) {
            presenter = new SignManagerPresenter(this, new SignManagerM());
        }
        // By this point the calendar, head item and presenter are all non-null, so any later view
        // callback from the presenter can reach them.
        presenter.requestSignList(loginId);
    }

    private String getCurrenTime() {
        // MM is zero-padded and the year has four digits, so the third month reads as the year
        // followed by 03月.
        return new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(new Date());
    }

    /**
     * 随机生成 gif
     *
     * @return
     */
    private ISignHeadItem randomHeadItem() {
        // Used only when no head item was injected, so a restored fragment may show a different
        // head than the one shown before.
        SignHeadItem[] signHeadItems = SignHeadItem.values();
        Random random = new Random();
        int i = random.nextInt(signHeadItems.length);
        return signHeadItems[i];
    }

    @Override
    public void updateSignView(List<String> list) {
        iSignCalenderItem.update(list);

    }

    @Override
    public void updateViewSignState(boolean state) {
        // The signed state shows the done text and the disabled gradient and removes the click
        // listener, so the button can't start a second sign. The unsigned state reattaches
        // qiandaoLis.
        bt_click_sign.setText(state ? "今日已签到" : "立即签到");
        bt_click_sign.setBackgroundResource(state ? R.drawable.base_drawable_gradient_disable : R.drawable.base_drawable_gradient);
        bt_click_sign.setOnClickListener(state ? null : qiandaoLis);
        if (state) {
            List<String> signDays = iSignCalenderItem.getSignDays();
            // Today's day of month as unpadded text, for example "5" on the fifth. It is added and
            // the calendar redrawn only when the list lacks it, so repeated signed states add no
            // duplicate day.
            String today = Calendar.getInstance().get(Calendar.DATE) + "";
            if (!signDays.contains(today)) {
                signDays.add(today);
                iSignCalenderItem.update(signDays);
            }
        }
    }

    @Override
    public void showpopUp(SignResultData signResultData) {
        // Created lazily when none was injected, as happens after the fragment is restored.
        if (signSucessPopUp == null) {
            signSucessPopUp = new SignSucessPopUp(getContext());
        }
        // The head item's small resource id goes along with the result, so the pop-up uses the
        // same head that was picked for this screen.
        signSucessPopUp.showPopUp(signResultData, iSignHeadItem.getSmallResId());
    }

    @Override
    public void onLoginStatusChanged(boolean loginState, String userId) {
        // Any login change, in or out, reloads the sign list for the given user id, who also
        // signs in from now on.
        loginId = userId;
        presenter.requestSignList(userId);
    }
}
