/*
 * Each call builds its own formatter from the one pattern, so no formatter is shared between
 * threads, and the two methods read and write the same text form.
 */
package jp.selrerex.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * サーバー日時文字列（yyyy-MM-dd HH:mm:ss、端末のタイムゾーン）とDateの変換
 */
public final class DateUtils2 {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateUtils2() {
    }

    /**
     * 文字列をDateに変換する。空または形式不正の場合はnull。
     */
    public static Date convertStringToDate(String dateStr) {
        if (StringUtil.isEmpty(dateStr)) {
            return null;
        }
        try {
            // Parsing is lenient, so month 13 rolls into the next year, and any text after the
            // seconds is ignored.
            return new SimpleDateFormat(FORMAT, Locale.getDefault()).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String parseDateToString(Date date) {
        return new SimpleDateFormat(FORMAT, Locale.getDefault()).format(date);
    }
}
