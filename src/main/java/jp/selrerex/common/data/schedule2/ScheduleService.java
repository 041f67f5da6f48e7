package jp.selrerex.common.data.schedule2;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * スケジュール照会＆登録サービス インターフェイス。
 */
public interface ScheduleService {

    /** タイムゾーンコード */
    public static final String TIMEZONE = "timeZone";

    /**
     * スケジュールを編集(作成・更新)する。<br>
     *
     * @param request
     *            要求クラス
     * @return レスポンスデータ
     */
    public UserCalendarList saveSchedule(ScheduleEntry request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * スケジュールを取得する。<br>
     *
     * @param request
     *            要求クラス
     * @return レスポンスデータ
     */
    public UserCalendarList getSchedule(CalendarQuery request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * スケジュールを削除する。<br>
     *
     * @param request
     *            要求クラス
     * @return レスポンスデータ
     */
    public UserCalendarList deleteSchedule(ScheduleDeleteRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;


    /**
     * メニューと子フォルダーの情報を取得する。<br>
     *
     * @param request
     *            要求クラス
     * @return レスポンスデータ
     */
    public MenuTree getMenuTree(FolderSearchRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException ;

    /**
     * スケジュールグループ一覧と、スケジュール編集に利用する登録種別のリストを取得する。<br>
     *
     * @param request
     *            要求クラス
     * @return レスポンスデータ
     */
    public ScheduleGroupList getScheduleGroupList(CalendarRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;
}
