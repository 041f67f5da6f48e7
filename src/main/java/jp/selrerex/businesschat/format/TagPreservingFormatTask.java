/*
 * Formats the plain text of Teams thread messages, and of each message's latest child, while
 * copying <a> and <img> tags through unchanged. The result is stored as an HTML string on each
 * message, and the same list is returned through the callback in onPostExecute.
 */
package jp.selrerex.businesschat.format;

import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.task.LinkifyTask;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.msteam.repository.MSTThreadMessage;

public class TagPreservingFormatTask extends LinkifyTask {

    /**
     * The match is non-greedy, so each match stops at the first closing </a> or the first > after
     * <img.
     */
    private final String REGEX_TAG_A = "<a(.*?)</a>|<img(.*?)>";
    private List<MSTThreadMessage> messageList;
    private TagPreservingFormatTask.Callback callback;

    public interface Callback {
        void onSuccess(List<MSTThreadMessage> result);
    }

    public TagPreservingFormatTask(BaseActivity activity, TagPreservingFormatTask.Callback callback, List<MSTThreadMessage> messageList) {
        super(activity, null);
        this.messageList = messageList;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(String... strings) {
        long start = PerfTimer.start();

        // On a null or empty list the loop is skipped, and the callback still receives the list as
        // it is.
        if (CollectionUtils.isEmpty(this.messageList)) {
            return null;
        }

        // Any exception stops the whole loop, so the remaining messages stay unformatted but are
        // still passed to the callback.
        try {
            for (MSTThreadMessage m : this.messageList) {
                String text = m.getText();
                int type = m.getType();
                if (StringUtil.isEmpty(text) || (type != 1 && type != 999 && type != 9999))
                    continue;

                // Format the text between <a>/<img> tags and keep the tags themselves unchanged
                String stringHtml = "";
                Pattern pattern1 = Pattern.compile(REGEX_TAG_A);
                Matcher matcher = pattern1.matcher(text);
                // The -1 limit keeps empty leading and trailing pieces, so there is always one
                // more piece than there are tags. For "<img x>hi <a>y</a>" the pieces are "", "hi
                // " and "", and the tags are rebuilt in their original order.
                String[] strings1 = text.split(pattern1.pattern(), -1);
                StringBuilder sb = new StringBuilder(stringHtml);
                for (String string : strings1) {

                    if (!TextUtils.isEmpty(string)) {
                        sb.append(makeStringToHtmlFormat(string));
                    }

                    // Each piece is followed by the next tag found, even when the piece is empty.
                    // After the last piece find returns false.
                    if (matcher.find()) {
                        sb.append(matcher.group());
                    }
                }
                m.setTextSpanned(sb.toString());

                if (m.getChildMessageLatest() != null && !StringUtil.isEmpty(m.getChildMessageLatest().getText())) {
                    String childText = m.getChildMessageLatest().getText();
                    String childStringHTML = "";
                    Pattern childPattern = Pattern.compile(REGEX_TAG_A);
                    // This matcher comes from pattern1, which has the same regex as childPattern,
                    // so it matches the same tags.
                    Matcher childMatcher = pattern1.matcher(childText);
                    String[] childStrings = childText.split(childPattern.pattern(), -1);
                    StringBuilder childStringBuilder = new StringBuilder(childStringHTML);

                    for (String string : childStrings) {
                        if (!TextUtils.isEmpty(string)) {
                            childStringBuilder.append(makeStringToHtmlFormat(string));
                        }
                        if (childMatcher.find()) {
                            childStringBuilder.append(childMatcher.group());
                        }
                    }
                    childStringHTML = childStringBuilder.toString();
                    m.getChildMessageLatest().setTextSpanned(childStringHTML);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        return super.replaceStrWithRegex(text);
    }

    /**
     * This step and the special-character step below return the text unchanged, so the base class
     * leaves newlines and special characters alone.
     */
    @Override
    protected String replaceNewLine(String text) {
        return text;
    }

    @Override
    protected String replaceSpecialCharacter(String text) {
        return text;
    }
}
