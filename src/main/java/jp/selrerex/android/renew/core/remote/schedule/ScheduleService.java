package jp.selrerex.android.renew.core.remote.schedule;

import io.reactivex.Observable;

import java.util.Calendar;

import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.SchedulesOutlineListener;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.CalendarRequest;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.UserCalendarList;

/**
 * スケジュールAPI
 */

public interface ScheduleService {

    /**
     * 月のスケジュールグループリストを取得します。
     */
    Observable<ScheduleGroupList> getScheduleGroupListMonth(CalendarRequest request);

    /**
     * スケジュールを取得します。
     */
    Observable<UserCalendarList> getScheduleMonthClassic(CalendarQuery query);

    /**
     * 利用するアクション(Exchange/Notes/Rabbit)を設定します。
     */
    void setActionResponse(String action);

    /**
     * スケジュールの概要を取得する Ver2 API
     *
     * @param manager     スケジュールマネージャー
     * @param sessionId   セッションID
     * @param start       開始基準日時
     * @param end         終了基準日時
     * @param baseDate    開始日
     * @param numOfDay    オフセット
     * @param responder   リスナー
     */
    Observable<SchedulesOutlineResponse> getScheduleMonthClassicVer2(CalendarScheduleManager manager, String sessionId, Calendar start, Calendar end, Calendar baseDate, int numOfDay, SchedulesOutlineListener responder);
}
