/*
 * Extends the mail service contract with contact lookup, global address search, a contact menu
 * tree, and schedule read, save and delete operations. Each method takes one query, condition or
 * request object and returns one result object. Eight methods declare the same eight exceptions
 * one by one. The four search methods declare only McopException and NetworkException, so the
 * exceptions a caller handles depend on which method it calls.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.CalendarRequest;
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
import jp.selrerex.common.service.AccountException;

public interface NotesService extends MailService {

    /**
     * As an interface field it is implicitly public, static and final; no method declared here
     * reads it.
     */
    static final String ACTION_FILE = "Notes.do";

    /**
     * Returns a UserCalendarList, the same result type as getSchedule and saveSchedule.
     */
    UserCalendarList deleteSchedule(ScheduleDeleteRequest query)
            throws AccountException,
            CommunicationException, ServerException,
            RequestException, ResourceException,
            SslConnectionException, ValidationException,
            SessionException;

    /**
     * Same parameter, result and exception list as getContactList; the two differ only by name
     * here, so implementations decide how their results differ.
     */
    ContactListResult getContact(ContactQuery query)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    ContactListResult getContactList(ContactQuery query)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * Takes a FolderSearchRequest rather than a ContactQuery and returns a MenuTree instead of a
     * contact list.
     */
    MenuTree getContactMenu(FolderSearchRequest contactMenuRequest)
            throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException,
            ValidationException, SessionException;

    /**
     * Unlike getContact, this search declares McopException and NetworkException instead of the
     * eight specific exceptions.
     */
    ContactListResult searchGALContact(ContactQuery query)
            throws McopException,
            NetworkException;

    /**
     * Shares the SearchCondition input and AddressListResult output with searchGlobalAddress but
     * not its declared exceptions, so moving a caller from one to the other changes what it must
     * handle.
     */
    AddressListResult searchFieldGlobalAddress(SearchCondition condition)
            throws McopException, NetworkException;

    AddressListResult searchGlobalAddress(SearchCondition condition)
            throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException,
            ValidationException, SessionException;

    /**
     * Takes a CalendarQuery, while getScheduleGroupList takes a CalendarRequest.
     */
    UserCalendarList getSchedule(CalendarQuery query)
            throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException,
            ValidationException, SessionException;

    ScheduleGroupList getScheduleGroupList(CalendarRequest request)
            throws AccountException, CommunicationException,
            ServerException, RequestException,
            ResourceException, SslConnectionException,
            ValidationException,
            SessionException;

    /**
     * Takes a single ScheduleEntry and returns a UserCalendarList, as getSchedule and
     * deleteSchedule do.
     */
    UserCalendarList saveSchedule(ScheduleEntry entry)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException,
            SessionException;

    /**
     * Takes the same ContactQuery as getContact but declares McopException and NetworkException,
     * like searchFieldContact below.
     */
    ContactListResult searchContact(ContactQuery query)
            throws McopException,
            NetworkException;

    ContactListResult searchFieldContact(ContactQuery query)
            throws McopException,
            NetworkException;
}
