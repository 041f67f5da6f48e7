/*
 * Indexes a list of DailySchedules by Calendar date so that a single day can be looked up
 * directly. createScheduleIndexMap must run first; until then, or after it is passed null, every
 * query returns null or false.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleItem;

public class ScheduleIndex implements Serializable {
    private static final long serialVersionUID = 1L;
    private Map<Calendar, DailySchedules> mIndexMap;

    public void createScheduleIndexMap(List<DailySchedules> schedules) {
        if (schedules == null) {
            mIndexMap = null;
            return;
        }
        mIndexMap = new HashMap<>(schedules.size());
        for (DailySchedules day : schedules) {
            // Days with equal dates collapse to one entry, and the later one in the list wins.
            mIndexMap.put(day.getDate(), day);
        }
    }

    public DailySchedules getDayData(Calendar calendar) {
        if (mIndexMap == null) {
            return null;
        }

        // The lookup relies on Calendar.equals, which compares both the time value and settings
        // such as time zone, so the query must match a stored date to the millisecond.
        return mIndexMap.get(calendar);
    }

    /**
     * True whenever the day has a non-null schedule list, even an empty one.
     */
    public boolean hasCalendar(Calendar calendar) {
        DailySchedules dayData = getDayData(calendar);
        if (dayData == null) {
            return false;
        }
        List<ScheduleItem> list = dayData.getSchedulesData();
        if (list == null) {
            return false;
        }

        return true;
    }

    public boolean hasSchedules(Calendar calendar) {
        DailySchedules dayData = getDayData(calendar);
        if (dayData == null) {
            return false;
        }
        List<ScheduleItem> list = dayData.getSchedulesData();
        if (list == null) {
            return false;
        }
        // Unlike hasCalendar, this also requires at least one schedule, so an empty list gives
        // false.
        return list.size() > 0;
    }

}
