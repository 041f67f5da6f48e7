/*
 * Progress dialog that keeps the latest String message in a public field and logs it at info level
 * under the tag "onEvent" before showing it.
 */
package jp.selrerex.android.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

public class LoggingProgressDialog extends ProgressDialog {

    public String strMessage;
    public LoggingProgressDialog(Context context) {
        super(context);
    }
    public LoggingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMessage(String message) {
        strMessage = message;
        Log.i("onEvent", "Dialog : "+strMessage);
        super.setMessage(message);
    }

}
