/*
 * Converts the constructor's note to HTML in the background unless WhiteBlackListUtil already sees
 * it as HTML, then hands the note and a link-clickable flag to the Callback. Both live in fields
 * written by doInBackground and read by onPostExecute.
 */
package jp.selrerex.android.renew.core.task;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.task.LinkifyTask;
import jp.selrerex.android.ui.util.WhiteBlackListUtil;

/**
 * HTML形式に変更するタスク
 */
public class HtmlConversionTask extends LinkifyTask {

    private Callback callback;

    private String note;

    private boolean linkClickable;

    public HtmlConversionTask(BaseActivity activity, Callback callback, String note) {
        super(activity, null);
        this.callback = callback;
        this.note = note;
    }

    @Override
    protected void onPreExecute() {
        // do nothing
    }

    @Override
    protected Object doInBackground(String... strings) {
        // A null note still reaches onPostExecute, so the callback receives null and false.
        if (note == null) {
            return null;
        }

        if (!WhiteBlackListUtil.isHtml(note)) {
            note = makeStringToHtmlFormat(note);
        }

        if (WhiteBlackListUtil.isHtml(note)) {
            linkClickable = true;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        callback.onSuccess(note, linkClickable);
    }

    public interface Callback {
        void onSuccess(String result, boolean linkClickable);
    }
}
