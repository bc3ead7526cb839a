/*
 * Links the sign view and the sign model. requestSignList fetches records and, on success, tells
 * the view whether today is already signed and which days to mark. startSign submits a sign and,
 * on success, shows the result popup and marks the view as signed. On failure, both paths show the
 * returned message as a toast. Only the two collaborators from the constructor are kept, and no
 * results are cached.
 */
package com.prirator.xyz.business.signmanagement.imps.presenter;

import com.prirator.xyz.business.signmanagement.beans.SignRecode;
import com.prirator.xyz.business.signmanagement.beans.SignRecodeResult;
import com.prirator.xyz.business.signmanagement.beans.SignResultData;
import com.prirator.xyz.business.signmanagement.interfaces.ISignManageM;
import com.prirator.xyz.business.signmanagement.interfaces.ISignManageV;
import com.prirator.xyz.business.signmanagement.interfaces.ISignManagerPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description: Presenter层
 */
public class SignManagerPresenter implements ISignManagerPresenter {

  private ISignManageV signManageV;
  private ISignManageM signManageM;

  public SignManagerPresenter(ISignManageV signManageV,
          ISignManageM signManageM) {
      this.signManageV = signManageV;
      this.signManageM = signManageM;
  }

  @Override
  public void requestSignList(String userId) {
      signManageM.requestSignList(userId, new ISignManageM.OnSignListCallBack() {
          @Override
          public void callback(boolean isSucess, String msg, SignRecodeResult result) {
              if (isSucess) {
                  // isSign and getSignTimeList both treat null records as no records, so a success
                  // without records shows the user as unsigned with an empty calendar.
                  signManageV.updateViewSignState(isSign(result));
                  //查询签到列表
                  signManageV.updateSignView(getSignTimeList(result));
              } else {
                  signManageV.showToast(msg);
              }
          }
      });
  }

  /**
   * 判断是否已签到
   *
   * @param result 集合数据
   * @return boolean
   */
  private boolean isSign(SignRecodeResult result) {
      boolean signed = false;
      List<SignRecode> records = result.getRecords();
      if (records == null) {
          return signed;
      }
      // Today is formatted as yyyy-MM-dd in the device's default locale and time zone. A record
      // counts as signed only if getYMDCreateTime returns exactly that string, and the loop stops
      // at the first match.
      String ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
      for (SignRecode signRecode : records) {

          if (signRecode.getManager().getYMDCreateTime().equals(ymd)) {
              signed = true;
              break;
          }
      }
      return signed;
  }

  /**
   * 获取签到时间 list
   *
   * @param result 签到记录数据
   * @return List
   */
  private List<String> getSignTimeList(SignRecodeResult result) {
      List<String> list = new ArrayList<>();
      List<SignRecode> records = result.getRecords();
      if (records == null) {
          return list;
      }
      for (SignRecode recode : records) {
          // There is one entry per record, in record order, with duplicates kept. Each string is
          // whatever getCreateTimeDay returns and goes to the calendar unchanged.
          list.add(recode.getManager().getCreateTimeDay());
      }
      return list;
  }

  /**
   * 开始签到 并更新签到状态
   *
   * @param userId 用户Id/LoginId
   */
  @Override
  public void startSign(String userId) {
      // Progress is shown before the request and dismissed first in the callback, so it closes on
      // success and failure alike.
      signManageV.showNormalProgress();
      signManageM.requestToSign(userId, new ISignManageM.OnSignResultCallBack() {
          @Override
          public void callBack(boolean isSucess, String msg, SignResultData resultData) {
              signManageV.dismissProgress();
              if (isSucess) {
                  //显示签到弹框
                  signManageV.showpopUp(resultData);
                  //更新签到状态 UI
                  signManageV.updateViewSignState(true);
              } else {
                  signManageV.showToast(msg);
              }
          }
      });
  }
}
