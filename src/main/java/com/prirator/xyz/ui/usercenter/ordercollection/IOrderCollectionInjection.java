/*
 * Factory for every collaborator OrderCollectionManager builds in its field initializers, so a
 * replacement set through setInjection swaps the model, presenter, reminder rule, dialog, phone
 * map and services together.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import com.prirator.xyz.manager.interfaces.IPageJumpService;
import com.prirator.xyz.manager.interfaces.ISYSUserManager;
import com.prirator.xyz.ui.general.dialog.commonmenu.ImenuDialog;

import java.util.List;
import java.util.Map;

/**
 *
 * 在 OrderCollectionManager 中会用到的对象
 *
 */
public interface IOrderCollectionInjection {
    IModelAgreement createModelAgreement();
    IOrderCollectionPresenter createPresenter();
    INotifyCheck createNotifyCheck();
    Map<String,List<String>> createPhoneListMap();
    ImenuDialog createImenuDialog();
    IPageJumpService createPageJumpService();
    ISYSUserManager createSYSUserManager();
}
