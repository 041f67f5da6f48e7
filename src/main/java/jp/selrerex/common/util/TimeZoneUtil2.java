/*
 * Converts between TimeZone offsets and "UTC+09:00 Asia/Tokyo" or "+09:00" text, and reports
 * whether the app's time zone type is 2 or 3.
 */
package jp.selrerex.common.util;

import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * タイムゾーンに関する共通処理を行う
 */
public class TimeZoneUtil2 {
 
    // UTC抽出用のパターン
    protected static final Pattern PATTERN = Pattern.compile("^UTC([\\+\\-][0-9]{2}:[0-9]{2}){1} (.+)$");
    /**
     * Captures sign, hours and minutes as groups 1 to 3 of an exact "+HH:MM" match.
     */
    protected static final Pattern PATTERN_UTC = Pattern.compile("^([\\+\\-])([0-9]{2}):([0-9]{2})$");
 
    /**
     * タイムゾーン種別が2または3かどうかを判断する<br>
     * 
     * @return true : タイムゾーン種別が2または3である<br>
     * 
     */
    public static boolean checkMailTimeZone() {
        
        int timeZoneType = SelrerexApplication.getTimeZoneType();
        
        if(2 == timeZoneType || 3 == timeZoneType) {
            return true;
        }
        
        return false;
    }

    /**
     * 名称を作成します
     * 
     * @param timezone タイムゾーン
     * @return UTC+09:00 Asia/Tokyo 形式になります
     */
    public static String getTimezoneId(TimeZone timezone) {
        String ret = null;
        if (timezone == null) {
            return ret;
        }
 
        // 時差を取得
        int offset = timezone.getRawOffset();
 
        StringBuilder sb = new StringBuilder();
        // The raw offset ignores daylight saving. Example: 19800000 ms is 19800 s, which gives 5
        // hours and 19800 % 3600 / 60 = 30 minutes, so "UTC+05:30 " plus the ID. A zero offset
        // prints "+".
        sb.append("UTC").append((offset >= 0) ? "+" : "-")
            .append(String.format("%02d", Math.abs(offset) / 1000 / 3600))
            .append(":")
            .append(String.format("%02d", Math.abs(offset) / 1000 % 3600 / 60))
            .append(" ")
            .append(timezone.getID());
        return sb.toString();
    }
 
    /**
     * +09:00 形式の文字列から差分(ミリ秒単位)を取得します
     *
     * @param id +09:00 形式の文字列
     * @return ミリ秒単位の時差。空や誤った形式のものはとりあえず0を戻り値とします
     */
    public static int parseUtc(String id) {
 
        int timediff = 0;
 
        if (id == null || id.length() <= 0) {
            return timediff;
        }
 
        Matcher matcher = PATTERN_UTC.matcher(id);
        if (matcher.matches() && matcher.groupCount() == 3) {
            // Example: "-03:30" gives (3 * 3600 + 30 * 60) * 1000 = 12600000, negated to
            // -12600000. Null, empty or non-matching text returns 0, the same as "+00:00".
            timediff = Integer.parseInt(matcher.group(2)) * 3600 +
                    Integer.parseInt(matcher.group(3)) * 60;
            timediff = timediff * 1000;
            String sign = matcher.group(1);
            if ("-".equals(sign)) {
                timediff = timediff * -1;
            }
        }
        return timediff;
    }
 
}
