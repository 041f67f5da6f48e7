package jp.selrerex.android.renew.core.base.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.selrerex.android.renew.core.ResourceIds.StringIds;

public class DateFormatUtil {

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 indexes the array,
     * so the labels must stay in Sunday-first order.
     */
    public static String dayStr(Context context, Date date) {

        String calDayOfWeek[] = {
            context.getString(StringIds.Calendar_SundayLabel),
            context.getString(StringIds.Calendar_MondayLabel),
            context.getString(StringIds.Calendar_TuesdayLabel),
            context.getString(StringIds.Calendar_WednesdayLabel),
            context.getString(StringIds.Calendar_ThursdayLabel),
            context.getString(StringIds.Calendar_FridayLabel),
            context.getString(StringIds.Calendar_SaturdayLabel)
        };

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getTime());
        return "(" + calDayOfWeek[cal.get(Calendar.DAY_OF_WEEK)-1] + ")";
    }

    /**
     * Format date to a relevant date time
     * - if the date is today: returns only the time with format "HH:mm"
     * - if the date is in the current year: returns "MM/dd(day of week) HH:mm"
     * - otherwise: returns "yyyy/MM/dd(day of week) HH:mm"
     * @param date
     * @return String
     */
    public static String formatDateToString(Context context, Date date) {
        Date currentDate = new Date();
        SimpleDateFormat format;

        // Example: today at 09:05 gives "09:05". An earlier day this year gives "03/14(label)
        // 09:05". Another year gives "2019/03/14(label) 09:05".
        if (isSameDay(date, currentDate)) {
            // Today, display only time
            format = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return format.format(date);
        } else if (isSameYear(date, currentDate)) {
            // Same year, display date with day of week and time
            return new SimpleDateFormat("MM/dd").format(date) + dayStr(context, date) +
                    " " + new SimpleDateFormat("HH:mm").format(date);
        }

        // Not the same year, display full date + day of week + time
        return new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(date) +
                dayStr(context, date) + " " + new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * Both calendars use the default time zone. YEAR is compared too because DAY_OF_YEAR repeats
     * every year.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        boolean sameDay = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        return sameDay;
    }

    /**
     * Uses the default time zone, so dates near New Year can compare differently in other zones.
     */
    public static final boolean isSameYear(Date dateA, Date dateB) {
        Calendar calDateA = Calendar.getInstance();
        Calendar calDateB = Calendar.getInstance();
        calDateA.setTimeInMillis(dateA.getTime());
        calDateB.setTimeInMillis(dateB.getTime());

        return (calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR));
    }}
