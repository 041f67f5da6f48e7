/*
 * Implements the Exchange service by handing each call to a short-lived helper: MailServiceImpl
 * for mail and attachments, ScheduleApiClient for schedules, and AddressBookClient for contacts
 * and global address searches. Each helper is built per call from the parser and requester
 * inherited from MailServiceFacade plus the ACTION_FILE constant, so every request shares one
 * requester and one action file. Apart from those inherited objects, nothing is kept between
 * calls; each method returns its helper's result and lets the helper's exceptions pass through
 * unchanged. cancel acts on that shared requester, the same object every helper receives.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.CalendarRequest;
import jp.selrerex.common.data.schedule2.ScheduleApiClient;
import jp.selrerex.common.data.schedule2.ScheduleDeleteRequest;
import jp.selrerex.common.data.schedule2.ScheduleEntry;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

import org.xmlpull.v1.XmlPullParser;

/**
 * Exchangeサービス実装クラス
 */
public class ExchangeClient extends MailServiceFacade implements Cancelable, ExchangeService {

    /**
     * The action file is fixed to ACTION_FILE and handed to the superclass at construction, so it
     * cannot be chosen per instance.
     */
    @Inject
    public ExchangeClient(XmlPullParser parser, HttpRequester httpRequester) {
        super(parser, httpRequester, ACTION_FILE);
    }

    /**
     * Only a Cancelable requester can be stopped; because the helpers receive this very requester
     * object, this is the one cancel path for all of them.
     */
    @Override
    public void cancel() {
        if (mAccess instanceof Cancelable) {
            ((Cancelable)mAccess).cancel();
        }
    }

    /**
     * Mail calls such as this one create a fresh MailServiceImpl from the shared parser, requester
     * and action file, then return its result as is.
     */
    @Override
    public MailOperationResult clearTrash(MailProviderRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.clearTrash(request);
    }

    /**
     * Attachment conversion is delegated the same way, and the request object is passed through
     * untouched.
     */
    @Override
    public ConvertAttachResult convAttach(AttachmentRequest req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.convAttach(req);
    }

    /**
     * Unlike DraftMailClient.deleteMail, this goes through MailServiceImpl against the Exchange
     * action file rather than Draft.do.
     */
    @Override
    public MailListResult deleteMail(MailRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.deleteMail(request);
    }

    /**
     * Schedule calls build a ScheduleApiClient with the same three arguments, so schedule and mail
     * requests share the one requester and action file.
     */
    @Override
    public UserCalendarList deleteSchedule(ScheduleDeleteRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        ScheduleApiClient service = new ScheduleApiClient(mParser, mAccess, ACTION_FILE);
        return service.deleteSchedule(request);
    }

    /**
     * getAttach and getAttachList both return a MailPage from MailServiceImpl; they differ only in
     * request type and in the helper method called.
     */
    @Override
    public MailPage getAttach(AttachmentRequest req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.getAttach(req);
    }

    @Override
    public MailPage getAttachList(MailListRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.getAttachList(request);
    }

    /**
     * Contact calls build an AddressBookClient from the same parser, requester and action file as
     * the mail helpers.
     */
    @Override
    public ContactListResult getContact(ContactQuery req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        AddressBookClient service = new AddressBookClient(mParser, mAccess, ACTION_FILE);
        return service.getContact(req);
    }

    @Override
    public ContactListResult getContactList(ContactQuery request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        AddressBookClient service = new AddressBookClient(mParser, mAccess, ACTION_FILE);
        return service.getContactList(request);
    }

    /**
     * The contact folder menu comes from AddressBookClient, while getMenuTree below asks
     * MailServiceImpl; both take a FolderSearchRequest and return a MenuTree.
     */
    @Override
    public MenuTree getContactMenu(FolderSearchRequest req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        AddressBookClient service = new AddressBookClient(mParser, mAccess, ACTION_FILE);
        return service.getContactMenu(req);
    }

    @Override
    public MailPage getMail(MailListRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.getMail(request);
    }

    /**
     * getMails is keyed by a MessageActionItem instead of a request object, and it returns a list
     * result rather than a page like getMail.
     */
    @Override
    public MailListResult getMails(MessageActionItem item)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.getMails(item);
    }

    @Override
    public MenuTree getMenuTree(FolderSearchRequest req)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.getMenuTree(req);
    }

    /**
     * The received-mail list is fetched through MailServiceImpl with the Exchange action file; no
     * time zone or seqNo handling is done here, and all of it is left to the helper.
     */
    @Override
    public MailListResult getRecvMail(MailRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.getRecvMail(request);
    }

    @Override
    public UserCalendarList getSchedule(CalendarQuery request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Each schedule helper is discarded after its one call, so nothing read by getSchedule is
        // kept for a later saveSchedule or deleteSchedule.
        ScheduleApiClient service = new ScheduleApiClient(mParser, mAccess, ACTION_FILE);
        return service.getSchedule(request);
    }

    @Override
    public ScheduleGroupList getScheduleGroupList(CalendarRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        ScheduleApiClient service = new ScheduleApiClient(mParser, mAccess, ACTION_FILE);
        return service.getScheduleGroupList(request);
    }

    /**
     * moveMail returns the helper's MoveMailResult directly, without wrapping.
     */
    @Override
    public MoveMailResult moveMail(MoveMailRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.moveMail(request);
    }

    @Override
    public UserCalendarList saveSchedule(ScheduleEntry request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        ScheduleApiClient service = new ScheduleApiClient(mParser, mAccess, ACTION_FILE);
        return service.saveSchedule(request);
    }

    /**
     * This method and the next three searches declare only McopException and NetworkException,
     * unlike the eight exceptions of the other calls; whatever the helper throws passes through
     * unchanged.
     */
    @Override
    public ContactListResult searchContact(ContactQuery ctq)
            throws McopException, NetworkException {
        AddressBookClient service = new AddressBookClient(mParser, mAccess, ACTION_FILE);
        return service.searchContact(ctq);
    }

    @Override
    public ContactListResult searchFieldContact(ContactQuery ctq)
            throws McopException, NetworkException {
        AddressBookClient service = new AddressBookClient(mParser, mAccess, ACTION_FILE);
        return service.searchFieldContact(ctq);
    }

    /**
     * The interface name searchFieldGlobalAddress maps to the helper's searchFieldGlobalContact,
     * and the SearchCondition is passed on as given.
     */
    @Override
    public AddressListResult searchFieldGlobalAddress(SearchCondition sc)
            throws McopException, NetworkException {
        AddressBookClient service = new AddressBookClient(mParser, mAccess, ACTION_FILE);
        return service.searchFieldGlobalContact(sc);
    }

    @Override
    public ContactListResult searchGALContact(ContactQuery ctq) throws
            McopException, NetworkException {
        AddressBookClient service = new AddressBookClient(mParser, mAccess, ACTION_FILE);
        return service.searchGALContact(ctq);
    }

    /**
     * Unlike the field variant above, this global address search declares the full list of eight
     * exceptions.
     */
    @Override
    public AddressListResult searchGlobalAddress(SearchCondition request)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        AddressBookClient service = new AddressBookClient(mParser, mAccess, ACTION_FILE);
        return service.searchGlobalAddress(request);
    }

    @Override
    public MailListResult searchMail(MailRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.searchMail(request);
    }

    @Override
    public ApiResponse sendReadReceipt(MailRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.sendReadReceipt(request);
    }

    /**
     * The read/unread change returns a MailListResult from the helper rather than a bare status.
     */
    @Override
    public MailListResult setReadUnreadMail(MailRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.setReadUnreadMail(request);
    }

    /**
     * Each call builds a new helper and caches nothing, so viewing the same attachment twice
     * repeats the whole delegation.
     */
    @Override
    public AttachFileData viewAttach(MailAttachRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        MailServiceImpl service = new MailServiceImpl(mParser, mAccess, ACTION_FILE);
        return service.viewAttach(request);
    }

}
