/*
 * Groups one CalendarWeek per member of a schedule group, keyed by the member's index.
 * CalendarCache fills it for indexes 0 to size-1 and checks membership before reading a member's
 * week.
 */
package jp.selrerex.android.data.calendar;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.data.schedule2.ScheduleGroup;

public class GroupCalendarWeek {
    private ScheduleGroup mGroup;
    private Map<Integer, CalendarWeek> mCalendarWeeks;

    public GroupCalendarWeek(ScheduleGroup group) {
        mGroup = group;
        mCalendarWeeks = new HashMap<Integer, CalendarWeek>();
    }

    public boolean containsMember(int memberIndex) {
        if (mCalendarWeeks == null) {
            return false;
        }
        return mCalendarWeeks.containsKey(memberIndex);
    }

    /**
     * Returns null when memberIndex is not below the number of stored weeks, as well as when the
     * key is absent.
     */
    public CalendarWeek getCalendarWeek(int memberIndex) {
        if (mCalendarWeeks == null || mCalendarWeeks.size() <= memberIndex) {
            return null;
        }
        return mCalendarWeeks.get(memberIndex);
    }

    public int getCalendarWeekCount() {
        if (mCalendarWeeks == null) {
            return 0;
        }
        return mCalendarWeeks.size();
    }

    public ScheduleGroup getGroup() {
        return mGroup;
    }

    /**
     * The map is recreated if it is null, and an existing entry for the same index is replaced.
     */
    public void setCalendarWeek(int memberIndex, CalendarWeek calendarWeek) {
        if (mCalendarWeeks == null) {
            mCalendarWeeks = new HashMap<Integer, CalendarWeek>();
        }
        mCalendarWeeks.put(memberIndex, calendarWeek);
    }

}
