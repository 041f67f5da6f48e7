/*
 * Shows a yes/no confirmation with a checkbox that asks whether to send a read receipt, and passes
 * the answer to an OnChooseListener. The dialog can't be cancelled, so it closes only through its
 * buttons.
 */
package jp.selrerex.android.renew.mail.util;

import android.app.Dialog;
import android.content.Context;

import jp.selrerex.android.renew.core.base.util.ChooseDialogCallback;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.mail.MailResources;

public class ReadReceiptDialog {

    /**
     * Set once in the constructor and used as the dialog's context.
     */
    Context context =  null;

    /**
     * status receives the callback's first value, and choose is whether the second value equals
     * -1.
     */
    public interface OnChooseListener {
        public void onChooseDialog(boolean status, boolean choose);
    }

    public ReadReceiptDialog(Context context) {
        this.context = context;
    }

    // -1 is the value of the yes button
    private boolean isSendReadReceipt(int which) {
        return which == -1;
    }

    public void showSendReadReceiptDialog(int dialog_title, OnChooseListener mListenerChoose) {

        ChooseDialogCallback listener = (whichButton, checked) -> {
            mListenerChoose.onChooseDialog(whichButton, isSendReadReceipt(checked));
        };

        final Dialog dialog = DialogUtil.showCheckBoxDialog(context, MailResources.MailStringResources.send_reading_receipt_confirm
                , MailResources.MailStringResources.send_reading_receipt_confirm_dialog_content
                , MailResources.MailStringResources.YesNo_YesBtnLabel
                , MailResources.MailStringResources.YesNo_NoBtnLabel
                , MailResources.MailStringResources.send_reading_receipt_confirm_dialog_checkbox
                , listener);

        // Without this, a back press or an outside touch could dismiss the dialog with no choice
        // reported.
        dialog.setCancelable(false);
        DialogUtil.showSimply(dialog);
    }
}
