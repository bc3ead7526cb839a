/*
 * Serializable holder for the waitJudgeNum count, which reads as 0 when the data leaves it out.
 */
package com.prirator.xyz.baselibrary.provideBeans.userlogin;

import java.io.Serializable;

public class JudgeInfo  implements Serializable {
    /**
     * waitJudgeNum : 1
     */
    private int waitJudgeNum;

    public int getWaitJudgeNum() {
        return waitJudgeNum;
    }

    public void setWaitJudgeNum(int waitJudgeNum) {
        this.waitJudgeNum = waitJudgeNum;
    }
}
