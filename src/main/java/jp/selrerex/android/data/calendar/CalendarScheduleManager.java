/*
 * Fetches, caches and edits one provider folder's calendar schedules through ScheduleApi, paging
 * month and group-week outlines into shared caches. A month or week fetch sends its first request
 * on the caller's thread and stores the returned days in CalendarMonthCache or CalendarCache. It
 * then keeps asking for the next page, starting where the last page ended, until the server
 * reports the maximum reached or returns no days. Each follow-up page runs as a
 * CalendarOutlineTask started on the main looper; its result comes back to the owning inner task,
 * which appends it and either schedules the next page or tells the SchedulesOutlineListener that
 * paging ended. Every public API call cancels both paging tasks first. Each request carries the
 * device default time zone when the display time zone type is 2 or 4 and the global service list
 * reports time-zone support for this provider.
 */
package jp.selrerex.android.data.calendar;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.ScheduleDetailRequest;
import jp.selrerex.common.data.schedule.ScheduleDetailResponse;
import jp.selrerex.common.data.schedule.SchedulesOutlineRequest;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule.ScheduleRegisterRequest;
import jp.selrerex.common.data.schedule.ScheduleRegisterResponse;
import jp.selrerex.common.data.schedule.ScheduleRemoveRequest;
import jp.selrerex.common.data.schedule.ScheduleRemoveResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateRequest;
import jp.selrerex.common.data.schedule.ScheduleUpdateResponse;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.MemberSearch;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.RegistrationType;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * The two cache fields are written directly by the inner paging tasks and outlive them: cancelling
 * a task keeps its data, while clearMonthlySchedule and clearWeeklySchedule drop the task and its
 * cache together.
 */
public class CalendarScheduleManager {

    /** アプリケーションクラス */
    private SelrerexApplication mApplication;

    /** サービスプロバイダ ID */
    private int mServiceId;

    /** 1サービス中の種別ID */
    private int mProviderNo;

    /** スケジュールのフォルダID */
    private String mFolderId;

    /** スケジュールのメニューID */
    private FolderType mMenuId;

    /** サービスアカウント */
    private ServiceAccount mServiceAccount;

    /** 月ごとのカレンダのスケジュールを取得するタスククラス */
    private MonthlyCalendarTask mMonthlyCalendarTask;

    /** 週ごとのケジュールを取得するタスククラス */
    private WeeklyCalendarTask mWeeklyCalendarTask;

    /** 抽出された月ごとのスケジュール */
    private CalendarMonthCache mCalendarMonthMap;

    /** 抽出された週ごとのスケジュール */
    private CalendarCache mGroupCalendarWeekMap;

    /**
     * コンストラクタ
     * 各タスクの初期化を行う
     * @param application アプリケーションクラス
     * @param serviceId サービスID
     * @param providerNo プロバイダID
     * @param folderId フォルダID
     * @param menuId メニューID
     * @param serviceAccount サービスアカウント
     */
    public CalendarScheduleManager(SelrerexApplication application,
                                   int serviceId,
                                   int providerNo,
                                   String folderId,
                                   FolderType menuId,
                                   ServiceAccount serviceAccount) {

        // Only configuration is stored here; both caches and both paging tasks stay null until a
        // fetch or a setter fills them, so callers of the cache and task getters must handle null.
        this.mApplication = application;
        this.mServiceId = serviceId;
        this.mProviderNo = providerNo;
        this.mFolderId = folderId;
        this.mMenuId = menuId;
        this.mServiceAccount = serviceAccount;
        this.mCalendarMonthMap = null;
        this.mGroupCalendarWeekMap = null;
        this.mMonthlyCalendarTask = null;
        this.mWeeklyCalendarTask = null;
    }

    /**
     * 第一引数で渡されたスケジュールの件数を算出する
     * @param calendars スケジュールリスト
     * @return 算出したスケジュールの件数
     */
    private int calculateScheduleCount(List<DailySchedules> calendars) {

        // Adds up the entry counts of every day; for days holding 2 entries, no list, and 3
        // entries, the null day is skipped and the result is 5.
        int count = 0;

        // A null or empty list counts as zero rather than failing.
        if (calendars == null || calendars.size() < 1) {
            return 0;
        }

        for (DailySchedules calendar : calendars) {
            if (calendar.getSchedulesData() == null) {
                continue;
            }

            count = count + calendar.getSchedulesData().size();
        }

        return count;
    }

    /**
     * タイムゾーンを表示可能か判断する
     * @return タイムゾーンが表示可能な場合は true、不可な場合は false
     */
    private boolean checkScheduleTimeZone() {

        // Same rule that the request builders below apply inline: time zones are shown only if the
        // shared service list reports time-zone support for this provider and the display time
        // zone type is 2 or 4.
        List serviceList = (List)mApplication.getGlobalObject("ServiceList");
        if (! ServiceFilters.isAvailableTimeZoneInterface(serviceList, getProviderNo())) {
            return false;
        }

        int displayTz = SelrerexApplication.getTimeZoneType();
        return (2 == displayTz) || (4 == displayTz);
    }

    /**
     * スケジュールAPIのインスタンスを取得する
     * @return スケジュールAPI
     */
    private ScheduleApi createCalendarAction() {
        // Continuation pages call this for every follow-up request instead of reusing the action
        // passed in for the first page.
        return mApplication.getDataAccessController().getInstance(ScheduleApi.class);
    }

    /**
     * 最後の日付のカレンダを抽出して返す
     * @param calendars カレンダのリスト
     * @return 最後の日付のカレンダ、リストが空の場合は null
     */
    private DailySchedules extractLastCalendar(List<DailySchedules> calendars) {

        // Linear scan for the latest date; a day replaces the current pick only when strictly
        // after it, so for equal dates the earlier list entry wins. Days dated 3, 7 and 5 yield
        // the day dated 7.
        DailySchedules lastCalendar = null;

        // Null or empty input returns null, which the week-switch logic checks before comparing
        // dates.
        if (calendars == null || calendars.size() < 1) {
            return null;
        }

        for (DailySchedules calendar : calendars) {
            if (lastCalendar == null || calendar.getDate().after(lastCalendar.getDate())) {
                lastCalendar = calendar;
            }
        }

        return lastCalendar;
    }

    /**
     * すべてのAsyncTaskをキャンセルする
     */
    public void cancelAllTask() {

        // Both tasks are cancelled but kept, so their base dates stay readable; a cancelled task
        // never resumes because its cancel flag is not reset.
        if (mMonthlyCalendarTask != null) {
            mMonthlyCalendarTask.cancelGetSchedulesOutline();
        }

        if (mWeeklyCalendarTask != null) {
            mWeeklyCalendarTask.cancelGetSchedulesOutline();
        }
    }

    /**
     * 月ごとのスケジュールを取得するタスクをキャンセルする
     * 実行中のタスクがあるかは呼び出し元の{@link MonthlyCalendarTask mMonthlyCalendarTask}側で判断される
     */
    public void cancelGetMonthlySchedulesOutline() {

        // No-op when no month fetch has started or the task was cleared.
        if (mMonthlyCalendarTask == null) {
            return;
        }

        mMonthlyCalendarTask.cancelGetSchedulesOutline();
    }

    /**
     * 週ごとのスケジュールを取得するタスクをキャンセルする
     * 実行中のタスクがあるかは呼び出し元の{@link WeeklyCalendarTask mWeeklyCalendarTask}側で判断される
     */
    public void cancelGetWeeklySchedulesOutline() {

        // No-op when no week fetch has started or the task was cleared.
        if (mWeeklyCalendarTask == null) {
            return;
        }

        mWeeklyCalendarTask.cancelGetSchedulesOutline();
    }

    /**
     * 月単位の抽出したスケジュールを破棄して、AsyncTaskをキャンセルする
     */
    public void clearMonthlySchedule() {

        // Cancelling before dropping the reference clears the task's job field, so a result still
        // in flight fails the identity check in finishedCalendarAsyncTask and is discarded.
        if (mMonthlyCalendarTask != null) {
            mMonthlyCalendarTask.cancelGetSchedulesOutline();
        }

        mMonthlyCalendarTask = null;
        // With the cache gone, the next successful month page creates a fresh CalendarMonthCache.
        mCalendarMonthMap = null;
    }

    /**
     * 月単位の抽出したスケジュールから指定のIDに該当するものを破棄する
     *
     * @param id 破棄する対象のID
     */
    public void clearMonthlyScheduleForID(String id) {

        // No-op until a month fetch or setCalendarMonthMap has supplied a cache; removal itself is
        // done by CalendarMonthCache.clearForID.
        if (mCalendarMonthMap == null) {
            return;
        }

        mCalendarMonthMap.clearForID(id);
    }

    /**
     * 第一、第二引数の日付範囲内の月単位のスケジュールを破棄する
     * @param from 破棄する範囲の開始日
     * @param to 破棄する範囲の終了日
     */
    public void clearMonthlyScheduleInRange(Calendar from, Calendar to) {

        // Nothing to clear before the month cache exists; otherwise the range is handed to
        // CalendarMonthCache.clearRange unchanged.
        if (mCalendarMonthMap == null) {
            return;
        }

        mCalendarMonthMap.clearRange(from, to);
    }

    /**
     * 週単位の抽出したスケジュールを破棄して、AsyncTaskをキャンセルする
     */
    public void clearWeeklySchedule() {

        // Same order as the monthly version: cancel first so a late result is ignored, then drop
        // the task and the group cache.
        if (mWeeklyCalendarTask != null) {
            mWeeklyCalendarTask.cancelGetSchedulesOutline();
        }

        mWeeklyCalendarTask = null;
        mGroupCalendarWeekMap = null;
    }

    /**
     * 第一、第二引数の日付範囲内の週単位のスケジュールを破棄する
     * @param from 破棄する範囲の開始日
     * @param to 破棄する範囲の終了日
     */
    public void clearWeeklyScheduleInRange(Calendar from, Calendar to) {

        // No-op until a week fetch has built the group cache.
        if (mGroupCalendarWeekMap == null) {
            return;
        }

        mGroupCalendarWeekMap.clearRange(from, to);
    }

    /**
     * 取得された月ごとのカレンダタスクのベースとなる開始日付を返す
     *
     * @return 月ごとのカレンダタスクの開始日付
     */
    public Calendar getBaseBeginDateForMonthlyCalendarTask() {

        // Returns the clone of the from date that the task made at construction, or null without a
        // month task; the value survives cancellation, and changing it changes the base date later
        // pages send.
        if (mMonthlyCalendarTask == null) {
            return null;
        }

        return mMonthlyCalendarTask.getBaseBeginDate();
    }

    /**
     * 取得された週ごとのカレンダタスクのベースとなる開始日付を返す
     *
     * @return 週ごとのカレンダタスクの開始日付
     */
    public Calendar getBaseBeginDateForWeeklyCalendarTask() {

        // Same as the monthly variant, for the clone held by the week task.
        if (mWeeklyCalendarTask == null) {
            return null;
        }

        return mWeeklyCalendarTask.getBaseBeginDate();
    }

    /**
     * 取得された月ごとのスケジュールを返す
     * @return 取得された月ごとのスケジュール
     */
    public CalendarMonthCache getCalendarMonthMap() {
        // Null before the first month page, after clearMonthlySchedule, or after
        // setCalendarMonthMap(null).
        return mCalendarMonthMap;
    }

    /**
     * 月ごとのカレンダータスクで現在取得している開始日付
     *
     * @return 月ごとのカレンダータスクの開始日付
     */
    public Calendar getCurrentBeginDateForMonthlyCalendartTask() {

        // Non-null only while a follow-up page is in progress: it holds that page's from date and
        // is reset to null on finish or cancel; the synchronous first page never sets it.
        if (mMonthlyCalendarTask == null) {
            return null;
        }

        return mMonthlyCalendarTask.getCurrentBeginDate();
    }

    /**
     * 週ごとのカレンダータスクで現在取得している開始日付
     *
     * @return 週ごとのカレンダータスクの開始日付
     */
    public Calendar getCurrentBeginDateForWeeklyCalendarTask() {

        // Follows the same lifecycle as the monthly variant, set per follow-up page and reset on
        // finish or cancel.
        if (mWeeklyCalendarTask == null) {
            return null;
        }

        return mWeeklyCalendarTask.getCurrentBeginDate();
    }

    /**
     * 週ごとのカレンダータスクで現在取得しているメンバーのindex
     *
     * @return 現在取得しているメンバーのindex、タスクがない場合は-1
     */
    public int getCurrentMemberIndexForWeeklyCalendarTask() {

        // -1 here means no week task exists; the task also reports -1 when idle, since finish and
        // cancel reset its index.
        if (mWeeklyCalendarTask == null) {
            return -1;
        }

        return mWeeklyCalendarTask.getCurrentMemberIndex();
    }

    /**
     * スケジュールのフォルダIDを返す
     * @return スケジュールのフォルダID
     */
    public String getFolderId() {
        return mFolderId;
    }

    /**
     * 週毎の予定
     * @return 抽出された週ごとのスケジュール
     */
    public CalendarCache getGroupCalendarWeekMap() {
        return mGroupCalendarWeekMap;
    }

    /**
     * メニューのIDを返す
     * @return メニューID
     */
    public FolderType getMenuId() {
        return mMenuId;
    }

    /**
     * 月単位のスケジュール概要一覧取得APIを呼び出すタスクを取得して実行する
     * @param action スケジュールAPI
     * @param sessionID セッションID
     * @param from 取得範囲の開始日
     * @param to 取得範囲の終了日
     * @param currentFrom 現在の取得範囲の開始日
     * @param currentTotalCount 現在の取得範囲の登録件数
     * @param observer 非同期処理完了の際に通知するオブジェクト
     * @return スケジュール概要一覧
     * @throws AccountException
     * @throws CommunicationException
     * @throws jp.selrerex.common.exception.ServerException
     * @throws jp.selrerex.common.exception.RequestException
     * @throws ResourceException
     * @throws SslConnectionException
     * @throws ValidationException
     */
    public SchedulesOutlineResponse getMonthlySchedulesOutline(ScheduleApi action,
                                                               String sessionID,
                                                               Calendar from,
                                                               Calendar to,
                                                               Calendar currentFrom,
                                                               int currentTotalCount,
                                                               final SchedulesOutlineListener observer)
        throws
            AccountException,
            CommunicationException,
            jp.selrerex.common.exception.ServerException,
            jp.selrerex.common.exception.RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            NetworkTimeoutException,
            SessionException {

        // Stopping both tasks first keeps an earlier run from continuing into the caches; the old
        // task is then replaced and its job reference was cleared, so its late results are
        // dropped.
        cancelAllTask();
        mMonthlyCalendarTask = new MonthlyCalendarTask(from, to, sessionID, observer);
        // The first page is fetched synchronously here and any ScheduleApi exception reaches the
        // caller; later pages run in the background and report only through observer.
        return mMonthlyCalendarTask.getSchedulesOutline(action, currentFrom, currentTotalCount);
    }

    /**
     * サービスプロバイダ、サービス種別の種別IDを返す
     * @return 種別ID
     */
    public int getProviderNo() {
        return mProviderNo;
    }

    /**
     * スケジュール詳細取得
     *
     * @param action スケジュールAPI
     * @param sessionId セッション ID
     * @param scheduleId スケジュール ID
     * @param userId ユーザ ID
     * @param isOther リクエストのother指定
     * @param targetDate 対象日
     * @return スケジュール詳細
     * @throws AccountException
     * @throws CommunicationException
     * @throws jp.selrerex.common.exception.ServerException
     * @throws jp.selrerex.common.exception.RequestException
     * @throws ResourceException
     * @throws SslConnectionException
     * @throws ValidationException
     */
    public ScheduleDetailResponse getScheduleDetail(ScheduleApi action,
                                                    String sessionId,
                                                    String scheduleId,
                                                    String userId,
                                                    boolean isOther,
                                                    Calendar targetDate)
        throws
            AccountException,
            CommunicationException,
            jp.selrerex.common.exception.ServerException,
            jp.selrerex.common.exception.RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            NetworkTimeoutException,
            SessionException {

        // Background outline paging is stopped before the detail request is built; this method
        // does not touch either cache.
        cancelAllTask();
        ScheduleDetailRequest request =
            new ScheduleDetailRequest(sessionId, mProviderNo, scheduleId);
        request.setUserId(userId);
        request.setOther(isOther);
        request.setTargetDate(targetDate);

        // Time zone is attached under the same rule as every other request in this class: display
        // type 2 or 4 and time-zone support for this provider.
        List serviceList = (List)mApplication.getGlobalObject("ServiceList");
        int displayTz = SelrerexApplication.getTimeZoneType();

        if (((2 == displayTz) || (4 == displayTz))
            && ServiceFilters.isAvailableTimeZoneInterface(serviceList, mProviderNo)) {

            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        // The response is returned as received.
        return action.getScheduleDetail(request);
    }

    /**
     * サービスアカウントを返す
     * @return サービスアカウント
     */
    public ServiceAccount getServiceAccount() {
        return mServiceAccount;
    }

    /**
     * サービスIDを返す
     * @return サービスプロバイダ ID
     */
    public int getServiceId() {
        return mServiceId;
    }

    /**
     * 週毎のスケジュール概要取得APIを呼び出すタスクを取得して実行する
     * @param action スケジュールAPI
     * @param sessionID セッションID
     * @param from 取得範囲の開始日
     * @param to 取得範囲の終了日
     * @param group グループ情報
     * @param currentFrom 現在の取得範囲の開始日
     * @param currentTotalCount 現在の取得範囲の登録件数
     * @param currentMemberIndex 現在の取得範囲のメンバーのインデックス
     * @param observer 非同期処理完了の際に通知するオブジェクト
     * @return スケジュール概要一覧
     * @throws AccountException
     * @throws CommunicationException
     * @throws jp.selrerex.common.exception.ServerException
     * @throws jp.selrerex.common.exception.RequestException
     * @throws ResourceException
     * @throws SslConnectionException
     * @throws ValidationException
     */
    public SchedulesOutlineResponse getWeeklySchedulesOutline(ScheduleApi action,
                                                              String sessionID,
                                                              Calendar from,
                                                              Calendar to,
                                                              ScheduleGroup group,
                                                              Calendar currentFrom,
                                                              int currentTotalCount,
                                                              int currentMemberIndex,
                                                              final SchedulesOutlineListener observer)
        throws
            AccountException,
            CommunicationException,
            jp.selrerex.common.exception.ServerException,
            jp.selrerex.common.exception.RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            NetworkTimeoutException,
            SessionException {

        cancelAllTask();
        mWeeklyCalendarTask = new WeeklyCalendarTask(from, to, group, sessionID, observer);
        return mWeeklyCalendarTask.getSchedulesOutline(action, currentFrom, currentTotalCount, currentMemberIndex);
    }

    /**
     * 月単位のスケジュールを取得しているか返す
     * @return 月単位のスケジュールを取得しているかどうか
     * true 取得中
     * false 取得していない
     */
    public boolean isProcessingGetMonthlySchedulesOutline() {

        if (mMonthlyCalendarTask == null) {
            return false;
        }

        return mMonthlyCalendarTask.isProcessingGetSchedulesOutline();
    }

    /**
     * 週単位のスケジュールを取得しているか返す
     * @return 週単位のスケジュールを取得しているかどうか
     * true 取得中
     * false 取得していない
     */
    public boolean isProcessingGetWeeklySchedulesOutline() {

        if (mWeeklyCalendarTask == null) {
            return false;
        }

        return mWeeklyCalendarTask.isProcessingGetSchedulesOutline();
    }

    /**
     * スケジュール登録API呼び出しのタスクを取得して実行する
     * @param action スケジュールAPI
     * @param sessionID セッションID
     * @param registrationType スケジュールを登録するカレンダの種類
     * @param data スケジュールのデータ
     * @return スケジュールを登録した結果
     * @throws jp.selrerex.common.service.AccountException
     * @throws CommunicationException
     * @throws jp.selrerex.common.exception.ServerException
     * @throws jp.selrerex.common.exception.RequestException
     * @throws jp.selrerex.common.exception.ResourceException
     * @throws jp.selrerex.common.exception.SslConnectionException
     * @throws ValidationException
     */
    public ScheduleRegisterResponse registerSchedule(ScheduleApi action,
                                                     String sessionID,
                                                     RegistrationType registrationType,
                                                     ScheduleItem data)
        throws
            AccountException,
            CommunicationException,
            jp.selrerex.common.exception.ServerException,
            jp.selrerex.common.exception.RequestException,
            ResourceException, SslConnectionException,
            ValidationException,
            SessionException {

        // Registration also stops background paging first.
        cancelAllTask();
        ScheduleRegisterRequest request =
            new ScheduleRegisterRequest(sessionID,
                                        mProviderNo,
                                        data.getBegin(),
                                        data.getEnd(),
                                        data.getmBeginTimezoneId(),
                                        data.getmEndTimezoneId(),
                                        data.getSubject(),
                                        data.getPlace(),
                                        data.getMemo());

        // The folder comes from this manager, not from the item.
        request.setFolderId(mFolderId);
        request.setCalendarRegistrationType(registrationType);

        // With no participant list, the three ID lists are never set on the request; with a list,
        // all three are set, even when they end up empty.
        if (data.getParticipantList() != null) {
            List<String> userIds = new ArrayList<String>();
            List<String> resourceIds = new ArrayList<String>();
            List<String> roomIds = new ArrayList<String>();

            for (MemberSearch member : data.getParticipantList()) {
                // Members with an empty ID are skipped, and a member that is none of person,
                // resource or room is dropped. For participants person u1, room r1 and a person
                // with an empty ID, the request gets users [u1], resources [] and rooms [r1].
                if (StringUtil.isEmpty(member.getUserID())) {
                    continue;
                }

                // Checks run in this order, so a member reporting more than one kind lands only in
                // the first matching list.
                if (member.isPerson()) {
                    userIds.add(member.getUserID());
                } else if (member.isResource()) {
                    resourceIds.add(member.getUserID());
                } else if (member.isRoom()) {
                    roomIds.add(member.getUserID());
                }
            }

            request.setUserIds(userIds);
            request.setResourceIds(resourceIds);
            request.setRoomIds(roomIds);
        }

        List serviceList = (List)mApplication.getGlobalObject("ServiceList");
        int displayTz = SelrerexApplication.getTimeZoneType();

        if (((2 == displayTz) || (4 == displayTz))
            && ServiceFilters.isAvailableTimeZoneInterface(serviceList, mProviderNo)) {

            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        return action.registerSchedule(request);
    }

    /**
     * スケジュール削除API呼び出しのタスクを取得して実行する
     * @param action スケジュールAPI
     * @param sessionID セッションID
     * @param scheduleId スケジュールID
     * @param userId ユーザID
     * @param targetDate 対象日
     * @return スケジュールを削除した結果
     * @throws jp.selrerex.common.service.AccountException
     * @throws CommunicationException
     * @throws jp.selrerex.common.exception.ServerException
     * @throws jp.selrerex.common.exception.RequestException
     * @throws jp.selrerex.common.exception.ResourceException
     * @throws jp.selrerex.common.exception.SslConnectionException
     * @throws ValidationException
     */
    public ScheduleRemoveResponse removeSchedule(ScheduleApi action,
                                                 String sessionID,
                                                 String scheduleId,
                                                 String userId,
                                                 Calendar targetDate)
        throws
            AccountException,
            CommunicationException,
            jp.selrerex.common.exception.ServerException,
            jp.selrerex.common.exception.RequestException,
            ResourceException, SslConnectionException,
            ValidationException,
            SessionException {

        // Removal stops background paging before building its request.
        cancelAllTask();
        ScheduleRemoveRequest request =
            new ScheduleRemoveRequest(sessionID, mProviderNo, scheduleId);

        request.setUserId(userId);
        request.setTargetDate(targetDate);

        List serviceList = (List)mApplication.getGlobalObject("ServiceList");
        int displayTz = SelrerexApplication.getTimeZoneType();

        if (((2 == displayTz) || (4 == displayTz))
            && ServiceFilters.isAvailableTimeZoneInterface(serviceList, mProviderNo)) {

            // Time zone is added only under the shared display-type and service-support rule.
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        return action.removeSchedule(request);
    }

    /**
     * 月ごとのスケジュールをセットする
     * @param monthCalendar 月ごとのスケジュール
     */
    public void setCalendarMonthMap(CalendarMonthCache monthCalendar) {
        // Replaces the cache that running month pages write into; later pages from the current
        // task go into this object.
        mCalendarMonthMap = monthCalendar;
    }

    /**
     * 週ごとのスケジュールをセットする
     * @param weekCalendar 週ごとのスケジュール
     */
    public void setGroupCalendarWeekMap(CalendarCache weekCalendar) {
        // Replaces the group cache; the next synchronous week fetch still discards it if its group
        // ID differs from the task's group.
        mGroupCalendarWeekMap = weekCalendar;
    }

    /**
     * 月ごとのカレンダータスクの非同期処理完了時通知オブジェクトを設定する
     *
     * @param observer 非同期処理完了時通知オブジェクト
     */
    public void setObserverForMonthlyCalendarTask(SchedulesOutlineListener observer) {

        // Ignored without a month task; otherwise later update and finish notifications go to the
        // new observer instead of the one given at fetch time.
        if (mMonthlyCalendarTask == null) {
            return;
        }

        mMonthlyCalendarTask.setObserver(observer);
    }

    /**
     * 週ごとのカレンダータスクの非同期処理完了時通知オブジェクトを設定する
     *
     * @param observer 非同期処理完了時通知オブジェクト
     */
    public void setObserverForWeeklyCalendarTask(SchedulesOutlineListener observer) {

        // Ignored without a week task; otherwise the new observer receives subsequent
        // notifications.
        if (mWeeklyCalendarTask == null) {
            return;
        }

        mWeeklyCalendarTask.setObserver(observer);
    }

    /**
     * スケジュール更新API呼び出しのタスクを取得して実行する
     * @param action スケジュールAPI
     * @param sessionID セッションID
     * @param data スケジュールのデータ
     * @return スケジュールを更新した結果
     * @throws jp.selrerex.common.service.AccountException
     * @throws CommunicationException
     * @throws jp.selrerex.common.exception.ServerException
     * @throws jp.selrerex.common.exception.RequestException
     * @throws ResourceException
     * @throws SslConnectionException
     * @throws ValidationException
     */
    public ScheduleUpdateResponse updateSschdule(ScheduleApi action,
                                                 String sessionID,
                                                 ScheduleItem data)
        throws
            AccountException,
            CommunicationException,
            jp.selrerex.common.exception.ServerException,
            jp.selrerex.common.exception.RequestException,
            ResourceException, SslConnectionException,
            ValidationException,
            SessionException {

        // Updating stops background paging before the request is built.
        cancelAllTask();

        ScheduleUpdateRequest request =
            new ScheduleUpdateRequest(sessionID,
                                      mProviderNo,
                                      data.getScheduleID(),
                                      data.getBegin(),
                                      data.getEnd(),
                                      data.getmBeginTimezoneId(),
                                      data.getmEndTimezoneId(),
                                      data.getSubject(),
                                      data.getPlace(),
                                      data.getMemo());
        // The user ID comes from the item itself, unlike registration, which sends participant ID
        // lists instead.
        request.setUserId(data.getUserID());

        List serviceList = (List)mApplication.getGlobalObject("ServiceList");
        int displayTz = SelrerexApplication.getTimeZoneType();

        if (((2 == displayTz) || (4 == displayTz))
            && ServiceFilters.isAvailableTimeZoneInterface(serviceList, mProviderNo)) {

            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        return action.updateSchedule(request);
    }

    /**
     * 月ごとのスケジュールを取得するクラス
     */
    class MonthlyCalendarTask implements OutlineTaskObserver {

        /** セッションID */
        private String mSessionId;

        /** スケジュールを取得するタスククラス */
        private CalendarOutlineTask mAsyncTaskForGetSchedulesOutline;

        /** 非同期処理完了の際に通知するオブジェクト */
        private SchedulesOutlineListener mObserver;

        /** 取得範囲の開始日 */
        private Calendar mBaseBeginDate;

        /** 取得範囲の終了日 */
        private Calendar mBaseEndDate;

        /** 現在の取得範囲開始日 */
        private Calendar mCurrentBeginDate;

        /** 現在の取得範囲の登録件数 */
        private int mTotalCount;

        /** 現在取得しているかどうか */
        private boolean mProcessingGetSchedulesOutline;

        /** タスクキャンセル中かどうか */
        private boolean mCancelled;

        /**
         * コンストラクタ
         * 各メンバの初期化を行う
         * @param from 取得範囲の開始日
         * @param to 取得範囲の終了日
         * @param sessionID セッションID
         * @param observer 非同期処理完了の際に通知するオブジェクト
         */
        public MonthlyCalendarTask(Calendar from,
                                   Calendar to,
                                   String sessionID,
                                   SchedulesOutlineListener observer) {

            // Pages one month range: getSchedulesOutline fetches the first page synchronously,
            // later pages run as CalendarOutlineTask jobs whose results return through
            // finishedCalendarAsyncTask. Dates are cloned so the caller changing its Calendar
            // objects cannot shift the range; a null end date means none is sent.
            this.mBaseBeginDate = (Calendar)from.clone();
            if (to != null) {
                this.mBaseEndDate = (Calendar)to.clone();
            }
            else {
                this.mBaseEndDate = null;
            }
            this.mSessionId = sessionID;
            this.mObserver = observer;
            // mTotalCount accumulates every entry this task appends and is sent as the running
            // total with each follow-up page.
            this.mTotalCount = 0;
            this.mProcessingGetSchedulesOutline = false;
            this.mCurrentBeginDate = null;
            // The cancel flag starts false and is never reset, so a cancelled task stays stopped
            // and a new fetch needs a new task.
            this.mCancelled = false;
        }

        /**
         * 引数で受け取ったスケジュールを描画データマップに追加する
         * @param calendars スケジュールリスト
         */
        private void appendSchedulesOutline(List<DailySchedules> calendars) {

            // The count is added, then the page is stored with the task's base begin date, not the
            // page's own date, on every page of the run. The cache must already exist; both
            // callers create it first.
            mTotalCount = mTotalCount + calculateScheduleCount(calendars);
            mCalendarMonthMap.setSchedulesOutline(mBaseBeginDate, calendars);
        }

        /**
         * （非同期処理で）次のスケジュールを取得する
         * @param from 続きから取得する場合の取得範囲の開始日
         * @param currentTotalCount 現在表示しているスケジュール一覧の個数
         */
        private synchronized void continueGetSchedulesOutline(Calendar from, int currentTotalCount) {

            // A cancel that came between pages ends the run here and still sends the finish
            // notification.
            if (mCancelled) {
                finishGetSchedulesOutline();
                return;
            }

            // Busy flag and current date are set before the observer is told, so a listener
            // reading the getters during updatedSchedulesOutline sees this page's progress.
            mProcessingGetSchedulesOutline = true;
            mCurrentBeginDate = (Calendar)from.clone();

            // An exception from the listener is swallowed so it cannot stop paging.
            if (mObserver != null) {
                try {
                    mObserver.updatedSchedulesOutline();
                }
                catch (Exception e) {}
            }

            // Puts an empty month entry for the page's date into the cache before the request goes
            // out, so that month is present while its page loads.
            if (! mCalendarMonthMap.hasCalendarMonth(from)) {
                mCalendarMonthMap.putEmptyCalendarMonth(from);
            }


            final ScheduleApi action = createCalendarAction();
            // Unlike the first page, follow-ups set isContinue to true and send the running total;
            // the offset is the number of entries already received for the from day.
            final SchedulesOutlineRequest request =
                new SchedulesOutlineRequest(mSessionId,
                                            mProviderNo,
                                            mBaseBeginDate,
                                            from,
                                            RecurrenceType.MONTHLY);

            request.setFolderId(mFolderId);
            request.setOffsetCount(currentTotalCount);
            request.setIsContinue(true);
            request.setCurrentTotalCount(mTotalCount);

            if (mBaseEndDate != null) {
                request.setBaseEndDate(mBaseEndDate);
            }

            List serviceList = (List)mApplication.getGlobalObject("ServiceList");
            int displayTz = SelrerexApplication.getTimeZoneType();

            if (((2 == displayTz) || (4 == displayTz))
                && ServiceFilters.isAvailableTimeZoneInterface(serviceList, mProviderNo)) {

                request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }

            // The job is created and started on the main thread whatever thread this runs on.
            // Because the field is assigned inside the runnable, results are matched against the
            // job posted last.
            Handler handler = new Handler(Looper.getMainLooper());

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mAsyncTaskForGetSchedulesOutline = new CalendarOutlineTask(MonthlyCalendarTask.this);
                    mAsyncTaskForGetSchedulesOutline.execute(action, request, RecurrenceType.MONTHLY);
                }
            };

            handler.post(runnable);
        }

        /**
         * （非同期処理で）次のスケジュールを取得する
         * 非同期処理時に呼び出される
         * @param resp 取得したスケジュール
         */
        private void continueGetSchedulesOutline(SchedulesOutlineResponse resp) {

            // Derives the next page from the latest day returned. If that day still has more
            // entries, the next page restarts on the same date, skipping those received: day 15
            // with 4 entries pending more gives from 15, offset 4. Otherwise paging resumes the
            // next day at offset 0; Calendar.add rolls across months, so 31 March becomes 1 April.
            // Callers reach this only with a non-empty day list.
            final DailySchedules lastCalendar = extractLastCalendar(resp.getCalendars());
            Calendar from;
            int currentTotalCount;

            if (lastCalendar.isMore()) {
                from = (Calendar)lastCalendar.getDate().clone();

                if (lastCalendar.getSchedulesData() != null) {
                    currentTotalCount = lastCalendar.getSchedulesData().size();
                }
                else {
                    currentTotalCount = 0;
                }
            }
            else {
                from = (Calendar)lastCalendar.getDate().clone();
                from.add(Calendar.DAY_OF_MONTH, 1);
                currentTotalCount = 0;
            }

            continueGetSchedulesOutline(from, currentTotalCount);
        }

        /**
         * 非同期処理完了の際に呼び出される
         */
        private void finishGetSchedulesOutline() {

            // Progress state is cleared before notifying, so the listener sees the task as idle;
            // its exceptions are swallowed.
            mProcessingGetSchedulesOutline = false;
            mCurrentBeginDate = null;

            if (mObserver != null) {
                try {
                    mObserver.finishedGetSchedulesOutline();
                }
                catch (Exception e) {}
            }
        }

        public synchronized void cancelGetSchedulesOutline() {

            // Set under the same lock as the date-based continueGetSchedulesOutline, so a
            // continuation either sees the flag at its start or has already posted its job.
            mCancelled = true;

            // When no job has been started yet, only the flag is set.
            if (mAsyncTaskForGetSchedulesOutline == null) {
                return;
            }

            try {
                // Errors from cancelling the job are ignored.
                mAsyncTaskForGetSchedulesOutline.cancel(true);
            }
            catch (Exception e) {}

            // Clearing the field makes a late result from the cancelled job fail the identity
            // check and be dropped; no finish notification is sent for it.
            mAsyncTaskForGetSchedulesOutline = null;
            mProcessingGetSchedulesOutline = false;
            mCurrentBeginDate = null;
        }

        @Override
        public void finishedCalendarAsyncTask(ApiResponse result,
                                              CalendarOutlineTask task) {

            // Only the job started last is accepted; results from replaced or cancelled jobs are
            // dropped silently.
            if (task != mAsyncTaskForGetSchedulesOutline) {
                return;
            }

            // Success means not cancelled, non-null and code 200; any other outcome ends paging
            // and notifies the listener.
            if (! mCancelled && result != null && result.getCode() == 200) {
                // A 200 result of another type returns without continuing or notifying.
                if (!(result instanceof SchedulesOutlineResponse)) {
                    return;
                }

                SchedulesOutlineResponse resp = (SchedulesOutlineResponse)result;

                // The cache can be null here, for example after setCalendarMonthMap(null), so a
                // new one is made before appending.
                if (mCalendarMonthMap == null) {
                    mCalendarMonthMap = new CalendarMonthCache();
                }

                if (resp.getCalendars() != null) {
                    appendSchedulesOutline(resp.getCalendars());
                }

                // Paging stops when the server reports the maximum reached or returns no days;
                // otherwise the next page is derived from this one.
                if (resp.isReachedMax()
                    || (resp.getCalendars() == null)
                    || (resp.getCalendars().size() < 1)) {

                    finishGetSchedulesOutline();
                }
                else {
                    continueGetSchedulesOutline(resp);
                }
            }
            else {
                finishGetSchedulesOutline();
            }
        }

        /**
         * 取得範囲の開始日を取得する
         * @return 取得範囲の開始日
         */
        public Calendar getBaseBeginDate() {
            return mBaseBeginDate;
        }

        /**
         * 現在の取得範囲開始日を取得する
         * @return 現在の取得範囲開始日
         */
        public Calendar getCurrentBeginDate() {
            return mCurrentBeginDate;
        }

        /**
         * スケジュール概要一覧取得APIを呼び出して、レスポンスを返す
         * @param action スケジュールAPI
         * @param currentFrom 現在の取得範囲の開始日
         * @param currentTotalCount 現在の取得範囲で取得している登録件数
         * @return スケジュール概要一覧
         * @throws AccountException
         * @throws CommunicationException
         * @throws ServerException
         * @throws RequestException
         * @throws ResourceException
         * @throws SslConnectionException
         * @throws ValidationException
         */
        public SchedulesOutlineResponse getSchedulesOutline(ScheduleApi action,
                                                            Calendar currentFrom,
                                                            int currentTotalCount)
            throws
                AccountException,
                CommunicationException,
                ServerException,
                RequestException,
                ResourceException,
                SslConnectionException,
                ValidationException,
                NetworkTimeoutException,
                SessionException {

            // The first page is sent with isContinue false and no running total; the offset comes
            // from the caller so a fetch can resume partway through a day.
            final SchedulesOutlineRequest request =
                new SchedulesOutlineRequest(mSessionId,
                                            mProviderNo,
                                            mBaseBeginDate,
                                            currentFrom,
                                            RecurrenceType.MONTHLY);

            request.setFolderId(mFolderId);
            request.setOffsetCount(currentTotalCount);
            request.setIsContinue(false);

            if (mBaseEndDate != null) {
                request.setBaseEndDate(mBaseEndDate);
            }

            List serviceList = (List)mApplication.getGlobalObject("ServiceList");
            int displayTz = SelrerexApplication.getTimeZoneType();

            if (((2 == displayTz) || (4 == displayTz))
                && ServiceFilters.isAvailableTimeZoneInterface(serviceList, mProviderNo)) {

                request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }

            // Runs on the caller's thread; an exception here propagates before the cache or
            // running total is touched.
            SchedulesOutlineResponse resp = action.getSchedulesOutline(request);

            // Created only after the call has returned.
            if (mCalendarMonthMap == null) {
                mCalendarMonthMap = new CalendarMonthCache();
            }

            if ((resp != null) && (resp.getCalendars() != null)) {
                appendSchedulesOutline(resp.getCalendars());

                // Background paging starts only when more data may exist, and the next page is
                // scheduled before this response is returned.
                if (!resp.isReachedMax()
                    && (resp.getCalendars() != null)
                    && (resp.getCalendars().size() > 0 ) ) {

                    continueGetSchedulesOutline(resp);
                }
            }
            else {
                // A null response or one without days still puts an empty month at the base date
                // into the cache.
                mCalendarMonthMap.putEmptyCalendarMonth(mBaseBeginDate);
            }

            return resp;
        }

        /**
         * 現在非同期でスケジュールを取得しているかどうかを返す
         * @return 現在非同期でスケジュールを取得しているかどうか
         *         true 取得中
         *         false 取得していない
         */
        public boolean isProcessingGetSchedulesOutline() {
            // True from the first follow-up page until finish or cancel; a run that ends with the
            // synchronous first page never sets it.
            return mProcessingGetSchedulesOutline;
        }

        /**
         * 非同期処理完了の際に通知するオブジェクトをセットする
         * @param observer 非同期処理完了の際に通知するオブジェクト
         */
        public void setObserver(SchedulesOutlineListener observer) {
            mObserver = observer;
        }
    }

    /**
     * 週ごとのスケジュールを取得するクラス
     */
    class WeeklyCalendarTask implements OutlineTaskObserver {

        /** セッションID */
        private String mSessionId;

        /** スケジュールを取得するタスククラス */
        private CalendarOutlineTask mAsyncTaskForGetSchedulesOutline;

        /** 非同期処理完了の際に通知するオブジェクト */
        private SchedulesOutlineListener mObserver;

        /** 取得範囲の開始日 */
        private Calendar mBaseBeginDate;

        /** 取得範囲の終了日 */
        private Calendar mBaseEndDate;

        /** 現在の取得範囲開始日 */
        private Calendar mCurrentBeginDate;

        /** 現在の取得範囲の登録件数 */
        private int mTotalCount;

        /** グループ */
        private ScheduleGroup mGroup;

        /** 現在取得中のメンバー */
        private int mCurrentMemberIndex;

        /** 現在取得しているかどうか */
        private boolean mProcessingGetSchedulesOutline;

        /** タスクキャンセル中かどうか */
        private boolean mCancelled;

        /**
         * コンストラクタ
         * 各メンバの初期化を行う
         * @param from 取得範囲の開始日
         * @param to 取得範囲の終了日
         * @param group グループ
         * @param sessionID セッションID
         * @param observer 非同期処理完了の際に通知するオブジェクト
         */
        public WeeklyCalendarTask(Calendar from,
                                  Calendar to,
                                  ScheduleGroup group,
                                  String sessionID,
                                  SchedulesOutlineListener observer) {

            // Pages one week for each group member in turn, from the week's start to its end per
            // member, with mCurrentMemberIndex naming whose rows are being fetched. Dates are
            // cloned as in the month task; the group is kept by reference and also fixes the
            // cache's member layout.
            this.mBaseBeginDate = (Calendar)from.clone();
            if (to != null) {
                this.mBaseEndDate = (Calendar)to.clone();
            }
            else {
                this.mBaseEndDate = null;
            }
            this.mGroup = group;
            this.mSessionId = sessionID;
            this.mObserver = observer;
            this.mTotalCount = 0;
            this.mProcessingGetSchedulesOutline = false;
            this.mCurrentBeginDate = null;
            // -1 marks no member in progress; finish and cancel restore it.
            this.mCurrentMemberIndex = -1;
            this.mCancelled = false;
        }

        /**
         * 引数で受け取ったスケジュールを描画データマップに追加する
         * @param memberIndex メンバーのインデックス
         * @param calendars スケジュールリスト
         **/
        private void appendSchedulesOutline(int memberIndex,
                                            List<DailySchedules> calendars) {

            // Rows are stored under the member index and the base begin date; the running total is
            // not reset between members, so it counts every member's entries.
            mTotalCount = mTotalCount + calculateScheduleCount(calendars);
            mGroupCalendarWeekMap.setSchedulesOutline(mBaseBeginDate, memberIndex, calendars);
        }

        /**
         * （非同期処理で）次のスケジュールを取得する
         * @param from 続きから取得する場合の取得範囲の開始日
         * @param currentTotalCount 現在取得しているスケジュール数
         * @param currentMemberIndex 取得するメンバーのインデックス
         */
        private synchronized void continueGetSchedulesOutline(Calendar from,
                                                              int currentTotalCount,
                                                              int currentMemberIndex) {

            // A cancel between pages ends the run here and still notifies the listener.
            if (mCancelled) {
                finishGetSchedulesOutline();
                return;
            }

            mProcessingGetSchedulesOutline = true;
            mCurrentBeginDate = (Calendar)from.clone();
            // Recorded before the observer is told, so getCurrentMemberIndex reports the member
            // this page belongs to, and the callback later files the result under this same index.
            mCurrentMemberIndex = currentMemberIndex;

            if (mObserver != null) {
                try {
                    mObserver.updatedSchedulesOutline();
                }
                catch (Exception e) {}
            }

            // The index is not range-checked here; every caller passes either the member already
            // being paged or one checked against the group size.
            final Attendee attendee = mGroup.getGroupMember().get(currentMemberIndex);
            final ScheduleApi action = createCalendarAction();
            final SchedulesOutlineRequest request =
                new SchedulesOutlineRequest(mSessionId,
                                            mProviderNo,
                                            mBaseBeginDate,
                                            from,
                                            RecurrenceType.WEEKLY);

            request.setFolderId(mFolderId);
            request.setOffsetCount(currentTotalCount);
            request.setIsContinue(true);
            request.setCurrentTotalCount(mTotalCount);

            if (mBaseEndDate != null) {
                request.setBaseEndDate(mBaseEndDate);
            }

            // Every request targets one member's user ID; other is set for any member not marked
            // as owner, and the resource flag is copied from the member.
            request.setUserId(attendee.getUserID());
            request.setOther(!attendee.ismOwner());
            request.setResource(attendee.isResource());

            List serviceList = (List)mApplication.getGlobalObject("ServiceList");
            int displayTz = SelrerexApplication.getTimeZoneType();

            if (((2 == displayTz) || (4 == displayTz))
                && ServiceFilters.isAvailableTimeZoneInterface(serviceList, mProviderNo)) {

                request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }

            // As in the month task, the job is created and started on the main thread, and the
            // field assignment inside the runnable decides which result is accepted.
            Handler handler = new Handler(Looper.getMainLooper());

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mAsyncTaskForGetSchedulesOutline = new CalendarOutlineTask(WeeklyCalendarTask.this);
                    mAsyncTaskForGetSchedulesOutline.execute(action, request, RecurrenceType.WEEKLY);
                }
            };

            handler.post(runnable);
        }

        /**
         * （非同期処理で）次のスケジュールを取得する
         * 非同期処理時に呼び出される
         * @param resp 取得したスケジュール
         * @param currentMemberIndex 取得するメンバーのインデックス
         */
        private void continueGetSchedulesOutline(SchedulesOutlineResponse resp,
                                                 int currentMemberIndex) {

            // Same next-page rule as the month task, kept on the same member: if the latest day
            // has more entries, restart on it with offset equal to its entry count; otherwise
            // start the following day at offset 0.
            final DailySchedules lastCalendar = extractLastCalendar(resp.getCalendars());
            Calendar from;
            int currentTotalCount;

            if (lastCalendar.isMore()) {
                from = (Calendar)lastCalendar.getDate().clone();

                if (lastCalendar.getSchedulesData() != null) {
                    currentTotalCount = lastCalendar.getSchedulesData().size();
                }
                else {
                    currentTotalCount = 0;
                }
            }
            else {
                from = (Calendar)lastCalendar.getDate().clone();
                from.add(Calendar.DAY_OF_MONTH, 1);
                currentTotalCount = 0;
            }

            continueGetSchedulesOutline(from, currentTotalCount, currentMemberIndex);
        }

        /**
         * カレンダマップを作成して返す
         * @return カレンダマップ
         */
        private CalendarCache createCalendarWeekMap() {
            // The new cache is built for mGroup; getSchedulesOutline compares its group ID with
            // the task's group to decide whether cached rows can be kept.
            return new CalendarCache(mGroup);
        }

        /**
         * 非同期処理完了の際に呼び出される
         */
        private void finishGetSchedulesOutline() {

            // Resets date and member index before notifying so the listener sees the task idle;
            // listener exceptions are swallowed.
            mProcessingGetSchedulesOutline = false;
            mCurrentBeginDate = null;
            mCurrentMemberIndex = -1;

            if (mObserver != null) {
                try {
                    mObserver.finishedGetSchedulesOutline();
                }
                catch (Exception e) {}
            }
        }

        /**
         * 非同期で現在実行されているタスクをキャンセルする
         */
        public synchronized void cancelGetSchedulesOutline() {

            // Set under the same lock as the date-based continueGetSchedulesOutline and never
            // reset, so this task cannot be restarted.
            mCancelled = true;

            if (mAsyncTaskForGetSchedulesOutline == null) {
                return;
            }

            try {
                mAsyncTaskForGetSchedulesOutline.cancel(true);
            }
            catch (Exception e) {}

            // Clearing the job field makes its late result fail the identity check; no finish
            // notification is sent.
            mAsyncTaskForGetSchedulesOutline = null;
            mProcessingGetSchedulesOutline = false;
            mCurrentBeginDate = null;
            mCurrentMemberIndex = -1;
        }

        @Override
        public void finishedCalendarAsyncTask(ApiResponse result,
                                              CalendarOutlineTask task) {

            // Results from any job other than the one started last are dropped silently.
            if (task != mAsyncTaskForGetSchedulesOutline) {
                return;
            }

            // Anything other than an uncancelled, non-null 200 result ends the run and notifies
            // the listener; a 200 of another type returns without either.
            if (! mCancelled && result != null && result.getCode() == 200) {
                if (!(result instanceof SchedulesOutlineResponse)) {
                    return;
                }

                SchedulesOutlineResponse resp = (SchedulesOutlineResponse)result;

                // CalenderMapレコードがない場合に作成して追加する
                if (mGroupCalendarWeekMap == null) {
                    mGroupCalendarWeekMap = createCalendarWeekMap();
                }

                if (resp.getCalendars() != null) {
                    appendSchedulesOutline(mCurrentMemberIndex, resp.getCalendars());
                }

                // The same member keeps paging while the server reports no maximum and returns at
                // least one day.
                if (! resp.isReachedMax()
                    && (resp.getCalendars() != null)
                    && (resp.getCalendars().size() >= 1)) {

                    continueGetSchedulesOutline(resp, mCurrentMemberIndex);
                }
                else {
                    // Moving on requires another member and a last returned day that equals the
                    // week's end day with nothing pending; the next member then starts at the
                    // Sunday-based week start with offset 0. With three members, member 0 ending
                    // on that day starts member 1, and after member 2 the run ends. If the last
                    // day falls earlier, for example when the maximum was reached mid-week, the
                    // run finishes without the remaining members.
                    int nextMemberIndex = mCurrentMemberIndex + 1;

                    // 週の最後まで取得し終わり、次の人に切り替える必要がある場合は
                    // 次の人のこの週の最初の日から再度同じ処理を繰り返す(continueGetSchedulesOutline)
                    if (mGroup.getGroupMember().size() > nextMemberIndex) {

                        Calendar thisSaturday = CalendarUtils.createEndOfWeek(mBaseBeginDate);
                        DailySchedules lastCalender = extractLastCalendar(resp.getCalendars());
                        if (lastCalender != null
                            && CalendarUtils.isSameDay(lastCalender.getDate(), thisSaturday)
                            && ! lastCalender.isMore()) {

                            Calendar nextSunday = CalendarUtils.createBeginningOfWeekBasedSunday(mBaseBeginDate);
                            continueGetSchedulesOutline(nextSunday, 0, nextMemberIndex);
                            return;
                        }
                    }

                    // Reached when no members remain, the day list was empty, or the week was not
                    // fully fetched for this member.
                    finishGetSchedulesOutline();
                }
            }
            else {
                finishGetSchedulesOutline();
            }
        }

        /**
         * 取得範囲の開始日を取得する
         * @return 取得範囲の開始日
         */
        public Calendar getBaseBeginDate() {
            return mBaseBeginDate;
        }

        /**
         * 現在の取得範囲開始日を取得する
         * @return 現在の取得範囲開始日
         */
        public Calendar getCurrentBeginDate() {
            return mCurrentBeginDate;
        }

        /**
         * 現在取得中のメンバーを取得する
         * @return 現在取得中のメンバー
         */
        public int getCurrentMemberIndex() {
            return mCurrentMemberIndex;
        }

        /**
         * スケジュール概要一覧取得APIを呼び出して、レスポンスを返す
         * @param action スケジュールAPI
         * @param currentFrom 現在の取得範囲の開始日
         * @param currentTotalCount 現在の取得範囲で取得している登録件数
         * @param currentMemberIndex 現在の取得範囲のメンバーのインデックス
         * @return スケジュール概要一覧
         * @throws AccountException
         * @throws CommunicationException
         * @throws ServerException
         * @throws RequestException
         * @throws ResourceException
         * @throws SslConnectionException
         * @throws ValidationException
         */
        public SchedulesOutlineResponse getSchedulesOutline(ScheduleApi action,
                                                            Calendar currentFrom,
                                                            int currentTotalCount,
                                                            int currentMemberIndex)
            throws
                AccountException,
                CommunicationException,
                ServerException,
                RequestException,
                ResourceException,
                SslConnectionException,
                ValidationException,
                NetworkTimeoutException,
                SessionException {

            // A missing group, missing member list or index past the last member throws
            // IllegalArgumentException before any request is sent.
            if (mGroup == null
                || mGroup.getGroupMember() == null
                || mGroup.getGroupMember().size() <= currentMemberIndex) {

                throw new IllegalArgumentException("Invalid memberIndex.");
            }

            final Attendee attendee = mGroup.getGroupMember().get(currentMemberIndex);

            final SchedulesOutlineRequest request =
                new SchedulesOutlineRequest(mSessionId,
                                            mProviderNo,
                                            mBaseBeginDate,
                                            currentFrom,
                                            RecurrenceType.WEEKLY);

            request.setFolderId(mFolderId);
            request.setOffsetCount(currentTotalCount);
            // The first page is not a continuation and carries no running total; the offset lets a
            // caller resume partway through a day.
            request.setIsContinue(false);

            if (mBaseEndDate != null) {
                request.setBaseEndDate(mBaseEndDate);
            }

            request.setUserId(attendee.getUserID());
            request.setOther(!(attendee.ismOwner()));
            request.setResource(attendee.isResource());

            List serviceList = (List)mApplication.getGlobalObject("ServiceList");
            int displayTz = SelrerexApplication.getTimeZoneType();

            if (((2 == displayTz) || (4 == displayTz))
                && ServiceFilters.isAvailableTimeZoneInterface(serviceList, mProviderNo)) {

                request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }

            // Runs on the caller's thread; an exception propagates before the cache is touched.
            SchedulesOutlineResponse resp = action.getSchedulesOutline(request);

            // A cache built for a group with a different ID is replaced, dropping its rows; a
            // cache for the same group keeps earlier rows and this page is added to them.
            if (mGroupCalendarWeekMap != null) {
                ScheduleGroup oldGroup = mGroupCalendarWeekMap.getGroup();

                if (mGroup.getGroupID() != oldGroup.getGroupID()) {
                    mGroupCalendarWeekMap = createCalendarWeekMap();
                }
            }
            else {
                mGroupCalendarWeekMap = createCalendarWeekMap();
            }

            if ((resp != null) && (resp.getCalendars() != null)) {
                // Filed under the index passed by the caller, which may differ from
                // mCurrentMemberIndex, since that stays -1 until a follow-up page starts.
                appendSchedulesOutline(currentMemberIndex, resp.getCalendars());

                if (!resp.isReachedMax()
                    && (resp.getCalendars() != null)
                    && (resp.getCalendars().size() >= 1)) {

                    continueGetSchedulesOutline(resp, currentMemberIndex);
                }
                else if (mGroup.getGroupMember().size() > currentMemberIndex + 1) {
                    // Same next-member rule as the callback: only when this first page already
                    // ended on the week's end day with nothing pending does paging switch to the
                    // next member from the week start. Otherwise nothing more is scheduled and the
                    // listener is not notified, since no background paging began.
                    Calendar thisSaturday = CalendarUtils.createEndOfWeek(mBaseBeginDate);
                    // 取得したデータに最後のデータの場合
                    // 次の人に切り替える必要がある場合は
                    // 次の人のこの週の最初の日から再度取得処理を繰り返す
                    DailySchedules lastCalender = extractLastCalendar(resp.getCalendars());
                    if(lastCalender != null
                        && CalendarUtils.isSameDay(lastCalender.getDate(), thisSaturday)){

                        if(! lastCalender.isMore()){
                            Calendar nextSunday = CalendarUtils.createBeginningOfWeekBasedSunday(mBaseBeginDate);
                            continueGetSchedulesOutline(nextSunday, 0, currentMemberIndex + 1);
                        }
                    }
                }
            }

            // The response is returned after any follow-up page has been scheduled.
            return resp;
        }

        /**
         * 現在非同期でスケジュールを取得しているかどうかを返す
         * @return 現在非同期でスケジュールを取得しているかどうか
         *         true 取得中
         *         false 取得していない
         */
        public boolean isProcessingGetSchedulesOutline() {
            // True only while follow-up pages run; the synchronous first page alone never sets it.
            return mProcessingGetSchedulesOutline;
        }

        /**
         * 非同期処理完了の際に通知するオブジェクトをセットする
         * @param observer 非同期処理完了の際に通知するオブジェクト
         */
        public void setObserver(SchedulesOutlineListener observer) {
            mObserver = observer;
        }
    }
}
