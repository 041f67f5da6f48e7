/*
 * Adds the id of the schedule to delete to a CalendarQuery built from the session id, provider
 * number, folder id, base date and recurrence type.
 */
package jp.selrerex.common.data.schedule2;

import java.util.Calendar;

/**
 * スケジュール削除要求クラス。
 */
public class ScheduleDeleteRequest extends CalendarQuery {

    /** 削除対象のスケジュールID */
    private final String mScheduleID;

    public ScheduleDeleteRequest(String sessionId, int providerNo, String folderId,
            Calendar base, RecurrenceType type, String scheduleID) {
        super(sessionId, providerNo, folderId, base, type);
        mScheduleID = scheduleID;
    }

    public String getScheduleID() {
        return mScheduleID;
    }
}
