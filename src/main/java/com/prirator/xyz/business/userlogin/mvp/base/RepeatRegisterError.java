/*
 * Keeps the already registered phone number for callers and always reports code -2 with a fixed
 * message suggesting direct login.
 */
package com.prirator.xyz.business.userlogin.mvp.base;

/**
 * 手机号重复注册错误
 */
public class RepeatRegisterError implements IError {
	private String phone;

	public RepeatRegisterError(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public int getErrorCode() {
		return -2;
	}

	@Override
	public String getErrorMsg() {
		return "请确认手机号是否正确，如已使用该手机注册过账号，可直接登录。";
	}
}
