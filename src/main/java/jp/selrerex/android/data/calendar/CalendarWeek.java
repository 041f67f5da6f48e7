/*
 * Holds one week of CalendarDay objects for a single member, keyed by each day's yyyymmdd integer.
 * The constructor clones the start date and fills the map at once, and lookups by offset or by
 * date then read from it. Given a Sunday, it covers the seven days to Saturday.
 */
package jp.selrerex.android.data.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarWeek implements Serializable {
    private static final long serialVersionUID = -5570222522279279872L;

    private Calendar mBeginningOfWeek;
    private Map<Integer, CalendarDay> mCalendarDays;

    public CalendarWeek(Calendar beginningOfWeek) {
        mBeginningOfWeek = (Calendar) beginningOfWeek.clone();
        initialize();
    }

    private int createDayKey(Calendar calendar) {
        return CalendarUtils.getYearMonthDayAsInteger(calendar);
    }

    /**
     * Walks day by day up to the Saturday from createEndOfWeek, inclusive. Both ends share the
     * start's time of day, so a Sunday start produces exactly seven entries.
     */
    private void initialize() {
        mCalendarDays = new HashMap<Integer, CalendarDay>();
        Calendar endOfWeek = CalendarUtils.createEndOfWeek(mBeginningOfWeek);
        Calendar driftDate = (Calendar) mBeginningOfWeek.clone();
        while (driftDate.compareTo(endOfWeek) <= 0) {
            CalendarDay calendarDay = new CalendarDay((Calendar) driftDate.clone());
            mCalendarDays.put(createDayKey(driftDate), calendarDay);
            driftDate.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * index is a day offset from the week start, so 0 is the first day; offsets outside the filled
     * days find no key and return null.
     */
    public CalendarDay getCalendarDay(int index) {
        if (mCalendarDays == null) {
            return null;
        }
        Calendar date = (Calendar) mBeginningOfWeek.clone();
        date.add(Calendar.DAY_OF_MONTH, index);
        return mCalendarDays.get(createDayKey(date));
    }

    public CalendarDay getCalendarDay(Calendar date) {
        if (mCalendarDays == null) {
            return null;
        }
        return mCalendarDays.get(createDayKey(date));
    }

}
