/*
 * Plain holder with public fields, so any caller can read or overwrite them directly.
 */
package com.prirator.xyz.database.account;

/**
 * 当前登录的账户：登录id与登录时间（毫秒数）
 */
public class Account {
    public String loginid;
    public String logintime;
}
