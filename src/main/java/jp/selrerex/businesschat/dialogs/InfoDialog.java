package jp.selrerex.businesschat.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import jp.selrerex.android.mss.R;

/** A notice with an OK button; with closeScreen, OK also closes the screen that showed it. */
public class InfoDialog {
    private final Activity activity;
    private final boolean closeScreen;

    public InfoDialog(Activity activity, boolean closeScreen) {
        this.activity = activity;
        this.closeScreen = closeScreen;
    }

    public void setInfo(String info) {
        new AlertDialog.Builder(activity).setMessage(info).setCancelable(false).setPositiveButton(R.string.ok, (d, w) -> {
            if (closeScreen) {
                activity.finish();
            }
        }).show();
    }
}
