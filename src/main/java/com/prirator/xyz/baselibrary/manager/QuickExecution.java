/*
 * Time gate: isAdopt accepts the first call, then only calls made more than time milliseconds
 * after the last accepted one.
 */
package com.prirator.xyz.baselibrary.manager;

import com.prirator.xyz.baselibrary.manager.interfaces.IQuickExecution;

import java.util.Date;

public class QuickExecution implements IQuickExecution {
    //单位毫秒
    private long preTime;
    private long time;

    public QuickExecution(long time) {
        this.time = time;
    }

    @Override
    public boolean isAdopt() {
        if (preTime == 0) {
            preTime = new Date().getTime();
            return true;
        } else {
            long current = new Date().getTime();
            // The test is strictly greater, and rejected calls leave preTime alone. With time 500,
            // calls at t+500 are refused and t+501 passes.
            boolean passed = current - preTime > time;
            if (passed) {
                preTime = current;
            }
            return passed;
        }
    }
}
