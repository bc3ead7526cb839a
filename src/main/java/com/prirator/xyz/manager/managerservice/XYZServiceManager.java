package com.prirator.xyz.manager.managerservice;

import com.prirator.xyz.manager.interfaces.IPageJumpService;
import com.prirator.xyz.manager.interfaces.ISYSUserManager;

/**
 * 公共服务接口的管理器（页面跳转、用户信息）
 */
public class XYZServiceManager {
    private static IPageJumpService iPageJumpService;

    private static ISYSUserManager isysUserManager;

    /**
     * 获取页面跳转的服务
     * @return
     */
    public static IPageJumpService getPagerJumpService() {
        // Built on first call and kept in a static field, so all later callers share one instance.
        if(iPageJumpService == null) {
            iPageJumpService = new PageJumpService();
        }
        return iPageJumpService;
    }

    /**
     * 用户信息管理类
     * @return
     */
    public static ISYSUserManager getSYSUserManager() {
        // Same lazy pattern: one SYSUserManager per process after the first call.
        if(isysUserManager == null) {
            isysUserManager = new SYSUserManager();
        }
        return isysUserManager;
    }

}
