/*
 * Collects the fixed values for the calendar views: grid sizes, time-unit conversions, animation
 * timings, and int code sets for calendar types, loading states, pickers, viewer modes, first
 * weekday and week-view layouts.
 */
package jp.selrerex.android.renew.core.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;

public interface CalendarConstant {

    int MONTH_ROWS = 6;
    int WEEK_ROWS = 1;
    int COLUMNS = 7;
    int SPAN_COUNT = 7;
    /**
     * Uses the java.util.Calendar numbering, where MONDAY is 2, so it does not match
     * FirstDay.Monday, which is 1.
     */
    int WEEK_START_DAY = Calendar.MONDAY;
    /**
     * Index 0 is Sunday, so FirstDay codes 0, 1 and 6 index Sunday, Monday and Saturday here.
     */
    String[] NAME_OF_DAYS = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    /**
     * The product is 86,400,000 ms, which fits in an int, but multiplying it by 25 or more days in
     * int arithmetic passes Integer.MAX_VALUE.
     */
    int MILLIS_PER_DAY = 1000 * 60 * 60 * 24;
    int MILLIS_PER_HOUR = 1000 * 60 * 60;
    int MILLIS_PER_MINUTE = 1000 * 60;
    int MINUTES_PER_DAY = 60 * 24;
    int MINUTES_PER_HOUR = 60;

    int ANIMATION_SIZE_DURATION = 200;
    int ANIMATION_ALPHA_DURATION = 300;
    /**
     * Start and end pairs for animators: the increasing pair runs 0 to 1 and the decreasing pair
     * runs back from 1 to 0.
     */
    float[] ANIMATION_INCREASING_VALUES = {0.f, 1.f};
    float[] ANIMATION_DECREASING_VALUES = { 1.f, 0.f };
    int DEFAULT_OFFSET = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeType {
        int Past = 0;
        int Current = 1;
        int Future = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CalendarType {
        int Month = 0;
        int Week = 1;
        int Other = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CalendarViewType {
        int Title = 0;
        int Normal = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MonthLoadingType {
        int Past = 0;
        int Current = 1;
        int Next = 2;
        int Done = 3;
        /**
         * Uses -1 so that "no load" sits outside the 0 to 3 range of real loading states.
         */
        int None = -1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CalendarPickType {
        int Date = 0;
        int Time = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CalendarPick {
        int Start = 0;
        int End = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DayType {
        int Weekend = 0;
        int NoWeekend = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CalendarViewerMode {
        int Owner = 0;
        int Viewer = 1;
        int SmartBrowser = 2;
        int Team = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FirstDay {
        int Sunday = 0;
        int Monday = 1;
        int Saturday = 6;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface WeekViewType {
        int None = 0;
        int DayView = 1;
        int ThreeDayView = 2;
        int WeekViewNoWeekend = 3;
        int WeekView = 4;
        int Group = 5;
    }

    /**
     * These values are bit flags, FromAbove 1, FromBelow 2, FromLeft 4 and FromRight 8, so they
     * can be ORed together, and FromNone 0 sets no bit.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WeekViewDirection {
        int FromNone = 0;
        int FromAbove = 1;
        int FromBelow = 1 << 1;
        int FromLeft = 1 << 2;
        int FromRight = 1 << 3;
    }
}
