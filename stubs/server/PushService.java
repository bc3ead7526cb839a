/*
 * Stand-in for the push service (Umeng push with the phone makers' channels), which can't be had:
 * the click on a notification of a message. The service opens the landing activity that the
 * message names with the message, and the push SDK of the app, once it has read the maker's
 * intent, hands the activity the message (UmengNotifyClickActivity.onMessage) on a thread of its
 * own. The message is a Umeng message (msg_id, display_type, body, extra); the maker's encrypted
 * envelope, which only the real service and SDK read, is left out: the intent carries the message
 * as the SDK hands it over ("body", "id", "task_id").
 */
package server;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Map;
import java.util.UUID;

public class PushService {

    /** The intent that a click on the notification of a message with these extras (custom key-values) opens. */
    public static Intent click(Context context, Class<? extends UmengNotifyClickActivity> landing, String title, Map<String, String> extra) {
        String id = UUID.randomUUID().toString().replace("-", "");
        JSONObject body = new JSONObject();
        body.put("title", title);
        body.put("ticker", title);
        body.put("text", title);
        body.put("after_open", "go_activity");
        body.put("activity", landing.getName());
        JSONObject message = new JSONObject();
        message.put("msg_id", id);
        message.put("display_type", "notification");
        message.put("body", body);
        JSONObject extras = new JSONObject();
        extras.putAll(extra);
        message.put("extra", extras);
        return new Intent(context, landing)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("body", message.toJSONString())
                .putExtra("id", id)
                .putExtra("task_id", "task" + id);
    }

    /** The push SDK hands the opened landing activity its message, on its own thread; answers that thread. */
    public static Thread deliver(UmengNotifyClickActivity landing) {
        Thread thread = new Thread(() -> landing.onMessage(landing.getIntent()), "push-click");
        thread.start();
        return thread;
    }
}
