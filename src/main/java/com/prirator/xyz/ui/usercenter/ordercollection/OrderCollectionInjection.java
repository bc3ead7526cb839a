/*
 * Supplies the default collaborators for OrderCollectionManager: the network model, a presenter
 * over that same model, an always-notify rule, an empty phone map and services from
 * XYZServiceManager.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import com.prirator.xyz.manager.interfaces.IPageJumpService;
import com.prirator.xyz.manager.interfaces.ISYSUserManager;
import com.prirator.xyz.manager.managerservice.XYZServiceManager;
import com.prirator.xyz.ui.general.dialog.commonmenu.ImenuDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注入
 *
 */
public class OrderCollectionInjection implements IOrderCollectionInjection {
    @Override
    public INotifyCheck createNotifyCheck() {
        return new OrderCollcetionIgnoreNotifyCheck();
    }

    private IModelAgreement iModelAgreement;

    @Override
    public IModelAgreement createModelAgreement() {
        // The model is created once and cached, so repeated calls return the same instance.
        if (iModelAgreement == null) {
            iModelAgreement = new OrderCollectionModel();
        }
        return iModelAgreement;
    }

    @Override
    public IOrderCollectionPresenter createPresenter() {
        // Ensures the presenter wraps the cached model, so presenter and manager talk to one
        // OrderCollectionModel.
        if (iModelAgreement == null) {
            createModelAgreement();
        }
        return new OrderCollectionPresenter(iModelAgreement);
    }

    @Override
    public IPageJumpService createPageJumpService() {
        return XYZServiceManager.getPagerJumpService();
    }

    @Override
    public ISYSUserManager createSYSUserManager() {
        return XYZServiceManager.getSYSUserManager();
    }

    @Override
    public Map<String, List<String>> createPhoneListMap() {
        return new HashMap<>();
    }

    @Override
    public ImenuDialog createImenuDialog() {
        // No dialog is supplied; the manager then creates a CommonButtomMenuDialog with the
        // activity when it first shows the reminder.
        return null;
    }
}
