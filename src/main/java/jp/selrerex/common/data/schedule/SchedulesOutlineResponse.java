/*
 * Serializable result of an outline fetch: a list of DailySchedules, a reached-max flag and an
 * enable-timezone string. The constructor creates an empty list, so a fresh response reports no
 * days rather than null. addCalendar appends one day at a time. setCalendars replaces the whole
 * list and may set it to null, after which addCalendar creates a new list.
 */
package jp.selrerex.common.data.schedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.schedule2.DailySchedules;

public class SchedulesOutlineResponse extends ApiResponse implements Serializable {
    private static final long serialVersionUID = -3938085301493678776L;

    /**
     * Held as a String rather than a boolean, and starts null.
     */
    private String mEnableTimezone;

    private boolean mReachedMax;
    private List<DailySchedules> mCalendars;

    /**
     * mReachedMax is cleared explicitly, and the list is created so addCalendar and getCalendars
     * work before any setter call.
     */
    public SchedulesOutlineResponse() {
        mReachedMax = false;
        mCalendars = new ArrayList<>();
    }

    public void addCalendar(DailySchedules calendar) {
        // Guards against setCalendars(null). For example, setCalendars(null) followed by
        // addCalendar(day) leaves a one-element list.
        if (mCalendars == null) {
            mCalendars = new ArrayList<>();
        }
        mCalendars.add(calendar);
    }

    /**
     * Returns the live list, so changes made by the caller alter this response.
     */
    public List<DailySchedules> getCalendars() {
        return mCalendars;
    }

    public String getmEnableTimezone() {
        return mEnableTimezone;
    }
    public boolean isReachedMax() {
        return mReachedMax;
    }
    /**
     * Stores the given reference, which may be null. getCalendars then returns null until
     * addCalendar runs.
     */
    public void setCalendars(List<DailySchedules> Calendars) {
        mCalendars = Calendars;
    }
    public void setmEnableTimezone(String enableTimezone) {
        mEnableTimezone = enableTimezone;
    }
    public void setReachedMax(boolean reachedMax) {
        mReachedMax = reachedMax;
    }
}
