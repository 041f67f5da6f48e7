/*
 * Converts between Date values and the string formats used in this code. The shared output
 * formatters use the default zone read at class load, and the zoned parser is fixed to UTC.
 * hasTimeZone sends datetime strings with three or more space-separated parts to the UTC parser
 * and all others to a fixed GMT-8 offset. strToDate parses strictly and returns null on failure.
 */
package jp.selrerex.common.helper;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日付ユーティリティ
 *
 */
public class DateHelper {
    private static String LOGTAG = DateHelper.class.getSimpleName();

    /** デフォルトの日付フォーマット ex) 2012-12-13 */
    public static final String DefaultDateFormat = "yyyy-MM-dd";

    /** デフォルトの日時フォーマット ex) 2012-12-13 12:12:13 */
    public static final String DefaultDateTimeFormat = "yyyy-MM-dd HH:mm:ss";

    /** デフォルトの日時フォーマット(タイムゾーンつき) ex) 2012-12-13 12:12:13 Z */
    public static final String DefaultDateTimeFormatWithTimeZone = "yyyy-MM-dd HH:mm:ss 'Z'";

    /** 出力用フォーマット （Default timezone） */
    private static final SimpleDateFormat simpleDateTimeFormat = new SimpleDateFormat(DefaultDateTimeFormat);

    static {
        // The zone is fixed at class load, so later changes to the default zone do not reach these
        // shared formatters.
        simpleDateTimeFormat.setTimeZone(TimeZone.getDefault());
    }

    /** 出力用フォーマット （Default timezone） */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DefaultDateFormat);

    static {
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
    }

    /** 入力用フォーマット */
    private static final SimpleDateFormat parseSimpleDateTimeWithTimeZoneFormat = new SimpleDateFormat(DefaultDateTimeFormatWithTimeZone);
    /**
     * No zone is set here, so dates parse at midnight in the default zone that was in effect when
     * the class loaded.
     */
    private static final SimpleDateFormat parseSimpleDateFormat = new SimpleDateFormat(DefaultDateFormat);

    static {
        // The 'Z' in the pattern is a quoted literal, so the input must end with the letter Z, and
        // the time is read as UTC.
        parseSimpleDateTimeWithTimeZoneFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * 現在日付 取得
     *
     * @param timeZone TimeZone
     * @return 現在の日付(type : util)
     */
    public static Date getCurrentDate(TimeZone timeZone) {
        // The zone only affects calendar fields; getTime returns the current instant, which is the
        // same for any zone.
        Calendar calendar = Calendar.getInstance(timeZone);
        return calendar.getTime();
    }

    /**
     * 現在日付 取得（UTC）
     *
     * @return 現在の日付(UTC, type : util)
     */
    public static Date getCurrentUTCDate() {
        return getCurrentDate(TimeZone.getTimeZone("UTC"));
    }

    /**
     * 日付→文字列 変換、日付のみ変換
     *
     * @param date
     * @return 日付(String)
     */
    public static String getDefaultDateString(Date date) {
        String ret = null;

        if (date != null) {
            ret = simpleDateFormat.format(date);
        }

        return ret;
    }

    /**
     * 日付→時刻 変換
     *
     * @param date
     * @return 時刻
     */
    public static String getDefaultDatetimeString(Date date) {
        String ret = null;

        if (date != null) {
            ret = simpleDateTimeFormat.format(date);
        }

        return ret;
    }

    /**
     * タイムゾーン有無
     *
     * @param dateTimeEx 日付 - ex) 2012-12-13 12:12:13 Z
     * @return タイムゾーンがある場合True / 無い場合False
     */
    public static boolean hasTimeZone(String dateTimeEx) {
        boolean returnVal = false;

        if (dateTimeEx == null) {
            return returnVal;
        }

        // For example, "2012-12-13 12:12:13 Z" splits into three parts and returns true, while
        // "2012-12-13 12:12:13" splits into two and returns false.
        String[] dates = dateTimeEx.split( " ");
        if (dates.length > 2) {
            returnVal = true;
        }

        return returnVal;
    }

    /**
     * DateFormat形に変換（日付のみ）
     *
     * @param dateEx 日付 - ex) 2012-12-13
     * @return 日付(Dateクラス)
     * @exception ParseException
     */
    public static Date parseDefaultDate(String dateEx) throws ParseException {
        Date returnVal = null;

        if (dateEx == null) {
            return returnVal;
        }

        // The default lenient parser reads from the start of the string; it ignores trailing text
        // and rolls over out-of-range fields.
        returnVal = parseSimpleDateFormat.parse(dateEx);
        return returnVal;
    }

    /**
     * DateFormat形に変換（日付時刻のみ、タイムゾーン未指定時は自動補正）
     *
     * @param dateEx 日付 - ex) 2012-12-13 12:12:13
     * @return 日付（Dateクラス）
     * @exception ParseException
     */
    public static Date parseDefaultDatetime(String dateEx) throws ParseException {
        Date returnVal = null;

        if (dateEx == null) {
            return returnVal;
        }

        String fixedDateString = dateEx;

        //タイムゾーンの補正
        if (!hasTimeZone(fixedDateString)) {
            // A new formatter is created per call with the fixed GMT-8:00 offset, which has no
            // daylight saving. For example, "2012-12-13 12:12:13" becomes 20:12:13 UTC on the same
            // day.
            SimpleDateFormat pstFormat = new SimpleDateFormat(DefaultDateTimeFormat);
            pstFormat.setTimeZone(TimeZone.getTimeZone("GMT-8:00"));     //PST Time
            return pstFormat.parse(fixedDateString);
        }

        //Date型での返却
        returnVal = parseSimpleDateTimeWithTimeZoneFormat.parse(fixedDateString);
        return returnVal;
    }

    /**
     * 文字列日付 -> date型変換
     * @param strDate 日付文字列 ex) 2012-12-13 12:12:13
     */
    public static Date strToDate(String strDate) {
        // For example, "2012/12/13 12:12:13" matches the first pattern. "2012-12-13 12:12:13"
        // fails the first pattern, logs a warning, and then matches the second.
        Date result = null;

        // まずは yyyy/MM/dd 形式で試みる
        result = strToDate("yyyy/MM/dd HH:mm:ss", strDate);

        if (result == null) {
            // 一致しない場合は yyyy-MM-dd 形式で試みる
            result = strToDate("yyyy-MM-dd HH:mm:ss", strDate);
        }

        return result;
    }

    /**
     * 文字列日付 -> date型変換
     * @param aFormat
     * @param aFrom
     * @return 変換できない場合はnull
     */
    public static Date strToDate(String aFormat, String aFrom) {
        Date result = null;

        // 文字列をDate型に変換する
        SimpleDateFormat sdf = new SimpleDateFormat(aFormat, Locale.JAPANESE );
        // Strict parsing rejects out-of-range values such as month 13 instead of rolling them into
        // the next year.
        sdf.setLenient(false);

        try {
            result = sdf.parse(aFrom);
        } catch (ParseException e) {
            // A parse failure is logged and reported as a null result instead of an exception.
            Log.w(LOGTAG, e.getMessage());
        }

        return result;
    }


    /**
     * date型 -> 文字列 変換
     * @param date 日付
     * @param type 日付フォーマット
     * @return 日付(String)
     */
    public static String toString(Date date, String type) {

        // Unlike the static formatters, this reads the default zone on every call.
        TimeZone timezone = DefaultSettings.getDefaultTimezone();
        return toString(date, type, timezone);
    }

    public static String toString(Date date, String type, TimeZone timezone) {

        // The default locale decides month and weekday names when the pattern includes them.
        SimpleDateFormat formatter = new SimpleDateFormat(type, DefaultSettings.getDefaultLocale());
        formatter.setTimeZone(timezone);
        return formatter.format(date);
    }
}
