package com.prirator.xyz.ui.general.exception;

/**
 * 请求失败的异常，表示请求成功，但是后台出现异常
 */

public class RequestFailueException extends BaseException {
}
