/*
 * Turns the text of selected chat messages into Android HTML spans in the background and returns
 * the same list through a callback. doInBackground changes each qualifying Message in place, and
 * onPostExecute then passes that list to Callback.onSuccess.
 */
package jp.selrerex.businesschat.format;

import android.text.Html;

import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.task.LinkifyTask;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.common.util.StringUtil;

public class HtmlSpannedTask extends LinkifyTask {

    private List<Message> messageList;
    private HtmlSpannedTask.Callback callback;

    public interface Callback {
        void onSuccess(List<Message> result);
    }

    public HtmlSpannedTask(BaseActivity activity, HtmlSpannedTask.Callback callback, List<Message> messageList) {
        super(activity, null);
        this.messageList = messageList;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(String... strings) {
        long start = PerfTimer.start();

        for (Message m : this.messageList) {
            String text = m.getText();
            int type = m.getType();
            // Only messages with non-empty text and type 1, 999 or 9999 are formatted. Any other
            // message keeps whatever spanned text it already had.
            if (StringUtil.isEmpty(text) || (type != 1 && type != 999 && type != 9999))
                continue;

            String string = makeStringToHtmlFormat(text);
            m.setTextSpanned(Html.fromHtml(string));
            // The link flag is checked against the HTML string, not the parsed spans.
            m.setContainsLinkClickAble(Message.containsURLSpan(string));
        }
        PerfTimer.end(start);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.onSuccess(messageList);
    }

    @Override
    protected void onPreExecute() {
        PerfTimer.end(PerfTimer.start());
    }

    @Override
    public String replaceStrWithRegex(String text) {
        // Commas in the inherited result become spaces, so "a,b" becomes "a b".
        return super.replaceStrWithRegex(text).replaceAll(",", " ");
    }
}
