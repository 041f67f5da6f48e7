/*
 * Static helpers that build, show, size and dismiss Android dialogs. Most builders follow one
 * pattern: a themed AlertDialog.Builder, an optional title, a message, a positive button with a
 * default label, an optional negative button, a cancelable flag and a cancel listener. The get
 * methods, showCheckBoxDialog and the resource-ID showConfirmDialog only create the dialog; the
 * String showConfirmDialog family, showAlertDialog and showSimply also show it. Several builders
 * return null, or do nothing, when the context is null.
 */
package jp.selrerex.android.renew.core.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.selrerex.android.renew.core.ResourceIds.Id;
import jp.selrerex.android.renew.core.ResourceIds.Layout2;
import jp.selrerex.android.renew.core.ResourceIds.StringIds;
import jp.selrerex.common.util.StringUtil;

public class DialogUtil {

    /**
     * Any exception from dismiss is swallowed, so teardown code can call this without guarding; a
     * null dialog is a no-op.
     */
    public static void dismissQuietly(Dialog dialog) {
        if (dialog == null) return;
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Creates the dialog without showing it. An empty positiveLabel, as judged by
     * StringUtil.isEmpty, falls back to StringIds.ok, and an empty negativeLabel omits the
     * negative button. onDismissListener is registered as a cancel listener, so it fires on back
     * press or outside touch when cancelable is true, not on button clicks.
     */
    public static Dialog getConfirmDialog(Context context, String title, String message, String positiveLabel, String negativeLabel, DialogInterface.OnClickListener onPositiveListener, DialogInterface.OnClickListener onNegativeListener, boolean cancelable, DialogInterface.OnCancelListener onDismissListener, int themeId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (StringUtil.isEmpty(positiveLabel)) {
            builder.setPositiveButton(StringIds.ok, onPositiveListener);
        } else {
            builder.setPositiveButton(positiveLabel, onPositiveListener);
        }
        if (!StringUtil.isEmpty(negativeLabel)) {
            builder.setNegativeButton(negativeLabel, onNegativeListener);
        }
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(onDismissListener);
        return builder.create();
    }

    /**
     * Single OK button with no listener; cancelable, so back press also closes it.
     */
    public static Dialog getDismissDialog(Context context, String title, String message, int themeId) {
        return getConfirmDialog(context, title, message, null, null, null, null, true, null, themeId);
    }

    /**
     * Not cancelable, so the positive button is the only way to close it and its listener is
     * always reached.
     */
    public static Dialog getDismissDialog(Context context, String title, String message, DialogInterface.OnClickListener onPositiveListener, int themeId) {
        return getConfirmDialog(context, title, message, null, null, onPositiveListener, null, false, null, themeId);
    }

    /**
     * Returns null for a null context. The dialog cannot be cancelled, so the caller must dismiss
     * it, for example with dismissQuietly.
     */
    public static AlertDialog getProgressDialog(Context context, int themeId) {
        if (context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);
        builder.setView(Layout2.layout_dialog_progress);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Inflates the progress layout itself so that tv_message can receive the text before the
     * dialog is built.
     */
    public static AlertDialog getProgressDialogWithMessage(Context context, int theme, String message) {
        if (context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogProgressView = inflater.inflate(Layout2.layout_dialog_progress, null, false);

        TextView tvMessage = (TextView) dialogProgressView.findViewById(Id.tv_message);
        tvMessage.setText(message);

        builder.setView(dialogProgressView);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Returns the full display size in pixels from DisplayMetrics, not the size of any window.
     */
    public static Point getScreenSize(Context context) {
        Resources resources = context.getResources();
        Point ptSize = new Point(0, 0);
        DisplayMetrics dm = resources.getDisplayMetrics();
        ptSize.x = dm.widthPixels;
        ptSize.y = dm.heightPixels;
        return ptSize;
    }

    /**
     * Sets the dialog to the default size: 85% of the screen width and 66% of the screen height.
     * @param mFragment
     */
    public static void setupAttachZipDialogSizeAsDefault(DialogFragment mFragment) {

        // On a 1080 x 1920 screen this gives 918 x 1267 pixels (1080*0.85 and 1920*0.66,
        // truncated). The fragment must already have its dialog, because the size is applied to
        // that dialog's window.
        setupDialogSizePercentage(mFragment, 0.85F, 0.66F);
    }

    /**
     * Set the dialog window size as a fraction of the screen size
     * @param dialog
     * @param widthPercent, set = 0 if WRAP_CONTENT, = 1 if MATCH_PARENT, = 0.xx custom size
     * @param heightPercent, set = 0 if WRAP_CONTENT, = 1 if MATCH_PARENT, = 0.xx custom size
     */
    public static void setupDialogSizePercentage(Dialog dialog, float widthPercent, float heightPercent) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        Point sizeInch = getScreenSize(dialog.getContext());

        int width;
        int height;

        // width
        if (widthPercent == 0) {
            width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (widthPercent == 1) {
            width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            // Any fraction other than exactly 0 or 1 scales the screen dimension and truncates it;
            // for example, 0.5 on a 1080-pixel width gives 540. A value above 1 makes the window
            // larger than the screen.
            width = (int) (sizeInch.x*widthPercent);
        }

        // height
        if (heightPercent == 0) {
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (heightPercent == 1) {
            height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            height = (int) (sizeInch.y*heightPercent);
        }

        // handle size
        window.setLayout(width, height);
    }

    /**
     * Uses the fragment's current dialog, so call it only after the fragment has created that
     * dialog.
     */
    public static void setupDialogSizePercentage(DialogFragment mFragment, float widthPercent, float heightPercent) {
        setupDialogSizePercentage(mFragment.getDialog(), widthPercent, heightPercent);
    }

    /**
     * Shows the dialog immediately, with a single button labelled StringIds.confirm. The dialog is
     * not returned, so the caller cannot dismiss it directly.
     */
    public static void showAlertDialog(Context context, String title, String content, DialogInterface.OnClickListener onOkListener, int theme) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(content);
        builder.setPositiveButton(StringIds.confirm, onOkListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Creates but does not show a framework AlertDialog with no theme and with the checkbox as its
     * custom view. Both buttons share one listener. That listener passes the checkbox state and
     * the which value (BUTTON_POSITIVE or BUTTON_NEGATIVE), so the callback can tell the buttons
     * apart.
     */
    public static Dialog showCheckBoxDialog(Context context, int titleId, int messageId, int positiveLinkId, int negativeLinkId, int checkBoxContentId, final ChooseDialogCallback callback) {
        final CheckBox checkBox = new CheckBox(context);
        checkBox.setText(checkBoxContentId);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(titleId);
        builder.setMessage(messageId);
        builder.setView(checkBox);
        DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onChooseDialog(checkBox.isChecked(), which);
            }
        };
        builder.setPositiveButton(positiveLinkId, dialogOnClickListener);
        builder.setNegativeButton(negativeLinkId, dialogOnClickListener);
        return builder.create();
    }

    /**
     * Returns null for a null context and, unlike the String overload, does not show the dialog. A
     * title ID of 0 skips the title. A positive ID of 0 or less uses the literal "OK" label, and a
     * negative ID of 0 or less omits that button.
     */
    public static Dialog showConfirmDialog(Context context, int titleStringId, int messageStringId, int positiveLabelId, int negativeLabelId, DialogInterface.OnClickListener onPositiveListener, DialogInterface.OnClickListener onNegativeListener, boolean cancelable, DialogInterface.OnCancelListener onDismissListener, int themeId) {
        if (context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);
        if (titleStringId != 0) {
            builder.setTitle(titleStringId);
        }
        builder.setMessage(messageStringId);
        if (positiveLabelId > 0) {
            builder.setPositiveButton(positiveLabelId, onPositiveListener);
        } else {
            builder.setPositiveButton("OK", onPositiveListener);
        }
        if (negativeLabelId > 0) {
            builder.setNegativeButton(negativeLabelId, onNegativeListener);
        }
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(onDismissListener);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * Creates and shows the dialog in one step and ignores a null context; the label fallbacks
     * match getConfirmDialog.
     */
    public static void showConfirmDialog(Context context, String title, String message, String positiveLabel, String negativeLabel, DialogInterface.OnClickListener onPositiveListener, DialogInterface.OnClickListener onNegativeListener, boolean cancelable, DialogInterface.OnCancelListener onDismissListener, int themeId) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (StringUtil.isEmpty(positiveLabel)) {
            builder.setPositiveButton(StringIds.ok, onPositiveListener);
        } else {
            builder.setPositiveButton(positiveLabel, onPositiveListener);
        }
        if (!StringUtil.isEmpty(negativeLabel)) {
            builder.setNegativeButton(negativeLabel, onNegativeListener);
        }
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(onDismissListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The showDismissDialog overloads all build a cancelable dialog with one OK button through
     * showConfirmDialog; this one first resolves the message from its resource ID.
     */
    public static void showDismissDialog(Context context, int messageStringId, int themeId) {
        DialogUtil.showConfirmDialog(context, null, context.getString(messageStringId), null, null, null, null, true, null, themeId);
    }

    public static void showDismissDialog(Context context, String message, int themeId) {
        DialogUtil.showConfirmDialog(context, null, message, null, null, null, null, true, null, themeId);
    }

    public static void showDismissDialog(Context context, String title, String message, int themeId) {
        DialogUtil.showConfirmDialog(context, title, message, null, null, null, null, true, null, themeId);
    }

    /**
     * Both listeners are attached, so the caller is told whether the user presses OK or cancels.
     */
    public static void showDismissDialog(Context context, String title, String message, DialogInterface.OnClickListener onDismissListener, DialogInterface.OnCancelListener onCancelListener, int themeId) {
        DialogUtil.showConfirmDialog(context, title, message, null, null, onDismissListener, null, true, onCancelListener, themeId);
    }

    public static void showErrorApiDialog(Context context, String message, int themeId) {
        showConfirmDialog(context, null, message, null, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, null, true, null, themeId);
    }

    /**
     * Shows the dialog only if it is not already showing. It returns null both for a null dialog
     * and when show throws, so a null result means the dialog is not known to be visible.
     */
    public static <T extends Dialog> T showSimply(T dialog) {
        if (dialog == null) {
            return null;
        }
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                return null;
            }
        }
        return dialog;
    }
}
