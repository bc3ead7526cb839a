/*
 * Drives an auto-scrolling one-line ticker in a ViewPager. Each recommended claim becomes a white,
 * centred TextView, and the views are wrapped in a TextViewPageAdapter. A Handler then posts
 * MSG_UPDATE_IMAGE every six seconds, and each tick moves the pager and reposts itself. The
 * constructor builds the pages and starts the loop at once when there are at least two.
 * stopRolling and startRolling only post messages, so all timing state is changed on the handler's
 * thread.
 */
package com.prirator.xyz.ui.main.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.main.bean.ClaimsApplyRecommendDtoList;

import java.util.ArrayList;
import java.util.List;

public class CampensateRolling {
    private Context context;
    private ViewPager viewPager;
    private List<ClaimsApplyRecommendDtoList> list;
    private TextViewPageAdapter adVpagerAdapter;

    protected static final long MSG_DELAY = 6000;               // 消息延迟 6 秒
    protected static final int MSG_KEEP_SILENT = 2;             // 保持静默
    protected static final int MSG_BREAK_SILENT = 3;            // 打破静默
    protected static final int MSG_UPDATE_IMAGE = 1;            // 更新图像

    private static final int BANNERSIZE = 2;
    private List<TextView> guides = new ArrayList<>();

    private boolean showOne = true;                             // 是否显示第一个
    private int currentItem = 0;                                //当前滚动条目
    private String proName;                                     //理赔类型名称

    /**
     * Every message first removes any pending MSG_UPDATE_IMAGE, so at most one tick stays queued.
     * MSG_KEEP_SILENT stops rolling through that removal alone. The no-argument Handler binds to
     * the looper of the thread that creates this object, so construct it on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // 移除消息
            if (hasMessages(MSG_UPDATE_IMAGE))
                removeMessages(MSG_UPDATE_IMAGE);
            switch (message.what) {
                // 刷新图片
                case MSG_UPDATE_IMAGE:
                    // With exactly two pages, getCount is 2, so the pager flips between 0 and 1
                    // using showOne.
                    if (guides.size() == 2) {
                        showOne = !showOne;
                        viewPager.setCurrentItem(showOne ? 0 : 1);
                    } else {
                        // With three or more pages, getCount is ten times the page count. On the
                        // last index, the pager jumps without animation to the same text at a low
                        // position, then advances. Example with 3 pages: the count is 30, so at
                        // index 29 it jumps to 29 % 3 = 2 and then scrolls to 3.
                        if (currentItem >= adVpagerAdapter.getCount() - 1) {
                            currentItem = currentItem % guides.size();
                            viewPager.setCurrentItem(currentItem, false);
                        }
                        currentItem++;
                        viewPager.setCurrentItem(currentItem);
                    }
                    sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                // 保持静默
                case MSG_KEEP_SILENT:

                    break;
                // 打破静默
                case MSG_BREAK_SILENT:

                    // Resumes ticking after one full delay. Because the top of handleMessage
                    // clears any pending tick, calling this twice still leaves only one tick
                    // queued.
                    sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);

                    break;
            }
            super.handleMessage(message);
        }
    };

    public CampensateRolling(Context context, ViewPager viewPager, List<ClaimsApplyRecommendDtoList> list) {
        this.viewPager = viewPager;
        this.context = context;
        this.list = list;
        // Builds the pages and may start the six-second loop while the object is still being
        // constructed.
        setDataMessage();
    }

    /**
     * Appends one full-size page. Its index in guides is the real page index that
     * TextViewPageAdapter maps positions onto.
     */
    private void addOneMessage(String order) {
        TextView textView = new TextView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        textView.setLayoutParams(params);
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(context, R.color.home_color_FFFFFF));
        textView.setGravity(Gravity.CENTER);
        textView.setText(order);

        guides.add(textView);
    }

    /**
     * Rebuilds every page from list. Each line holds the insurant name, the shortened claim type
     * and the payout amount, separated by runs of tabs. If any exception occurs while building an
     * entry, that entry is left out and no page is added for it.
     */
    public void setDataMessage() {
        guides.clear();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            try {
                proName = list.get(i).getClaimsType();
                // Keeps claim types of up to four characters as they are. Longer ones become four
                // characters plus "...", so "行程延误/取消/变更" is shown as "行程延误...".
                setProName(proName);
                addOneMessage(list.get(i).getInsurantName() + "\t\t\t\t\t\t" + proName + "\t\t\t\t\t\t" + "获得" + list.get(i).getClaimsPayAmt() + "元理赔款");
            }catch (Exception e){

            }
        }

        if (null != guides) {
            adVpagerAdapter = new TextViewPageAdapter(guides);
            viewPager.setAdapter(adVpagerAdapter);

            // Rolling starts only with two or more pages, so a single entry stays still.
            if (guides.size() >= 2)
                handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
        }
    }

    public void setProName(String name){
        if (name.length()>4){
            this.proName =  name.substring(0,4)+"...";
        }


    }


    public void stopRolling() {
        handler.sendEmptyMessageDelayed(MSG_KEEP_SILENT, 0);
    }

    public void startRolling() {
        handler.sendEmptyMessageDelayed(MSG_BREAK_SILENT, 0);
    }
}
