/*
 * Starts the reply-thread screen for one root message of a chat.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.content.Intent;

/** The replies to one message of a chat. */
public class ThreadsActivity extends ChatActivity {
    public static void start(Activity activity, String rootId, String chatId, String messageId, String a, String b, String roomName, String c, String search) {
        // The intent carries the root, chat and message ids, the room name and the search text.
        activity.startActivity(new Intent(activity, ThreadsActivity.class).putExtra("root_id", rootId).putExtra("chat_id", chatId)
                .putExtra("message_id", messageId).putExtra("chat_name", roomName).putExtra("search", search));
    }
}
