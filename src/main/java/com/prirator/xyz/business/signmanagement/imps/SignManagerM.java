/*
 * Model layer for signing. Each method POSTs a CommonRequest that carries a LoginIdRequestParam
 * built from the user id. The JSON reply is parsed into a bean through JsonParseToBean, and the
 * success flag, message and bean go to the caller's callback. requestSignList calls the
 * sign-record endpoint and yields a SignRecodeResult, while requestToSign calls the sign endpoint
 * and yields a SignResultData. No state is kept between calls.
 */
package com.prirator.xyz.business.signmanagement.imps;

import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.business.signmanagement.beans.SignRecodeResult;
import com.prirator.xyz.business.signmanagement.beans.SignResultData;
import com.prirator.xyz.business.signmanagement.interfaces.ISignManageM;
import com.prirator.xyz.business.signmanagement.request.LoginIdRequestParam;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

public class SignManagerM implements ISignManageM {

  @Override
  public void requestSignList(String userId, final OnSignListCallBack callBack) {

      RequestUtil.post(new CommonRequest("/api/user/sign/get", new LoginIdRequestParam(userId)),
              new CommonResultCallBack<SignRecodeResult>(
                      new JsonParseToBean<>(SignRecodeResult.class)) {
                  @Override
                  protected void callBack(boolean isSucess, String msg, SignRecodeResult result) {
                      // The flag, message and parsed result are passed on unchanged; the
                      // presenter's callback decides what they mean.
                      callBack.callback(isSucess, msg, result);
                  }
              });
  }

  @Override
  public void requestToSign(String userId, final OnSignResultCallBack callBack) {
      RequestUtil.post(new CommonRequest("/api/user/sign", new LoginIdRequestParam(userId)),
              new CommonResultCallBack<SignResultData>(new JsonParseToBean<>(SignResultData.class)) {
                  @Override
                  protected void callBack(boolean isSucess, String msg, SignResultData resultData) {
                      // OnSignResultCallBack names its method callBack, while OnSignListCallBack
                      // uses callback.
                      callBack.callBack(isSucess, msg, resultData);
                  }
              });
  }
}
