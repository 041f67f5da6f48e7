/*
 * Dialog that asks for a group chat room name, checks it and passes it on through
 * OnNameConfirmedListener. The constructor only sets up the owner activity; createView must then
 * be called, as it inflates the layout, wires the listeners and shows the dialog. A stored
 * "create_group_chat" preference can keep the OK button disabled no matter what is typed. A live
 * counter shows the current name length as the user types.
 */
package jp.selrerex.android.renew.addressbook.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.animation.AnimationUtils2;
import jp.selrerex.common.util.PreferenceStore;

public class EnterGroupNameDialog extends Dialog {
    private boolean createGroupChatDisable;

    public EnterGroupNameDialog(Context context) {
        super(context, AppResources.StyleRes.Theme_Dialog);
        try {
            // The cast throws ClassCastException when the context is not an Activity; the dialog
            // is then dismissed.
            setOwnerActivity((Activity) context);
        } catch (Exception ex) {
            dismiss();
        }
    }

    private void hideKeyboard(EditText editName) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
    }

    private boolean isGroupNameTooLong(String input) {
        return input != null && input.length() > 255;
    }

    private void show(boolean cancelable, View layout) {
        super.show();
        AnimationUtils2.scaleShape(layout, 0, 3.0f, 300, null);
    }

    public void createView(OnNameConfirmedListener onNameConfirmedListener) {
        setContentView(AppResources.Layout2.dialog_enter_name_group_chat);
        try {
            // Any exception here, including a missing value that can't unbox to boolean, leaves
            // the flag at its prior value, false on the first call.
            createGroupChatDisable = PreferenceStore.getInstance().get("create_group_chat", Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tvAlert = findViewById(AppResources.Id.tvAlert);
        EditText edtGroupName = findViewById(AppResources.Id.edtGroupName);
        // The Next action hides the keyboard and consumes the event; other actions return false so
        // default handling runs.
        edtGroupName.setOnEditorActionListener((tv, actionId, event) -> {
            boolean isNextButton = false;
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard(edtGroupName);
                isNextButton = true;
            }
            return isNextButton;
        });

        TextView tvCancel = findViewById(AppResources.Id.tvCancel);
        tvCancel.setOnClickListener(v -> dismiss());

        TextView tvOk = findViewById(AppResources.Id.tvOk);
        tvOk.setOnClickListener(v -> {
            String msg = null;
            // Emptiness is checked on trimmed text, but the length check and the value passed to
            // the listener use the untrimmed text, so "  team " is passed with its spaces.
            if(TextUtils.isEmpty(edtGroupName.getText().toString().trim())) {
                tvAlert.setVisibility(View.VISIBLE);
                msg = (getContext().getResources().getString(AppResources.ResString.room_name_empty));
            } else if (isGroupNameTooLong((edtGroupName.getText().toString()))) {
                tvAlert.setVisibility(View.VISIBLE);
                msg = "Room name must be less than 255 characters";
            } else {
                // On success the alert is hidden and the dialog dismissed; the early return skips
                // setting the alert text.
                tvAlert.setVisibility(View.INVISIBLE);
                onNameConfirmedListener.onChanged(edtGroupName.getText().toString());
                dismiss();
                return;
            }

            tvAlert.setText(msg);
        });

        if (createGroupChatDisable) {
            tvOk.setEnabled(false);
        }

        final TextView tvCurrentTextLength = findViewById(AppResources.Id.tvCurrentTextLength);
        edtGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvCurrentTextLength.setText(String.valueOf(s.length()));
                if (createGroupChatDisable) {
                    tvOk.setEnabled(false);
                } else {
                    // OK is enabled only for non-empty text, and never while the preference
                    // disables group creation.
                    tvOk.setEnabled(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        show();
    }

    public interface OnNameConfirmedListener {
        void onChanged(String roomName);
    }
}
