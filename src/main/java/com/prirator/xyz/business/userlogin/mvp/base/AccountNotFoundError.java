/*
 * Error for a login name that does not exist; its code is always 0.
 */
package com.prirator.xyz.business.userlogin.mvp.base;

public class AccountNotFoundError implements IError {

	public AccountNotFoundError() {
	}

	@Override
	public int getErrorCode() {
		return 0;
	}

	@Override
	public String getErrorMsg() {
		return "登录名不存在";
	}
}
