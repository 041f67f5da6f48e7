/*
 * Shows and hides the soft keyboard for an EditText or a whole activity through
 * InputMethodManager. The EditText variants are posted with a short delay to the view's queue, so
 * they run after pending work on that view. Null arguments are ignored.
 */
package jp.selrerex.msteam.presentation.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Keyboard utils
 */

public class KeyboardUtils {

    /**
     * The throwing private constructor stops instances from being made, even through reflection.
     */
    private KeyboardUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Delay in milliseconds before the posted show or hide runs.
     */
    private static final int TIME_DELAY = 200;

    /**
     * Dismiss keyboard.
     *
     * @param editText edit text
     */
    public static void dismissKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        // Focus is cleared first so the field no longer keeps the keyboard attached when the
        // delayed hide runs.
        editText.clearFocus();
        editText.postDelayed(() -> hideKeyboard(editText), TIME_DELAY);
    }

    /**
     * Show keyboard.
     *
     * @param edtContent edt content
     */
    public static void displayKeyboard(EditText edtContent) {
        if (edtContent == null) {
            return;
        }
        edtContent.postDelayed(() -> showKeyboard(edtContent), TIME_DELAY);
    }

    /**
     * Hide keyboard
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token lets the keyboard be hidden whichever view in the window holds
        // focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Hide keyboard
     */
    public static void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Show keyboard
     */
    public static void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        editText.setCursorVisible(true);
        // Places the cursor after the last character before the keyboard opens.
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline, unlike a forced show.
        imm.showSoftInput(editText, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }
}
