/*
 * Serializable holder for one login-time boolean flag, which reads false until set and can be
 * stored with Java serialization, as ACache.put does.
 */
package com.prirator.xyz.baselibrary.provideBeans.userlogin;

import java.io.Serializable;

/**
 * 登录返回的活动信息
 */
public class ActivityInfo implements Serializable {
    /**
     * 是否展示积分精彩
     */
    private boolean showJifengJingcai;

    public boolean isShowJifengJingcai() {
        return showJifengJingcai;
    }

    public void setShowJifengJingcai(boolean showJifengJingcai) {
        this.showJifengJingcai = showJifengJingcai;
    }
}
