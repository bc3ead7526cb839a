package com.prirator.xyz.baselibrary.provideServices;

import com.prirator.xyz.baselibrary.IService;

import java.util.List;

/**
 * Stores a user name together with a password.
 */
public interface IDBService extends IService {
    /**
     * 添加一条用户名密码
     * @param username
     * @param password
     */
    public void saveUserName(String username, String password);

    /**
     * 删除一条用户名密码
     * @param username
     */
    public void removeUserName(String username);

    /**
     * 获取已登陆的用户名
     * @return
     */
    public List<String> getLoginedUserNames();
}
