/*
 * Builds one year and month as a map from an integer date key to a new CalendarDay for every day
 * from the month's first to its last date, as CalendarUtils defines them. The map is filled once
 * in the constructor, so each day starts with no schedules and STATUS_NOT_YET; getCalendarDay
 * finds a day by its day number.
 */
package jp.selrerex.android.data.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * カレンダーの月単位を表すクラス
 */
public class CalendarMonth implements Serializable {

    private static final long serialVersionUID = -7810124767301826423L;

    private int mYear;

    private int mMonth;

    private Map<Integer, CalendarDay> mCalendarDays;

    public CalendarMonth(int yearMonth) {
        // Splits a combined value, e.g. 202403 gives year 2024 and month 3.
        this(yearMonth / 100, yearMonth % 100);
    }

    public CalendarMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        initialize();
    }

    private void initialize() {

        mCalendarDays = new HashMap<Integer, CalendarDay>();

        final Calendar beginningDate = createBeginningOfMonth();
        final Calendar endDate = createEndOfMonth();
        // currentDate is the same object as beginningDate and is advanced in place by one day per
        // pass; each CalendarDay gets a clone so later advances do not shift stored days.
        final Calendar currentDate = beginningDate;

        // Uses <= 0, so the last day is included, given the time fields CalendarUtils sets on both
        // ends.
        while (currentDate.compareTo(endDate) <= 0) {

            final CalendarDay calendarDay = new CalendarDay((Calendar) currentDate.clone());
            mCalendarDays.put(CalendarUtils.getYearMonthDayAsInteger(currentDate), calendarDay);
            currentDate.add(Calendar.DATE, 1);
        }

    }

    /**
     * @return the beginningDate
     */
    public Calendar createBeginningOfMonth() {
        return CalendarUtils.createBeginningOfMonth(mYear, mMonth);
    }

    /**
     * @return the endDate
     */
    public Calendar createEndOfMonth() {
        return CalendarUtils.createEndOfMonth(mYear, mMonth);
    }

    public CalendarDay getCalendarDay(int day) {
        if (mCalendarDays == null) {
            return null;
        }
        // Returns null for a day number the month lacks, e.g. 31 in a 30-day month, since no key
        // was stored for it.
        return mCalendarDays.get(CalendarUtils.getYearMonthDayAsInteger(mYear, mMonth, day));
    }

    /**
     * @return the calendarDays
     */
    public Map<Integer, CalendarDay> getCalendarDays() {
        return mCalendarDays;
    }

    /**
     * @return the month
     */
    public int getMonth() {
        return mMonth;
    }

    /**
     * @return the year
     */
    public int getYear() {
        return mYear;
    }

    public int getYearMonthAsInteger() {
        return CalendarUtils.getYearMonthAsInteger(mYear, mMonth);
    }
}
