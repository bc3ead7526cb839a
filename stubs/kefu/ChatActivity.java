/*
 * Stand-in for the customer-service chat SDK: its chat screen. It lists the messages of the
 * user's session (ChatSession) and has the SDK's entries of a policy, an order and a browsed plan,
 * which open the app's picker (IAppJumpService.gotoSelectXyzOperation); what the picker sends
 * comes back to the session. While it is in front the service's replies are read.
 */
package kefu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;

import customerservice.model.Constants;

public class ChatActivity extends Activity {
    static final String USER = "user";
    private static final String[] ENTRIES = {"保单", "订单", "浏览足迹"};
    private static final int[] TYPES = {Constants.ACTION_TYPE_POLICY, Constants.ACTION_TYPE_ORDER_FORM, Constants.ACTION_TYPE_FOOT_PRINT};
    private ChatSession session;
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = ChatSession.of(getIntent().getStringExtra(USER));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = text("在线客服", Color.WHITE, Color.rgb(33, 150, 243));
        title.setGravity(Gravity.CENTER);
        page.addView(title);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout entries = new LinearLayout(this);
        for (int i = 0; i < ENTRIES.length; i++) {
            TextView entry = text(ENTRIES[i], Color.BLACK, Color.rgb(255, 213, 79));
            entry.setGravity(Gravity.CENTER);
            int type = TYPES[i];
            entry.setOnClickListener(v -> GlobalServiceManager.getService(IAppJumpService.class)
                    .gotoSelectXyzOperation(this, Constants.Extra.KEY_FOR_SELECT_ACTION_TYPE, type));
            entries.addView(entry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        page.addView(entries);
        setContentView(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        session.screen = this;
        session.read();
        show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (session.screen == this)
            session.screen = null;
    }

    /** Lists the session's messages: the user's on the right, the service's on the left. */
    void show() {
        runOnUiThread(() -> {
            list.removeAllViews();
            for (ChatSession.Message message : session.messages()) {
                View view = message.card;
                if (view == null) {
                    view = text(message.text, Color.BLACK, message.mine ? Color.rgb(165, 214, 167) : Color.rgb(224, 224, 224));
                } else if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = message.mine ? Gravity.END : Gravity.START;
                params.setMargins(16, 16, 16, 0);
                list.addView(view, params);
            }
        });
    }

    private TextView text(String text, int color, int background) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setBackgroundColor(background);
        view.setTextSize(16);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
