/*
 * Receives a choice dialog's checkbox state and which button was pressed.
 */
package jp.selrerex.android.renew.core.base.util;

public interface ChooseDialogCallback {

    void onChooseDialog(boolean isChecked, int which);

}
