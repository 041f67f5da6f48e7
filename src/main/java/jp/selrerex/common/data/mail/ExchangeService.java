/*
 * Declares the Exchange-specific operations added on top of MailService: fetching, saving and
 * deleting schedules, listing schedule groups, reading contact ID lists and entries, the contact
 * folder menu, and contact and global address searches. ExchangeClient implements every one of
 * them by delegating to schedule, contact or mail helpers that share its requester. Four of the
 * search methods declare only McopException and NetworkException. All other methods, including
 * searchGlobalAddress, declare the same eight exceptions, so callers must handle two different
 * exception sets. Saving and deleting a schedule both return a UserCalendarList rather than a
 * plain status. Calendar fetches take a CalendarQuery, while the group list takes a
 * CalendarRequest.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.service.AccountException;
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

/**
 * Exchangeサービスインタフェース
 */
public interface ExchangeService extends MailService {

    /**
     * As an interface field it is public, static and final without further modifiers.
     * ExchangeClient picks it up unqualified and passes it to the superclass and to every helper
     * it builds, so all Exchange requests use this one action file, "Exchange.do". Changing it
     * redirects every Exchange call at once.
     */
    final static String ACTION_FILE = "Exchange.do";

    /**
     * 代理人スケジュール削除
     */
    UserCalendarList deleteSchedule(ScheduleDeleteRequest request)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * 代理人コンタクトIDエントリ取得
     */
    ContactListResult getContact(ContactQuery req)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * 代理人コンタクトIDリスト取得
     *
     * @param req
     *            コンタクトIDリストクエリ
     * @return コンタクトIDリストレスポンス
     */
    ContactListResult getContactList(ContactQuery req)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * Exchange代理人コンタクトフォルダメニュー取得
     */
    MenuTree getContactMenu(FolderSearchRequest req)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * Exchangeスケジュール取得
     */
    UserCalendarList getSchedule(CalendarQuery request)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * Exchangeスケジュール種別リスト取得
     */
    ScheduleGroupList getScheduleGroupList(CalendarRequest request)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * 代理人スケジュール更新
     */
    UserCalendarList saveSchedule(ScheduleEntry request)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * 代理人コンタクト検索
     */
    ContactListResult searchContact(ContactQuery ctq) throws
            McopException, NetworkException;

    /**
     * フィールド指定代理人コンタクト検索
     */
    ContactListResult searchFieldContact(ContactQuery ctq) throws
            McopException, NetworkException;

    /**
     * フィールド指定アカウント情報検索
     */
    AddressListResult searchFieldGlobalAddress(SearchCondition sc) throws
            McopException, NetworkException;

    /**
     * 代理人GAL検索
     */
    ContactListResult searchGALContact(ContactQuery ctq) throws
            McopException, NetworkException;

    /**
     * 代理人GALアドレス帳検索
     */
    AddressListResult searchGlobalAddress(SearchCondition request)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

}
