package com.prirator.xyz.baselibrary.provideBeans.userlogin;

import java.io.Serializable;

/**
 * 登录返回的活动信息
 */
public class ActivityInfo implements Serializable {
}
