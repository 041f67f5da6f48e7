/*
 * Keeps, per shop id, the URLs that mark a session and answers whether a given URL is one of them.
 * Each shop's entry has two independent parts: a prefix saved when the flag is true, and a pattern
 * that BrowserUrlUtils builds from a URL when it is false. A match on either part counts. The map
 * is guarded by its own lock and each entry by its own monitor, so setters and lookups may run on
 * different threads.
 */
package jp.selrerex.android.data.session;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import jp.selrerex.android.ui.view.browser.BrowserUrlUtils;

public class UrlSessionRegistry {

    private static class SessionUrlEntry {
        String urlOnError;
        Pattern urlForSessionPattern;

        /**
         * A later call replaces the earlier prefix or pattern for the same flag; the other part is
         * kept.
         */
        synchronized void setUrlForSession(String url, boolean onError) {
            if (onError) {
                urlOnError = url;
            } else {
                urlForSessionPattern = BrowserUrlUtils.createUrlForSessionPattern(url);
            }
        }

        boolean isUrlForSession(String url) {
            if (TextUtils.isEmpty(url)) return false;

            synchronized (this) {
                // Prefix test: any URL that begins with the saved error URL counts, whatever
                // follows it.
                if (urlOnError != null && url.startsWith(urlOnError)) {
                    return true;
                }
                if (urlForSessionPattern != null) {
                    // matches() requires the whole URL to fit the pattern, not just a part of it.
                    return urlForSessionPattern.matcher(url).matches();
                }
                return false;
            }
        }
    }

    private final Map<Integer, SessionUrlEntry> invalidUrlMap = new HashMap<Integer, SessionUrlEntry>();

    public boolean isUrlForSession(int shopId, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        synchronized (invalidUrlMap) {
            SessionUrlEntry entry = invalidUrlMap.get(shopId);
            // An unknown shop id is treated as having no session URLs.
            if (entry == null) return false;

            return entry.isUrlForSession(url);
        }
    }

    public void setUrlForSession(int shopId, String url, boolean invalid) {
        synchronized (invalidUrlMap) {
            SessionUrlEntry entry = invalidUrlMap.get(shopId);
            // The entry is created on first use, so a shop may have only a prefix or only a
            // pattern.
            if (entry == null) {
                entry = new SessionUrlEntry();
                invalidUrlMap.put(shopId, entry);
            }
            entry.setUrlForSession(url, invalid);
        }
    }
}
