package jp.selrerex.android.renew.task.presentation.ui.modify.dialog;

import android.app.AlertDialog;
import android.content.Context;

import jp.selrerex.android.renew.task.R;

/**
 * Shown when the attach area of the task edit screen is tapped. A saved task carries no
 * attachments (the create and update requests have none), so the dialog says so.
 */
public class AttachFilePickerDialog extends AlertDialog {

    public AttachFilePickerDialog(Context context) {
        super(context);
        setTitle(R.string.AttachList_NotSupportAttachFileTitle);
        setMessage(context.getString(R.string.AttachList_NotSupportAttachFileMessage));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (d, w) -> d.dismiss());
    }
}
