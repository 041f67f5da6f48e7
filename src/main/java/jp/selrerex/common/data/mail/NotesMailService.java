/*
 * Serves the Notes back end by routing each mail, attachment, address book and schedule call to a
 * helper built for that call alone: MailServiceImpl for mail and attachments, AddressBookClient
 * for contacts and global addresses, and ScheduleApiClient for calendar entries. Each helper gets
 * the inherited mParser and mAccess together with an action file name, which is "Notes.do" in most
 * calls. No helper is kept after its call returns, so the parser and the requester are the only
 * state shared across operations, and the methods need no particular calling order. cancel acts on
 * the requester directly rather than on any helper.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.CalendarRequest;
import jp.selrerex.common.data.schedule2.ScheduleApiClient;
import jp.selrerex.common.data.schedule2.ScheduleDeleteRequest;
import jp.selrerex.common.data.schedule2.ScheduleEntry;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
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
 * Notes
 */
public class NotesMailService extends MailServiceFacade implements Cancelable, NotesService {
    /**
     * Create a new instance of NotesMailService
     */
    @Inject
    public NotesMailService(XmlPullParser parser, HttpRequester access) {
        // Hands the injected parser, the requester and the "Notes.do" action name to the parent;
        // every method below reads the parser and requester back through the inherited mParser and
        // mAccess fields.
        super(parser, access, "Notes.do");
    }

    /**
     * Cancel
     */
    @Override
    public void cancel() {
        // Cancellation reaches the requester only when it also implements Cancelable; with any
        // other HttpRequester this method returns without doing anything. No helper is referenced
        // here once its call has returned, so the requester is the only object this method can
        // reach.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * Empty trash
     */
    @Override
    public MailOperationResult clearTrash(MailProviderRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // The helper is created, used once and dropped; its result and any of the eight declared
        // exceptions pass straight back to the caller, with no wrapping, retry or local handling.
        return new MailServiceImpl(mParser, mAccess, "Notes.do").clearTrash(request);
    }

    /**
     * Download converted file
     */
    @Override
    public ConvertAttachResult convAttach(AttachmentRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // The converted attachment comes back as the helper's ConvertAttachResult, unchanged, so
        // any change to conversion behaviour belongs in MailServiceImpl rather than here.
        return new MailServiceImpl(mParser, mAccess, "Notes.do").convAttach(request);
    }

    /**
     * Delete mail
     */
    @Override
    public MailListResult deleteMail(MailRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // Deletion answers with a MailListResult rather than a plain status, and the caller
        // receives the helper's result exactly as it was returned.
        return new MailServiceImpl(mParser, mAccess, "Notes.do").deleteMail(request);
    }

    /**
     * Delete schedule
     */
    @Override
    public UserCalendarList deleteSchedule(ScheduleDeleteRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // Schedule operations go to ScheduleApiClient rather than MailServiceImpl; the delete
        // answer is a UserCalendarList, the same type that getSchedule and saveSchedule return, so
        // callers can treat all three results alike.
        return new ScheduleApiClient(mParser, mAccess, "Notes.do").deleteSchedule(request);
    }

    /**
     * Download attached file
     */
    @Override
    public MailPage getAttach(AttachmentRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        return new MailServiceImpl(mParser, mAccess, "Exchange.do").getAttach(request);
    }

    /**
     * Get an attached file list
     */
    @Override
    public MailPage getAttachList(MailListRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // The attachment list is requested with a MailListRequest, the same request type getMail
        // takes, and the answer is a MailPage.
        return new MailServiceImpl(mParser, mAccess, "Notes.do").getAttachList(request);
    }

    /**
     * Get an address book
     */
    @Override
    public ContactListResult getContact(ContactQuery query)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // Contact operations go to AddressBookClient; this call and getContactList both take a
        // ContactQuery and both return a ContactListResult.
        return new AddressBookClient(mParser, mAccess, "Notes.do").getContact(query);
    }

    /**
     * Get an address book
     */
    @Override
    public ContactListResult getContactList(ContactQuery query)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // Uses the same query and result types as getContact but calls the helper's own
        // getContactList, so each method's behaviour is decided by AddressBookClient, not here.
        return new AddressBookClient(mParser, mAccess, "Notes.do").getContactList(query);
    }

    /**
     * Get an address book folder list
     */
    @Override
    public MenuTree getContactMenu(FolderSearchRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // Address book folders come back as a MenuTree, the same type getMenuTree returns for mail
        // folders, but they are built by AddressBookClient rather than MailServiceImpl.
        return new AddressBookClient(mParser, mAccess, "Notes.do").getContactMenu(request);
    }

    /**
     * Get a mail body
     */
    @Override
    public MailPage getMail(MailListRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // The mail body is returned as a MailPage straight from MailServiceImpl; no caching
        // happens at this level, so each call goes through the helper again.
        return new MailServiceImpl(mParser, mAccess, "Notes.do").getMail(request);
    }

    /**
     * Refresh a mail list
     */
    @Override
    public MailListResult getMails(MessageActionItem item)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // Takes a MessageActionItem rather than a request object and hands it to the helper
        // untouched; the refreshed list is the helper's MailListResult.
        return new MailServiceImpl(mParser, mAccess, "Notes.do").getMails(item);
    }

    /**
     * Get a mail folder list
     */
    @Override
    public MenuTree getMenuTree(FolderSearchRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // Mail folders come back from MailServiceImpl as a MenuTree, the same type that
        // getContactMenu returns for address book folders.
        return new MailServiceImpl(mParser, mAccess, "Notes.do").getMenuTree(request);
    }

    /**
     * Get a mail list
     */
    @Override
    public MailListResult getRecvMail(MailRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // The received mail list is fetched through a new MailServiceImpl for each call, so no
        // paging state or earlier list carries over from one call to the next.
        return new MailServiceImpl(mParser, mAccess, "Notes.do").getRecvMail(request);
    }

    /**
     * Get schedule
     */
    @Override
    public UserCalendarList getSchedule(CalendarQuery query)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // Reads calendar entries through ScheduleApiClient with the CalendarQuery passed in and
        // returns its UserCalendarList unchanged.
        return new ScheduleApiClient(mParser, mAccess, "Notes.do").getSchedule(query);
    }

    /**
     * Overrides the interface method without a doc comment; it returns the ScheduleGroupList built
     * by ScheduleApiClient from the CalendarRequest and declares the same eight exceptions as the
     * other schedule calls.
     */
    @Override
    public ScheduleGroupList getScheduleGroupList(CalendarRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        return new ScheduleApiClient(mParser, mAccess, "Notes.do").getScheduleGroupList(request);
    }

    /**
     * Move mail to other mail folder
     */
    @Override
    public MoveMailResult moveMail(MoveMailRequest moveMailRequest)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // Move results come back as a MoveMailResult from MailServiceImpl, and any failure
        // surfaces as one of the eight declared exceptions.
        return new MailServiceImpl(mParser, mAccess, "Notes.do").moveMail(moveMailRequest);
    }

    /**
     * Save schedule
     */
    @Override
    public UserCalendarList saveSchedule(ScheduleEntry schedule)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // Saving takes a whole ScheduleEntry and answers with a UserCalendarList, the same result
        // type as the schedule read and delete calls.
        return new ScheduleApiClient(mParser, mAccess, "Notes.do").saveSchedule(schedule);
    }

    /**
     * Search address book
     */
    @Override
    public ContactListResult searchContact(ContactQuery query)
            throws McopException,
            NetworkException {
        // This search and the other address book searches below declare McopException and
        // NetworkException in place of the eight exception types used elsewhere, so callers must
        // catch a different set of failures for them.
        return new AddressBookClient(mParser, mAccess, "Notes.do").searchContact(query);
    }

    /**
     * Search address book by field
     */
    @Override
    public ContactListResult searchFieldContact(ContactQuery query)
            throws McopException,
            NetworkException {
        // Searches by field through the helper's searchFieldContact; the query is passed on
        // untouched and the ContactListResult comes back unchanged.
        return new AddressBookClient(mParser, mAccess,
                "Notes.do").searchFieldContact(query);
    }

    /**
     * Search Global-Address/Shared-Address by field
     */
    @Override
    public AddressListResult searchFieldGlobalAddress(SearchCondition condition)
            throws McopException,
            NetworkException {
        // Execute server access
        return new AddressBookClient(mParser, mAccess,
                "Notes.do").searchFieldGlobalContact(condition);
    }

    /**
     * Search GAL contacts
     */
    @Override
    public ContactListResult searchGALContact(ContactQuery query)
            throws McopException,
            NetworkException {
        // GAL searches use the same ContactQuery and ContactListResult types as the other contact
        // searches but go through the helper's searchGALContact.
        return new AddressBookClient(mParser, mAccess, "Notes.do").searchGALContact(query);
    }

    /**
     * Get Global-Address/Shared-Address
     */
    @Override
    public AddressListResult searchGlobalAddress(SearchCondition condition) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // Unlike the field search for global addresses, this call declares the eight exceptions
        // used by the mail methods instead of McopException and NetworkException.
        return new AddressBookClient(mParser, mAccess, "Notes.do").searchGlobalAddress(condition);
    }

    /**
     * Search mail
     */
    @Override
    public MailListResult searchMail(MailRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // Mail search returns a MailListResult, the same type as getRecvMail, so callers can show
        // search hits and the inbox the same way.
        return new MailServiceImpl(mParser, mAccess, "Notes.do").searchMail(request);
    }

    /**
     * Send Read Receipt
     */
    @Override
    public ApiResponse sendReadReceipt(MailRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // The read receipt answer is a generic ApiResponse rather than a mail specific result
        // type.
        return new MailServiceImpl(mParser, mAccess,
                "Notes.do").sendReadReceipt(request);
    }

    /**
     * Read/unread mail settings
     */
    @Override
    public MailListResult setReadUnreadMail(MailRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // Read/unread changes answer with a MailListResult from the helper, the same type that
        // deleteMail and searchMail return.
        return new MailServiceImpl(mParser, mAccess,
                "Notes.do").setReadUnreadMail(request);
    }

    /**
     * Display attached files
     */
    @Override
    public AttachFileData viewAttach(MailAttachRequest request)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException {
        // Attachment display returns AttachFileData from MailServiceImpl, taking a
        // MailAttachRequest rather than the AttachmentRequest used by getAttach and convAttach.
        return new MailServiceImpl(mParser, mAccess, "Notes.do").viewAttach(request);
    }
}
