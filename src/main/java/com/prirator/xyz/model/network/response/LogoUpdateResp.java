/*
 * Reply to an avatar upload; it inherits everything from FileUpdateResp and adds nothing.
 */
package com.prirator.xyz.model.network.response;

/**
 * 头像上传的响应
 */
public class LogoUpdateResp extends FileUpdateResp {
    private static final long serialVersionUID = 1L;
}
