/*
 * Turns mail data into display text. It escapes a plain body for HTML, wraps a body in a fixed
 * HTML page with a hidden loading footer, pulls tag contents out by regex, and builds a From/To/Cc
 * header block. convertHTMLBody inserts its argument as is, so markup characters in a plain body
 * must already be escaped, as getReplacedBody does.
 */
package jp.selrerex.android.renew.mail.util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.util.StringUtil;

public class MailTextFormatter {
    /**
     * Each part is appended only when non-empty, with a leading space: name A and address a@x give
     * " A <a@x>". The address object itself must not be null.
     */
    public static void addMailAddressString(final StringBuilder mailAddressHeader, MailItem.MailAddress address) {
        String strName = address.getName();
        if (!StringUtil.isEmpty(strName)) {
            mailAddressHeader.append(" ");
            mailAddressHeader.append(strName);
        }

        String strAddress = address.getAddress();
        if (!StringUtil.isEmpty(strAddress)) {
            mailAddressHeader.append(" <");
            mailAddressHeader.append(strAddress);
            mailAddressHeader.append(">");
        }
    }

    /**
     * Convert body text into HTML
     */
    public static String convertHTMLBody(String body) {
        return "<html><head><meta name=\"viewport\" id=\"viewport\" content=\"initial-scale=1\"><style type=\"text/css\">body {font-family: Helvetica Neue;font-size: 17px;word-wrap: break-word;-webkit-text-size-adjust:none;-webkit-nbsp-mode: space;} pre {font-family: Helvetica Neue;white-space: pre-wrap;}</style></head><body><pre>"
                + body + "</pre><div id='moco_next' style='width:100%;height:40px;background-color: #fbfbff;display:none;text-align:center;'><img style='margin-top:10px;' src='file:///android_asset/Loading.gif'/></div></body></html>";
    }

    public static String getReplacedBody(String detailBody) {
        String bodyHtmlSharp = "";
        if (detailBody != null) {
            bodyHtmlSharp = detailBody;
        }

        // Ampersands go first; done later, they would turn the entities made by the next steps
        // into "&amp;lt;" and the like.
        bodyHtmlSharp = bodyHtmlSharp.replaceAll("&", "&amp;");
        bodyHtmlSharp = bodyHtmlSharp.replaceAll("'", "&#39;");
        bodyHtmlSharp = bodyHtmlSharp.replaceAll("<", "&lt;");
        bodyHtmlSharp = bodyHtmlSharp.replaceAll(">", "&gt;");
        bodyHtmlSharp = bodyHtmlSharp.replaceAll("\"", "&quot;");

        // Newlines become <br /> only after escaping, so these tags survive: "a<b\n" ends as
        // "a&lt;b<br />". Carriage returns are left alone.
        Pattern pattern = Pattern.compile("\n");
        Matcher matcher = pattern.matcher(bodyHtmlSharp);
        String result = matcher.replaceAll("<br />");
        return result;
    }

    public static Matcher matchesInString(String text, final String s) {
        // s goes into the regex unquoted, so its metacharacters act as regex syntax. Lazy groups
        // stop at the nearest closing tag, and dot does not cross line breaks, so an element
        // spanning lines does not match. With s = b, "<b x>hi</b>" yields group 1 "hi".
        Pattern pattern = Pattern.compile("<" + s + ".*?>(.*?)</" + s + ">");
        return pattern.matcher(text);
    }

    /**
     * Convert mail address, To, Cc into string
     */
    public static String createAddressString(MailItem mailItem) {
        StringBuilder mailAddressHeader = new StringBuilder();

        MailItem.MailAddress from = mailItem.getFromAddress();
        List<MailItem.MailAddress> toList = mailItem.getToAddressList();
        List<MailItem.MailAddress> ccList = mailItem.getCcAddressList();

        // From is always written, so the mail must have a non-null From address.
        mailAddressHeader.append("From:");
        MailTextFormatter.addMailAddressString(mailAddressHeader, from);
        mailAddressHeader.append("\n");

        if (toList != null && toList.size() > 0) {
            mailAddressHeader.append("To:");
            MailTextFormatter.addMailAddressString(mailAddressHeader, toList.get(0));
            // Later entries are joined by a comma, and addMailAddressString adds the space, so
            // entries <b@y> and C <c@z> print "To: <b@y>, C <c@z>".
            for (int i = 1; i < toList.size(); i++) {
                mailAddressHeader.append(",");
                MailTextFormatter.addMailAddressString(mailAddressHeader, toList.get(i));
            }
            mailAddressHeader.append("\n");
        }

        if (ccList != null && ccList.size() > 0) {
            mailAddressHeader.append("Cc:");
            MailTextFormatter.addMailAddressString(mailAddressHeader, ccList.get(0));
            for (int i = 1; i < ccList.size(); i++) {
                mailAddressHeader.append(",");
                MailTextFormatter.addMailAddressString(mailAddressHeader, ccList.get(i));
            }
            mailAddressHeader.append("\n");
        }

        return mailAddressHeader.toString();
    }
}
