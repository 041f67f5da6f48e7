/*
 * Sends the browser bookmark and web-link calls to the server over HTTP and turns the XML replies
 * into response objects. Each bookmark and web-link method checks its request and configures the
 * one shared HttpRequester: POST, action file "WebBrowser.do", an action name, then freshly
 * cleared parameters. It then executes the request and hands the body to a converter.
 * convertBookmarkList flattens the server's bookmark groups into one pre-ordered list by recursing
 * through setBookmarkItem, and convertWebLinkAction builds a LinkActionInfo. Attachment calls go
 * to a new MailServiceImpl that shares this object's parser and requester. Because both are fields
 * reconfigured on every call, calls on one instance need to run one at a time.
 */
package jp.selrerex.common.data.service3;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailServiceImpl;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipMailFile;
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
import jp.selrerex.common.util.StringUtil;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;

public class WebServiceImpl implements Cancelable, WebService {

    /**
     * Shared by every method here and handed to each delegated MailServiceImpl; every bookmark and
     * web-link call overwrites its method, action and parameters before executing.
     */
    private HttpRequester mAccess;
    private XmlPullParser mParser;

    @Inject
    public WebServiceImpl(XmlPullParser parser, HttpRequester access) {
        this.mParser = parser;
        this.mAccess = access;
    }

    /**
     * Turns a bookmark XML reply into a flat list. Common fields are filled first, and a code
     * other than 200 returns at once with no list set. Each browserbookmarklist element becomes a
     * root folder item followed by its descendants in pre-order. For example, a personal list
     * holding folder 5 that contains bookmark 7 yields [personal root, folder 5 at depth 0,
     * bookmark 7 at depth 1].
     */
    private BookmarkListResponse convertBookmarkList(String responseText) {

        XmlElement rootElement = XmlUtil.getRoot(mParser, responseText);

        BookmarkListResponse response = new BookmarkListResponse();
        ResponseParser.xmlObject2Respose(rootElement, response);
        if (response.getCode() != 200) {
            return response;
        }

        XmlElement responseElement = rootElement.getElement("response");
        List<BookmarkItem> list = new ArrayList<BookmarkItem>();
        // Reads the lists by index until getElement returns null, so any number of groups is
        // accepted, including none, which gives an empty list.
        for (int i = 0;; i++) {
            XmlElement bookmarkList = responseElement.getElement("browserbookmarklist", i);
            if (bookmarkList == null) {
                break;
            }

            BookmarkItem rootItem = null;
            String root = bookmarkList.getAttribute("group");

            // Only SHARED and PERSONAL produce a root item; for any other group rootItem stays
            // null and that list's children are skipped entirely.
            BookmarkGroup group = BookmarkGroup.getGroup(root);
            if (group == BookmarkGroup.SHARED) {
                rootItem = createSharedRootItem();
                // The list element's own text becomes the root's label.
                rootItem.displayString = bookmarkList.getText();
                list.add(rootItem);
            } else if (group == BookmarkGroup.PERSONAL) {
                rootItem = createPersonalRootItem();
                rootItem.displayString = bookmarkList.getText();
                list.add(rootItem);
            }

            if (rootItem != null) {
                for (int idx = 0; ; idx++) {
                    XmlElement node = bookmarkList.getElement(idx);
                    if (node == null) {
                        break;
                    }
                    // One reserved id anywhere in any group discards everything, including groups
                    // already read, so the caller gets an empty list rather than a partial one.
                    if (!setBookmarkItem(node, list, 0, rootItem)) {
                        list.clear();
                        response.setBookmarkList(list);
                        return response;
                    }
                }
            }
        }
        response.setBookmarkList(list);

        return response;
    }

    /**
     * Reads the webLinkActionInfo block of a reply. A non-200 code returns the response with no
     * info set. A missing webLinkActionInfo or webLinkAction element throws NetworkException. The
     * action text is mapped by LinkActionType.getType, so unexpected text becomes UNKNOWN rather
     * than an error.
     */
    private WebLinkActionResponse convertWebLinkAction(String body) throws NetworkException {
        XmlElement rootElement = XmlUtil.getRoot(mParser, body);
        WebLinkActionResponse response = new WebLinkActionResponse();
        ResponseParser.xmlObject2Respose(rootElement, response);
        if (response.getCode() != 200) {
            return response;
        }

        XmlElement responseElem = rootElement.getElement("response");
        XmlElement weblinkactionInfo = responseElem.getElement("webLinkActionInfo");

        if (weblinkactionInfo == null) {
            throw new NetworkException("cannot find webLinkActionInfo tag.");
        }
        XmlElement actionType = weblinkactionInfo.getElement("webLinkAction");
        if (actionType == null) {
            throw new NetworkException("cannot find webLinkAction tag.");
        }

        String resultStringType = actionType.getText();

        XmlElement providerNoElem = weblinkactionInfo.getElement("providerNo");
        // Stays -1 when the reply has no providerNo element, the same value the request methods
        // treat as "do not send providerNo".
        int providerNo = -1;
        if (providerNoElem != null) {
            providerNo = StringUtil.toInt(providerNoElem.getText(), -1);
        }

        LinkActionInfo info = new LinkActionInfo(LinkActionType.getType(resultStringType),
                providerNo);
        response.setWeblinkactionInfo(info);

        return response;
    }

    /**
     * Synthetic top folder for the personal group, not built from any reply element. It differs
     * from the shared root only in its group and in passing true and 2 where the shared root
     * passes false and 1.
     */
    private BookmarkItem createPersonalRootItem() {
        BookmarkItemType type = BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER;
        BookmarkItem bookmarkItem = new BookmarkItem(
                0, -1, type, BookmarkGroup.PERSONAL, true, 2, -1, "", null);
        return bookmarkItem;
    }

    /**
     * Shared-group counterpart of createPersonalRootItem.
     */
    private BookmarkItem createSharedRootItem() {
        BookmarkItemType type = BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER;
        BookmarkItem bookmarkItem = new BookmarkItem(0, -1, type, BookmarkGroup.SHARED, false, 1,
                -1, "", null);
        return bookmarkItem;
    }

    /**
     * Case-insensitive match against the group's string form, so upper- and lower-case spellings
     * both count; a null group gives false.
     */
    private boolean isPersonal(String group) {
        return BookmarkGroup.PERSONAL.toString().equalsIgnoreCase(group);
    }

    /**
     * Same comparison as isPersonal, against the shared group.
     */
    private boolean isShared(String group) {
        return BookmarkGroup.SHARED.toString().equalsIgnoreCase(group);
    }

    /**
     * Converts one reply element and, for a folder, all its descendants, appending each item
     * before its children so the list stays in pre-order. depth grows by one per folder level.
     * parent is always the group's root item, even for nested items, so editable and group come
     * from the root rather than from the enclosing folder. Returns false only when an id of -1 or
     * -2 is met at any level, and that false is passed straight up to stop all parsing.
     */
    private boolean setBookmarkItem(XmlElement rootItem, List<BookmarkItem> bookmarkItemList,
            int depth, BookmarkItem parent) {
        BookmarkItem item = new BookmarkItem();

        BookmarkItemType type;
        if (rootItem.getName().equals("browserbookmark")) {
            type = BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK;
        } else if (rootItem.getName().equals("browserbookmarkfolder")) {
            type = BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER;
        } else {
            // Elements other than a bookmark or a folder are skipped but count as success, so
            // their siblings are still read.
            return true;
        }
        item.type = type;
        // Integer.parseInt throws NumberFormatException when id, parentId or displayNo is not a
        // decimal number; that exception leaves the method instead of a false return.
        item.idKey = Integer.parseInt(rootItem.getAttribute("id"));
        if (item.idKey == -1 || item.idKey == -2) {
            return false;
        }
        item.parentIdKey = Integer.parseInt(rootItem.getAttribute("parentId"));
        item.displayNo = Integer.parseInt(rootItem.getAttribute("displayNo"));
        item.editable = parent.getEditable();
        item.group = parent.group;
        item.depth = depth;

        String displayElementName;
        // Bookmarks take their label from the title child and also read a url child; folders take
        // their label from the name child.
        if (item.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK) {
            displayElementName = "title";

            XmlElement urlElement = rootItem.getElement("url");
            item.urlString = urlElement.getText();
        } else {
            displayElementName = "name";
        }

        XmlElement titleElement = rootItem.getElement(displayElementName);
        item.displayString = titleElement.getText();

        // Added before recursing, so a folder always precedes its contents in the list.
        bookmarkItemList.add(item);
        if (item.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
            int i = 0;
            while (true) {
                XmlElement node = rootItem.getElement(i);
                if (node == null) {
                    break;
                }
                // Passes parent rather than item, so inheritance stays with the root while depth +
                // 1 records the nesting.
                if (!setBookmarkItem(node, bookmarkItemList, depth + 1, parent)) {
                    return false;
                }
                i++;
            }
        }
        return true;
    }

    /**
     * Cancels the requester's work only when it implements Cancelable; otherwise does nothing.
     */
    @Override
    public void cancel() {
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * Creates a bookmark from the item's title, url and parentIdKey and returns the list parsed
     * from the reply. providerNo is sent only when it is not -1. A null body throws McopException
     * with the HTTP status, e.g. "Http Error : [503]". String.valueOf sends a null urlString as
     * the text "null".
     */
    @Override
    public BookmarkListResponse addBookmark(BookmarkMoveRequest request) throws McopException {
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("addBookmark");
        // Must come after the action setup and before any setRequestParameter call. Clearing later
        // would drop this call's values, and not clearing would resend the previous call's
        // parameters.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);
        BookmarkItem bookmarkItem = request.bookmarkItem;
        mAccess.setRequestParameter("title", bookmarkItem.displayString);
        mAccess.setRequestParameter("url", String.valueOf(bookmarkItem.urlString));
        mAccess.setRequestParameter("parentId", String.valueOf(bookmarkItem.parentIdKey));
        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }

        String body = mAccess.doExecute();
        if (body == null) {
            int statuscode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statuscode));
        }
        return convertBookmarkList(body);
    }

    /**
     * Lombok's SneakyThrows lets the McopException thrown on a null body leave without being
     * listed in throws. The request matches addBookmark but sends name and parentId, without title
     * or url.
     */
    @SneakyThrows
    @Override
    public BookmarkListResponse addBookmarkFolder(BookmarkMoveRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException {
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("addBookmarkFolder");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);
        BookmarkItem bookmarkItem = request.bookmarkItem;
        mAccess.setRequestParameter("name", bookmarkItem.displayString);
        mAccess.setRequestParameter("parentId", String.valueOf(bookmarkItem.parentIdKey));
        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }

        String body = mAccess.doExecute();
        if (body == null) {
            int statuscode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statuscode));
        }
        return convertBookmarkList(body);
    }

    /**
     * Identifies the item by id only. A BOOKMARK item uses the deleteBookMark action; any other
     * type, folders included, uses deleteBookMarkFolder.
     */
    @SneakyThrows
    @Override
    public BookmarkListResponse deleteBookmark(BookmarkMoveRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        BookmarkItem bookmarkItem = request.bookmarkItem;
        mAccess.setAction((bookmarkItem.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK) ?
                "deleteBookMark" : "deleteBookMarkFolder");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter("id", "" + bookmarkItem.idKey);
        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }

        String body = mAccess.doExecute();
        if (body == null) {
            int statuscode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statuscode));
        }
        return convertBookmarkList(body);
    }

    /**
     * Builds a new MailServiceImpl around this object's parser and requester with action file
     * "WebBrowser.do", so the mail service's attachment logic runs against this action file.
     */
    @Override
    public DownloadResponse downloadAttach(AttachmentRequest param) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        return new MailServiceImpl(mParser, mAccess, "WebBrowser.do").downloadAttach(param);
    }

    /**
     * Delegated in the same way as downloadAttach.
     */
    @Override
    public DownloadResponse downloadZipAttach(ZipAttachRequest param) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        return new MailServiceImpl(mParser, mAccess, "WebBrowser.do").downloadZipAttach(param);
    }

    /**
     * Delegated in the same way as downloadAttach.
     */
    @Override
    public MailPage getAttach(AttachmentRequest param) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        return new MailServiceImpl(mParser, mAccess, "WebBrowser.do").getAttach(param);
    }

    /**
     * Fetches the full list; only the session and, when it is not -1, providerNo are sent.
     */
    @SneakyThrows
    @Override
    public BookmarkListResponse getBookmarkList(BookmarkMoveRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("getBookmarkList");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);

        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }

        String body = mAccess.doExecute();
        if (body == null) {
            int statuscode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statuscode));
        }
        return convertBookmarkList(body);
    }

    /**
     * Delegated in the same way as downloadAttach.
     */
    @Override
    public MailPage getZipAttach(ZipAttachRequest param) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        return new MailServiceImpl(mParser, mAccess, "WebBrowser.do").getZipAttach(param);
    }

    /**
     * Delegated in the same way as downloadAttach; NetworkException is declared here and passed
     * through unchanged.
     */
    @Override
    public ZipMailFile getZipAttachList(AttachmentRequest param) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException, NetworkException {
        return new MailServiceImpl(mParser, mAccess, "WebBrowser.do").getZipAttachList(param);
    }

    /**
     * Repositions the item given by targetId. With toFirst, positionType is "first" and no
     * positionId is sent; otherwise "after" is sent with toIdKey, so toFirst false and toIdKey 12
     * ask for the item to follow item 12.
     */
    @SneakyThrows
    @Override
    public BookmarkListResponse moveBookmark(BookmarkMoveRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("updateBookmarkOrder");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);
        BookmarkItem bookmarkItem = request.bookmarkItem;
        mAccess.setRequestParameter("targetId", String.valueOf(bookmarkItem.idKey));
        if (request.toFirst) {
            mAccess.setRequestParameter("positionType", "first");
        } else {
            mAccess.setRequestParameter("positionType", "after");
            mAccess.setRequestParameter("positionId", String.valueOf(request.toIdKey));
        }
        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }

        String body = mAccess.doExecute();
        if (body == null) {
            int statuscode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statuscode));
        }
        return convertBookmarkList(body);
    }

    /**
     * Sends homeUrl under the HOME_URL key and converts the reply into a LinkActionInfo. Unlike
     * the bookmark calls, no providerNo is sent; it is read from the reply instead. The
     * NetworkException from convertWebLinkAction escapes through SneakyThrows.
     */
    @SneakyThrows
    @Override
    public WebLinkActionResponse queryWebLinkAction(WebLinkActionRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException, ValidationException,
            SessionException {
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("queryWebLinkAction");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter(WebLinkActionRequest.HOME_URL, request.getHomeUrl());
        String body = mAccess.doExecute();
        if (body == null) {
            int statuscode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statuscode));
        }
        return convertWebLinkAction(body);

    }

    /**
     * Sends id together with title, url and parentId, as addBookmark does plus the id. A null
     * urlString is sent as "null" here too.
     */
    @SneakyThrows
    @Override
    public BookmarkListResponse updateBookmark(BookmarkMoveRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException {

        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("updateBookmark");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);
        BookmarkItem bookmarkItem = request.bookmarkItem;
        mAccess.setRequestParameter("id", "" + bookmarkItem.idKey);
        mAccess.setRequestParameter("title", bookmarkItem.displayString);
        mAccess.setRequestParameter("url", String.valueOf(bookmarkItem.urlString));
        mAccess.setRequestParameter("parentId", String.valueOf(bookmarkItem.parentIdKey));
        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }

        String body = mAccess.doExecute();
        if (body == null) {
            int statuscode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statuscode));
        }
        return convertBookmarkList(body);
    }

    /**
     * Folder counterpart of updateBookmark: sends id, name and parentId, and no url.
     */
    @SneakyThrows
    @Override
    public BookmarkListResponse updateBookmarkFolder(BookmarkMoveRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException {
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("WebBrowser.do");
        mAccess.setAction("updateBookmarkFolder");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);
        BookmarkItem bookmarkItem = request.bookmarkItem;
        mAccess.setRequestParameter("id", String.valueOf(bookmarkItem.idKey));
        mAccess.setRequestParameter("name", bookmarkItem.displayString);
        mAccess.setRequestParameter("parentId", String.valueOf(bookmarkItem.parentIdKey));
        if (request.providerNo != -1) {
            mAccess.setRequestParameter("providerNo", String.valueOf(request.providerNo));
        }

        String body = mAccess.doExecute();
        if (body == null) {
            int statuscode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statuscode));
        }
        return convertBookmarkList(body);
    }

    /**
     * Delegated in the same way as downloadAttach.
     */
    @Override
    public AttachFileData viewAttach(MailAttachRequest param) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        return new MailServiceImpl(mParser, mAccess, "WebBrowser.do").viewAttach(param);
    }
}
