/*
 * Declares the contract for a web browser service covering bookmarks, mail attachments, zip
 * attachments and web link actions. Each method takes one request object and returns one response
 * object, and reports failure through its declared exceptions. The seven bookmark operations share
 * a single request type and a single response type. The attachment operations come in plain and
 * zip forms that mirror each other.
 */
package jp.selrerex.common.data.service3;

import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipMailFile;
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

/**
 * Web browser service interface: bookmarks, attachments and web link actions.
 */
public interface WebService {

    /**
     * Constant shared by all implementers of the interface; the NON-NLS marker tells Eclipse not
     * to flag this string for externalization.
     */
    public final static String ACTION_FILE = "WebBrowser.do"; //$NON-NLS-1$

    /**
     * Every bookmark operation, including this read, takes a BookmarkMoveRequest and returns a
     * BookmarkListResponse, so callers handle one response shape for reads and edits alike.
     */
    BookmarkListResponse getBookmarkList(BookmarkMoveRequest request)
    throws AccountException, CommunicationException, ServerException,
    RequestException, ResourceException, SslConnectionException,
    ValidationException, SessionException;

    BookmarkListResponse addBookmarkFolder(BookmarkMoveRequest request)
    throws AccountException, CommunicationException, ServerException,
    RequestException, ResourceException, SslConnectionException,
    ValidationException, SessionException;

    BookmarkListResponse updateBookmarkFolder(BookmarkMoveRequest request)
    throws AccountException, CommunicationException, ServerException,
    RequestException, ResourceException, SslConnectionException,
    ValidationException, SessionException;

    /**
     * Unlike the other bookmark operations, this declares only McopException instead of the
     * specific exception list, so callers catch it differently here.
     */
    BookmarkListResponse addBookmark(BookmarkMoveRequest request)
    throws McopException;

    BookmarkListResponse updateBookmark(BookmarkMoveRequest request)
    throws AccountException, CommunicationException, ServerException,
    RequestException, ResourceException, SslConnectionException,
    ValidationException, SessionException;

    BookmarkListResponse deleteBookmark(BookmarkMoveRequest request)
    throws AccountException, CommunicationException, ServerException,
    RequestException, ResourceException, SslConnectionException,
    ValidationException, SessionException;

    /**
     * Uses the same request and response types as the other bookmark edits.
     */
    BookmarkListResponse moveBookmark(BookmarkMoveRequest request)
    throws AccountException, CommunicationException, ServerException,
    RequestException, ResourceException, SslConnectionException,
    ValidationException, SessionException;

    /**
     * Returns a MailPage, as getZipAttach does, while viewAttach and downloadAttach use other
     * response types for the same attachment.
     */
    MailPage getAttach(AttachmentRequest request) throws AccountException,
    CommunicationException, ServerException, RequestException,
    ResourceException, SslConnectionException, ValidationException,
    SessionException;

    AttachFileData viewAttach(MailAttachRequest request)
    throws AccountException, CommunicationException, ServerException,
    RequestException, ResourceException, SslConnectionException,
    ValidationException, SessionException;

    /**
     * Shares DownloadResponse with downloadZipAttach, so download handling is the same for plain
     * and zip attachments.
     */
    DownloadResponse downloadAttach(AttachmentRequest request)
    throws AccountException, CommunicationException, ServerException,
    RequestException, ResourceException, SslConnectionException,
    ValidationException, SessionException;

    WebLinkActionResponse queryWebLinkAction(WebLinkActionRequest request)
    throws AccountException, CommunicationException, ServerException,
    RequestException, ResourceException, SslConnectionException,
    ValidationException, SessionException;

    /**
     * The only method that also declares NetworkException. It takes the plain AttachmentRequest
     * and returns a ZipMailFile, while the other zip operations take a ZipAttachRequest.
     */
    ZipMailFile getZipAttachList(AttachmentRequest request)
    throws AccountException, CommunicationException, ServerException,
    RequestException, ResourceException, SslConnectionException,
    ValidationException, SessionException, NetworkException;

    /**
     * Zip counterpart of getAttach, taking a ZipAttachRequest and returning the same MailPage
     * type.
     */
    MailPage getZipAttach(ZipAttachRequest request) throws AccountException,
    CommunicationException, ServerException, RequestException,
    ResourceException, SslConnectionException, ValidationException,
    SessionException;

    /**
     * Zip counterpart of downloadAttach, taking a ZipAttachRequest and returning the same
     * DownloadResponse type.
     */
    DownloadResponse downloadZipAttach(ZipAttachRequest request)
    throws AccountException, CommunicationException, ServerException,
    RequestException, ResourceException, SslConnectionException,
    ValidationException, SessionException;
}
