/*
 * Sends the account activation request with the login id, new payment password, security question
 * and answer, all taken from setters. On failure it turns known result codes of a
 * UserAccountActiveResp into local error messages before handing the response to the base class.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.network.response.UserAccountActiveResp;
import com.prirator.xyz.network.configuration.Api;

/**
 * 激活长投会员
 */
public class UserAccountActiveReq extends Request {

	private static final long serialVersionUID = -8489773178844211143L;
	
	private String loginId;  //登陆ID
    private String payPwd;   //新设的支付密码
    private String secIssue;   //密码问题
    private String secAnswer;   //问题的答案
    
    /**
     * Overrides the base getter to return the id set here, which is null until setLoginId is
     * called.
     */
    @Override
    public String getLoginId() {
        return loginId;
    }
    
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	public String getSecIssue() {
		return secIssue;
	}

	public void setSecIssue(String secIssue) {
		this.secIssue = secIssue;
	}

	public String getSecAnswer() {
		return secAnswer;
	}

	public void setSecAnswer(String secAnswer) {
		this.secAnswer = secAnswer;
	}

	@Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", loginId);
        params.put("payPwd", payPwd);
        params.put("secIssue", secIssue);
        params.put("secAnswer", secAnswer);
    }
    @Override
    public String getApi() {
        return Api.API_USER_ACCOUNT_ACTIVE;
    }
    @Override
    protected void onFailure(Response response) {
    	// Responses of any other type skip the mapping and reach super.onFailure unchanged.
    	if (response instanceof UserAccountActiveResp) {
    		UserAccountActiveResp resp = (UserAccountActiveResp) response;
    		// The result field is read as the error code; for example a result of 4 replaces the
    		// message with the text saying the payment password equals the login password.
    		int errorCode = resp.getResult();
    		String errorMsg = "";
    		// Any code other than 2 to 6 leaves errorMsg empty, so the server's message is kept
    		// as it is.
    		switch (errorCode) {
    		case 2:
    			errorMsg = "会员资料未完善";
    			break;
    		case 3:
    			errorMsg = "未设置用户名及密码";
    			break;
    		case 4:
    			errorMsg = "支付密码和登录密码一样";
    			break;
    		case 5:
    			errorMsg = "账户已开通";
    			break;
    		case 6:
    			errorMsg = "手机和邮箱没绑定";
    			break;
    		}
    		if (errorMsg.length() > 0) {
    			response.setMsg(errorMsg);
    		}
    	}
        // Runs after the message is rewritten, so the base failure handling sees the local text.
        super.onFailure(response);
    }
}
