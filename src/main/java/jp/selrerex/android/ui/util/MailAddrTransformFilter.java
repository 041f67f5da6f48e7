/*
 * Supplies Linkify with a pattern that finds ASCII email addresses and a transform that turns each
 * match into a query string. The look-behind and look-ahead keep a match from starting or ending
 * inside a longer run of word characters, dots or hyphens, and the last domain label must be 2 to
 * 9 characters.
 */
package jp.selrerex.android.ui.util;

import android.text.util.Linkify;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * メールアドレス用
 */
public class MailAddrTransformFilter implements Linkify.TransformFilter {

    public static final String NEW_MAIL_QUERY = "addr";
    public static final MailAddrTransformFilter sMailAddrTransform =
            new MailAddrTransformFilter();
    // ASCII only
    public static final Pattern sMailAddrFilter = Pattern.compile(
            "(?<![\\w\\.\\-])"   // not preceded
            + "[\\w\\.\\-]{1,64}"   // Local part
            + "@"
            + "(?:[\\w\\-]+\\.){1,253}" // Domain part 1
            + "[\\w\\-]{2,9}" // Domain part 2 (2~9)
            + "(?![\\w\\.\\-])" // not follow
    );
    private static final String TAG = "MailAddrTransformFilter";

    /**
     * The only instance is sMailAddrTransform.
     */
    private MailAddrTransformFilter() {
    }

    @Override
    public String transformUrl(Matcher matcher, String url) {
        try {
            // 先頭が空であることにご注意
            return String.format("?%s=%s", NEW_MAIL_QUERY, URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, String.format(" cannot encode addr[%s]", url), e);
            return null;
        }
    }
}
