/*
 * Stand-in for the customer-service chat SDK and its service, which no registry serves: a chat
 * session per user (a user's messages and the count of the service's replies not yet read) and the
 * SDK's chat screen (ChatActivity). What the user sends is kept in the session; the service's
 * replies (reply: the service's act, no app call) count as unread until the user's chat screen
 * is in front; the app hears of each change of a count through the listener it set
 * (watchUnread). Ending a session drops its messages and its count.
 */
package kefu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSession {
    private static final Map<String, ChatSession> sessions = new HashMap<>();
    private static Runnable unreadListener;

    /** A message: the user's or the service's, its text and the card view it was sent with, if any. */
    public static class Message {
        public final boolean mine;
        public final String text;
        public final View card;

        Message(boolean mine, String text, View card) {
            this.mine = mine;
            this.text = text;
            this.card = card;
        }
    }

    final List<Message> messages = new ArrayList<>();
    private int unread;
    /** The chat screen of this session while it is in front. */
    ChatActivity screen;

    /** The user's session, started by the first message or chat of the user. */
    public static synchronized ChatSession of(String user) {
        return sessions.computeIfAbsent(user, u -> new ChatSession());
    }

    /** The service's replies of the user's session not yet read: 0 without a session. */
    public static synchronized int unread(String user) {
        ChatSession session = sessions.get(user);
        return session == null ? 0 : session.unread;
    }

    public static synchronized void end(String user) {
        ChatSession session = sessions.remove(user);
        if (session != null && session.unread > 0)
            unreadChanged();
    }

    /** The app's listener to changes of the unread counts. */
    public static synchronized void watchUnread(Runnable listener) {
        unreadListener = listener;
    }

    private static void unreadChanged() {
        if (unreadListener != null)
            unreadListener.run();
    }

    /** Opens the chat screen of the user's session. */
    public static void open(Context context, String user) {
        Intent intent = new Intent(context, ChatActivity.class).putExtra(ChatActivity.USER, user);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public synchronized List<Message> messages() {
        return new ArrayList<>(messages);
    }

    /** A message of the user: a text, or a card view with its text. */
    public void send(String text, View card) {
        add(new Message(true, text, card));
    }

    /** The service answers the user. */
    public void reply(String text) {
        add(new Message(false, text, null));
    }

    private void add(Message message) {
        boolean counted;
        synchronized (ChatSession.class) {
            messages.add(message);
            counted = !message.mine && screen == null;
            if (counted)
                unread++;
        }
        if (counted)
            unreadChanged();
        else if (screen != null)
            screen.show();
    }

    /** The chat screen is in front: every reply is read. */
    void read() {
        boolean had;
        synchronized (ChatSession.class) {
            had = unread > 0;
            unread = 0;
        }
        if (had)
            unreadChanged();
    }
}
