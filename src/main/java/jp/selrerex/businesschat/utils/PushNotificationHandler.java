/*
 * Turns incoming chat pushes into effects in the app. A message push is first broadcast locally so
 * open chat screens can react. Unless it is marked silent, it is then posted as a notification
 * whose tap starts ChatNotificationService with the chat's details. A call push that arrives while
 * the app is offline is recorded as pending in CallManager. It is posted as a banner that opens
 * the lock-screen ringing activity, and that activity is also started directly when no screen is
 * in front. Both paths post through notify(), which makes sure the channel exists first.
 */
package jp.selrerex.businesschat.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.selrerex.android.mss.R;
import jp.selrerex.businesschat.IncomingCallOverLockScreenActivity;
import jp.selrerex.businesschat.services.custom.ChatNotificationService;
import jp.selrerex.businesschat.webrtc.CallManager;

/**
 * Chat pushes: a new message is announced (to open chat screens at once, and as a notification whose tap goes
 * through ChatNotificationService); a call that came while the app was off stays pending and rings on its own screen.
 */
public final class PushNotificationHandler {
    /** The local broadcast open chat screens hear of new messages on (extra chat_id). */
    public static final String ACTION_NEW_MESSAGE = "jp.selrerex.businesschat.NEW_MESSAGE";

    private PushNotificationHandler() {
    }

    public static void handlePushNotification(String chatId, String messageId, String organizationId, String firstname, String lastname,
                                              String chatPassword, String type, String userId, Context context, String mentionIds,
                                              String actionType, String parentMessageId, String silent, String providerNo, String chatType) {
        // The broadcast goes out before the silent check, so even silent pushes reach open chat
        // screens.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_NEW_MESSAGE).putExtra("chat_id", chatId).putExtra("message_id", messageId));
        // Only the exact string "1" silences; null or any other value still notifies.
        if ("1".equals(silent)) {
            return;
        }
        // type_push_chat is 1 for chat types "3", "5" or "6" and 0 otherwise; provider_no falls
        // back to 0 when it isn't an integer.
        Intent open = new Intent(context, ChatNotificationService.class)
                .putExtra("chat_id", chatId)
                .putExtra("message_id", messageId)
                .putExtra("organization_id", organizationId)
                .putExtra("password", chatPassword)
                .putExtra("PushType", type)
                .putExtra("FromNotification", true)
                .putExtra("type_push_chat", "3".equals(chatType) || "5".equals(chatType) || "6".equals(chatType) ? 1 : 0)
                .putExtra("parent_message_id", parentMessageId)
                .putExtra("provider_no", DisplayUtils.safeInt(providerNo, 0))
                .putExtra("chat_type", chatType);
        // Missing first and last names give an empty title, which the next line replaces with the
        // generic notification title.
        String title = DisplayUtils.concatDisplayName(firstname, " ", lastname);
        // The chat id is both the notification id and the PendingIntent request code. A later push
        // for the same chat therefore replaces the earlier notification and, through
        // FLAG_UPDATE_CURRENT, its extras. Non-numeric chat ids all map to 0 and share one slot.
        // The body text is the channel name, not the message itself.
        notify(context, DisplayUtils.safeInt(chatId, 0), TextUtils.isEmpty(title) ? context.getString(R.string.notification_title) : title,
                context.getString(R.string.new_message_channel_name), PendingIntent.getService(context, DisplayUtils.safeInt(chatId, 0), open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public static void handlePushWhenReceivedCallAndOffline(Context context, String chatId, String fromWhichBusinessChat, String senderId,
                                                            String firstname, String lastname, String userId) {
        // Recorded as pending before the banner and the ringing screen are raised.
        CallManager.INSTANCE.setPendingCall(chatId, fromWhichBusinessChat, senderId, firstname, lastname, userId);
        String name = DisplayUtils.concatDisplayName(firstname, " ", lastname);
        Intent ring = new Intent(context, IncomingCallOverLockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id is parsed from a string resource. Request code 0 with
        // FLAG_UPDATE_CURRENT makes repeated offline calls reuse one pending intent.
        notify(context, Integer.parseInt(context.getString(R.string.notification_id_received_call_when_offline)), name,
                context.getString(R.string.call_received_when_offline_banner_message, name),
                PendingIntent.getActivity(context, 0, ring, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // While a screen is in the foreground, only the banner is shown; otherwise the ringing
        // screen is also launched at once.
        if (!DisplayUtils.isActiveApp(context)) {
            IncomingCallOverLockScreenActivity.start(context);
        }
    }

    /**
     * Creating a channel that already exists does not recreate it, so this runs on every post.
     * Below Android O there are no channels and the builder's channel id is ignored.
     */
    private static void notify(Context context, int id, String title, String text, PendingIntent open) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = context.getString(R.string.new_message_channel_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channel, context.getString(R.string.new_message_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // Auto-cancel removes the notification once it is tapped; the small icon is the app's own
        // icon from its application info.
        manager.notify(id, new NotificationCompat.Builder(context, channel)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(open)
                .build());
    }
}
