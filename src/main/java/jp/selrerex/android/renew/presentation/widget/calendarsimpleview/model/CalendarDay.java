/*
 * Holds one calendar date together with display flags for today, selected and has-event. Equality
 * and hashing use only year, month and day, so two instances for the same date with different
 * flags are equal and take the same slot in a hash set or map.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model;

import java.util.Calendar;

public class CalendarDay {

    private int day;

    private int month;

    private int year;

    private String dayString;

    private boolean today = false;

    private boolean selected = false;

    private boolean hasEvent = false;

    public CalendarDay() {
    }

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        setDay(day);
    }

    public CalendarDay(Calendar calendar) {
        this.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the stored month runs from 1 to 12; a raw value of 2 is
        // stored as 3.
        this.month = calendar.get(Calendar.MONTH) + 1;
        setDay(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Flag-only constructors leave the date at 0/0/0, so all such instances are equal to each
     * other.
     */
    public CalendarDay(boolean today, boolean selected) {
        this(today, selected, false);
    }

    public CalendarDay(boolean today, boolean selected, boolean hasEvent) {
        this.today = today;
        this.selected = selected;
        this.hasEvent = hasEvent;
    }

    /**
     * True only when none of the three flags is set.
     */
    public boolean canBeDeleted() {
        return !today && !selected && !hasEvent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CalendarDay that = (CalendarDay) o;
        if (year != that.year) return false;
        if (month != that.month) return false;
        return day == that.day;
    }

    @Override
    public int hashCode() {
        // For year 1, month 2, day 3: (1*31 + 2)*31 + 3 = 1026.
        int result = year;
        result = 31 * result + month;
        result = 31 * result + day;
        return result;
    }


    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isHasEvent() {
        return hasEvent;
    }

    public boolean isSelected() {
        return selected;
    }


    public boolean isToday() {
        return today;
    }


    /**
     * dayString is kept in step only here, so the day should always be changed through this
     * setter.
     */
    public void setDay(int day) {
        this.day = day;
        dayString = Integer.toString(day);
    }

    public void setHasEvent(boolean hasEvent) {
        this.hasEvent = hasEvent;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
