/*
 * Asks for a file name in a dialog. newInstance stores the title and initial name as arguments,
 * and onCreateDialog reads them back, fills the text field and asks for the soft keyboard. OK
 * passes the entered name and the overwrite checkbox state to the host activity's
 * doFileEditedSave, or shows an error alert when the name is empty. Cancel hides the keyboard and
 * cancels the dialog.
 */
package jp.selrerex.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import jp.selrerex.android.resources.AppResources;

public class FileNameDialogFragment extends DialogFragment {
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_FILE_NAME = "KEY_FILE_NAME";

    private String title;
    private String fileName;

    /**
     * Expects the Bundle built by newInstance; a fragment without arguments would fail here.
     */
    private void handleArguments(Bundle bundle) {
        title = bundle.getString(KEY_TITLE);
        fileName = bundle.getString(KEY_FILE_NAME);
    }

    public static FileNameDialogFragment newInstance(
        String titleMessage,
        String initialString
    ) {
        FileNameDialogFragment fragment = new FileNameDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, titleMessage);
        args.putString(KEY_FILE_NAME, initialString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are re-read on each dialog creation, so a recreated fragment still gets its
        // title and name.
        handleArguments(getArguments());
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(AppResources.LayoutRes.file_name_dialog);
        dialog.setTitle(title);

        final EditText text = dialog.findViewById(AppResources.IdRes.file_name_text);
        final CheckBox checkBox = dialog.findViewById(AppResources.IdRes.overwrite_checkbox);
        text.setText(fileName);
        Window window = dialog.getWindow();

        // The host must be the activity type cast to here, since both save and alert calls go
        // through it.
        final LibreOfficeBrowserActivity activity = (LibreOfficeBrowserActivity) this.getActivity();
        final InputMethodManager inputMethodManager =
            (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)
        ;

        (dialog.findViewById(AppResources.IdRes.Button_OK)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = text.getText().toString();
                // The dialog closes before the name is checked, so an empty name ends in an alert
                // rather than keeping the dialog open.
                dialog.dismiss();
                if (value.isEmpty()) {
                    activity.showAlert(
                        getString(AppResources.StringRes.Generic_Error),
                        getString(AppResources.StringRes.name_empty_error_message)
                    );
                } else {
                    activity.doFileEditedSave(value, checkBox.isChecked());
                }
            }
        });
        (dialog.findViewById(AppResources.IdRes.Button_Cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != inputMethodManager && inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                }
                dialog.cancel();
            }
        });
        if (window != null) {
            // Requests the keyboard be shown when the dialog window gets focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }
}
