/*
 * Text view that counts down before a verification code can be requested again. startCountDown
 * sets currTime to totalTime, disables the view and starts a one-thread scheduler. Each tick
 * lowers currTime and messages the handler. The handler shows the remaining seconds with a suffix
 * string. At zero it stops the scheduler and re-enables the view with the re-request text. Calling
 * startCountDown again discards the running scheduler and restarts from totalTime.
 */
package com.prirator.xyz.business.userlogin.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prirator.xyz.business.userlogin.R;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VCodeTextView extends AppCompatTextView {
    private ScheduledExecutorService executorService;
    /**
     * Length of the countdown in seconds. It is read only when startCountDown begins, so changing
     * it mid-countdown affects the next run.
     */
    private int totalTime = 60;
    private int currTime = 0;

    /**
     * Built with the view, so callbacks run on the looper of the thread that constructs it. The
     * callback reads the currTime field, not the message contents.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Stopping and clearing the scheduler here lets the next startCountDown create a fresh
            // one.
            if (currTime == 0){
                executorService.shutdown();
                executorService = null;
                setText(R.string.ul_login_reget_vercode);
                setEnabled(true);
            } else {
                setEnabled(false);
                setText(currTime + getResources().getString(R.string.ul_login_reget_verification));
            }
            return true;
        }
    });

    public VCodeTextView(Context context) {
        super(context);
    }

    public VCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Remaining seconds: 0 before any countdown and after one finishes.
     */
    public int getCurrTime() {
        return currTime;
    }

    public void startCountDown(){
        currTime = totalTime;
        setEnabled(false);
        setText(currTime + getResources().getString(R.string.ul_login_reget_verification));

        if (executorService == null){
            executorService = new ScheduledThreadPoolExecutor(1);
        } else {
            // A running countdown is stopped first, so two schedulers never lower currTime
            // together.
            executorService.shutdownNow();
            executorService = new ScheduledThreadPoolExecutor(1);
        }

        if (!executorService.isShutdown()){
            // The initial delay is 0, so the first tick fires at once. With totalTime 60 the text
            // shows 60, then 59 almost immediately, and reaches 0 about 59 seconds later.
            executorService.scheduleAtFixedRate(()->{
                --currTime;
                handler.sendEmptyMessage(currTime);
            }, 0 , 1000, TimeUnit.MILLISECONDS);
        }
    }

    /** The countdown ends with its page: no tick reaches the view once it has left the window. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
        handler.removeCallbacksAndMessages(null);
    }
}
