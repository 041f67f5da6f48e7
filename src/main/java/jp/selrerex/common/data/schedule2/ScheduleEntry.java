package jp.selrerex.common.data.schedule2;

import java.util.Calendar;
import java.util.List;

/**
 * スケジュール登録要求クラス。
 */
public class ScheduleEntry extends CalendarQuery {
    /** 件名 */
    public static final String SCHEDULE_SUBJECT = "scheduleSubject";

    /** メモ */
    public static final String SCHEDULE_MEMO = "scheduleMemo";

    /** 場所 */
    public static final String SCHEDULE_PLACE = "schedulePlace";

    /** 開始日時 */
    public static final String BEGIN = "begin";

    /** 開始側タイムゾーン */
    public static final String BEGIN_TIMEZONE = "beginTimeZone";

    /** 終了日時 */
    public static final String END = "end";

    /** 終了側タイムゾーン */
    public static final String END_TIMEZONE = "endTimeZone";

    /** スケジュール日付 */
    public static final String DATE = "date";

    /** 日時変更したスケジュールを更新する場合に指定する編集対象のスケジュールID */
    public static final String SCHEDULE_ID = "scheduleID";

    /** 件名 */
    private String mScheduleSubject;

    /** メモ */
    private String mScheduleMemo;

    /** 場所 */
    private String mSchedulePlace;

    /** 開始日時 */
    private Calendar mBegin;

    /** 開始側タイムゾーン */
    private String mBeginTimeZone;

    /** 終了日時 */
    private Calendar mEnd;

    /** 終了側タイムゾーン */
    private String mEndTimeZone;

    /** スケジュール日付 */
    private Calendar mDate;

    /** 編集対象のスケジュールID */
    private String mScheduleID;

    /** 登録種別 */
    private RegistrationType mCalendarRegistrationType = null;

    /** 参加者のユーザID一覧 */
    private List<String> mUserIdList;

    /** 参加リソースのユーザID一覧 */
    private List<String> mResourceIdList;

    /** 参加会議室のユーザID一覧 */
    private List<String> mRoomIdList;

    /**
     * コンストラクタ。
     *
     * @param sessionId
     *            セッションID
     * @param providerNo
     *            配信先番号
     * @param folderId
     *            フォルダID
     * @param date
     *            スケジュールの日付
     * @param type
     *            周期種別
     */
    public ScheduleEntry(String sessionId, int providerNo, String folderId, Calendar date,
            RecurrenceType type) {
        // The date is passed only to the superclass. getDate below returns mDate, which stays null
        // until setDate is called.
        super(sessionId, providerNo, folderId, date, type);
    }

    /**
     * 開始日時を取得する。
     *
     * @return 開始日時
     */
    public Calendar getBegin() {
        // Returns the stored Calendar itself, not a copy.
        return mBegin;
    }

    /**
     * 開始側タイムゾーンを取得する。
     *
     * @return 開始側タイムゾーン
     */
    public String getBeginTimeZone() {
        return mBeginTimeZone;
    }

    /**
     * 登録種別を取得する。
     *
     * @return 登録種別
     */
    public RegistrationType getCalendarRegistrationType() {
        // Null until setCalendarRegistrationType is called; nothing supplies a default here.
        return mCalendarRegistrationType;
    }

    /**
     * スケジュールの日付を取得する。
     *
     * @return スケジュールの日付
     */
    public Calendar getDate() {
        // Null until setDate, even when a date was passed to the constructor.
        return mDate;
    }

    /**
     * 終了日時を取得する。
     *
     * @return 終了日時
     */
    public Calendar getEnd() {
        return mEnd;
    }

    /**
     * 終了側タイムゾーンを取得する。
     *
     * @return 終了側タイムゾーン
     */
    public String getEndTimeZone() {
        return mEndTimeZone;
    }

    /**
     * 参加リソースのユーザID一覧を取得する。
     *
     * @return 参加リソースのユーザID一覧
     */
    public List<String> getResourceIdList() {
        // Null until set, and returned by reference.
        return mResourceIdList;
    }

    /**
     * 参加会議室のユーザID一覧を取得する。
     *
     * @return 参加会議室のユーザID一覧
     */
    public List<String> getRoomIdList() {
        // Null until set, and returned by reference.
        return mRoomIdList;
    }

    /**
     * 編集対象のスケジュールIDを取得する。
     *
     * @return 編集対象のスケジュールID
     */
    public String getScheduleID() {
        // Set only when updating a schedule whose date and time were changed, per SCHEDULE_ID.
        return mScheduleID;
    }

    /**
     * メモを取得する。
     *
     * @return メモ
     */
    public String getScheduleMemo() {
        return mScheduleMemo;
    }

    /**
     * 場所を取得する。
     *
     * @return 場所
     */
    public String getSchedulePlace() {
        return mSchedulePlace;
    }

    /**
     * 件名を取得する。
     *
     * @return 件名
     */
    public String getScheduleSubject() {
        return mScheduleSubject;
    }

    /**
     * 参加者のユーザID一覧を取得する。
     *
     * @return 参加者のユーザID一覧
     */
    public List<String> getUserIdList() {
        // Null until set, and returned by reference, so changes to it change this request.
        return mUserIdList;
    }

    /**
     * 開始日時を設定する。
     *
     * @param begin
     *            設定する開始日時
     */
    public void setBegin(Calendar begin) {
        // Stored by reference; nothing checks it against the end time.
        mBegin = begin;
    }

    /**
     * 開始側タイムゾーンを設定する。
     *
     * @param beginTimeZone
     *            開始側タイムゾーン
     */
    public void setBeginTimeZone(String beginTimeZone) {
        // Stored as given, with no check against mBegin or the end time zone.
        mBeginTimeZone = beginTimeZone;
    }

    /**
     * 登録種別を設定する。
     *
     * @param calendarRegistrationType
     *            登録種別
     */
    public void setCalendarRegistrationType(RegistrationType calendarRegistrationType) {
        mCalendarRegistrationType = calendarRegistrationType;
    }

    /**
     * スケジュールの日付を設定する。
     *
     * @param date
     *            設定するスケジュールの日付
     */
    public void setDate(Calendar date) {
        mDate = date;
    }

    /**
     * 終了日時を設定する。
     *
     * @param end
     *            設定する終了日時
     */
    public void setEnd(Calendar end) {
        // Stored by reference; nothing checks that it falls after the begin time.
        mEnd = end;
    }

    /**
     * 終了側タイムゾーンを設定する。
     *
     * @param endTimeZone
     *            終了側タイムゾーン
     */
    public void setEndTimeZone(String endTimeZone) {
        // Stored as given, with no check against mEnd or the begin time zone.
        mEndTimeZone = endTimeZone;
    }

    /**
     * 参加リソースのユーザID一覧を設定する。
     *
     * @param resourceIdList
     *            参加リソースのユーザID一覧
     */
    public void setResourceIdList(List<String> resourceIdList) {
        // Replaces the list by reference; null is stored as given.
        mResourceIdList = resourceIdList;
    }

    /**
     * 参加会議室のユーザID一覧を設定する。
     *
     * @param roomIdList
     *            参加会議室のユーザID一覧
     */
    public void setRoomIdList(List<String> roomIdList) {
        // Replaces the list by reference; null is stored as given.
        mRoomIdList = roomIdList;
    }

    /**
     * 編集対象のスケジュールIDを設定する。
     *
     * @param scheduleID
     *            編集対象のスケジュールID
     */
    public void setScheduleID(String scheduleID) {
        mScheduleID = scheduleID;
    }

    /**
     * メモを設定する。
     *
     * @param scheduleMemo
     *            メモ
     */
    public void setScheduleMemo(String scheduleMemo) {
        mScheduleMemo = scheduleMemo;
    }

    /**
     * 場所を設定する。
     *
     * @param schedulePlace
     *            場所
     */
    public void setSchedulePlace(String schedulePlace) {
        mSchedulePlace = schedulePlace;
    }

    /**
     * 件名を設定する。
     *
     * @param scheduleSubject
     *            件名
     */
    public void setScheduleSubject(String scheduleSubject) {
        mScheduleSubject = scheduleSubject;
    }


    /**
     * 参加者のユーザID一覧を設定する。
     *
     * @param userIdList
     *            参加者のユーザID一覧
     */
    public void setUserIdList(List<String> userIdList) {
        mUserIdList = userIdList;
    }
}
