package customerservice.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class TextViewUtil {
    /**
     * A single flag shared by every running animation. stopPlayTv stops all loops, and starting
     * any new one sets it back to true.
     */
    private static boolean playing = true;

    /** Advanced by stopPlayTv so loops started before the stop end even if playing is set again. */
    private static int stopCount = 0;

    /**
     * 处理TextView控件的动画播放
     *
     * @param textView 要播放动画的控件
     * @param texts    要播放动画的文字
     */
    public static void playTextView(final TextView textView, final String[] texts) {
        playing = true;
        final int startStopCount = stopCount;
        // Bound to the calling thread's Looper, so playTextView must run on a Looper thread,
        // normally the main thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                textView.setText(texts[msg.what]);
                super.handleMessage(msg);
            }
        };
        final Runnable update = new Runnable() {
            int i = 0;

            @Override
            public void run() {
                // The index cycles 0,1,2,3, so texts needs at least four entries.
                if (i > 3) {
                    i = 0;
                }
                handler.sendEmptyMessage(i);
                i++;
                if (playing && startStopCount == stopCount) {
                    // Reschedules every 400 ms until stopPlayTv is called.
                    handler.postDelayed(this,400);
                }
            }
        };
        handler.post(update);

    }

    public static void stopPlayTv() {
        playing = false;
        stopCount++;
    }

    public static float getTextWidth(TextView textView){
        return textView.getPaint().measureText(textView.getText().toString());
    }
}
