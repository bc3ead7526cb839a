/*
 * Holds an error message and error code given by the caller and returns them unchanged through the
 * IError getters. Only the constructor sets them.
 */
package com.prirator.xyz.business.userlogin.mvp.base;

/**
 * 一般错误：错误信息与错误码由调用者给出
 */
public class DefaultError implements IError {
	private String errorMsg;
	private int errorCode;

	public DefaultError(String errorMsg, int errorCode) {
		this.errorMsg = errorMsg;
		this.errorCode = errorCode;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMsg() {
		return errorMsg;
	}
}
