/*
 * Implements the home operations over an injected XML pull parser and HTTP requester. The folder
 * and menu calls each build a fresh MailServiceImpl from the same parser and requester plus this
 * class's action file, and return its result. getBadgeCount configures the shared requester, posts
 * the session id and provider number, and turns the XML reply into a BadgeCountResponse. The
 * requester's method, action and parameters are state shared between calls on one instance.
 */
package jp.selrerex.common.data.home;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailServiceImpl;
import jp.selrerex.common.data.mail.MenuTree;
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
import jp.selrerex.common.service.AccountException;

import org.xmlpull.v1.XmlPullParser;

/**
 * ホーム業務処理
 */
public class HomeServiceImpl implements HomeService {

    /**
     * Both objects are also handed to every MailServiceImpl created here, so those instances share
     * their state with this one.
     */
    private XmlPullParser mParser;
    private HttpRequester mAccess;
    /**
     * Names read from the badge XML: repeated mails elements under the response element, each
     * carrying count, total, unreadcnt and type attributes.
     */
    private final String RESPONSE_KEY = "response";
    private final String MAILS_KEY = "mails";
    private final String COUNT_KEY = "count";
    private final String TOTAL_KEY = "total";
    private final String UNREAD_COUNT_KEY = "unreadcnt";
    private final String TYPE_KEY = "type";

    @Inject
    public HomeServiceImpl(XmlPullParser parser, HttpRequester requester) {
        this.mParser = parser;
        this.mAccess = requester;
    }

    /**
     * getBadgeCountからのレスポンス(XMLElement)をBadgeCountResponseに変換する
     */
    private void convertToBadgeCount(XmlElement rootElem, BadgeCountResponse ret) {
        // cnt is the number of mails children; zero leaves the list empty, and an empty list still
        // replaces the response's default.
        int cnt = rootElem.getElement(RESPONSE_KEY).getElementCount(MAILS_KEY);
        List<BadgeModel> badgeModels = new ArrayList<BadgeModel>();
        for (int i = 0; i < cnt; i++) {
            XmlElement element = rootElem.getElement(RESPONSE_KEY).getElement(MAILS_KEY, i);
            BadgeModel model = new BadgeModel();
            // parseInt turns attribute text such as "12" into 12, and throws an unchecked
            // NumberFormatException on non-numeric text, which passes out of getBadgeCount
            // undeclared.
            model.setCount(Integer.parseInt(element.getAttribute(COUNT_KEY)));
            model.setTotal(Integer.parseInt(element.getAttribute(TOTAL_KEY)));
            model.setUnReadCount(Integer.parseInt(element.getAttribute(UNREAD_COUNT_KEY)));
            // Type text is stored raw; BadgeModel maps it to FolderType2 only when read.
            model.setType(element.getAttribute(TYPE_KEY));
            badgeModels.add(model);
        }
        ret.setBadgeModel(badgeModels);
    }

    /**
     * getBadgeCountからのレスポンスをBadgeCountResponseに変換する
     */
    private BadgeCountResponse convertToBadgeCountResponse(String responseBody) {
        // Parses the body, then fills the common response fields before the status code is
        // checked.
        XmlElement rootElem = XmlUtil.getRoot(mParser, responseBody);
        BadgeCountResponse response = new BadgeCountResponse();
        ResponseParser.xmlObject2Respose(rootElem, response);
        // Badge entries are read only for code 200; any other code, for example 500, returns the
        // common fields with an empty badge list.
        if (response.getCode() != 200) {
            return response;
        }
        convertToBadgeCount(rootElem, response);
        return response;

    }

    @Override
    public MenuTree getFolderList(FolderSearchRequest requestParam)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // A new MailServiceImpl per call, built with this class's parser, requester and action
        // file.
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.getFolderList(requestParam);
    }

    @Override
    public MenuTree getMenuTree(FolderSearchRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.getMenuTree(request);
    }

    @Override
    public MenuTree getFolderSelected(FolderSearchRequest request)
            throws McopException, NetworkException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.getFolderSelected(request);
    }

    @Override
    public BadgeCountResponse getBadgeCount(ProviderRequest request) throws McopException {
        // A null request fails at once with a NullPointerException carrying this message, before
        // the requester is touched.
        Objects.requireNonNull(request, "Request parameter is null.");

        // Method, action file and action are set on every call because the requester is shared and
        // may hold settings left by earlier requests.
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("getBadgeCount");

        // Clearing first ensures that only the session id and provider number are sent, with no
        // parameters left over from earlier calls.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
        // The provider number is sent as decimal text, for example 3 becomes "3".
        mAccess.setRequestParameter(ProviderRequest.PROVIDER_NO_KEY, Integer.toString(request.getProviderNo()));

        String response = mAccess.doExecute();

        // A null body counts as an HTTP failure, and the status code goes into the message, for
        // example 503 gives "Http Error : [503]".
        if (response == null) {
            int httpCode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", httpCode));
        }

        return convertToBadgeCountResponse(response);
    }
}
