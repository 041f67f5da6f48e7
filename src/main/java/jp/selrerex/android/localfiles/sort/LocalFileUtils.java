/*
 * Offers stateless formatting helpers for the local file screens: human-readable file sizes, dates
 * with a localized weekday, a date-plus-time label, and a text colour picked from how much time is
 * left before a due date. Dates use the default locale and time zone, and the year is omitted when
 * the date falls in the current year.
 */
package jp.selrerex.android.localfiles.sort;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public class LocalFileUtils {

    private static final String TAG = "LOCAL_FILE_UTILS";
    private static final String DATE_FORMAT = "yyyy/MM/dd";
    private static final String DATE_FORMAT_NOW = "MM/dd";
    private static final String TIME_FORMAT = "HH:mm";
    private static final long TIME_REMAIN = 86400000L; // 86400000 milli for 1 day

    /**
     * Unboxes each element in order, so a null element throws NullPointerException. Example: [3,
     * 5] becomes {3, 5}.
     */
    public static int[] convertListIntegerToArray(List<Integer> page) {
        int[] mPageArr = new int[page.size()];
        for (int i = 0; i < page.size(); i++) {
            mPageArr[i] = page.get(i);
        }

        return mPageArr;
    }

    /**
     * Divides by 1024 up to four times and picks the largest unit whose value is strictly above 1,
     * printed with two decimals. Example: 1536 gives kb 1.5, so the result is "1.50 KB", while
     * exactly 1024 gives kb 1.0, which is not above 1, so the result is "1024.00 B".
     */
    public static String convertSizeFile(int length) {
        double kb = length / 1024.0;

        double mb = kb / 1024.0;

        double gb = mb / 1024.0;

        double tb = gb / 1024.0;

        String suffix;
        String temp;
        DecimalFormat format = new DecimalFormat("0.00");
        if (tb > 1) {
            temp = format.format(tb);
            suffix = " TB";

        } else if (gb > 1) {

            temp = format.format(gb);

            suffix = " GB";

        } else if (mb > 1) {

            temp = format.format(mb);

            suffix = " MB";

        } else if (kb > 1) {

            temp = format.format(kb);

            suffix = " KB";
        } else {
            temp = format.format(length);
            suffix = " B";
        }
        return temp.concat(suffix);
    }


    /**
     * Joins the date and "(weekday)" with a space. A null context drops the weekday and leaves a
     * trailing space, and a null date gives just " ".
     */
    public static String dateWithDayString(Context context, Date date) {
        String ret;
        ret = formatDateToString(date) + " " + dayStr(context, date);

        return ret;
    }

    /**
     * Returns "" rather than null when the context is missing or the weekday cannot be found, so
     * callers can concatenate safely.
     */
    private static String dayStr(Context context, Date date) {
        if (context == null) return "";
        String dayStr = "";

        String week = getDayOfWeek(context, date);
        if (week != null) {
            dayStr = "(" + week + ")";
        }
        return dayStr;
    }

    private static String formatDateToString(Date date) {
        SimpleDateFormat sdf;
        String dateStr = "";
        if (date != null) {
            // A date in the current year prints as MM/dd, for example 03/15; other years add the
            // year as yyyy/MM/dd.
            if (isSameYear(date)) {
                sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.getDefault());
                dateStr = sdf.format(date);
            } else {
                sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
                dateStr = sdf.format(date);
            }

        }
        return dateStr;
    }


    /**
     * Maps Calendar's DAY_OF_WEEK to a localized string resource; all seven values have a case, so
     * the result is null only for a null date.
     */
    private static String getDayOfWeek(Context context, Date date) {
        Integer dayOfWeek;
        String result = null;
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        switch (dayOfWeek) {
            case Calendar.MONDAY: {
                result = context.getResources().getString(AppResources.string.time_monday);
                break;
            }
            case Calendar.TUESDAY: {
                result = context.getResources().getString(AppResources.string.time_tuesday);
                break;
            }
            case Calendar.WEDNESDAY: {
                result = context.getResources().getString(AppResources.string.time_wednesday);
                break;

            }
            case Calendar.THURSDAY: {
                result = context.getResources().getString(AppResources.string.time_thursday);
                break;
            }
            case Calendar.FRIDAY: {
                result = context.getResources().getString(AppResources.string.time_friday);
                break;

            }
            case Calendar.SATURDAY: {
                result = context.getResources().getString(AppResources.string.time_saturday);
                break;
            }
            case Calendar.SUNDAY: {
                result = context.getResources().getString(AppResources.string.time_sunday);
                break;
            }

        }
        return result;

    }

    /**
     * Both years are read in the default time zone, so a date near New Year can count as a
     * different year in another zone.
     */
    private static boolean isSameYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        int dateYear = calendar.get(Calendar.YEAR);
        return nowYear == dateYear;
    }

    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * The service item's mail address wins when present. Otherwise the account name is used, and
     * with neither object the result is "".
     */
    public static String getDefaultAddressName(ServiceItem serviceItem, ServiceAccount serviceAccount) {
        String result = "";
        if (serviceItem != null) {
            String myMailAddress = serviceItem.getMailAddress();
            if (myMailAddress != null) {
                return myMailAddress;
            }
        }
        if (serviceAccount != null) {
            result = serviceAccount.getName();
        }
        return result;
    }

    public static String getTimeRemain(Context context, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Produces the same date and weekday as dateWithDayString, followed by HH:mm, for example
        // "03/15 (weekday) 14:05".
        return formatDateToString(date) + " " + dayStr(context, date) + " " + formatTimeToString(date);
    }

    private static String formatTimeToString(Date date) {
        SimpleDateFormat sdf;
        String timeStr = "";
        if (date != null) {
            sdf = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
            timeStr = sdf.format(date);
        }
        return timeStr;
    }

    /**
     * Past or present end dates return 0, never a negative value.
     */
    private static long getRemainTime(Date dateEnd) {
        Date dateNow = new Date();
        long remainTime = 0;
        if (dateEnd.getTime() > dateNow.getTime()) {
            remainTime = dateEnd.getTime() - dateNow.getTime();
        }
        return remainTime;
    }

    /**
     * Blue only when more than one full day remains. Due in 25 hours gives blue, while exactly 24
     * hours, 23 hours or a past date (clamped to 0) gives red.
     */
    public static int getTextColorIdWithTimeView(Date entryTimeDue) {
        return getRemainTime(entryTimeDue) > TIME_REMAIN ? AppResources.color.color_blue : AppResources.color.text_red;
    }

}
