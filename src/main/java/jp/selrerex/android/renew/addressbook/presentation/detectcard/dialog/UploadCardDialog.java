/*
 * Builds an AlertDialog whose title names the back or front side and whose only content is one
 * replace check box. The box is read only when Ok is pressed, so toggling it alone tells the
 * listener nothing.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.ContactField;

/**
 * Asks whether the scanned side replaces the contact's card image on the server. Ok passes the
 * check box to the listener, then onChangeCard; Cancel calls onCancelChangeCard.
 */
public class UploadCardDialog extends AlertDialog {

    public interface UpdateScanCardListener {
        void onCheckboxClick(boolean isCheckReplace);

        void onChangeCard();

        void onCancelChangeCard();
    }

    public UploadCardDialog(Context context, final UpdateScanCardListener listener, String imageType,
                            String isEditCard, int providerNo, String contactId) {
        super(context);
        // Only an imageType equal to ContactField.cardBackSide's string gives the back-side title;
        // anything else, null included, gives the front-side title.
        setTitle(ContactField.cardBackSide.toString().equals(imageType)
                ? AppResources.ResString.back_side : AppResources.ResString.front_side);
        final CheckBox replace = new CheckBox(context);
        replace.setText(jp.selrerex.android.renew.addressbook.R.string.upload_card_replace);
        // Spacing is given in pixels: 40 left, 20 top, 40 right, 0 bottom around the check box.
        setView(replace, 40, 20, 40, 0);
        setButton(BUTTON_POSITIVE, context.getString(AppResources.ResString.ok), (DialogInterface d, int w) -> {
            // The box state is reported before onChangeCard, so the listener already knows whether
            // to replace when the change begins.
            listener.onCheckboxClick(replace.isChecked());
            listener.onChangeCard();
        });
        // Closing the dialog with back or an outside touch runs neither button handler, so
        // onCancelChangeCard is called only for the Cancel button.
        setButton(BUTTON_NEGATIVE, context.getString(AppResources.ResString.cancel),
                (DialogInterface d, int w) -> listener.onCancelChangeCard());
    }
}
