/*
 * Caches, for one schedule group, a grid of days per group member per week, keyed by an integer
 * built from the week's Sunday (year*10000 + month*100 + day), so later lookups can read a
 * member's day without fetching again. setSchedulesOutline is the main writer. It works out the
 * week span of incoming daily schedules, merges it with the span already cached, trims whole weeks
 * when the merged span exceeds the largest fetch seen so far, creates any missing week grids, and
 * then writes each day's schedules and load status. clearRange resets weeks that are already
 * cached, and the query methods return null or false when the week or member is absent.
 */
package jp.selrerex.android.data.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleGroup;

public class CalendarCache implements Serializable {
    private static final long serialVersionUID = -8667045246917007750L;

    /**
     * Starting window size in weeks; setSchedulesOutline raises it to the widest fetch it has
     * seen.
     */
    private static final int DEFAULT_MAX_CACHE_WEEK_COUNT = 1;

    private ScheduleGroup mGroup;
    /**
     * Week key (Sunday as yyyymmdd integer) to that week's per-member grids; the integers sort in
     * date order because month and day are each below 100.
     */
    private Map<Integer, GroupCalendarWeek> mGroupCalendarWeeks;
    /**
     * Only ever grows: set to the week count of any fetch wider than the current value, and used
     * as the limit when trimming.
     */
    private int mMaxCacheWeekCount;

    public CalendarCache(ScheduleGroup group) {
        mGroup = group;
        mGroupCalendarWeeks = new HashMap<Integer, GroupCalendarWeek>();
        mMaxCacheWeekCount = DEFAULT_MAX_CACHE_WEEK_COUNT;
    }

    /**
     * Keeps the day of week and moves forward exactly seven days; the time is cleared so
     * comparisons against week starts at midnight are not thrown off by hours.
     */
    private Calendar calculateNextWeek(Calendar baseWeek) {
        Calendar nextWeek = (Calendar) baseWeek.clone();
        nextWeek.add(Calendar.DAY_OF_MONTH, 7);
        nextWeek.set(Calendar.HOUR_OF_DAY, 0);
        nextWeek.set(Calendar.MINUTE, 0);
        nextWeek.set(Calendar.SECOND, 0);
        nextWeek.set(Calendar.MILLISECOND, 0);
        return nextWeek;
    }

    /**
     * Mirror of calculateNextWeek, moving back seven days; used to test whether a new range
     * touches the cached range from below.
     */
    private Calendar calculatePreviousWeek(Calendar baseWeek) {
        Calendar previousWeek = (Calendar) baseWeek.clone();
        previousWeek.add(Calendar.DAY_OF_MONTH, -7);
        previousWeek.set(Calendar.HOUR_OF_DAY, 0);
        previousWeek.set(Calendar.MINUTE, 0);
        previousWeek.set(Calendar.SECOND, 0);
        previousWeek.set(Calendar.MILLISECOND, 0);
        return previousWeek;
    }

    /**
     * Counts week starts from from's Sunday to to's Sunday inclusive. For example, a Sunday and a
     * date ten days later give Sundays 0 and +7, so the count is 2. Mutating startDate is harmless
     * because createBeginningOfWeekBasedSunday returns a clone. Either argument null gives 0.
     */
    private int calculateWeekCount(Calendar from, Calendar to) {
        if (from == null || to == null) {
            return 0;
        }
        int weekCount = 0;

        Calendar startDate = CalendarUtils.createBeginningOfWeekBasedSunday(from);
        Calendar endDate = CalendarUtils.createBeginningOfWeekBasedSunday(to);
        Calendar driftDate = startDate;
        while (driftDate.compareTo(endDate) <= 0) {
            weekCount++;
            driftDate.add(Calendar.DAY_OF_MONTH, 7);
        }

        return weekCount;
    }

    /**
     * Normalizes to the Sunday first, so every day of the same week maps to one key.
     */
    private int createWeekKey(Calendar calendar) {
        return CalendarUtils.getYearMonthDayAsInteger(
                CalendarUtils.createBeginningOfWeekBasedSunday(calendar));
    }

    /**
     * Inverse of createWeekKey: splits the integer back into year, month and day and returns that
     * day at midnight in the default time zone.
     */
    private Calendar weekKey2Date(int weekKey) {
        int year = weekKey / 10000;
        int monthDay = weekKey % 10000;
        int month = monthDay / 100;
        int day = monthDay % 100;

        Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month - 1);
        date.set(Calendar.DAY_OF_MONTH, day);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date;
    }

    /**
     * Replaces every already-cached week between from's week and to's week, inclusive, with fresh,
     * empty grids for each member, which drops their loaded schedules. Weeks not in the map are
     * not added. A null from or to throws, because the Sunday helper clones its argument.
     */
    public synchronized void clearRange(Calendar from, Calendar to) {
        Calendar beginningOfWeek = CalendarUtils.createBeginningOfWeekBasedSunday(from);
        Calendar endOfWeek = CalendarUtils.createBeginningOfWeekBasedSunday(to);

        Calendar driftDate = (Calendar) beginningOfWeek.clone();
        while (driftDate.compareTo(endOfWeek) <= 0) {
            int driftWeekKey = createWeekKey(driftDate);
            if (mGroupCalendarWeeks.containsKey(driftWeekKey)) {
                GroupCalendarWeek groupCalendarWeek = new GroupCalendarWeek(mGroup);
                if (mGroup != null && mGroup.getGroupMember() != null) {
                    for (int index = 0; index < mGroup.getGroupMember().size(); index++) {
                        groupCalendarWeek.setCalendarWeek(index, new CalendarWeek((Calendar) driftDate.clone()));
                    }
                }
                mGroupCalendarWeeks.put(driftWeekKey, groupCalendarWeek);
            }
            driftDate.add(Calendar.DAY_OF_MONTH, 7);
        }
    }

    /**
     * Resolves date to week key, then to member grid, then to day. It returns null for a null
     * date, a negative index, an uncached week or a member without a grid.
     */
    public synchronized CalendarDay getCalendarDay(Calendar date, int memberIndex) {
        if (date == null || memberIndex < 0) {
            return null;
        }
        int weekKey = createWeekKey(date);
        if (mGroupCalendarWeeks == null || !mGroupCalendarWeeks.containsKey(weekKey)) {
            return null;
        }

        GroupCalendarWeek groupCalendarWeek = mGroupCalendarWeeks.get(weekKey);
        if (!groupCalendarWeek.containsMember(memberIndex)) {
            return null;
        }
        return groupCalendarWeek.getCalendarWeek(memberIndex).getCalendarDay(date);
    }

    public ScheduleGroup getGroup() {
        return mGroup;
    }

    /**
     * Any date in the week finds the same entry; returns null when that week is not cached.
     */
    public GroupCalendarWeek getGroupCalendarWeek(Calendar date) {
        Calendar canonicalDate = CalendarUtils.createBeginningOfWeekBasedSunday(date);
        int weekKey = createWeekKey(canonicalDate);
        if (mGroupCalendarWeeks.containsKey(weekKey)) {
            return mGroupCalendarWeeks.get(weekKey);
        }
        return null;
    }

    /**
     * True only when the date's week is cached and holds a week grid for that member.
     */
    public synchronized boolean hasCalendarDay(Calendar date, int memberIndex) {
        if (date == null || memberIndex < 0) {
            return false;
        }
        int weekKey = createWeekKey(date);
        if (mGroupCalendarWeeks == null || !mGroupCalendarWeeks.containsKey(weekKey)) {
            return false;
        }

        GroupCalendarWeek groupCalendarWeek = mGroupCalendarWeeks.get(weekKey);
        if (!groupCalendarWeek.containsMember(memberIndex)) {
            return false;
        }
        return groupCalendarWeek.getCalendarWeek(memberIndex) != null;
    }

    /**
     * Walks week by week from from's Sunday to to's Sunday and returns true at the first cached
     * week, so a single cached week anywhere in the range counts as overlap.
     */
    public synchronized boolean overlapRange(Calendar from, Calendar to) {
        Calendar beginningOfWeek = CalendarUtils.createBeginningOfWeekBasedSunday(from);
        Calendar endOfWeek = CalendarUtils.createBeginningOfWeekBasedSunday(to);

        Calendar driftDate = (Calendar) beginningOfWeek.clone();
        while (driftDate.compareTo(endOfWeek) <= 0) {
            int driftWeekKey = createWeekKey(driftDate);
            if (mGroupCalendarWeeks.containsKey(driftWeekKey)) {
                return true;
            }
            driftDate.add(Calendar.DAY_OF_MONTH, 7);
        }

        return false;
    }

    /**
     * Null arguments or a negative member index return without changing the cache. The steps must
     * run in order, because trimming depends on the bounds computed before it and the schedule
     * writes need the grids created after it.
     */
    public synchronized void setSchedulesOutline(final Calendar startDay,
                                                 final int memberIndex,
                                                 final List<DailySchedules> dailySchedulesList) {

        if (startDay == null || memberIndex < 0 || dailySchedulesList == null) {
            return;
        }

        if (mGroupCalendarWeeks == null) {
            mGroupCalendarWeeks = new HashMap<Integer, GroupCalendarWeek>();
        }

        // extract new bounds
        final Calendar newFrom = CalendarUtils.createBeginningOfWeekBasedSunday(startDay);
        Calendar newTo = newFrom;
        // newTo becomes the Sunday of the latest dated entry. Entries with no date, or on or
        // before the running newTo, are skipped, so an empty list leaves the span as the single
        // week of startDay.
        for (DailySchedules dailySchedules : dailySchedulesList) {
            if (dailySchedules.getDate() == null || !dailySchedules.getDate().after(newTo)) {
                continue;
            }
            newTo = CalendarUtils.createBeginningOfWeekBasedSunday(dailySchedules.getDate());
        }

        // Raising the limit here keeps a fetch that spans more weeks than the current limit from
        // trimming away its own new weeks below.
        final int newFetchWeekCount = calculateWeekCount(newFrom, newTo);
        if (newFetchWeekCount > mMaxCacheWeekCount) {
            mMaxCacheWeekCount = newFetchWeekCount;
        }

        // extract current bounds
        Calendar currentFrom = null;
        Calendar currentTo = null;

        // Finds the earliest and latest cached weeks; both stay null when the map is empty.
        for (int weekKey : mGroupCalendarWeeks.keySet()) {
            Calendar cachedWeek = weekKey2Date(weekKey);
            if (currentFrom == null) {
                currentFrom = cachedWeek;
            }
            if (currentTo == null) {
                currentTo = cachedWeek;
            }
            if (cachedWeek.compareTo(currentFrom) < 0) {
                currentFrom = cachedWeek;
            }
            if (cachedWeek.compareTo(currentTo) > 0) {
                currentTo = cachedWeek;
            }
        }

        Calendar extendedFrom;
        Calendar extendedTo;

        // Merges only when the new span overlaps the cached span or lies within a week of it, so
        // adjacent weeks count as touching. Otherwise the working window is just the new span, and
        // cached entries outside it are left in the map untouched by this call.
        if (currentFrom != null && currentTo != null
                && newTo.compareTo(calculatePreviousWeek(currentFrom)) >= 0
                && newFrom.compareTo(calculateNextWeek(currentTo)) <= 0) {
            extendedFrom = (currentFrom.compareTo(newFrom) < 0) ? currentFrom : newFrom;
            extendedTo = (currentTo.compareTo(newTo) > 0) ? currentTo : newTo;
        } else {
            extendedFrom = newFrom;
            extendedTo = newTo;
        }

        // thin out week
        final int extendedWeekCount = calculateWeekCount(extendedFrom, extendedTo);

        // Reached only after a merge, since a lone new span never exceeds the raised limit. The
        // surplus weeks are removed from the side away from the new data. For example, with a
        // limit of 2, cached weeks W1 and W2, and a new W3, the merged count is 3: W1 is removed
        // and the window starts at W2. When the cache starts at or after newFrom, the newest weeks
        // are dropped instead.
        if (extendedWeekCount > mMaxCacheWeekCount) {
            int removeCount = extendedWeekCount - mMaxCacheWeekCount;
            if (currentFrom.compareTo(newFrom) < 0) {
                for (int i = 0; i < removeCount; i++) {
                    Calendar dateToBeExtracted = (Calendar) extendedFrom.clone();
                    dateToBeExtracted.add(Calendar.DAY_OF_MONTH, 7 * i);
                    mGroupCalendarWeeks.remove(createWeekKey(dateToBeExtracted));
                }
                extendedFrom = (Calendar) extendedFrom.clone();
                extendedFrom.add(Calendar.DAY_OF_MONTH, 7 * removeCount);
            } else {
                for (int i = 0; i < removeCount; i++) {
                    Calendar dateToBeExtracted = (Calendar) extendedTo.clone();
                    dateToBeExtracted.add(Calendar.DAY_OF_MONTH, 7 * -i);
                    mGroupCalendarWeeks.remove(createWeekKey(dateToBeExtracted));
                }
                extendedTo = (Calendar) extendedTo.clone();
                extendedTo.add(Calendar.DAY_OF_MONTH, 7 * -removeCount);
            }
        }

        // add new calendars if required
        Calendar driftDate = (Calendar) extendedFrom.clone();
        // Walks the window inclusively. New weeks get one CalendarWeek per member index from 0 to
        // size-1. Existing weeks only gain grids for members they lack, so their loaded days are
        // kept. With no group or no members, the weeks hold no grids and the writes below skip
        // them.
        while (driftDate.compareTo(extendedTo) <= 0) {
            final int driftWeekKey = createWeekKey(driftDate);
            if (!mGroupCalendarWeeks.containsKey(driftWeekKey)) {
                GroupCalendarWeek groupCalendarWeek = new GroupCalendarWeek(mGroup);
                if (mGroup != null && mGroup.getGroupMember() != null) {
                    for (int index = 0; index < mGroup.getGroupMember().size(); index++) {
                        groupCalendarWeek.setCalendarWeek(index, new CalendarWeek((Calendar) driftDate.clone()));
                    }
                }
                mGroupCalendarWeeks.put(driftWeekKey, groupCalendarWeek);
            } else {
                GroupCalendarWeek groupCalendarWeek = mGroupCalendarWeeks.get(driftWeekKey);
                if (mGroup != null && mGroup.getGroupMember() != null) {
                    for (int index = 0; index < mGroup.getGroupMember().size(); index++) {
                        if (!groupCalendarWeek.containsMember(index)) {
                            groupCalendarWeek.setCalendarWeek(index, new CalendarWeek((Calendar) driftDate.clone()));
                        }
                    }
                }
            }
            driftDate.add(Calendar.DAY_OF_MONTH, 7);
        }

        // add schedule information to calendars
        // status 0: not loaded, 1: partially loaded (more to come), 2: fully loaded
        for (DailySchedules dailySchedules : dailySchedulesList) {
            if (dailySchedules.getDate() == null) {
                continue;
            }
            int weekKey = createWeekKey(dailySchedules.getDate());
            if (!mGroupCalendarWeeks.containsKey(weekKey) ||
                    !mGroupCalendarWeeks.get(weekKey).containsMember(memberIndex)) {
                continue;
            }
            CalendarDay calendarDay = mGroupCalendarWeeks.get(weekKey).getCalendarWeek(memberIndex).getCalendarDay(dailySchedules.getDate());

            // Status 0 or 2 replaces the day's schedules, while status 1 appends the new batch to
            // the earlier ones. The isMore flag then decides whether the day waits for more (1) or
            // is complete (2).
            if (calendarDay.getStatus() == 0) {
                calendarDay.setScheudles(dailySchedules.getSchedulesData());
            } else if (calendarDay.getStatus() == 2) {
                calendarDay.setScheudles(dailySchedules.getSchedulesData());
            } else if (calendarDay.getStatus() == 1) {
                calendarDay.getSchedules().addAll(dailySchedules.getSchedulesData());
            }
            if (dailySchedules.isMore()) {
                calendarDay.setStatus(1);
            } else {
                calendarDay.setStatus(2);
            }
        }
    }

}
