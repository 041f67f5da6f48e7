/*
 * Fetches the badge counts of a service, or of one of its folders, by posting the getBadgeCount
 * action to the service item's URI through the injected HttpRequester. It then reads the XML reply
 * into a BadgeCountResponse. The requester and parser are fields reused by every call, so the
 * method, action and parameters are set again on each request. A volatile cancel flag written by
 * cancel() is checked before the request is set up and again after doExecute returns.
 */
package jp.selrerex.common.data.badge;

import com.google.inject.Inject;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.home.BadgeModel;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetCanceledException;

import org.xmlpull.v1.XmlPullParser;

/**
 * getBadgeCount of the service's action file: the first {@code <mails count total unreadcnt type>} of the reply.
 */
public class BadgeCountClient implements BadgeCountService {
    private final XmlPullParser mParser;
    private final HttpRequester mAccess;
    /**
     * Volatile so that a cancel() from another thread is seen by a running getBadgeCount. Nothing
     * here sets it back to false, so every later call fails.
     */
    private volatile boolean mCanceled;

    @Inject
    public BadgeCountClient(XmlPullParser parser, HttpRequester requester) {
        this.mParser = parser;
        this.mAccess = requester;
    }

    /** A request after this ends as NetCanceledException; a running one is dropped when it returns. */
    public void cancel() {
        mCanceled = true;
    }

    @Override
    public BadgeCountResponse getBadgeCount(BadgeCountRequest request) throws McopException {
        if (mCanceled) {
            throw new NetCanceledException("canceled");
        }
        mAccess.setMethod("POST");
        mAccess.setActionFile(request.getServiceItem().getUri());
        mAccess.setAction("getBadgeCount");
        // Parameters left on the shared requester by an earlier call would otherwise be sent
        // again, for example a folderID from a folder query in a whole-service query.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter("providerNo", Integer.toString(request.getServiceItem().getProviderNo()));
        // A null folder item sends no folderID parameter at all.
        if (request.getFolderItem() != null) {
            mAccess.setRequestParameter("folderID", request.getFolderItem().getFolderId());
        }
        String body = mAccess.doExecute();
        // This second check drops a reply that arrived after cancel(), before anything is parsed.
        if (mCanceled) {
            throw new NetCanceledException("canceled");
        }
        // A null body is reported as an HTTP error with the requester's status code.
        if (body == null) {
            throw new McopException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
        }
        XmlElement root = XmlUtil.getRoot(mParser, body);
        BadgeCountResponse response = new BadgeCountResponse();
        // Fills the common fields, including the code read below, from the root element.
        ResponseParser.xmlObject2Respose(root, response);
        // A model is built only when the code is 200 and the response element has at least one
        // mails element. Otherwise badgeModel stays null. With two mails elements, only the first
        // is read.
        if (response.getCode() == 200 && root.getElement("response").getElementCount("mails") > 0) {
            XmlElement e = root.getElement("response").getElement("mails", 0);
            BadgeModel model = new BadgeModel();
            // The count, total and unreadcnt attributes must be decimal integers. For example,
            // count="3" gives 3, while a missing or non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            model.setCount(Integer.parseInt(e.getAttribute("count")));
            model.setTotal(Integer.parseInt(e.getAttribute("total")));
            model.setUnReadCount(Integer.parseInt(e.getAttribute("unreadcnt")));
            model.setType(e.getAttribute("type"));
            response.setBadgeModel(model);
        }
        return response;
    }
}
