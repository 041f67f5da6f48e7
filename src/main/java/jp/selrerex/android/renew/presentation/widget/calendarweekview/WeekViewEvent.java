/*
 * Builds and holds one event for the calendar week and day views. newInstance copies a
 * ScheduleItem's id, subject, place and user, decides whether it is all-day and takes both colors
 * from the current theme. It stores the begin and end twice: as epoch millis, and as a Julian day
 * number plus a minute of the day. setStartTime and setEndTime keep those two forms in step, and
 * invalidDraggable reads the day numbers. cloneWeekViewEvent copies every field, and the
 * group-view helpers shift the stored millis back by userIndex days.
 */
package jp.selrerex.android.renew.presentation.widget.calendarweekview;

import java.util.Calendar;

import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.common.data.schedule2.ScheduleItem;

import org.joda.time.DateTime;

/**
 * One event as laid out by DayView. Days are Julian day numbers, times are minutes of the day, and
 * top/bottom/left/right are the event's rectangle in the last drawing.
 */
public class WeekViewEvent {

    /**
     * Added to whole days since the Unix epoch to turn them into Julian day numbers.
     */
    private static final long EPOCH_JULIAN_DAY = 2440588;
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    public String id;
    public String title;
    public String location;
    public String userId;
    public int userIndex;
    public int color;
    public int colorFocused;
    public boolean allDay;
    public boolean isOwner = true;
    public boolean isMerged;
    public int startDay;
    public int endDay;
    public int startTime;
    public int endTime;
    public long startMillis;
    public long endMillis;
    public float top;
    public float bottom;
    public float left;
    public float right;

    public static int julianDay(Calendar calendar) {
        // The zone offset is added before dividing, so a local midnight becomes an exact day
        // boundary. At an offset of +9 h, millis 54,000,000 plus 32,400,000 gives 86,400,000,
        // which is day 1, so the result is 2440589, the next local day.
        long millis = calendar.getTimeInMillis();
        return (int) ((millis + calendar.getTimeZone().getOffset(millis)) / MILLIS_PER_DAY + EPOCH_JULIAN_DAY);
    }

    /**
     * Same arithmetic as the Calendar overload, using the DateTime's own zone.
     */
    public static int julianDay(DateTime dateTime) {
        long millis = dateTime.getMillis();
        return (int) ((millis + dateTime.getZone().getOffset(millis)) / MILLIS_PER_DAY + EPOCH_JULIAN_DAY);
    }

    /**
     * All-day items run from 00:00 of their first day to 23:59 (or 00:00 of a later day).
     */
    public static boolean isAllDay(ScheduleItem item) {
        Calendar b = item.getBegin();
        Calendar e = item.getEnd();
        // A missing begin or end, or a begin not at exactly 00:00, never counts as all-day.
        if (b == null || e == null || b.get(Calendar.HOUR_OF_DAY) != 0 || b.get(Calendar.MINUTE) != 0) {
            return false;
        }
        int endMinute = e.get(Calendar.HOUR_OF_DAY) * 60 + e.get(Calendar.MINUTE);
        // An end at 23:59 always qualifies. An end at 00:00 qualifies only if it is strictly after
        // the begin, so 00:00 to 00:00 of the next day is all-day but a zero-length item at
        // midnight is not.
        return endMinute == 23 * 60 + 59 || (endMinute == 0 && e.after(b));
    }

    public static WeekViewEvent newInstance(ScheduleItem item) {
        WeekViewEvent event = new WeekViewEvent();
        event.id = item.getScheduleID();
        event.title = item.getSubject();
        event.location = item.getPlace();
        event.userId = item.getUserID();
        event.allDay = isAllDay(item);
        // Both colors come from the theme active when the event is built, not from the item.
        event.color = AppResources.getColor(ThemeHelper.getInstance().getPrimaryColorRes());
        event.colorFocused = AppResources.getColor(ThemeHelper.getInstance().getSecondaryColorRes());
        // getBegin() is dereferenced here, so newInstance needs an item with a begin.
        event.setStartTime(new DateTime(item.getBegin().getTimeInMillis()));
        // With no end, the begin is used, which gives a zero-length event on the same day.
        event.setEndTime(new DateTime((item.getEnd() != null ? item.getEnd() : item.getBegin()).getTimeInMillis()));
        return event;
    }

    /**
     * Copies field by field, including the drawn rectangle; a new field has to be added here too
     * or clones will lose it.
     */
    public static WeekViewEvent cloneWeekViewEvent(WeekViewEvent src) {
        WeekViewEvent e = new WeekViewEvent();
        e.id = src.id;
        e.title = src.title;
        e.location = src.location;
        e.userId = src.userId;
        e.userIndex = src.userIndex;
        e.color = src.color;
        e.colorFocused = src.colorFocused;
        e.allDay = src.allDay;
        e.isOwner = src.isOwner;
        e.isMerged = src.isMerged;
        e.startDay = src.startDay;
        e.endDay = src.endDay;
        e.startTime = src.startTime;
        e.endTime = src.endTime;
        e.startMillis = src.startMillis;
        e.endMillis = src.endMillis;
        e.top = src.top;
        e.bottom = src.bottom;
        e.left = src.left;
        e.right = src.right;
        return e;
    }

    /**
     * In the group day view each member's events are moved userIndex days to the right; these undo
     * that shift.
     */
    public static DateTime getRealGroupEventStartTime(WeekViewEvent event) {
        // new DateTime(millis) uses the default zone, so the shift counts local calendar days.
        return new DateTime(event.startMillis).minusDays(event.userIndex);
    }

    public static DateTime getRealGroupEventEndTime(WeekViewEvent event) {
        return new DateTime(event.endMillis).minusDays(event.userIndex);
    }

    /**
     * Sets the millis, day number and minute of day together, because invalidDraggable relies on
     * them agreeing; 09:30 gives startTime 570.
     */
    public void setStartTime(DateTime time) {
        startMillis = time.getMillis();
        startDay = julianDay(time);
        startTime = time.getMinuteOfDay();
    }

    /**
     * An end at exactly 00:00 of the next day gives an endDay one higher with endTime 0.
     */
    public void setEndTime(DateTime time) {
        endMillis = time.getMillis();
        endDay = julianDay(time);
        endTime = time.getMinuteOfDay();
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    /**
     * All-day events and events that cross midnight cannot be moved by dragging.
     */
    public boolean invalidDraggable() {
        // A start at 23:00 on day N and an end at 01:00 on day N+1 have different day numbers, so
        // the event is not draggable.
        return allDay || startDay != endDay;
    }
}
