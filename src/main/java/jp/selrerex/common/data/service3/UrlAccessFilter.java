/*
 * Decides whether a URL may be opened under one rule set and builds the page shown when it may
 * not. isCheckAvailableWebPage first says whether a URL needs checking at all, skipping
 * about:blank and the configured proxy hosts. isAvailableWebPage then tests the URL against the
 * rules in list order and applies ALLOW or DENY to the result. getPermissionErrorHtml fills an
 * asset template with localized texts and an optional message.
 */
package jp.selrerex.common.data.service3;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.ConnectionSettings;
import jp.selrerex.android.ui.util.ProxySettingInfo;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.util.StringUtil;

public class UrlAccessFilter {
    private static final String ABOUT_BLANK = "about:blank";
    public static final String ENCODHING = "utf-8";
    public static final String MIME_TYPE = "text/html";
    private UrlAccessControlType controlType = UrlAccessControlType.NONE;
    private List<UrlAccessControlRule> controlRuleList = null;

    public UrlAccessFilter(UrlAccessControlType aControlType, List<UrlAccessControlRule> aControlRuleList) {
        this.controlType = aControlType;
        this.controlRuleList = aControlRuleList;
    }

    public static boolean isCheckAvailableWebPage(ConnectionSettings settings, String url) {

        if (url.equalsIgnoreCase("about:blank")) {
            return false;
        }

        if (settings != null) {
            ProxySettingInfo proxySettingInfo = settings.getProxySettingInfo();

            if (proxySettingInfo != null) {

                String httpsProxy = null;
                String httpProxy = null;
                String val = proxySettingInfo.getServerproxyHttps();

                if (!StringUtil.isEmpty(val)) {
                    httpsProxy = val.replaceAll("https?://", "");
                }

                val = proxySettingInfo.getServerproxyHttp();

                if (!StringUtil.isEmpty(val)) {
                    httpProxy = val.replaceAll("https?://", "");
                }

                String tmpUrl = url.replaceAll("https?://", "");

                // Requests to the configured proxy servers are not checked
                if (((httpsProxy != null) && (tmpUrl.startsWith(httpsProxy)))
                        || ((httpProxy != null) && (tmpUrl.startsWith(httpProxy)))) {
                    return false;
                }
            }
        }

        return true;
    }

    public List<UrlAccessControlRule> getControlRuleList() {
        return this.controlRuleList;
    }

    public UrlAccessControlType getControlType() {
        return this.controlType;
    }

    public String getPermissionErrorHtml(Context context, String message) {
        // Try-with-resources closes the asset stream and the reader; any failure while reading or
        // filling the template yields an empty string.
        try (InputStream is = context.getAssets().open("urlAccessControl_permissionerr.html");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder builder = new StringBuilder();

            String line;
            while ((line = reader.readLine()) != null) {
                // Each line, the last one included, ends with a newline.
                builder.append(line).append("\n");
            }

            String html = builder.toString();

            // A null or empty message clears the MESSAGE3 placeholder.
            return html.replace("{{TITLE}}", context.getString(AppResources.StringRes.UrlAccessControl_permissionerr_title)).replace("{{MESSAGE1}}", context.getString(AppResources.StringRes.UrlAccessControl_permissionerr_message1)).replace("{{MESSAGE2}}", context.getString(AppResources.StringRes.UrlAccessControl_permissionerr_message2)).replace("{{MESSAGE3}}", StringUtil.isEmpty(message) ? "" : message);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Any exception makes this return false, for example an empty URL, a missing rule list, an
     * unknown matching type or an invalid regex.
     */
    public boolean isAvailableWebPage(String requestUrl) {
        boolean ret = false;
        try {
            if (StringUtil.isEmpty(requestUrl)) {
                throw new IllegalArgumentException("request url is null or empty");
            }

            // NONE allows every non-empty URL without looking at the rules.
            if (this.controlType == UrlAccessControlType.NONE) {
                return true;
            }

            if ((this.controlRuleList == null) || (this.controlRuleList.size() < 1)) {
                throw new NetworkTimeoutException("controlRuleList is null or empty");
            }

            boolean isMatch = false;

            // Rules are tried in list order and priority is not consulted. The loop stops at the
            // first match, so isMatch ends true only when some rule matched.
            for (UrlAccessControlRule rule : this.controlRuleList) {
                boolean isIgnoreCase = rule.ignoreCase;
                String urlPattern = rule.urlPattern;

                if (StringUtil.isEmpty(urlPattern)) {
                    throw new IllegalArgumentException("invalid url pattern");
                }
                switch (rule.matchingType) {
                    case EXACT_MATCH:
                        if (!isIgnoreCase) {
                            isMatch = requestUrl.equals(urlPattern);
                        } else {
                            isMatch = requestUrl.equalsIgnoreCase(urlPattern);
                        }
                        break;
                    case FORWARD_MATCH:
                        if (!isIgnoreCase) {
                            isMatch = requestUrl.startsWith(urlPattern);
                        } else {
                            // Case-insensitive matching lower-cases both sides using the default
                            // locale.
                            isMatch = requestUrl.toLowerCase().startsWith(urlPattern.toLowerCase());
                        }
                        break;
                    case BACKWARD_MATCH:
                        if (!isIgnoreCase) {
                            isMatch = requestUrl.endsWith(urlPattern);
                        } else {
                            isMatch = requestUrl.toLowerCase().endsWith(urlPattern.toLowerCase());
                        }
                        break;
                    case INTERMEDIATE_MATCH:
                        if (!isIgnoreCase) {
                            isMatch = requestUrl.contains(urlPattern);
                        } else {
                            isMatch = requestUrl.toLowerCase().contains(urlPattern.toLowerCase());
                        }
                        break;
                    case REGEX_MATCH:
                        Pattern pattern;
                        if (!isIgnoreCase) {
                            pattern = Pattern.compile(urlPattern);
                        } else {
                            // The value 2 is Pattern.CASE_INSENSITIVE, which folds ASCII case only
                            // unless UNICODE_CASE is also set.
                            pattern = Pattern.compile(urlPattern, 2);
                        }

                        Matcher matcher = pattern.matcher(requestUrl);

                        // find succeeds when the pattern matches any part of the URL; a whole-URL
                        // match needs anchors in the pattern.
                        isMatch = matcher.find();
                        break;
                    default:
                        throw new IllegalArgumentException("invalid matching type.");
                }

                if (!isMatch) {
                    continue;
                }

                break;
            }

            if ((this.controlRuleList != null) && (this.controlRuleList.size() > 0)) {
                // The result is false only for ALLOW with no matching rule or DENY with a match.
                // Example: under DENY, one forward rule on a host prefix blocks URLs that start
                // with it and passes all others.
                if (((this.controlType != UrlAccessControlType.ALLOW) || (isMatch)) && ((this.controlType != UrlAccessControlType.DENY) || (!isMatch))) {
                    ret = true;
                }
            } else {
                ret = true;
            }
        } catch (Exception e) {
        }

        return ret;
    }
}
