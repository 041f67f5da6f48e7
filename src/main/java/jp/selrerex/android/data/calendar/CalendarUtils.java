/*
 * Static date helpers. They snap a Calendar to the start or end of a month or week, build the
 * begin date for a range type, read that type from account properties, and turn dates into
 * sortable integers used as map keys. Every helper that takes a Calendar clones it before changing
 * anything, so callers' instances are not modified.
 */
package jp.selrerex.android.data.calendar;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.ui.util.DateRangeType;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtil;

public class CalendarUtils {

    /**
     * Property key looked up in the account's property list.
     */
    private static final String KEY_MONTHLY_SCHEDULE_BEGIN_DATE_TYPE =
            "monthlyScheduleBeginDateType";

    /**
     * month is 1-based, so it is shifted by one for Calendar.MONTH. getInstance starts at the
     * current time, which is why every time field is then cleared.
     */
    public static Calendar createBeginningOfMonth(final int year, final int month) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    /**
     * Same as the year/month form, but keeps the year, month and time zone of the given date.
     */
    public static Calendar createBeginningOfMonth(final Calendar date) {
        final Calendar calendar = (Calendar) date.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    /**
     * DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so stepping back (dow + 5) % 7 days lands on
     * the Monday on or before the date, so a Sunday moves back 6 days. A Wednesday
     * (4) moves back 2 days. The time of day is cleared to midnight afterwards.
     */
    public static Calendar createBeginningOfWeekBasedMonday(final Calendar date) {
        final Calendar calendar = (Calendar) date.clone();
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    /**
     * Steps back DAY_OF_WEEK - 1 days: a Sunday (1) stays put and a Saturday (7) moves back 6.
     * Then it clears the time, so every day in a week yields an identical instant, which the cache
     * relies on for key and range comparisons.
     */
    public static Calendar createBeginningOfWeekBasedSunday(final Calendar date) {
        final Calendar calendar = (Calendar) date.clone();
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    /**
     * month is 1-based, so setting Calendar.MONTH to it selects the following month. For example,
     * month 2 sets index 2 (March); day 1 minus one day is the last day of February. Month 12
     * rolls over into January of the next year through lenient normalization.
     */
    public static Calendar createEndOfMonth(final int year, final int month) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        return calendar;
    }

    /**
     * Moves to the first day of the next month and then back one day, at midnight.
     */
    public static Calendar createEndOfMonth(final Calendar date) {
        final Calendar calendar = (Calendar) date.clone();
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        return calendar;
    }

    /**
     * Moves forward 7 - DAY_OF_WEEK days to that week's Saturday: a Sunday moves 6 days and a
     * Saturday 0. Unlike the other helpers, it keeps the date's time of day.
     */
    public static Calendar createEndOfWeek(Calendar date) {
        final Calendar calendar = (Calendar) date.clone();
        calendar.add(Calendar.DAY_OF_WEEK, 7 - date.get(Calendar.DAY_OF_WEEK));

        return calendar;
    }

    public static Calendar getBeginDate(final DateRangeType rangeType) {
        return getBeginDate(rangeType, Calendar.getInstance());
    }

    /**
     * Range types other than the three week or month starts fall through to the date itself at
     * midnight.
     */
    public static Calendar getBeginDate(
            final DateRangeType rangeType, final Calendar driftDate) {
        Calendar calendar;
        switch (rangeType) {
            case beginningOfMonth:
                calendar = CalendarUtils.createBeginningOfMonth(driftDate);
                break;

            case beginningOfWeekBasedSunday:
                calendar = CalendarUtils.createBeginningOfWeekBasedSunday(driftDate);
                break;

            case beginningOfWeekBasedMonday:
                calendar = CalendarUtils.createBeginningOfWeekBasedMonday(driftDate);
                break;

            default:
                calendar = (Calendar) driftDate.clone();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
        }

        return calendar;
    }

    /**
     * Uses the first property whose key matches and the first checked value within it, then maps
     * that name to a range type. A null account, a null list, a missing key, no checked value, an
     * empty value or an unknown name all fall back to today. Later properties with the same key
     * are never read.
     */
    public static DateRangeType getMonthlyScheduleBeginDateType(
            final ServiceAccount serviceAccount) {
        if (serviceAccount == null) {
            return DateRangeType.today;
        }

        final List<PropertyItem> propertyList = serviceAccount.getList();
        if (propertyList == null) {
            return DateRangeType.today;
        }

        for (PropertyItem prop : propertyList) {
            if (prop.getKey() != null && prop.getKey().equals(KEY_MONTHLY_SCHEDULE_BEGIN_DATE_TYPE)) {
                String value = null;
                if (prop.getValueList() != null) {
                    for (PropertyItem.PropertyValueItem propItem : prop.getValueList()) {
                        if (propItem.isChecked()) {
                            value = propItem.getValue();
                            break;
                        }
                    }
                }
                if (StringUtil.isEmpty(value)) {
                    return DateRangeType.today;
                }

                final DateRangeType result = DateRangeType.getByName(value);
                return (result == null ? DateRangeType.today : result);
            }
        }

        return DateRangeType.today;
    }

    /**
     * Month is 1-based here, and because it stays below 100 the results sort the same way as the
     * year-month pairs.
     */
    public static int getYearMonthAsInteger(final int year, final int month) {
        return (year * 100) + month;
    }

    public static int getYearMonthAsInteger(final Calendar date) {
        return getYearMonthAsInteger(
                date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1);
    }

    /**
     * Packs the date as yyyymmdd in one int. This is the day key in CalendarWeek and, applied to a
     * Sunday, the week key in CalendarCache.
     */
    public static int getYearMonthDayAsInteger(final int year, final int month, final int day) {
        return ((year * 100) + month) * 100 + day;
    }

    public static int getYearMonthDayAsInteger(final Calendar date) {
        return getYearMonthDayAsInteger(
                date.get(Calendar.YEAR),
                date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Compares only the year, month and day fields, so the time of day is ignored; a null on
     * either side gives false.
     */
    public static boolean isSameDay(final Calendar date1, final Calendar date2) {
        return date1 != null && date2 != null
                && getYearMonthDayAsInteger(date1) == getYearMonthDayAsInteger(date2);
    }

}
