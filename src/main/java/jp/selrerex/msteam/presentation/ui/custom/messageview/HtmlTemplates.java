/*
 * Builds HTML strings for showing message content in a WebView. START_HTML opens, and END_HTML
 * closes, a code element whose CSS numbers its lines. getStyle wraps message markup with a
 * viewport tag, page styles and a script. That script sends taps on mentions, links, snippet
 * attachments and the body to a JavaScript object named AndroidFunction, the same name as
 * ANDROID_FUNCTION.
 */
package jp.selrerex.msteam.presentation.ui.custom.messageview;

import android.text.TextUtils;

import jp.selrerex.businesschat.utils.SessionUtils;

public class HtmlTemplates {
    public static final String END_HTML = "</code></body></html>";
    /**
     * Line numbers come from the line-numbers counter: each .cm-line element increments it and
     * prints it in its ::before box. Text placed between START_HTML and END_HTML therefore shows
     * numbers only when it is split into elements with class cm-line.
     */
    public static final String START_HTML = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" /><style>body{background:#dadada;margin: 0 !important;padding: 0 !important;} .CodeMirror.cm-s-eclipse {    background-color: #dadada;} .CodeMirror {    border: none!important;    border-radius: 0;    margin: 0;    padding: .8rem;    height: 100%;    overflow-x: auto;    counter-reset: line-numbers;    width: 100%;    white-space: pre;    display: -ms-grid;    display: grid;    position: relative;    background: #fff;}*, :after, :before {    box-sizing: border-box;}.CodeMirror .cm-line::before {    counter-increment: line-numbers;    content: counter(line-numbers);    margin-right: .5rem;    opacity: .5;    width: 2rem;    display: inline-block;    text-align: right;    padding-right: .8rem;}</style></head><body><code class=\"CodeMirror cm-s-eclipse language-text\">";

    /**
     * The name of the global object that the getStyle script calls. A Java bridge has to be
     * exposed to the page under this name for those calls to reach the app.
     */
    public static final String ANDROID_FUNCTION = "AndroidFunction";

    /**
     * Passes no background color and position -1, so clickBody ignores taps on the body.
     */
    public static String getStyle(String message) {
        return getStyle(message, null, -1);
    }

    /**
     * position is written straight into the body's onclick attribute. For example, 4 makes a body
     * tap call AndroidFunction.clickBodyWebView(4). backgroundColor is inserted as a CSS value,
     * and a null or empty value leaves the body without a background-color rule.
     */
    public static String getStyle(String message, String backgroundColor, int position) {
        // Each element handler calls event.stopPropagation, so a tap on a mention, link or snippet
        // does not also bubble up to clickBody. Mentions pass their id, links their href and
        // snippet attachments their id. The at element whose id equals the session user id plus
        // "-user" is shown in red instead of the default blue, marking mentions of the signed-in
        // user.
        return "<html>" +
                "<head><meta name='viewport' content='width=device-width, user-scalable=no' /></head>" +
                "<body onclick=\"clickBody("+ position + ")\">" + message +
                "<script>" +
                "   window.onload = function() {" +
                "       const ats = document.getElementsByTagName('at');" +
                "       for (var i = 0; i < ats.length; i++) {" +
                "           ats[i].addEventListener('click', function() {" +
                "               event.stopPropagation();" +
                "               AndroidFunction.clickMention(this.id);" +
                "           });" +
                "       }" +
                "       const a = document.getElementsByTagName('a');" +
                "       for (i = 0; i < a.length; i++) {" +
                "               a[i].addEventListener('click', function() {" +
                "               event.stopPropagation();" +
                "               AndroidFunction.clickLinkWebView(this.href);" +
                "           });" +
                "       }" +
                "       var attachments = document.getElementsByTagName(\"attachment\");" +
                "       for (var i = 0; i < attachments.length; i++) {" +
                "           attachments[i].addEventListener(\"click\", function (){" +
                "               event.stopPropagation();" +
                "           AndroidFunction.clickSnippetCode(this.id);" +
                "           });" +
                "       };" +
                "   };" +
                "   function clickBody(position) {" +
                "       event.stopPropagation();" +
                "       if(position == -1) return;" +
                "       AndroidFunction.clickBodyWebView(position);" +
                "   }" +
                "</script>" +
                "</body>" +
                "<style>" +
                "   body {" +
                    (TextUtils.isEmpty(backgroundColor) ? "" : "background-color:" + backgroundColor + ";") +
                "       margin: 0 !important;" +
                "       padding: 0 !important;" +
                "       word-wrap:break-word;" +
                "   }" +
                "   at{" +
                "       color:#4BA4DF;" +
                "   }" +
                "   pre{" +
                "       background:#e1dfdd;" +
                "       padding:5px;" +
                "       display: flex;" +
                "       white-space: normal;" +
                "       word-break: break-word;" +
                "   }" +
                "   code{" +
                "       background:#e1dfdd;" +
                "       padding:5px;" +
                "   }" +
                "   at[id='"+ SessionUtils.getUserId() + "-user" + "']{" +
                "       color:#ff0000" +
                "   }" +
                "   table {" +
                "       border-collapse: collapse;" +
                "       width:100%;" +
                "       table-layout: fixed;" +
                "   }" +
                "   blockquote{" +
                "       color:#484644;" +
                "       background:rgba(37,36,35,.05);" +
                "       padding: 5px;" +
                "       border-left: .4rem solid #e1dfdd;" +
                "       margin-left:0px;" +
                "   }" +
                "   img {" +
                "       height: auto !important;" +
                "       max-width: 100%;" +
                "   }"+
                "   attachment.snippet{" +
                "       border-radius:5px;" +
                "       padding-top:10px;" +
                "       padding-bottom:10px;" +
                "       display:flex;" +
                "       background:#dadada;" +
                "       align-items:center;" +
                "   }" +
                "   attachment.snippet::before{" +
                "       content:\"<>\";" +
                "       padding: 15px 15px;" +
                "       font-size:14px;" +
                "   }" +
                "</style>" +
                "</html>";
    }

}
