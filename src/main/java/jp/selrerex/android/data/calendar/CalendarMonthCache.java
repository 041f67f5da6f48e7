/*
 * Caches CalendarMonth objects keyed by an integer year-month, fills their days from
 * DailySchedules batches and trims the cached span to a month limit. setSchedulesOutline raises
 * the limit to fit a request, finds the unbroken run of cached months around the requested months,
 * evicts months from one end when that run is too long, creates missing months, then writes each
 * day's items and status. clearForID, clearRange and putEmptyCalendarMonth reset months by putting
 * new empty CalendarMonth objects under their keys. All public methods are synchronized on the
 * instance, so they share the map under one lock.
 */
package jp.selrerex.android.data.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleItem;

/**
 * カレンダー用のキャッシュクラス
 */
public class CalendarMonthCache {

    /**
     * Starting limit only; setSchedulesOutline raises mMaxCacheMonthCount when one request covers
     * more months, and no shown code lowers it.
     */
    private static final int DEFAULT_MAX_CACHE_MONTH_COUNT = 3;

    private Map<Integer, CalendarMonth> mCalendarMonths;

    // キャッシュする月数の上限
    private int mMaxCacheMonthCount;

    public CalendarMonthCache() {
        mCalendarMonths = new HashMap<Integer, CalendarMonth>();
        mMaxCacheMonthCount = DEFAULT_MAX_CACHE_MONTH_COUNT;
    }

    /**
     * Counts months inclusively by flattening each date to year*12+month: January to March of one
     * year gives 3, a null argument gives 0.
     */
    private int calculateMonthCount(Calendar startDate, Calendar endDate) {

        if (startDate == null || endDate == null) {
            return 0;
        }

        int startTotalMonth = startDate.get(Calendar.YEAR) * 12 + startDate.get(Calendar.MONTH);
        int endTotalMonth = endDate.get(Calendar.YEAR) * 12 + endDate.get(Calendar.MONTH);

        return endTotalMonth - startTotalMonth + 1;
    }

    /**
     * Returns a new Calendar at midnight on the first of the following month and leaves the
     * argument unchanged, so callers can use it without disturbing shared Calendar objects.
     */
    private Calendar calculateNextMonth(Calendar date) {
        Calendar nextMonth = (Calendar) date.clone();
        nextMonth.add(Calendar.MONTH, 1);
        nextMonth.set(Calendar.DATE, 1);
        nextMonth.set(Calendar.HOUR_OF_DAY, 0);
        nextMonth.set(Calendar.MINUTE, 0);
        nextMonth.set(Calendar.SECOND, 0);
        nextMonth.set(Calendar.MILLISECOND, 0);

        return nextMonth;
    }

    /**
     * Same as calculateNextMonth, but one month back.
     */
    private Calendar calculatePreviousMonth(Calendar date) {
        Calendar previousMonth = (Calendar) date.clone();
        previousMonth.add(Calendar.MONTH, -1);
        previousMonth.set(Calendar.DATE, 1);
        previousMonth.set(Calendar.HOUR_OF_DAY, 0);
        previousMonth.set(Calendar.MINUTE, 0);
        previousMonth.set(Calendar.SECOND, 0);
        previousMonth.set(Calendar.MILLISECOND, 0);

        return previousMonth;
    }

    /**
     * 年月の値から, 各CalendarMonthに割り当てられるキーを作る
     * @param targetDate
     * @return
     */
    private int createMonthKey(Calendar targetDate) {
        return CalendarUtils.getYearMonthAsInteger(targetDate);
    }

    /**
     * 各月の値のキー値から対応する年, 月を補完して計算してくれるメソッド
     * @param monthKey
     * @return
     */
    private Calendar monthKey2Date(int monthKey) {

        // Treats the key as year*100+month, e.g. 202412 gives year 2024 and month 12, which is set
        // as month 11 because Calendar months start at 0.
        final int year = monthKey / 100;
        final int month = monthKey % 100;

        // Starts from the current time and overwrites every field down to the millisecond, so only
        // the key decides the result.
        final Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month - 1);
        date.set(Calendar.DATE, 1);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        return date;
    }

    /**
     * 該当のidが含まれるスケジュールデータを削除する。
     */
    public synchronized void clearForID(String id) {

        // どの月に該当のidが含まれているか調べる。
        List<Integer> containsMonthList = new ArrayList<Integer>();
        // For each cached month, scans its days until one item with the ID is found, then records
        // that month once and moves on.
        for (Integer month : mCalendarMonths.keySet()) {

            boolean containsFlag = false;
            for (CalendarDay calendarDay : mCalendarMonths.get(month).getCalendarDays().values()) {

                for (ScheduleItem schedule : calendarDay.getSchedules()) {
                    if (schedule.getScheduleID().equals(id)) {
                        containsFlag = true;
                        containsMonthList.add(month);
                        break;
                    }
                }

                if (containsFlag) {
                    break;
                }
            }
        }

        // スケジュ-ルデ-タ削除
        for (Integer month : containsMonthList) {
            // The whole month is replaced by an empty CalendarMonth, so the other days' items and
            // statuses in that month are dropped as well.
            CalendarMonth calendarMonth = new CalendarMonth(month);
            mCalendarMonths.put(month, calendarMonth);
        }
    }

    /**
     * clearRange
     * @param startDate クリアする日付の開始日
     * @param endDate クリアする日付の終了日
     */
    public synchronized void clearRange(Calendar startDate, Calendar endDate) {

        // Both ends are moved to the first of their month, so the loop visits every month from
        // startDate's through endDate's, inclusive; endOfMonth holds the start of endDate's month.
        Calendar beginningDate = CalendarUtils.createBeginningOfMonth(startDate);
        Calendar endOfMonth = CalendarUtils.createBeginningOfMonth(endDate);

        // endOfMonthの月まで 繰り返し処理
        int targetMonthKey;
        while (beginningDate.compareTo(endOfMonth) <= 0) {

            targetMonthKey = this.createMonthKey(beginningDate);

            // MonthKeyが含まれている時のみ, 初期化する
            if (mCalendarMonths.containsKey(targetMonthKey)) {
                // Only months already cached are reset, so this never adds months.
                CalendarMonth calendarMonth = new CalendarMonth(targetMonthKey);
                mCalendarMonths.put(targetMonthKey, calendarMonth);
            }

            // 次の月まで, 繰り返す
            beginningDate.add(Calendar.MONTH, 1);
        }
    }

    /**
     * カレンダー内の指定された日のCalendarDayを返す。
     * 指定された日のCalendarDayが登録されていない場合はnullを返す。
     * @param date 何年何月何日のカレンダーを返すか
     * @return 指定された日のCalendarDay
     */
    public synchronized CalendarDay getCalendarDay(Calendar date) {
        if (date == null) {
            return null;
        }

        // Looks up the month first and then the day; returns null when the month is not cached or
        // lacks that day.
        final int yearMonth = CalendarUtils.getYearMonthAsInteger(date);
        final int day = date.get(Calendar.DATE);
        if (mCalendarMonths == null || !mCalendarMonths.containsKey(yearMonth)) {
            return null;
        }
        return mCalendarMonths.get(yearMonth).getCalendarDay(day);
    }

    /**
     * 指定された月のCalendarMonthを返す。<br>
     * 指定された月のCalendarMonthが登録されていない場合はnullを返す。
     * @param date 何年何月のカレンダーを返すか
     * @return 指定された月のCalendarMonth
     */
    public synchronized CalendarMonth getCalendarMonth(Calendar date) {
        if (date == null) {
            return null;
        }

        final int yearMonth = CalendarUtils.getYearMonthAsInteger(date);
        if (mCalendarMonths == null || !mCalendarMonths.containsKey(yearMonth)) {
            return null;
        }
        return mCalendarMonths.get(yearMonth);
    }

    /**
     * 指定された日のCalendarDayがキャッシュされているかを返す。
     * @param date 何年何月何日のカレンダーを返すか
     * @return 指定された日のCalendarDayがキャッシュされているかの判定結果
     */
    public synchronized boolean hasCalendarDay(Calendar date) {
        if (date == null) {
            return false;
        }

        final int yearMonth = CalendarUtils.getYearMonthAsInteger(date);
        final int day = date.get(Calendar.DATE);
        if (mCalendarMonths == null || !mCalendarMonths.containsKey(yearMonth)) {
            return false;
        }
        // A cached month gives false only for a day number it does not contain.
        return mCalendarMonths.get(yearMonth).getCalendarDay(day) != null;
    }

    /**
     * 指定された月のCalendarMonthがキャッシュされているかを返す。
     * @param date 何年何月のカレンダーを返すか
     * @return 指定された月のCalendarMonthがキャッシュされているかの判定結果
     */
    public synchronized boolean hasCalendarMonth(Calendar date) {
        if (date == null) {
            return false;
        }

        final int yearMonth = CalendarUtils.getYearMonthAsInteger(date);
        if (mCalendarMonths == null || !mCalendarMonths.containsKey(yearMonth)) {
            return false;
        }
        return true;
    }

    public synchronized boolean overlapRange(final Calendar startDate, final Calendar endDate) {

        // Reports whether any month from startDate's through endDate's is cached, stopping at the
        // first hit.
        Calendar beginningDate = CalendarUtils.createBeginningOfMonth(startDate);
        Calendar endOfMonth = CalendarUtils.createBeginningOfMonth(endDate);

        // endOfMonthの月まで 繰り返し処理
        while (beginningDate.compareTo(endOfMonth) <= 0) {

            if (mCalendarMonths.containsKey(this.createMonthKey(beginningDate))) {
                return true;
            }
            // 次の月まで, 繰り返す
            beginningDate.add(Calendar.MONTH, 1);
        }

        return false;
    }

    /**
     * 以下の空のカレンダーを作成して登録しておくメソッド
     * ・スケジュールデータ通信エラー時に、リトライ通信したくない日付に予定無しの空アイテムを作成して登録しておく
     * ・既に登録されているスケジュールデータを削除する時
     * @param date
     */
    public synchronized void putEmptyCalendarMonth(Calendar date) {
        // Replaces any cached month for date's month with a new empty one; this does not consult
        // mMaxCacheMonthCount or evict anything.
        final int yearMonth = CalendarUtils.getYearMonthAsInteger(date);
        final CalendarMonth calendarMonth = new CalendarMonth(yearMonth);
        if (mCalendarMonths == null) {
            mCalendarMonths = new HashMap<Integer, CalendarMonth>();
        }
        mCalendarMonths.put(yearMonth, calendarMonth);
    }

    public synchronized void setSchedulesOutline(Calendar targetDateMonth, List<DailySchedules> schedules) {

        // A null month or list returns with the cache unchanged.
        if ((targetDateMonth == null) || (schedules == null)) {
            return;
        }

        Calendar beginDate;
        Calendar endDate;
        if (mCalendarMonths == null) {
            mCalendarMonths = new HashMap<Integer, CalendarMonth>();
        }

        // beginDate, endDate and requestedBeginDate start as one shared Calendar; later steps
        // reassign or clone rather than change it in place, so requestedBeginDate keeps the
        // requested start.
        beginDate = CalendarUtils.createBeginningOfMonth(targetDateMonth);
        endDate = beginDate;

        // 追加範囲の本来の開始月
        final Calendar requestedBeginDate = beginDate;

        // Only later dates move endDate, so the requested span always starts at targetDateMonth's
        // month. Example: March target with items up to May 10 gives endDate May 1 and a count of
        // 3.
        for (DailySchedules dailySchedule : schedules) {
            if (dailySchedule.getDate() != null && dailySchedule.getDate().after(endDate)) {
                endDate = CalendarUtils.createBeginningOfMonth(dailySchedule.getDate());
            }
        }

        // 追加するべき範囲の月数を計算
        int targetMonthCount = calculateMonthCount(beginDate, endDate);
        // 最大月数(mMaxCacheMonthCount)より多い場合は、最大月数を書き換える
        if (targetMonthCount > mMaxCacheMonthCount) {
            // The raise is permanent, so a later, shorter request may keep more months.
            mMaxCacheMonthCount = targetMonthCount;
        }

        // CalendarMonthCacheを構成する月の内、もっとも過去の月と未来の月を計算
        Calendar firstMonth = null;
        Calendar lastMonth = null;
        // Finds the earliest and latest cached months; with an empty map both stay null and the
        // widening step is skipped.
        for (Integer monthKey : mCalendarMonths.keySet()) {

            final Calendar date = monthKey2Date(monthKey);

            if (firstMonth == null) {
                firstMonth = date;
            }

            if (lastMonth == null) {
                lastMonth = date;
            }

            if (date.compareTo(firstMonth) < 0) {
                firstMonth = date;
            }

            if (date.compareTo(lastMonth) > 0) {
                lastMonth = date;
            }
        }

        // 月の連続性の判断
        boolean isContinuous = false;
        // Contiguous when the request touches or overlaps the cached months widened by one on each
        // side. Example: with January–February cached, an April request starts after March, so it
        // is not contiguous.
        if (firstMonth != null && lastMonth != null) {

            // 追加範囲が既存の月と重なっている、もしくは隣接している
            if (endDate.compareTo(calculatePreviousMonth(firstMonth)) >= 0
                    && beginDate.compareTo(calculateNextMonth(lastMonth)) <= 0) {
                isContinuous = true;
            }

            // When contiguous, the range widens over the cached months running on unbroken from
            // the requested span; otherwise only the requested span is counted.
            if (isContinuous) {

                // 月が連続している場合、既存の月の方が開始日より過去の月にある場合は、月を書き換える
                while (mCalendarMonths.containsKey(createMonthKey(calculatePreviousMonth(beginDate)))) {
                    // Steps back only while the previous month is cached, so a gap stops the
                    // widening even if earlier months exist.
                    beginDate = calculatePreviousMonth(beginDate);
                }

                // 既存の月の方が終了日より未来の場合は、月を書き換える
                while (mCalendarMonths.containsKey(createMonthKey(calculateNextMonth(endDate)))) {
                    // Steps forward the same way, stopping at the first uncached month.
                    endDate = calculateNextMonth(endDate);
                }
            }
        }

        // 合計月数を計算
        int totalMonthCount = calculateMonthCount(beginDate, endDate);

        // 最大月数(mMaxCacheMonthCount)より多い場合は、最大月数分だけ月を削除
        if (totalMonthCount > mMaxCacheMonthCount) {
            // Example with limit 3: with January–February cached and a March–April request, the
            // span is January–April, so 4 − 3 = 1 month is deleted.
            int deleteCount = totalMonthCount - mMaxCacheMonthCount;

            // If the span was widened backward, months are evicted from the oldest end and
            // beginDate moves forward; otherwise they are evicted from endDate backward. In the
            // example, January is removed and beginDate becomes February.
            if (beginDate.compareTo(requestedBeginDate) < 0) {
                // beginDateを基準に月を削除
                for (int i = 0; i < deleteCount; i++) {
                    Calendar date = (Calendar) beginDate.clone();
                    date.add(Calendar.MONTH, i);
                    mCalendarMonths.remove(createMonthKey(date));
                }
                // Cloned before add because beginDate may be the same object as
                // requestedBeginDate.
                beginDate = (Calendar) beginDate.clone();
                beginDate.add(Calendar.MONTH, deleteCount);
            } else {
                // endDateを基準に月を削除
                for (int i = 0; i < deleteCount; i++) {
                    Calendar date = (Calendar) endDate.clone();
                    date.add(Calendar.MONTH, -i);
                    mCalendarMonths.remove(createMonthKey(date));
                }
                // Cloned because endDate may be the same object as beginDate.
                endDate = (Calendar) endDate.clone();
                endDate.add(Calendar.MONTH, -deleteCount);
            }
        }

        // 追加範囲の月をCalendarMonthCacheに追加する
        Calendar month = (Calendar) beginDate.clone();
        // Creates only months that are missing, so months already filled within the span keep
        // their days.
        while (month.compareTo(endDate) <= 0) {

            final int key = createMonthKey(month);
            if (mCalendarMonths.get(key) == null) {
                CalendarMonth cm = new CalendarMonth(key);
                mCalendarMonths.put(key, cm);
            }

            month.add(Calendar.MONTH, 1);
        }

        // schedulesから対象月のCalendarMonthを取ってきて, その日のCalendarDayを補完更新して行く。
        for (DailySchedules dailySchedule : schedules) {

            // Items without a date are skipped, and items whose month is not in the map after
            // trimming are dropped.
            if (dailySchedule.getDate() == null) {
                continue;
            }

            final int yearMonthInteger = CalendarUtils.getYearMonthAsInteger(dailySchedule.getDate());

            // 対象月がmCalendarMonthsにある
            if (mCalendarMonths.containsKey(yearMonthInteger)) {

                // 入れられる日付
                int day = dailySchedule.getDate().get(Calendar.DATE);

                // 補完するCalendarDayを取り出す
                CalendarDay calendarDay = mCalendarMonths.get(yearMonthInteger).getCalendarDay(day);

                // そのCalendarDayを更新
                if (calendarDay.getStatus() == CalendarDay.STATUS_NOT_YET) {
                    // NOT_YET and GOT days take the batch's list by reference, replacing earlier
                    // items; only PART_OF days append, into the list stored by the previous batch.
                    List<ScheduleItem> scheduleItems = dailySchedule.getSchedulesData();
                    calendarDay.setScheudles(scheduleItems);
                } else if (calendarDay.getStatus() == CalendarDay.STATUS_GOT) {
                    List<ScheduleItem> scheduleItems = dailySchedule.getSchedulesData();
                    calendarDay.setScheudles(scheduleItems);
                } else if (calendarDay.getStatus() == CalendarDay.STATUS_PART_OF) {
                    calendarDay.getSchedules().addAll(dailySchedule.getSchedulesData());
                }

                // Status更新
                if (dailySchedule.isMore()) {
                    // A partial day makes the next batch for that day append, and a complete day
                    // makes it replace.
                    calendarDay.setStatus(CalendarDay.STATUS_PART_OF);
                } else {
                    calendarDay.setStatus(CalendarDay.STATUS_GOT);
                }
            }
        }
    }

}
