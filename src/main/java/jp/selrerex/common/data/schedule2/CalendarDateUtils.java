package jp.selrerex.common.data.schedule2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.common.util.StringUtil;

/**
 * カレンダーでの日付操作
 */
public class CalendarDateUtils {
	/**
	 * Every date built here is set to 12:00:00 with zero milliseconds. Dates from getBalseDate,
	 * getBaseDate and toDate therefore share one time of day and compare consistently with equals,
	 * before and after.
	 */
	private static final int DEFAULT_HOUR = 12;
	private static final int DEFAULT_MINUTE = 0;
	private static final int DEFAULT_SECOND = 0;

	/** 基準月 */
	public static final int BASE_MONTH = 1;
	/** 基準週 */
	public static final int BASE_WEEK = 2;
	/** 基準日 */
	public static final int BASE_DAY = 3;

	/** スケジュールなし */
	public static final int SCHEDULE_NONE = 0;
	/** AM 有 */
	public static final int SCHEDULE_AM = 1;
	/** PM 有 */
	public static final int SCHEDULE_PM = 2;
	/** 終日 有 */
	public static final int SCHEDULE_ALLDAY = 3;
	/** 不明 */
	public static final int SCHEDULE_UNKNOWN = -1;

	/**
	 * 引数の日付の時刻を基準時刻(12:00:00)にした値を返す
	 * 
	 * @param target 基準とする日付
	 * @return 基準とする日付の時刻を基準時刻にした値、nullが渡された場合はnullを返す
	 */
	public static Calendar getBalseDate(Calendar target) {
		if (target == null) {
			return null;
		}

		// Works on a clone so the caller's Calendar is left unchanged.
		Calendar ret = (Calendar) target.clone();
		ret.clear(Calendar.MILLISECOND);
		ret.set(Calendar.HOUR_OF_DAY, DEFAULT_HOUR);
		ret.set(Calendar.MINUTE, DEFAULT_MINUTE);
		ret.set(Calendar.SECOND, DEFAULT_SECOND);
		return ret;
	}

	/**
	 * baseModeで指定されたモードに対する基準値を返す。
	 * 
	 * @param baseMode 基準日のモード（月・週・日）
	 * @return 指定されたモードが月の場合は当月1日 <br>
	 *         週の場合はその週の日曜日の日付 <br>
	 *         日の場合は当日の日付
	 * @throws IllegalArgumentException 未知のモードが指定された場合
	 */
	public static Calendar getBaseDate(int baseMode) {
		// Starts from the current time in the default time zone and locale.
		Calendar ret = Calendar.getInstance();
		ret.clear(Calendar.MILLISECOND);
		switch (baseMode) {
		case BASE_MONTH:
			// 当月の一日に指定する
			ret.set(Calendar.DATE, 1);
			break;
		case BASE_WEEK:
			// 基準週の日曜日にする
			ret.add(Calendar.DATE, -((ret.get(Calendar.DAY_OF_WEEK)) - Calendar.SUNDAY));
			break;
		case BASE_DAY:
			break;
		default:
			throw new IllegalArgumentException(String.format("Unknown mode [%d]", baseMode));
		}
		// 基準時間に設定する
		ret.set(Calendar.HOUR_OF_DAY, DEFAULT_HOUR);
		ret.set(Calendar.MINUTE, DEFAULT_MINUTE);
		ret.set(Calendar.SECOND, DEFAULT_SECOND);
		return ret;
	}

	/**
	 * @param date 基準日
	 * @param scheduleItem スケジュール項目
	 * @return 項目がnullなら SCHEDULE_NONE <br>
	 *         開始が基準日以降なら SCHEDULE_PM <br>
	 *         終了が基準日以前なら SCHEDULE_AM <br>
	 *         基準日をまたぐなら SCHEDULE_ALLDAY
	 */
	public static int getScheduleStatus(Calendar date, ScheduleItem scheduleItem) {
		if (scheduleItem == null) {
			return SCHEDULE_NONE;
		}

		// The item's begin and end must be non-null. The date is compared as an exact instant,
		// normally noon. An item starting at or after it counts as PM, one ending at or before it
		// counts as AM, and one spanning it counts as ALLDAY. Whether the item lies on that day is
		// not checked.
		Calendar sche = scheduleItem.getBegin();
		Calendar endDate = scheduleItem.getEnd();
		if (sche.equals(date) || sche.after(date)) {
			// Start Date
			return SCHEDULE_PM;
		} else if (endDate.before(date) || endDate.equals(date)) {
			// End date
			return SCHEDULE_AM;
		} else {
			// In the middle of the record span
			return SCHEDULE_ALLDAY;
		}

	}

	/**
	 * @param date 基準日
	 * @param scheduleItems スケジュール項目
	 * @return 終日なら SCHEDULE_ALLDAY <br>
	 *         AMのみなら SCHEDULE_AM <br>
	 *         PMのみなら SCHEDULE_PM <br>
	 *         AM、PM共にあるなら SCHEDULE_ALLDAY
	 */
	public static int getSchedulesDayStatus(Calendar date, List<ScheduleItem> scheduleItems) {
		int status = SCHEDULE_NONE;
		for (ScheduleItem sche : scheduleItems) {
			// AM (1) OR PM (2) gives ALLDAY (3), so one morning item and one afternoon item
			// together mark the whole day. An empty list leaves SCHEDULE_NONE, null items add
			// nothing, and a null list throws.
			status = status | getScheduleStatus(date, sche);
			if (status == SCHEDULE_ALLDAY) {
				// あったらもう確認する必要なし
				break;
			}
		}

		return status;
	}

	/**
	 * ユーザーIDから該当のUserScheduleのカレンダーデータを取得する
	 * 
	 * @param datas 取得元データ
	 * @param userID ユーザーID
	 * @return 存在すればそのユーザーのカレンダーデータを、無ければnullを返す
	 */
	public static List<DailySchedules> getUserCalendar(List<UserSchedule> datas, String userID) {
		if (datas == null) {
			return null;
		}

		if (StringUtil.isEmpty(userID)) {
			return null;
		}

		// The first matching entry wins and later duplicates are ignored. Entries with a null user
		// ID never match.
		for (UserSchedule calendarData : datas) {
			if (userID.equals(calendarData.getUserID())) {
				return calendarData.getCalendar();
			}
		}

		return null;
	}

	/**
	 * yyyy-MM-ddからCalendarに変換する
	 * 
	 * @param dateTime yyyy-MM-dd 形式の日付値
	 * @return 形式が正しければ、dateTimeをCalendarに変換した値を返す。<br>
	 *         dateTimeが正しくない場合はnull
	 */
	public static Calendar toDate(String dateTime) {
		if (StringUtil.isEmpty(dateTime)) {
			return null;
		}

		// Only the length and the digits are checked, so the separator characters at positions 4
		// and 7 may be anything. A -1 from toInt is taken as a parse failure.
		if (dateTime.length() != 10) {
			return null;
		}
		// 年
		int year = StringUtil.toInt(dateTime.substring(0, 4), -1);
		if (year == -1) {
			return null;
		}

		// 月
		int month = StringUtil.toInt(dateTime.substring(5, 7), -1);
		if (month == -1) {
			return null;
		}

		// 日
		int day = StringUtil.toInt(dateTime.substring(8), -1);
		if (day == -1) {
			return null;
		}

		Calendar ret = Calendar.getInstance();
		// clear() drops the fields taken from the current time, leaving only the parsed date and
		// the noon time. Calendar months are 0-based, hence month - 1. Calendar is lenient by
		// default, so an out-of-range value such as 2024-13-01 rolls over instead of failing.
		ret.clear();
		ret.set(year, month - 1, day, DEFAULT_HOUR, DEFAULT_MINUTE, DEFAULT_SECOND);

		return ret;
	}

	/**
	 * yyyy-MM-ddのCalendarの文字列を返す
	 * 
	 * @param cal 文字列に変換するCalendar値
	 * @return yyyy-MM-dd形式に変換した値を返す
	 */
	public static String toDateString(Calendar cal) {
		// A new SimpleDateFormat is created on each call because that class is not thread-safe. A
		// null Calendar throws NullPointerException, unlike toReadableString.
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	/**
	 * yyyy-MM-dd HH:mm:ssからCalendarに変換する
	 * 
	 * @param dateTime yyyy-MM-dd HH:mm:ss 形式の日付値
	 * @return 形式が正しければ、dateTimeをCalendarに変換した値を返す。<br>
	 *         dateTimeが正しくない場合はnull
	 */
	public static Calendar toDateTime(String dateTime) {
		if (StringUtil.isEmpty(dateTime)) {
			return null;
		}

		// Same checks as toDate, applied to the 19-character form. The separators at positions 4,
		// 7, 10, 13 and 16 are not checked.
		if (dateTime.length() != 19) {
			return null;
		}
		// 年
		int year = StringUtil.toInt(dateTime.substring(0, 4), -1);
		if (year == -1) {
			return null;
		}

		// 月
		int month = StringUtil.toInt(dateTime.substring(5, 7), -1);
		if (month == -1) {
			return null;
		}

		// 日
		int day = StringUtil.toInt(dateTime.substring(8, 10), -1);
		if (day == -1) {
			return null;
		}

		// 時
		int hour = StringUtil.toInt(dateTime.substring(11, 13), -1);
		if (hour == -1) {
			return null;
		}

		// 分
		int minute = StringUtil.toInt(dateTime.substring(14, 16), -1);
		if (minute == -1) {
			return null;
		}

		// 秒
		int second = StringUtil.toInt(dateTime.substring(17), -1);
		if (second == -1) {
			return null;
		}

		Calendar ret = Calendar.getInstance();
		ret.clear();
		ret.set(year, month - 1, day, hour, minute, second);

		return ret;
	}

	/**
	 * 読みやすい形式のCalendarの文字列を返す
	 * 
	 * @param cal 文字列に変換するCalendar値
	 * @return yyyy-MM-dd HH:mm:ss 形式に変換した値を返す
	 */
	public static String toReadableString(Calendar cal) {
		if (cal == null) {
			return "";
		}
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int seconds = cal.get(Calendar.SECOND);

		// %4d pads with spaces, not zeros, so year 999 becomes " 999". A null Calendar gives an
		// empty string.
		return String.format("%4d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, seconds);
	}

	/**
	 * 時刻を含んだCalendarの文字列を返す
	 * 
	 * @param cal 文字列に変換するCalendar値
	 * @return yyyy-MM-dd HH:mm:ss形式に変換した値を返す
	 */
	public static String toTimeString(Calendar cal) {
		// A null Calendar throws NullPointerException here.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
	}
}
