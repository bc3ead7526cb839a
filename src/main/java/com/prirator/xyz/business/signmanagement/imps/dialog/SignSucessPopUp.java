/*
 * Shows the sign result by starting SignSucessActivity with the SignResultData in the "data"
 * extra, with the window transition turned off.
 */
package com.prirator.xyz.business.signmanagement.imps.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prirator.xyz.business.signmanagement.SignSucessActivity;
import com.prirator.xyz.business.signmanagement.beans.SignResultData;
import com.prirator.xyz.business.signmanagement.interfaces.ISignSucessPopUp;

/**
 * @Description: 签到成功弹窗
 */
public class SignSucessPopUp implements ISignSucessPopUp {

  private Context context;

  public SignSucessPopUp(Context context) {
      this.context = context;
  }


  @Override
  public void showPopUp(SignResultData data, int smallResId) {
      // The context must be an Activity, because after startActivity it is cast to one to disable
      // the transition animation.
      Intent toSign = new Intent(context, SignSucessActivity.class);
      toSign.putExtra("data", data);
      context.startActivity(toSign);
      ((Activity) context).overridePendingTransition(0, 0);
  }
}
