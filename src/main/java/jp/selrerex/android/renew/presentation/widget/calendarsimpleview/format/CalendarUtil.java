/*
 * Singleton that holds the calendar widget's shared state and supplies date helpers for both
 * java.util.Calendar and Joda DateTime. The shared state covers the first day of week, display
 * flags, cell and pager sizes, the start and end range anchors, the scroll and selection dates,
 * and a per-day counter map. The start date, fixed when INSTANCE is created unless reset, anchors
 * all pager positions. getDateByMonthPosition and getDateByWeekPosition turn a position into a
 * date, and monthPositionFromDate and weekPositionFromDate turn a date back into a position. Title
 * and week-text formatters pick patterns for Japanese or Chinese languages versus all others.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format;

import android.content.Context;
import android.content.res.Resources;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemWeek;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * Calendar Utility class
 *
 */
public enum CalendarUtil {

    INSTANCE;

    /**
     * Equals the milliseconds in seven days, so dividing a millisecond span by it gives whole
     * weeks in weekPositionFromDate.
     */
    private static final long MILLIS_OF_DAY = 1000L * 60 * 60 * 24 * 7;

    private static final int DATE_STRING_LENGTH = 50;

    /**
     * Months before the current month where getStartDate places the range; getEndDate uses the
     * after-init value plus one.
     */
    private static final int RANGE_MONTHS_BEFORE_INIT = 500;

    private static final int RANGE_MONTHS_AFTER_INIT = 500;

    /**
     * Holds 25 labels, "00:00" through "23:00" and then "00:00" again, so the last entry closes
     * the day.
     */
    public static final String[] s24Hours = {format24Hours(0), format24Hours(1), format24Hours(2),
            format24Hours(3), format24Hours(4), format24Hours(5), format24Hours(6),
            format24Hours(7), format24Hours(8), format24Hours(9),
            format24Hours(10), format24Hours(11), format24Hours(12),
            format24Hours(13), format24Hours(14), format24Hours(15),
            format24Hours(16), format24Hours(17), format24Hours(18), format24Hours(19),
            format24Hours(20), format24Hours(21), format24Hours(22),
            format24Hours(23), format24Hours(0),};

    /**
     * Minutes are always zero, so hour 7 gives "07:00".
     */
    private static final String format24Hours(int hour) {
        return String.format("%02d:%02d", hour, 0);
    }

    // 0: week starts on Sunday, 1: week starts on Monday
    private int firstDayOfWeek = 0;

    private boolean needShowDayLabel = true;

    /**
     * Zero means month view, as tested by isMonthView; no other value is checked here.
     */
    private int currentCalendarType = 0;

    private boolean needScrollToSelectedDate = true;

    private int cellWidth = 0;

    private int cellHeight = 0;

    private int monthViewPagerHeight;

    private int weekViewPagerHeight;

    /**
     * Both range fields are computed once, when INSTANCE is created, from the clock at that
     * moment; the start date is the anchor for every position conversion.
     */
    private DateTime startDate = getStartDate();

    private DateTime endDate = getEndDate();

    /**
     * The scroll date drives getDefaultBeginDay and the same-month and same-week checks against
     * it; the selection date is only stored and returned.
     */
    private DateTime scrollDate = new DateTime();

    private DateTime selectionDate = new DateTime();

    /**
     * Returns the Monday at midnight on or before the given day, on a clone so the argument is
     * untouched.
     */
    private static Calendar createBeginningOfWeekBasedMonday(Calendar calendar) {
        Calendar result = (Calendar) calendar.clone();
        int offset = 0;
        // Calendar numbers Sunday as 1 and Monday as 2, so Sunday needs -6 days; otherwise 2 minus
        // the day works, e.g. Wednesday (4) gives -2.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            offset = -6;
        } else {
            offset = Calendar.MONDAY - result.get(Calendar.DAY_OF_WEEK);
        }
        result.add(Calendar.DAY_OF_MONTH, offset);
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    private static Calendar createBeginningOfWeekBasedSunday(Calendar calendar) {
        Calendar result = (Calendar) calendar.clone();
        // Sunday is 1, so a Wednesday (4) moves back 3 days; a Sunday stays put.
        result.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - result.get(Calendar.DAY_OF_WEEK));
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    /**
     * Moves forward to the Sunday that ends a Monday-based week; unlike the beginning helpers it
     * keeps the input's time of day.
     */
    private static Calendar createEndOfWeekBasedMonday(Calendar calendar) {
        Calendar result = (Calendar) calendar.clone();
        if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            // Gives 8 minus the weekday, so a Wednesday (4) advances 4 days to Sunday.
            int offset = Calendar.SATURDAY - result.get(Calendar.DAY_OF_WEEK) + 1;
            result.add(Calendar.DAY_OF_MONTH, offset);
        }
        return result;
    }

    private static Calendar createEndOfWeekBasedSunday(final Calendar calendar) {
        Calendar result = (Calendar) calendar.clone();
        // Saturday (7) minus the weekday, so a Wednesday moves 3 days to Saturday; adding on
        // DAY_OF_WEEK shifts by days and keeps the time.
        int offset = Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK);
        result.add(Calendar.DAY_OF_WEEK, offset);
        return result;
    }

    /**
     * Index 0 is Sunday and 6 is Saturday; any other index throws ArrayIndexOutOfBoundsException.
     * All seven labels are loaded on every call.
     */
    public static final String dayStr(Context context, final int day) {
        String dayStr = "";
        String[] days = {
                context.getString(AppResources.StringResource.Calendar_SundayLabel),
                context.getString(AppResources.StringResource.Calendar_MondayLabel),
                context.getString(AppResources.StringResource.Calendar_TuesdayLabel),
                context.getString(AppResources.StringResource.Calendar_WednesdayLabel),
                context.getString(AppResources.StringResource.Calendar_ThursdayLabel),
                context.getString(AppResources.StringResource.Calendar_FridayLabel),
                context.getString(AppResources.StringResource.Calendar_SaturdayLabel)
        };
        dayStr = days[day];
        return dayStr;
    }

    public static Calendar getBeginDayOfWeek(int firstDayofWeek, Calendar calendar) {
        Calendar beginWeekCalendar = Calendar.getInstance();
        switch (firstDayofWeek) {
        case 0 :
            beginWeekCalendar = createBeginningOfWeekBasedSunday(calendar);
            break;
        case 1 :
            beginWeekCalendar = createBeginningOfWeekBasedMonday(calendar);
            break;
        // For a value other than 0 or 1, the result is the current moment, not anything derived
        // from the argument.
        default :
            break;
        }
        return beginWeekCalendar;
    }

    private DateTime getDateOnly(DateTime dateTime) {
        return dateTime.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
    }

    /**
     * When the scroll date lies in the current month the result is now; otherwise it is day 1 of
     * the scroll month, keeping the scroll date's time of day.
     */
    public static DateTime getDefaultBeginDay() {
        DateTime defaultDate = new DateTime();
        if (getInstance().isTheSameMonth(getInstance().getScrollDate(), new DateTime())) {
            defaultDate = new DateTime();
        } else {
            defaultDate = getInstance().getScrollDate().withDayOfMonth(1);
        }
        return defaultDate;
    }

    public static Calendar getEndDayOfWeek(int firstDayofWeek, Calendar calendar) {
        Calendar endWeekCalender = Calendar.getInstance();
        switch (firstDayofWeek) {
        case 0 :
            endWeekCalender = createEndOfWeekBasedSunday(calendar);
            break;
        case 1 :
            endWeekCalender = createEndOfWeekBasedMonday(calendar);
            break;
        // As with the begin helper, an unknown setting returns the current moment.
        default :
            break;
        }
        return endWeekCalender;
    }

    public static CalendarUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Sets 23:59:59 but leaves the milliseconds as they were.
     */
    private DateTime getMaxDateOnly(DateTime dateTime) {
        DateTime newDateTime = dateTime.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
        return newDateTime;
    }

    /**
     * JAPAN and JAPANESE share the language code "ja" and the four Chinese constants share "zh",
     * so only those two languages give true.
     */
    private static boolean isJapanOrChina() {
        return (Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())||
               Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())||
               Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())||
               Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())||
               Locale.getDefault().getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())||
               Locale.getDefault().getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage()));
    }

    /**
     * Pixel values by screen density: 2 for density of 1.5 or more, 0 below that.
     */
    public int animateContainerExtraSideOffset(final Resources resources) {
        final double density = resources.getDisplayMetrics().density;
        if (density >= 4.0) {
            return 2;
        } else if (density >= 3.0) {
            return 2;
        } else if (density >= 2.0) {
            return 2;
        } else if (density >= 1.5) {
            return 2;
        } else if (density >= 1.0) {
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * 0 at density 3.0 or more, 1 from 2.0, 2 from 1.0, and 0 below 1.0.
     */
    public int animateContainerExtraTopOffset(final Resources resources) {
        final double density = resources.getDisplayMetrics().density;
        if (density >= 4.0) {
            return 0;
        } else if (density >= 3.0) {
            return 0;
        } else if (density >= 2.0) {
            return 1;
        } else if (density >= 1.5) {
            return 2;
        } else if (density >= 1.0) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Counts per day, keyed "year | month | day" with a 1-based month; updateDateMap increments
     * the count and getIndexOfDate reads it.
     */
    private androidx.collection.ArrayMap<String, Integer> showDayMap = new androidx.collection.ArrayMap<String, Integer>();

    /**
     * Date Map clear action
     */
    public void clearDateMap() {
        showDayMap.clear();
    }

    /**
     * The day-label row adds seven cells and one row when shown.
     */
    public int dayLabelExtraChildCount() {
        return needShowDayLabel ? 7 : 0;
    }

    public int dayLabelExtraRow() {
        return needShowDayLabel ? 1 : 0;
    }

    /**
     * Adding each zone offset turns both instants into local wall-clock millis, so integer
     * division counts calendar-day boundaries; 23:00 on one day to 01:00 the next gives 1.
     */
    public int daysBetween(Calendar startDate, Calendar endDate) {
        long end = endDate.getTimeInMillis();
        long start = startDate.getTimeInMillis();
        int days = (int) ((end + endDate.getTimeZone().getOffset(end)) / 86400000L -
                       (start + startDate.getTimeZone().getOffset(start)) / 86400000L);
        return days;
    }

    /**
     * Adjusts Joda weekdays (Monday 1 to Sunday 7) for the configured week start: -1 for Sunday
     * start, 0 for Monday, -2 for 6; getWeekOfMonth and isTheSameWeek depend on it.
     */
    public int firstDayOffset() {
        int offset = 0;
        switch (firstDayOfWeek) {
        case 0 :
            offset = -1;
            break;
        case 1 :
            offset = 0;
            break;
        case 6 :
            offset = -2;
            break;
        default :
            offset = 0;
            break;
        }
        return offset;
    }

    /**
     * A separate table from firstDayOffset: 0 for Sunday start, -1 for Monday, 1 for 6.
     */
    public int firstDayOffsetWithMonth() {
        int offset = 0;
        int firstDayOfWeek = getInstance().getFirstDayOfWeek();
        switch (firstDayOfWeek) {
        case 0 :
            offset = 0;
            break;
        case 1 :
            offset = -1;
            break;
        case 6 :
            offset = 1;
            break;
        default :
            offset = 0;
            break;
        }
        return offset;
    }

    public String formatAgendaTime(Calendar startTime, Calendar endTime) {
        return String.format(Locale.ENGLISH, "%02d:%02d ~ %02d:%02d",
                startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE),
                endTime.get(Calendar.HOUR_OF_DAY), endTime.get(Calendar.MINUTE));
    }

    /**
     * The month is 0-based as in Calendar; the time of day comes from now but is not printed.
     */
    public String formatPickDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        Date date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String pattern = dateFormat.format(date);
        return pattern;
    }

    public String formatPickDate(Calendar calendar) {
        Date date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String pattern = dateFormat.format(date);
        return pattern;
    }

    /**
     * Joda months are 1-based, so March (3) is passed as 2.
     */
    public String formatPickDate(DateTime dateTime) {
        return formatPickDate(dateTime.getYear(), dateTime.getMonthOfYear() - 1,
                dateTime.getDayOfMonth());
    }

    public String formatPickTime(int hour, int minute) {
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
    }

    public String formatPickTime(Calendar calendar) {
        return String.format(Locale.ENGLISH, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * Rounds up to the next full hour when minutes are non-zero: 10:15 gives "11:00", 23:30 gives
     * "00:00", and 10:00 stays.
     */
    public String formatPickTime(DateTime dateTime) {
        if (dateTime.getMinuteOfHour() != 0) {
            dateTime = dateTime.plusHours(1).withMinuteOfHour(0);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", dateTime.getHourOfDay(), dateTime.getMinuteOfHour());
    }

    public String formatTitle(DateTime month, boolean isEndofWeek) {
        Date date = new Date();
        date.setTime(month.getMillis());
        // With the flag set, the default locale's long date style is used; otherwise only month
        // and year are shown.
        if (isEndofWeek) {
            return DateFormat.getDateInstance(DateFormat.LONG).format(date);
        } else {
            return formatTitleNoDay(month);
        }
    }

    public String formatTitleNoDay(DateTime month) {
        SimpleDateFormat dateFormat = null;
        if (isJapanOrChina()) {
            dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        }
        String pattern = dateFormat.format(month.toDate());
        return pattern;
    }

    public String formatTitleWithDay(DateTime month) {
        SimpleDateFormat dateFormat = null;
        if (isJapanOrChina()) {
            dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        }
        String pattern = dateFormat.format(month.toDate());
        return pattern;
    }

    /**
     * The Japanese and Chinese form prints month and day on both ends. Other languages print the
     * month abbreviation of the first date only, e.g. "Mar 30 ー 5" across a month change.
     */
    public String formatWeekText(DateTime sevenWeek, DateTime sevenLastWeek) {
        if (isJapanOrChina()) {
            SimpleDateFormat month = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            return month.format(sevenWeek.toDate()) + " ー " + month.format(sevenLastWeek.toDate());
        } else {
            SimpleDateFormat month = new SimpleDateFormat("MMM", Locale.getDefault());
            String firstDay = month.format(sevenWeek.toDate());
            firstDay += " " + sevenWeek.getDayOfMonth() + " ー " + sevenLastWeek.getDayOfMonth();
            return firstDay;
        }
    }

    /**
     * Joda months run 1 to 12 and the current time of day is kept; an impossible date such as 31
     * for month 2 throws.
     */
    public DateTime getCalendar(int day, int month, int year) {
        DateTime dateTime = new DateTime();
        dateTime = dateTime.withDate(year, month, day);
        return dateTime;
    }

    public DateTime getCalendar(final CalendarDay day) {
        return getCalendar(day.getDay(), day.getMonth(), day.getYear());
    }

    /**
     * An unparsable date leaves today in place; the time must be "H:mm" or "HH:mm". A string
     * without a colon throws ArrayIndexOutOfBoundsException, and non-digits throw
     * NumberFormatException.
     */
    public Calendar getCalendarFromPicker(String date, String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            Date dt = dateFormat.parse(date);
            calendar.setTime(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String[] timeString = time.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeString[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(timeString[1]));
        return calendar;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getCellWidth() {
        return this.cellWidth;
    }

    public int getCurrentCalendarType() {
        return currentCalendarType;
    }

    /**
     * Joda weeks run Monday to Sunday, so this moves the Monday start date forward six days to its
     * Sunday before adding months.
     */
    public DateTime getDateByMonthPosition(int position) {
        return startDate.withDayOfWeek(DateTimeConstants.SUNDAY).plusMonths(position);
    }

    public DateTime getDateByWeekPosition(int position) {
        return startDate.withDayOfWeek(DateTimeConstants.SUNDAY).plusWeeks(position);
    }

    /**
     * Value 0 gives the Sunday before the Monday of that week, 1 gives the Monday itself, and any
     * other value gives the current moment.
     */
    public DateTime getDateByWeekPosition(int position, int firstDayOfWeek) {
        DateTime date = new DateTime();
        switch (firstDayOfWeek) {
        case 0 :
            date = getInstance().getDateByWeekPosition(position).withDayOfWeek(DateTimeConstants.MONDAY).plusDays(-1);
            break;
        case 1 :
            date = getInstance().getDateByWeekPosition(position).withDayOfWeek(DateTimeConstants.MONDAY);
            break;
        default :
            break;
        }
        return date;
    }

    public DateTime getDateTimeFromPicker(String date, String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String[] timeString = time.split(":");
        DateTime calendar = new DateTime();
        try {
            Date dt = dateFormat.parse(date);
            calendar = calendar.withMillis(dt.getTime());
            calendar = calendar.withHourOfDay(Integer.parseInt(timeString[0])).withMinuteOfHour(Integer.parseInt(timeString[1]));
            // A bad date string returns the current moment unchanged; a time string without a colon
            // or with non-numbers throws, since only ParseException is caught.
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Goes 501 months ahead and back to day 1, then adds 8 minus the Joda weekday. That lands on
     * the first Monday after day 1: a Wednesday first (3) moves 5 days to the 6th, and a Monday
     * first moves a full week.
     */
    public DateTime getEndDate() {
        DateTime thatDay = new DateTime().plusMonths(1 + RANGE_MONTHS_AFTER_INIT);
        DateTime lastDayOfMonth = thatDay.plusDays(-thatDay.getDayOfMonth() + 1);
        lastDayOfMonth = lastDayOfMonth.plusDays(DateTimeConstants.DAYS_PER_WEEK - lastDayOfMonth.getDayOfWeek() + 1);
        return lastDayOfMonth;
    }

    /**
     * Keeps the time of day; only the day of month is set to 1.
     */
    public long getFirstDayOfMonth(long millis) {
        Date thatday = new DateTime().withMillis(millis).withDayOfMonth(1).toDate();
        return thatday.getTime();
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    /**
     * Returns 0 for a day never passed to updateDateMap.
     */
    public int getIndexOfDate(DateTime date) {
        return showDayMap.get(date.getYear() + " | " + date.getMonthOfYear() + " | " +date.getDayOfMonth()) == null ? 0 :
                showDayMap.get(date.getYear() + " | " + date.getMonthOfYear() + " | " +date.getDayOfMonth());
    }

    public int getMonthViewPagerHeight() {
        return monthViewPagerHeight;
    }

    public int getPassedMinutesInDay(int hour, int minute) {
        return hour * 60 + minute;
    }

    public int getPassedMinutesInDay(Calendar cal) {
        return getPassedMinutesInDay(cal.get(Calendar.HOUR_OF_DAY),
                                                 cal.get(Calendar.MINUTE));
    }

    public DateTime getSavedEndDate() {
        return endDate;
    }

    public DateTime getScrollDate() {
        return scrollDate;
    }

    public DateTime getSelectionDate() {
        return selectionDate;
    }

    /**
     * Goes 500 months back to day 1, then steps back to the Monday on or before it; a Wednesday
     * first (3) moves back 2 days. The current time of day is kept, not midnight.
     */
    public DateTime getStartDate() {
        DateTime thatDay = new DateTime().plusMonths(-RANGE_MONTHS_BEFORE_INIT);
        DateTime firstDayOfThisMonth = thatDay.plusDays(-thatDay.getDayOfMonth() + 1);
        firstDayOfThisMonth =
                firstDayOfThisMonth.plusDays(-firstDayOfThisMonth.getDayOfWeek() + 1);
        return firstDayOfThisMonth;
    }

    public DateTime getTimeOfNextDay(DateTime dateTime) {
        return dateTime.plusDays(1);
    }

    public DateTime getTimeOfNextMonth(DateTime dateTime, int monthNum) {
        return dateTime.plusMonths(monthNum);
    }

    public DateTime getTimeOfNextWeek(DateTime dateTime) {
        return dateTime.plusWeeks(1);
    }

    public DateTime getTimeOfPrevDay(DateTime dateTime) {
        return dateTime.plusDays(-1);
    }

    public DateTime getTimeOfPrevMonth(DateTime dateTime, int monthNum) {
        return dateTime.plusMonths(-monthNum);
    }

    public DateTime getTimeOfPrevWeek(DateTime dateTime) {
        return dateTime.plusWeeks(-1);
    }

    /**
     * Counts the row of the month containing the day. With Sunday start (offset -1), a month
     * starting Wednesday (3) puts day 5, a Sunday, at (3+5-2+1)/7+1 = 2; with Monday start it
     * gives 6/7+1 = 1.
     */
    public int getWeekOfMonth(DateTime thatDay) {
        DateTime firstDayOfMonth = thatDay.withDayOfMonth(1);
        // Setting the day to its own value leaves the date unchanged.
        DateTime sameDay = thatDay.withDayOfMonth(thatDay.getDayOfMonth());
        return (firstDayOfMonth.getDayOfWeek() + sameDay.getDayOfMonth() - 2 - firstDayOffset()) / DateTimeConstants.DAYS_PER_WEEK + 1;
    }

    public int getWeekViewPagerHeight() {
        return weekViewPagerHeight;
    }

    /**
     * True when the instant falls after midnight of the week's first day and before 23:59:59 of
     * its last day, or equals that midnight exactly. The Calendar instant is read in the default
     * zone.
     */
    public boolean isInRangeOfWeek(AgendaItemWeek week, Calendar calendar) {
        boolean inrangeofweek = false;
        if ((getDateOnly(week.startDateOfWeek).isBefore(new DateTime().withMillis(calendar.getTimeInMillis()))
                && getMaxDateOnly(week.endDateOfWeek).isAfter(new DateTime().withMillis(calendar.getTimeInMillis())))
                || getDateOnly(week.startDateOfWeek).isEqual(new DateTime().withMillis(calendar.getTimeInMillis()))) {
            inrangeofweek = true;
        }
        return inrangeofweek;
    }

    public boolean isInRangeOfWeek(AgendaItemWeek week, DateTime calendar) {
        boolean inrangeofweek = false;
        if ((getDateOnly(week.startDateOfWeek).isBefore(calendar)
                && getMaxDateOnly(week.endDateOfWeek).isAfter(calendar))
                || getDateOnly(week.startDateOfWeek).isEqual(calendar)) {
            inrangeofweek = true;
        }
        return inrangeofweek;
    }

    public boolean isInRangeOfWeek(DateTime startDateOfWeek, DateTime endDateOfWeek, DateTime calendar) {
        boolean inrangeofweek = false;
        if ((getDateOnly(startDateOfWeek).isBefore(calendar)
                && getMaxDateOnly(endDateOfWeek).isAfter(calendar))
                || getDateOnly(startDateOfWeek).isEqual(calendar)) {
            inrangeofweek = true;
        }
        return inrangeofweek;
    }

    public boolean isMonthView() {
        return (currentCalendarType == 0);
    }

    public boolean isNeedScrollToSelectedDate() {
        return needScrollToSelectedDate;
    }

    public boolean isNeedShowDayLabel() {
        return needShowDayLabel;
    }

    /**
     * Compares year and day of year, so the time of day is ignored.
     */
    public boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                       cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public boolean isSameDay(DateTime d1, DateTime d2) {
        return isTheSameMonth(d1, d2)
                       && d1.getDayOfMonth() == d2.getDayOfMonth();
    }

    /**
     * A null second argument yields false, but a null first argument throws.
     */
    public boolean isSameDayAndHour(Calendar startTime, Calendar startTime2) {
        return (startTime2 != null && isSameDay(startTime, startTime2) &&
                       startTime.get(Calendar.HOUR_OF_DAY) == startTime2.get(Calendar.HOUR_OF_DAY));
    }

    public boolean isSameDayHourMinute(Calendar startTime, Calendar startTime2) {
        return (startTime2 != null && isSameDayAndHour(startTime, startTime2)
                       && startTime.get(Calendar.MINUTE) == startTime2.get(Calendar.MINUTE));
    }

    public boolean isTheSameMonth(DateTime d1, DateTime d2) {
        return d1.getYear() == d2.getYear() && d1.getMonthOfYear() == d2.getMonthOfYear();
    }

    public boolean isTheSameMonthToScrollDate(DateTime date) {
        return isTheSameMonth(scrollDate, date);
    }

    /**
     * Subtracting the offset shifts Sunday-start dates one day forward, so a Sunday joins the
     * following Monday-based ISO week before the week numbers and years are compared.
     */
    public boolean isTheSameWeek(DateTime d1, DateTime d2) {
        DateTime shifted1 = d1.minusDays(firstDayOffset());
        DateTime shifted2 = d2.minusDays(firstDayOffset());
        return shifted1.getYear() == shifted2.getYear() && shifted1.getWeekOfWeekyear() == shifted2.getWeekOfWeekyear();
    }

    public boolean isTheSameWeekToScrollDate(DateTime date) {
        return isTheSameWeek(scrollDate, date);
    }

    /**
     * Columns count from the configured first day: with Sunday start, Sunday is column 0 and
     * Saturday column 6; with Monday start, Saturday and Sunday are 5 and 6.
     */
    public boolean isWeekendByColumnNumber(int columnNumber) {
        switch (firstDayOfWeek) {
        case 0 :
            return (columnNumber == 0 || columnNumber == 6);
        case 1 :
            return (columnNumber == 5 || columnNumber == 6);
        }
        return false;
    }

    /**
     * Month difference from the anchor Sunday: an anchor in June of year Y and a date in February
     * of Y+1 give 12 + 2 - 6 = 8, the inverse of getDateByMonthPosition.
     */
    public int monthPositionFromDate(DateTime date) {
        DateTime today = startDate.withDayOfWeek(DateTimeConstants.SUNDAY);
        return 12 * (date.getYear() - today.getYear())
                       + date.getMonthOfYear() - today.getMonthOfYear();
    }

    public void setCellHeight(int mCellHeight) {
        cellHeight = mCellHeight;
    }

    public void setCellWidth(int mCellWidth) {
        cellWidth = mCellWidth;
    }

    public void setCurrentCalendarType(int currentCalendarType) {
        this.currentCalendarType = currentCalendarType;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    /**
     * Changes the results of firstDayOffset, getWeekOfMonth, isTheSameWeek and
     * isWeekendByColumnNumber on later calls.
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public void setMonthViewPagerHeight(int monthViewPagerHeight) {
        this.monthViewPagerHeight = monthViewPagerHeight;
    }

    public void setNeedScrollToSelectedDate(boolean needScrollToSelectedDate) {
        this.needScrollToSelectedDate = needScrollToSelectedDate;
    }

    public void setNeedShowDayLabel(boolean needShowDayLabel) {
        this.needShowDayLabel = needShowDayLabel;
    }

    public void setScrollDate(DateTime scrollDate) {
        this.scrollDate = scrollDate;
    }

    public void setSelectionDate(DateTime selectionDate) {
        this.selectionDate = selectionDate;
    }

    /**
     * Moves the anchor that all position conversions measure from.
     */
    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public void setWeekViewPagerHeight(int mWeekViewPagerHeight) {
        this.weekViewPagerHeight = mWeekViewPagerHeight;
    }

    public Calendar today() {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        return todayCalendar;
    }

    /**
     * The first call for a day stores 1, and each later call adds one.
     */
    public void updateDateMap(DateTime date) {
        int count = 0;
        count = showDayMap.get(date.getYear() + " | " + date.getMonthOfYear() + " | " + date.getDayOfMonth()) == null ?
                count + 1 :
                showDayMap.get(date.getYear() + " | " + date.getMonthOfYear() + " | " + date.getDayOfMonth()) + 1;
        showDayMap.put(date.getYear() + " | " + date.getMonthOfYear() + " | " + date.getDayOfMonth(), count);
    }

    /**
     * Truncated whole weeks since the start date: 10 weeks and 3 days later gives 10.
     */
    public int weekPositionFromDate(DateTime date) {
        int weeks = (int) ((date.getMillis() - startDate.getMillis()) / (MILLIS_OF_DAY));
        return weeks;
    }

    public int weekPositionFromDate(DateTime date, int firstDayOfWeek) {
        DateTime dateBaseDay = date;
        // With Sunday start, a Sunday (Joda 7) is moved to the next Monday so it counts in the
        // week it opens.
        if (firstDayOfWeek == 0 && date.getDayOfWeek() == 7) {
            dateBaseDay = date.plusDays(1);
        }
        int weeks = (int) ((dateBaseDay.getMillis() - startDate.getMillis()) / (MILLIS_OF_DAY));
        return weeks;
    }
}
