/*
 * Entry point for the order-merge reminder. init lazily builds one shared manager from the current
 * injection and, if the reminder rule allows, fetches the user's phone numbers; on success while
 * logged in it gives them to the presenter, stores them under the login id and tries to show the
 * reminder, which appears at most once per manager.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import android.app.Activity;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.manager.impls.PagerJumpNormalInfo;
import com.prirator.xyz.manager.interfaces.IPageJumpService;
import com.prirator.xyz.manager.interfaces.ISYSUserManager;
import com.prirator.xyz.ui.general.dialog.commonmenu.CommonButtomMenuDialog;
import com.prirator.xyz.ui.general.dialog.commonmenu.ImenuDialog;
import com.prirator.xyz.util.XYZUtils;

import java.util.List;
import java.util.Map;

/**
 * 入口类
 */
public class OrderCollectionManager {


    /**
     * Instance initializers run in declaration order after the static injection is set, so each
     * collaborator comes from the injection in place when the manager is first built.
     */
    private ImenuDialog dialog = injection.createImenuDialog();

    private static IOrderCollectionInjection injection = new OrderCollectionInjection();

    private OrderCollectionManager() {}

    private static OrderCollectionManager manager;
    private INotifyCheck iNotifyCheck = injection.createNotifyCheck();
    private IModelAgreement iModelAgreement = injection.createModelAgreement();
    /**
     * With the default injection, createPresenter reuses the model created just above, so both
     * share one instance.
     */
    private IOrderCollectionPresenter presenter = injection.createPresenter();
    private Map<String,List<String>> phoneListMap = injection.createPhoneListMap();
    private IPageJumpService iPageJumpService = injection.createPageJumpService();
    private ISYSUserManager isysUserManager = injection.createSYSUserManager();


    /**
     * Only affects a manager built afterwards; once init has created the instance its
     * collaborators stay fixed.
     */
    public static void setInjection(IOrderCollectionInjection injection) {
        OrderCollectionManager.injection = injection;
    }

    public static void init(Activity activity) {

        if (manager == null) {
            manager = new OrderCollectionManager();
        }
        if (!manager.iNotifyCheck.needNotify()) {
            return;
        }
        ILoginService iLoginService = GlobalServiceManager.getService(ILoginService.class);
        manager.iModelAgreement.requestOrderCollection((result,phoneNumList,errorMessage)->{
            // Login is rechecked when the response arrives, so a result is dropped if the user is
            // no longer logged in.
            if (result && iLoginService.isLogin()){
                if (manager != null) {
                    manager.presenter.replacePhoneList(phoneNumList);
                    manager.phoneListMap.put(iLoginService.getLoginId(),phoneNumList);
                    showNotifyDialog(activity);
                }
            }
        });
    }

    public static boolean showNotifyDialog(Activity activity) {
        if (manager == null) {
            return false;
        }
        IUserService iUserService = GlobalServiceManager.getService(IUserService.class);
        if (!iUserService.isLogin()){
            return false;
        }
        return manager.showNotifyDialogImp(activity);
    }

    private boolean hasShowNotifyDialog;
    private boolean showNotifyDialogImp(Activity activity) {
        if (hasShowNotifyDialog){
            return false;
        }
        // Looked up by the ISYSUserManager login id; nothing shows unless numbers were stored for
        // that id.
        List<String> list = phoneListMap.get(isysUserManager.getUserLoginId());
        if (XYZUtils.isEmpty(list)) {
            return false;
        }
        if (dialog == null){
            dialog = new CommonButtomMenuDialog(activity);
        }
        dialog.setImenuView(new OrderCollectionNotifyMenuView(list) {
            @Override
            public void receiverClickView(int viewId, ImenuDialog dialog) {
                // Every branch dismisses and nulls the dialog so a later show builds a new one;
                // declining also raises the refusal count and sends the close request.
                if (viewId == R.id.tv_notnotify){
                    iNotifyCheck.clickNotNotify();
                    iModelAgreement.requestCloseWarm();
                    manager.dialog.dismiss();
                    manager.dialog = null;
                }else if (viewId == R.id.tv_guanlian){
                    iPageJumpService.turnToOrderCollectionPager(new PagerJumpNormalInfo(activity));
                    manager.dialog.dismiss();
                    manager.dialog = null;
                }else if (viewId == R.id.iv_cancle){
                    manager.dialog.dismiss();
                    manager.dialog = null;
                }
            }
        });
        dialog.show();
        // Set only after showing, so an empty list lets a later call try again, while a shown
        // reminder never repeats for this manager.
        hasShowNotifyDialog = true;
        return true;
    }

    public static IOrderCollectionPresenter getPresenter(){
        // Precondition: init has run, otherwise manager is null.
        return manager.presenter;
    }
}
