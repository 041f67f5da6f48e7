package jp.selrerex.businesschat.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import androidx.core.content.FileProvider;

import jp.selrerex.android.mss.R;
import jp.selrerex.android.ui.SelrerexApplication;

/** Helpers of the chat screens: names, failure messages, files and the app's state. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** "first sep last", leaving out an empty part and the separator with it. */
    public static String concatDisplayName(String first, String separator, String last) {
        if (TextUtils.isEmpty(first)) {
            return last == null ? "" : last;
        }
        return TextUtils.isEmpty(last) ? first : first + separator + last;
    }

    /** The SHA-1 of the UTF-8 text as lower-case hex: how the chat server takes passwords. */
    public static String getHexString(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int safeInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static void onFailedUniversal(String message, Activity activity) {
        onFailedUniversal(message, activity, 0, false);
    }

    /**
     * Shows the failure: the message given, else the text for the server's code. With neither, nothing: a failed
     * request's alert (the server's message) was shown by the net access already, or left out when it was silent.
     * Nothing is shown once the screen is closing.
     */
    public static void onFailedUniversal(String message, Activity activity, int code, boolean isPreLogin) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            message = code == 0 ? null : ErrorUtils.errorDescriptions(activity, code);
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.Generic_Error)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Drops the chat's downloaded files. */
    public static void clearCache(Context context) {
        File[] files = getFilesFolder(context).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    /** Where downloaded chat files and pictures are kept. */
    public static File getFilesFolder(Context context) {
        File dir = new File(context.getCacheDir(), "chat_files");
        dir.mkdirs();
        return dir;
    }

    /** A new file path for a photo to be taken. */
    public static String createImgPath(Context context) {
        return new File(getFilesFolder(context), "photo_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static Uri createImageUri(Context context, String path) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path));
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(new File(path));
        }
    }

    /** A screen of the app is shown. */
    public static boolean isActiveApp(Context context) {
        SelrerexApplication.ActivityStatus s = SelrerexApplication.getActivityVisible();
        return s == SelrerexApplication.ActivityStatus.FOREGROUND || s == SelrerexApplication.ActivityStatus.RETURNED_TO_FOREGROUND;
    }

    /** The app has screens, shown or not. */
    public static boolean isAppAlive(Context context) {
        return SelrerexApplication.getActivityVisible() != null;
    }

    @SuppressWarnings("deprecation")
    public static void wakeUpScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (pm != null && !pm.isInteractive()) {
            pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "chat:call").acquire(10000);
        }
    }

    /** An avatar: its image through the loader, else its label on its colour. */
    public static void displayImage(jp.selrerex.android.renew.core.widget.avatar.FallbackLabelImageView view,
                                    jp.selrerex.msteam.data.AvatarImageLoader loader, jp.selrerex.android.renew.core.widget.avatar.IAvatar avatar) {
        if (view == null || avatar == null) return;
        view.setContent(avatar.getLabelContent());
        view.setLabelBackgroundColor(avatar.getBackgroundColor());
        if (avatar.getContentType() == 1 && loader != null) {
            loader.displayImage(view, avatar.getImageContent(), jp.selrerex.msteam.data.AvatarImageLoader.NO_IMAGE);
        } else {
            view.setImageLoadFailed(true);
        }
    }

    /** Whether a chat file id or name is a photo, by its extension. */
    public static boolean isMessageFilePhoto(String name) {
        if (TextUtils.isEmpty(name)) return false;
        String lower = name.toLowerCase();
        for (String end : ApiUrls.TYPE_PhOTO_END) {
            if (lower.endsWith(end)) return true;
        }
        return lower.endsWith(".gif");
    }
}
