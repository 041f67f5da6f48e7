/*
 * Talks to the draft-folder action of the mail server. Each public call fills the shared
 * HttpRequester with a method, action file, action name and parameters, runs it, and passes the
 * returned XML to convert2MailList. Only for a code-200 reply does that parser build one MailItem
 * per mail element, with its recipients, date, subject and bodies, and tag the result as the draft
 * folder. Both calls reuse the requester and parser held in fields, so every call rewrites the
 * requester's settings, and two calls overlapping on one instance would mix them.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * メールAPIクライアント
 */
public class DraftMailClient implements Cancelable, MailApi {

    private XmlPullParser mParser;
    /**
     * Requester shared by both API calls and by cancel; each call overwrites its method, action
     * and parameters before doExecute.
     */
    private HttpRequester mAccess;

    /**
     * Both collaborators are injected by Guice and only stored here, so nothing is contacted until
     * a request method runs.
     */
    @Inject
    public DraftMailClient(XmlPullParser parser, HttpRequester httpRequester) {
        super();
        mParser = parser;
        mAccess = httpRequester;
    }

    /**
     * A requester that does not implement Cancelable is left alone, and the call returns without
     * effect.
     */
    @Override
    public void cancel() {
        if (mAccess instanceof Cancelable) {
            ((Cancelable)mAccess).cancel();
        }
    }

    /**
     * Sends the deleteMail action for the request's sequence number and returns the mail list
     * parsed from the reply, using the same parsing as getRecvMail.
     */
    @Override
    public MailListResult deleteMail(MailRequest request)
            throws McopException, NetworkException {

        /* URLチェック */
        if (StringUtil.isEmpty("Draft.do")) {
            // Actionファイルが不定の場合
            throw new IllegalArgumentException("action url is null.");
        }

        /* 入力パラメータチェック */
        RequestChecker.checkRequest(request);

        /* リクエスト作成 */
        String sessionId = request.getSessionId();
        int seqNo = request.getSeqNo();
        // A sequence number of -1 is sent as an empty value rather than "-1": 42 becomes "42",
        // while -1 becomes "".
        String seqNo_str = (seqNo == -1)?"":Integer.toString(seqNo);

        mAccess.setMethod("POST");
        mAccess.setActionFile("Draft.do");
        mAccess.setAction("deleteMail");
        // Parameters must be cleared first because the requester is a field; otherwise keys from
        // an earlier call would be sent again, such as seqNo when deleteMail is followed by
        // getRecvMail.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(MailRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("seqNo", seqNo_str);
        if (request.getmTimeZone() != null) {
            // タイムゾーンが指定されている場合は送る
            mAccess.setRequestParameter("timeZone", request.getmTimeZone());
        }

        /* 実行 */
        String response = mAccess.doExecute();

        /* 戻り値チェック */
        if (response == null){
            // A null body means the exchange failed; the status code is then read from the same
            // requester, so a 500 gives "Http Error : [500]".
            int statusCode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        /* XML解析 */
        return convert2MailList(response);
    }

    /**
     * Same request path as deleteMail, but with action getMailList and no seqNo, so only the
     * session ID and the optional time zone are sent.
     */
    @Override
    public MailListResult getRecvMail(MailRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {

        /* URLチェック */
        if (StringUtil.isEmpty("Draft.do")) {
            // Actionファイルが不定の場合
            throw new IllegalArgumentException("action url is null.");
        }

        /* 入力パラメータチェック */
        RequestChecker.checkRequest(request);

        /* リクエスト作成 */
        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Draft.do");
        mAccess.setAction("getMailList");
        // Cleared here too, so a seqNo left over from deleteMail is not sent with the list
        // request.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(MailRequest.SESSIONID_KEY, sessionId);
        if (request.getmTimeZone() != null) {
            // タイムゾーンが指定されている場合は送る
            mAccess.setRequestParameter("timeZone", request.getmTimeZone());
        }

        /* 実行 */
        String response = mAccess.doExecute();

        /* 戻り値チェック */
        if (response == null){
            int statusCode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        /* XML解析 */
        return convert2MailList(response);
    }

    /**
     * XML文字列を解析して対応するオブジェクトに変更する
     */
    private MailListResult convert2MailList(String response)
            throws NetworkException {

        XmlElement root = XmlUtil.getRoot(mParser, response);
        MailListResult result = new MailListResult();

        // 結果を設定
        ResponseParser.xmlObject2Respose(root, result);

        // ステータスコードチェック
        int code = result.getCode();
        // Any code other than 200 returns at once with only the generic response fields filled: no
        // counts, no items, and neither the draft menu ID nor the URL.
        if (code != 200) {
            /* エラーの場合、処理を中断 */
            return result;
        }

        // <mails> タグ解析
        XmlElement xmlMails = root.getElement("response").getElement("mails");
        // A 200 reply without a mails element is an error, whereas an empty mails element is valid
        // and yields an empty list.
        if (xmlMails == null) {
            throw new NetworkException("cannot find mails tag.");
        }

        // -1 is the fallback handed to StringUtil.toInt for each counter, distinct from any real
        // count of 0.
        result.setNewArrival(StringUtil.toInt(xmlMails.getAttribute("new"), -1));
        result.setPagingCount(StringUtil.toInt(xmlMails.getAttribute("paging"), -1));
        result.setTotalCount(StringUtil.toInt(xmlMails.getAttribute("total"), -1));
        result.setUnreadCount(StringUtil.toInt(xmlMails.getAttribute("unreadcnt"), -1));

        // Mails are read by position (0, 1, 2 …) until getElement returns null, so items keep
        // document order and the first missing index ends the scan.
        int index = 0;
        while (true) {
            // <mail> 単位の解析処理
            XmlElement xmlMail = xmlMails.getElement("mail", index++);
            if (xmlMail == null) {
                // 次のmailが無い場合、解析終了
                break;
            }

            MailItem mailItem = new MailItem();
            // 下書きは既読として扱う
            mailItem.setRead(true);

            // <mail>
            //    mail@seqNo
            int seqno = StringUtil.toInt(xmlMail.getAttribute("seqNo"), -1);
            // A missing seqNo falls back to -1, the same value that deleteMail turns into an empty
            // parameter.
            mailItem.setSeqNo(seqno);

            //    <from>
            XmlElement xmlFrom = xmlMail.getElement("from");
            // from is optional; without it, providerNo is never set on the item.
            if (xmlFrom != null) {
                //    from@providerNo
                int providerNo = StringUtil.toInt(xmlFrom.getAttribute("providerNo"), -1);
                mailItem.setProviderNo(providerNo);
            }

            //    <to>
            int index2 = 0;
            // to, cc and bcc repeat the positional scan, with index2 reset to 0 before each loop;
            // each element adds one pair, taking addr from the attribute and name from the element
            // text.
            while (true) {
                XmlElement xmlTo = xmlMail.getElement("to", index2++);
                if (xmlTo == null) {
                    // 次の<to>が無い場合、解析終了
                    break;
                }

                //    to@addr
                String addr = xmlTo.getAttribute("addr");
                //    Text
                String name = xmlTo.getText();
                mailItem.addToAddress(addr, name);
            }

            //    <cc>
            index2 = 0;
            while (true) {
                XmlElement xmlCc = xmlMail.getElement("cc", index2++);
                if (xmlCc == null) {
                    // 次の<cc>が無い場合、解析終了
                    break;
                }

                //    cc@addr
                String addr = xmlCc.getAttribute("addr");
                //    Text
                String name = xmlCc.getText();
                mailItem.addCcAddress(addr, name);
            }

            //    <bcc>
            index2 = 0;
            while (true) {
                XmlElement xmlBcc = xmlMail.getElement("bcc", index2++);
                if (xmlBcc == null) {
                    // 次の<bcc>が無い場合、解析終了
                    break;
                }

                //    bcc@addr
                String addr = xmlBcc.getAttribute("addr");
                //    Text
                String name = xmlBcc.getText();
                mailItem.addBccAddress(addr, name);
            }

            //    <date>
            XmlElement xmlDate = xmlMail.getElement("date");
            if (xmlDate != null) {
                //    Text
                String date = xmlDate.getText();
                mailItem.setSentDate(date);
            }

            //    <subject>
            XmlElement xmlSubject = xmlMail.getElement("subject");
            if (xmlSubject != null) {
                //    Text
                String subject = xmlSubject.getText();
                mailItem.setSubject(subject);
            }

            //    <body>
            index2 = 0;
            // Every body element is read: format "html" goes to the HTML body, while any other
            // value or a missing format attribute goes to the text body.
            while (true) {
                XmlElement xmlBody = xmlMail.getElement("body", index2++);
                if (xmlBody == null) {
                    // 次の<body>が無い場合、解析終了
                    break;
                }
                //    body@format
                String format = xmlBody.getAttribute("format");
                //    Text
                if (format != null && format.equals("html")) {
                    mailItem.setHTMLBody(xmlBody.getText());
                } else {
                    mailItem.setTextBody(xmlBody.getText());
                }
            }

            result.addMailItem(mailItem);
        }

        // The draft menu ID and the "Draft.do" URL are attached only on the code-200 path, after
        // all items have been added.
        result.setMenuId(FolderType.DRAFT);
        result.setUrl("Draft.do");

        return result;
    }

}
