/*
 * Copies text for an activity and, when a message is given, shows it as a short toast. The
 * application's CopyAndPasteConfig decides whether the text is blocked, kept in the application's
 * own store, or put on the system clipboard.
 */
package jp.selrerex.msteam.presentation.ui.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.config.CopyAndPasteConfig;

public class ClipboardHelper {

    /**
     * Puts the text on the system clipboard with a null label, and returns without copying when
     * the clipboard service is missing.
     */
    private static void copyToClipboard(Activity activity, String text) {
        ClipboardManager mClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (mClipboard == null) {
            return;
        }
        ClipData clip = ClipData.newPlainText(null, text);
        mClipboard.setPrimaryClip(clip);
    }

    /**
     * Do copy.
     *
     * @param text text
     */
    public static void doCopy(Activity activity, String text) {
        // Passing null as the message means no toast is shown after the copy.
        doCopy(activity, text, null);
    }

    /**
     * Do copy.
     *
     * @param text         text
     * @param infoWasCopyd show message info was copy
     */
    public static void doCopy(Activity activity, String text, String infoWasCopyd) {
        // Any exception thrown inside, for example from the cast to SelrerexApplication, is
        // printed and dropped, so callers get no failure signal.
        try {
            final SelrerexApplication app = (SelrerexApplication) activity.getApplication();
            if (app == null) {
                copyToClipboard(activity, text);
            }
            CopyAndPasteConfig copyAndPasteConfig = app.getCopyAndPasteConfig();
            if (copyAndPasteConfig.isCopyAndPasteDisable) {
                // Control 0 returns before the toast, so the user sees no message. Control 1 hands
                // the text to the application object. Any other value uses the system clipboard.
                switch (copyAndPasteConfig.copyAndPasteControl) {
                    case 0:
                        // copying is not allowed at all
                        return;
                    case 1:
                        // copy only into the app's own clipboard
                        app.setClipData(text);
                        break;
                    default:
                        copyToClipboard(activity, text);
                        break;
                }
                if (!TextUtils.isEmpty(infoWasCopyd))
                    Toast.makeText(activity, infoWasCopyd, Toast.LENGTH_SHORT).show();
            } else {
                copyToClipboard(activity, text);
                if (!TextUtils.isEmpty(infoWasCopyd))
                    Toast.makeText(activity, infoWasCopyd, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
