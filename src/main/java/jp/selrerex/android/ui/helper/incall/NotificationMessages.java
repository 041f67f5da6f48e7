/*
 * Formats the text shown in incoming-call dialogs and notifications from an IncomingCall2, and
 * passes sound setup and sound lookup on to SoundResolver.
 */
package jp.selrerex.android.ui.helper.incall;

import android.content.Context;
import android.net.Uri;

import jp.selrerex.android.res.AppResources;

public class NotificationMessages {

    private static final String TAG = "c";

    /**
     * The localized format takes two arguments, the display name and a suffix. The caller id is
     * added on a new line only when a contact name was sent, because otherwise the display name is
     * already the caller id or the anonymous text.
     */
    public static String getDialogMessage(Context context, IncomingCall2 inc) {
        String title = context.getString(AppResources.string.notification_message);
        if (inc.hasContactName()) {
            title = String.format(title, inc.getDisplayName(), "\n" + inc.getCallerid());
        } else {
            title = String.format(title, inc.getDisplayName(), "");
        }
        return title;
    }

    /**
     * Uses the same format as the dialog text, but puts the caller id in parentheses on the same
     * line.
     */
    public static String getNotifygMessage(Context context, IncomingCall2 inc) {
        String title = context.getString(AppResources.string.notification_message);
        if (inc.hasContactName()) {
            title = String.format(title, inc.getDisplayName(), "(" + inc.getCallerid() + ")");
        } else {
            title = String.format(title, inc.getDisplayName(), "");
        }
        return title;
    }

    public static Uri resourceToUri(Context context, IncomingCall2 inc) {
        return SoundResolver.resourceToUri(context, inc.getSound());
    }

    /**
     * 着信音をアプリ内の参照可能なパスにコピーする
     *
     * @param context
     */
    public static void setupSoundFile(Context context) {
        SoundResolver.setupSoundFile(context);
    }

}
