/*
 * Turns push payloads into status bar notifications, in-app broadcasts or business chat handling,
 * and reacts when those notifications are tapped or dismissed. Every request arrives as an intent
 * on the IntentService worker: start() tags it as a send, and the pending intents built for each
 * notification tag it as a click or a delete, so onHandleIntent is the single dispatch point.
 * sendNotification routes a payload to the business chat manager, an announcement, a new mail or
 * an incoming call, in that order. Unread texts kept by UnreadBadge feed the multi message view,
 * and a tap or a dismissal clears them.
 */
package jp.selrerex.android.ui.util;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.util.List;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.ServiceActionActivity;
import jp.selrerex.android.ui.helper.incall.IncomingCall2;
import jp.selrerex.android.ui.helper.incall.IncomingCallBuilder;
import jp.selrerex.android.ui.helper.incall.NotificationMessages;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;

public class NotificationService extends IntentService {
    private static final String GCM_KEY_CUCM_ALERT = "alert";
    private static final String GCM_KEY_CUCM_TIME = "time";
    private static final String GCM_KEY_CUCM_CALLERID = "callerid";
    private static final String GCM_KEY_CUCM_CUCM_CALLERID = "cucm_callerid";
    private static final String GCM_KEY_CUCM_DEFAULT = "default";
    private static final String GCM_KEY_CUCM_ANONYMOUS = "anonymous";
    private static final String GCM_KEY_ANNOUNCE = "announce";
    private static final String GCM_KEY_ANNOUNCE_ALERT = "alert";
    private static final String GCM_KEY_NEWMAIL_TITLE = "newmail.title";
    private static final String GCM_KEY_NEWMAIL_MESSAGE = "newmail.message";
    public static final String ACTION = "Selrerex GCMService Action";

    /**
     * All notify calls pass this id, so each new notification replaces the one already showing
     * instead of stacking.
     */
    private static int NotiicationID = 1;
    private NotificationManager mNotificationManager;
    /**
     * Announcement payload of the notification being built. It is reset to null on every send, so
     * a later mail or call notification does not carry an old announcement into its tap intent.
     */
    private String mAnnounceData = null;
    private static final String EVENT_MESSAGE = "event.newmail.message";
    private static final String EVENT_MESSAGE_SEND = "send";
    private static final String EVENT_MESSAGE_CLICK = "click";
    private static final String EVENT_MESSAGE_DELETE = "delete";

    /**
     * Returns false only when the title or the message is missing and a cucm_callerid is present.
     * Every other combination counts as new mail, including a payload with none of the three keys.
     */
    private boolean isNewmail(Bundle extras) {
        final String title = extras.getString(GCM_KEY_NEWMAIL_TITLE);
        final String message = extras.getString(GCM_KEY_NEWMAIL_MESSAGE);
        final String cucm_callerid = extras.getString(GCM_KEY_CUCM_CUCM_CALLERID);
        if(title == null || message == null) {
            if(cucm_callerid != null){
                // CUCM
                return false;
            }
        }
        return true;
    }

    private boolean isAnnounce(Bundle extras) {
        final String announce = extras.getString(GCM_KEY_ANNOUNCE);
        if(announce != null && announce.length() > 0){
            return true;
        }
        return false;
    }

    /**
     * Finds this app's process by package name and stops at the first match, so only that entry's
     * importance decides; a process that is not listed counts as background.
     */
    private boolean isForeGround(Context context) {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
            if (procInfo.processName.equals(this.getPackageName())) {
                if (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    break;
                }
            }
        }
        return false;
    }

    /**
     * The send tag is added after the payload extras, so it overwrites any event.newmail.message
     * key the payload carried.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtras(extras);
        intent.putExtra(EVENT_MESSAGE, EVENT_MESSAGE_SEND);
        context.startService(intent);
    }

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long start = PerfTimer.start();
        final Bundle extras = intent.getExtras();
        // Intents without extras or without a recognised tag do nothing, but the timer is still
        // ended.
        if (!extras.isEmpty()) {
            final String msg = extras.getString(EVENT_MESSAGE);
            PerfTimer.debug("msg=%s", msg);
            if (msg != null) {
                if (EVENT_MESSAGE_SEND.equals(msg)) {
                    sendNotification(getApplicationContext(), extras);
                } else if (EVENT_MESSAGE_CLICK.equals(msg)) {
                    onClickNotification(getApplicationContext(), extras);
                } else if (EVENT_MESSAGE_DELETE.equals(msg)) {
                    onDeleteNotification(getApplicationContext(), extras);
                }
            }
        }
        PerfTimer.end(start);
    }

    /**
     * 通知をクリック
     *
     * @param context コンテキスト
     * @param extras  Bundle
     */
    private void onClickNotification(Context context, Bundle extras) {
        // Announcement taps open ServiceActionActivity with the announce payload; any other tap
        // clears the unread list and opens the top activity. NEW_TASK is required because the
        // activity is started from a service, not from an activity.
        if (isAnnounce(extras)) {
            final String data = extras.getString(GCM_KEY_ANNOUNCE);
            final Intent intent = new Intent(context, ServiceActionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(GCM_KEY_ANNOUNCE, data);
            startActivity(intent);
        } else {
            UnreadBadge.clearUnreadCountBadge(context);
            final Intent intent = crateTopActivityIntent(context);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private Intent crateTopActivityIntent(Context context) {
        SelrerexApplication application = (SelrerexApplication) getApplication();
        // The application chooses the activity class for the top destination, so this service does
        // not hard-code it.
        final Intent intent = new Intent(context, application.dispatchActivity(SelrerexApplication.ActivityDestination.TOP_ACTIVITY));
        intent.putExtra("LaunchFromEntry", true);
        return intent;
    }

    /**
     * Notification channels exist only from API 26, so older versions return at once. The id comes
     * from the same resource the builder uses, and calling this again with that id does not add a
     * second channel.
     */
    private void createChannel() {
        final int version = Build.VERSION.SDK_INT;
        if (version < 26) {
            return;
        }
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager == null) {
            return;
        }
        final CharSequence name = getString(AppResources.StringRes.new_message_channel_name);
        final int importance = NotificationManager.IMPORTANCE_HIGH;
        final NotificationChannel channel = new NotificationChannel(getString(AppResources.StringRes.new_message_channel_id), name, importance);
        manager.createNotificationChannel(channel);
    }

    /**
     * 通知を削除
     *
     * @param context コンテキスト
     * @param extras  Bundle
     */
    private void onDeleteNotification(Context context, Bundle extras) {
        // Swiping the notification away empties the unread list, so the next notification starts
        // again in the single message layout.
        UnreadBadge.clearUnreadCountBadge(context);
    }

    private void sendNotification(Context context, Bundle extras) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mAnnounceData = null;
        // The business chat manager inspects an intent rather than a bundle, so the extras are
        // wrapped in one; when it claims the payload, nothing else is done here.
        Intent intent = new Intent();
        intent.putExtras(extras);
        final SelrerexApplication application = (SelrerexApplication) getApplication();
        final BusinessChatInterface spikaManager = application.getSpikaManager();
        if (spikaManager != null && spikaManager.containsChatIDKeyBusinessChat(intent)) {
            spikaManager.onHandleIntentBusinessChat(intent, this);
            return;
        }
        // Because of how isNewmail decides, the call path runs only when a cucm_callerid is
        // present and the title or the message is missing.
        if(isAnnounce(extras)) {
            sendNotificationAnnounce(context, extras);
        }else if(isNewmail(extras)) {
            sendNotificationNewMail(context, extras);
        } else {
            sendNotificationCucm(context, extras);
        }
    }

    private PendingIntent createNotificationIndent(String message, int requestCode, Context context) {
        Intent intent = new Intent(context, getClass());
        intent.putExtra(EVENT_MESSAGE, message);
        if (mAnnounceData != null) {
            intent.putExtra(GCM_KEY_ANNOUNCE, mAnnounceData);
        }
        // Click and delete use different request codes because the platform treats intents that
        // differ only in extras as the same, and one pending intent would replace the other.
        // FLAG_UPDATE_CURRENT makes an existing pending intent take the newest extras, such as the
        // current announcement.
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds the unread list line for a mail. A title under 15 characters is kept with a trailing
     * space; a longer one is cut to 15 characters followed by three dots. For example, a 20
     * character title with the message Hi gives its first 15 characters, then three dots, a space
     * and Hi. A title of exactly 15 characters also gets the dots.
     */
    private static String getMailText(String title, String message) {
        StringBuilder text = new StringBuilder();
        if (title != null) {
            if (title.length() < 15) {
                text.append(title);
                text.append(" ");
            } else {
                text.append(title.substring(0, 15));
                text.append("... ");
            }
        }
        if (message != null) {
            text.append(message);
        }
        return text.toString();
    }

    /**
     * 共通部分の設定
     *
     * @param context  コンテキスト
     * @param title    タイトル
     * @param ticker   ticker
     * @param text     本文
     * @param soundRes サウンドのリソースID。0以下の時は既定のサウンド。
     * @return 作成した通知のビルダー
     */
    private NotificationCompat.Builder initNotificationCompatBuilder(Context context, String title, String ticker, String text, Integer soundRes) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(AppResources.StringRes.new_message_channel_id));
        Integer version = Build.VERSION.SDK_INT;
        if (version < 21) {
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), AppResources.DrawableRes.icon);
            builder.setLargeIcon(largeIcon);
        }
        builder.setSmallIcon(AppResources.DrawableRes.icon_notification);
        builder.setTicker(ticker);
        builder.setLights(Color.WHITE, 1000, 500);  // LED 1000msec ON, 500msec OFF
        // Starts with the default sound, vibration and lights. A positive soundRes plays that app
        // resource instead and clears the default sound flag, so the default cannot replace the
        // custom sound. Announcements and mail pass 0 and keep the default.
        int color = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        if (soundRes > 0) {
            Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + soundRes);
            builder.setSound(soundUri);
            color &= ~Notification.DEFAULT_SOUND;
        }
        builder.setDefaults(color);
        // Tapping removes the notification. Both the tap and the swipe come back to this service
        // as click and delete intents.
        builder.setAutoCancel(true);
        builder.setDeleteIntent(createNotificationIndent(EVENT_MESSAGE_DELETE, 1, context));
        builder.setContentIntent(createNotificationIndent(EVENT_MESSAGE_CLICK, 2, context));
        builder.setWhen(System.currentTimeMillis());
        if (version >= 21) {
            builder.setPriority(128);
        }

        // With two or more unread entries, the title shows the count and an inbox lists at most
        // the first 10 texts; with one or none, the caller's title and text are shown. For
        // example, 12 unread texts give a title formatted with 12, a number of 12 and lines for
        // the first 10 texts.
        int unreadCount = UnreadBadge.getUnreadCount();
        if (unreadCount > 1) {
            // 複数メッセージ表示
            String contentTitle = getString(AppResources.StringRes.notification_dispmessage);
            contentTitle = String.format(contentTitle, unreadCount);
            builder.setContentTitle(contentTitle);
            builder.setNumber(unreadCount);
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            int index = 0;
            for (String item : UnreadBadge.getUnreadBadgeTextList()) {
                if (index >= 10) {
                    break;
                }
                inboxStyle.addLine(item);
                ++index;
            }
            builder.setStyle(inboxStyle);
        } else {
            // 単一表示
            builder.setContentTitle(title);
            builder.setContentText(text);
        }
        return builder;
    }

    private void sendNotificationCucm(Context context, Bundle extras) {
        IncomingCallBuilder builder = new IncomingCallBuilder(context);
        IncomingCall2 call2 = builder.build(extras);

        // Setting the CucmCallSound preference to false removes the call's sound. The preference
        // defaults to on.
        boolean cucmSound = ((SelrerexApplication) getApplication()).getAppPreferences().getBoolean("CucmCallSound", true);
        if (cucmSound == false) {
            call2.setSound(null);
        }
        // When isAllPullAddress holds, the caller address is kept as received; otherwise
        // ContactUtil rewrites it first. Either way, a foreground app gets an in-app broadcast and
        // a background app gets a notification.
        boolean ok = CallNotifier.isAllPullAddress(context);
        if (ok) {
            PerfTimer.debug("skip replaceAddress");
            // send notification action
            if (isForeGround(context)) {
                // send dialog action
                showAlertIncommingMessage(context, call2);
            } else {
                notiryIncommingMessage(context, call2);
            }
            return;
        }
        PerfTimer.debug("replaceAddress");
        ContactUtil.replaceAddress(context, call2);
        // send notification action
        if (isForeGround(context)) {
            // send dialog action
            showAlertIncommingMessage(context, call2);
        } else {
            notiryIncommingMessage(context, call2);
        }
    }

    private void sendNotificationAnnounce(Context context, Bundle extras){
        createChannel();
        // This must be stored before the builder is created, because createNotificationIndent
        // copies it into the tap and delete intents.
        mAnnounceData = extras.getString(GCM_KEY_ANNOUNCE);
        String message = extras.getString(GCM_KEY_ANNOUNCE_ALERT);
        String title = getString(AppResources.StringRes.Announce_Notice_Title);
        NotificationCompat.Builder builder = initNotificationCompatBuilder(context, title, message, message, 0);
        mNotificationManager.notify(NotiicationID, builder.build());
    }

    private void sendNotificationNewMail(Context context, Bundle extras){
        createChannel();
        final String title = extras.getString(GCM_KEY_NEWMAIL_TITLE);
        final String message = extras.getString(GCM_KEY_NEWMAIL_MESSAGE);
        PerfTimer.debug("title_selrerex = " + title);
        PerfTimer.debug("message_selrerex = " + message);
        // The shortened title and the message go to the unread list, while a lone notification
        // shows the full title and message.
        String contentText = getMailText(title, message);
        UnreadBadge.addUnreadBadge(context, contentText); // UnreadBadgeに通知を追加
        NotificationCompat.Builder builder = initNotificationCompatBuilder(context, title, title, message, 0);
        mNotificationManager.notify(NotiicationID, builder.build());
    }

    private void notiryIncommingMessage(Context context, IncomingCall2 call2) {
        createChannel();
        String title;
        // isPullAddress chooses between the two title resources, and showAlertIncommingMessage
        // makes the same choice for the foreground case.
        boolean ok = CallNotifier.isPullAddress(context);
        if (ok) {
            title = getString(AppResources.StringRes.notification_title);
        } else {
            title = getString(AppResources.StringRes.notification_incomming_title);
        }

        String message = NotificationMessages.getNotifygMessage(context, call2);
        UnreadBadge.addUnreadBadge(context, message); // UnreadBadgeに通知を追加
        String contentText = message;

        NotificationCompat.Builder builder = initNotificationCompatBuilder(context, title, message, contentText, call2.getSoundResId());

        // A custom large icon is fetched only for IP phone calls that need one, using the call's
        // auth key and icon id.
        if (call2.isIPPhone()) {
            if (call2.isNeedIconMobacho()) {
                final String authKey = call2.getAuthKey();
                String resID = call2.getIconId();
                Bitmap largeIcon = DeviceUtil.getBitmapIconMobacho(this, authKey, resID, false);
                builder.setLargeIcon(largeIcon);
            }
        }
        mNotificationManager.notify(NotiicationID, builder.build());
    }

    /**
     * Used when the app is in the foreground: instead of a notification, the call details go out
     * as an ACTION broadcast that setPackage limits to this app. The sound extra is added only
     * when positive, so receivers find no sound key for the default.
     */
    private void showAlertIncommingMessage(Context context, IncomingCall2 call) {
        // send broadcast action
        Intent intent = new Intent(ACTION);
        String title;
        boolean ok = CallNotifier.isPullAddress(context);
        if (ok) {
            title = getString(AppResources.StringRes.notification_title);
        } else {
            title = getString(AppResources.StringRes.notification_incomming_title);
        }

        intent.putExtra("title", title);
        String message = NotificationMessages.getDialogMessage(context, call);
        intent.putExtra("message", message);
        intent.putExtra("isIPPhone", call.isIPPhone());
        intent.putExtra("iconId", call.getIconId());
        intent.putExtra("authKey", call.getAuthKey());
        if (call.getSoundResId() > 0) {
            intent.putExtra("sound", call.getSoundResId());
        }
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
