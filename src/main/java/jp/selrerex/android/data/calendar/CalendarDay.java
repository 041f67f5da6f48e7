/*
 * Holds one calendar date, a fetch-progress status (not yet, partial, complete) and the schedule
 * items for that date. getBookedStatus compares each item with noon on the held date and ORs bits
 * together, so a morning item plus an afternoon item gives ALLDAY (0x01 | 0x02 = 0x03).
 */
package jp.selrerex.android.data.calendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.common.data.schedule2.ScheduleItem;

/**
 * カレンダーの各日単位
 */
public class CalendarDay implements Serializable {

    /*
     * スケジュールの有無ステータスを表す値集
     */
    // まだ取得されていない状態
    public static final int STATUS_NOT_YET = 0x00;
    // 取得はされたが,まだ取得しきれてない状態 (=一部分)
    public static final int STATUS_PART_OF = 0x01;
    // すべて取得された状態
    public static final int STATUS_GOT = 0x02;

    /*
     * スケジュールの予定ありステータスを表す値集
     */
    //  予定なし
    public static final int BOOKED_STATUS_NONE = 0x00;
    //  午前 (〜12:00)
    public static final int BOOKED_STATUS_AM = 0x01;
    // 午後 (12:00〜)
    public static final int BOOKED_STATUS_PM = 0x02;
    // 終日 (=午前 + 午後)
    public static final int BOOKED_STATUS_ALLDAY = 0x03;

    private static final long serialVersionUID = -2935923026910538634L;

    /**
     * Stored as passed, not copied; compareTo, getBookedStatus and getDateAsInteger all read this
     * same object.
     */
    private Calendar mDate;

    private int mStatus;

    private List<ScheduleItem> mSchedules;

    public CalendarDay(Calendar date) {
        mDate = date;
        mStatus = STATUS_NOT_YET;
        // Starts as an empty list, but setScheudles can later replace it with any list or null,
        // which hasSchedules and getBookedStatus check for.
        mSchedules = new ArrayList<ScheduleItem>();
    }

    /**
     * Delegates to Calendar.compareTo, which compares the full instants, so two days on the same
     * date with different time fields do not compare as equal.
     */
    public int compareTo(CalendarDay calendarDay) {
        return mDate.compareTo(calendarDay.mDate);
    }

    /**
     * 各日付の予定有無ステータスを持ってくるメソッド
     * @return 各日付の予定ステータス; 0x01:午前予定有り/0x02:午後予定有り/0x03:終日予定有り各日付
     */
    public int getBookedStatus() {

        int bookedStatus = BOOKED_STATUS_NONE;
        if ((mSchedules == null) || (mSchedules.size() < 1)) {
            return bookedStatus;
        }

        // 12:00:00:000
        final Calendar timeAt12 = (Calendar) mDate.clone();
        timeAt12.set(Calendar.HOUR_OF_DAY, 12);
        timeAt12.set(Calendar.MINUTE, 0);
        timeAt12.set(Calendar.SECOND, 0);
        timeAt12.set(Calendar.MILLISECOND, 0);

        for (ScheduleItem schedule : mSchedules) {
            final Calendar begin = schedule.getBegin();
            final Calendar end = schedule.getEnd();
            // An item starting at or after noon sets only PM; otherwise an item ending at or
            // before noon sets only AM; anything else spans noon and sets both bits. Example:
            // 11:00–13:00 begins before 12:00 and ends after it, so the result becomes 0x03.
            if (begin.equals(timeAt12) || begin.after(timeAt12)) {
                bookedStatus |= BOOKED_STATUS_PM;
            } else if (end.before(timeAt12) || end.equals(timeAt12)) {
                bookedStatus |= BOOKED_STATUS_AM;
            } else {
                bookedStatus |= BOOKED_STATUS_ALLDAY;
            }

            // 既にALLDAYなっていたらループ回さなくていい。
            if (bookedStatus == BOOKED_STATUS_ALLDAY) {
                break;
            }

        }

        return bookedStatus;
    }

    /**
     * @return the date
     */
    public Calendar getDate() {
        return mDate;
    }

    /**
     * 年月日を整数で返す。
     * @return 年月日を表す整数
     */
    public int getDateAsInteger() {
        // CalendarMonth keys its day map with the same helper, so this value matches the key this
        // day was stored under.
        return CalendarUtils.getYearMonthDayAsInteger(mDate);
    }

    /**
     * @return the schedules
     */
    public List<ScheduleItem> getSchedules() {
        return mSchedules;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return mStatus;
    }

    public boolean hasSchedules() {
        if (mSchedules != null && mSchedules.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * @param calendar the date to set
     */
    public void setDate(Calendar calendar) {
        mDate = calendar;
    }

    /**
     * Keeps the caller's list reference; the cache later appends to this same list for days marked
     * STATUS_PART_OF.
     */
    public void setScheudles(List<ScheduleItem> schedules) {
        mSchedules = schedules;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

}
