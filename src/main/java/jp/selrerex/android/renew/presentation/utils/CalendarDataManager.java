/*
 * Caches calendar schedules per month in memory and turns them into week-view events. Callers
 * check needLoadData, store a loaded month with updateCalendarData, then read it back with
 * getScheduleByTime or getCalendarDataByTime. The Calendar overloads add 1 to Calendar.MONTH
 * because it counts from 0. The merge methods join entries that share an ID into one entry whose
 * end is taken from the last duplicate. resetData empties both maps.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.text.format.Time;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.renew.presentation.widget.calendarweekview.WeekViewEvent;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleItem;

import org.joda.time.DateTime;

public class CalendarDataManager {
    private static CalendarDataManager instance = null;

    /**
     * Keys are the month number followed by the year as a string, e.g. month 3 of 2024 gives
     * "32024" and month 11 of 2024 gives "112024".
     */
    private ArrayMap<String, List<DailySchedules>> arrayMap;
    /**
     * Per-day item lists keyed by a millisecond timestamp; only the private getEventByDay and
     * updateCalendarEventMap methods touch it.
     */
    private LongSparseArray<List<ScheduleItem>> eventMap;

    /**
     * Returns a new list holding one DailySchedules copy-constructed from each entry, so the
     * caller can reorder or merge it without changing the list held in arrayMap.
     */
    public static List<DailySchedules> cloneData(List<DailySchedules> originList) {
        List<DailySchedules> dailySchedulesList = new ArrayList<>();

        for (DailySchedules data : originList) {
            dailySchedulesList.add(new DailySchedules(data));
        }

        return dailySchedulesList;
    }

    /**
     * The constructor stores itself in instance, which is how getInstance returns the same object
     * from the second call on. The null checks always pass here because the fields start null.
     */
    private CalendarDataManager() {
        instance = this;
        if (eventMap == null) {
            eventMap = new LongSparseArray<>();
        }
        if (arrayMap == null) {
            arrayMap = new ArrayMap<>();
        }
    }

    private List<ScheduleItem> getEventByDay(long millis) {
        return eventMap.get(millis);
    }

    private List<ScheduleItem> getEventByDay(Time time) {
        return getEventByDay(time.toMillis(false));
    }

    private List<ScheduleItem> getEventByDay(Calendar time) {
        return getEventByDay(time.getTimeInMillis());
    }

    private List<ScheduleItem> getEventByDay(DateTime time) {
        return getEventByDay(time.getMillis());
    }

    public static CalendarDataManager getInstance() {
        if (instance == null) {
            return new CalendarDataManager();
        }

        return instance;
    }

    /**
     * For each day i, every item whose scheduleID appears again on a later day j takes that later
     * copy's end time, and the later copy is removed. Because j rises, the last repeat sets the
     * final end. Example: an item on days 0, 1 and 2 stays only on day 0 and gets day 2's end.
     */
    public static void mergeDataSchedule(List<DailySchedules> dailySchedulesList) {
        int count1 = dailySchedulesList.size();

        for (int i = 0; i < count1; i++) {
            int count2 = dailySchedulesList.size();

            for (int j = i + 1; j < count2; j++) {
                for (ScheduleItem scheduleItem : dailySchedulesList.get(i).getSchedulesData()) {

                    Iterator<ScheduleItem> iterator = dailySchedulesList.get(j).getSchedulesData().iterator();
                    while (iterator.hasNext()) {
                        ScheduleItem scheduleB = iterator.next();
                        if (scheduleItem.getScheduleID().equals(scheduleB.getScheduleID())) {
                            scheduleItem.setEnd(scheduleB.getEnd());
                            iterator.remove();
                        }
                    }

                }

            }
        }
    }

    /**
     * A null list is stored as an empty list, so a stored day never maps to null; get still
     * returns null for a day never stored.
     */
    private void updateCalendarEventMap(long millis, List<ScheduleItem> entries) {

        if (entries != null) {
            eventMap.put(millis, entries);
        } else {
            eventMap.put(millis, new ArrayList<ScheduleItem>());
        }
    }

    public List<WeekViewEvent> convertEventList(List<ScheduleItem> originList) {
        List<WeekViewEvent> events = new ArrayList<>();
        for (ScheduleItem scheduleItem : originList) {

            events.add(WeekViewEvent.newInstance(scheduleItem));
        }
        return events;
    }

    /**
     * Flattens every day's items, in order, into one list and converts it. Null or empty input
     * gives a new empty list.
     */
    public List<WeekViewEvent> convertEventListFromDayData(List<DailySchedules> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return new ArrayList<>();
        }

        List<ScheduleItem> retData = new ArrayList<>();

        for (DailySchedules dailySchedules : dataList) {
            List<ScheduleItem> morningEvents = dailySchedules.getSchedulesData();
            if (!morningEvents.isEmpty()) {
                retData.addAll(morningEvents);
            }
        }

        return convertEventList(retData);
    }

    /**
     * Returns null when the month was never stored or has been reset.
     */
    public List<DailySchedules> getCalendarDataByTime(int month, int year) {
        String key = String.valueOf(month) + String.valueOf(year);

        return arrayMap.get(key);
    }

    public List<DailySchedules> getCalendarDataByTime(Calendar time) {
        return getCalendarDataByTime(time.get(Calendar.MONTH) + 1, time.get(Calendar.YEAR));
    }

    public List<ScheduleItem> getListEventFromDayData(List<DailySchedules> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return new ArrayList<>();
        }

        List<ScheduleItem> retData = new ArrayList<>();

        for (DailySchedules dailySchedules : dataList) {
            List<ScheduleItem> morningEvents = dailySchedules.getSchedulesData();
            if (!morningEvents.isEmpty()) {
                retData.addAll(morningEvents);
            }
        }

        return retData;
    }

    /**
     * Same flattening as convertEventListFromDayData, but applied to the cached month. A missing
     * or empty month gives an empty list.
     */
    public List<WeekViewEvent> getScheduleByTime(int month, int year) {

        List<DailySchedules> dataByTime = getCalendarDataByTime(month, year);

        if (dataByTime == null || dataByTime.isEmpty()) {
            return new ArrayList<>();
        }

        List<ScheduleItem> retData = new ArrayList<>();

        for (DailySchedules dailySchedules : dataByTime) {
            List<ScheduleItem> morningEvents = dailySchedules.getSchedulesData();
            if (!morningEvents.isEmpty()) {
                retData.addAll(morningEvents);
            }
        }

        return convertEventList(retData);
    }

    public List<WeekViewEvent> getScheduleByTime(Calendar time) {
        return getScheduleByTime(time.get(Calendar.MONTH) + 1, time.get(Calendar.YEAR));
    }

    /**
     * Each later event with the same id and not yet merged gives its end time to the earlier one
     * and is flagged. Flagged events are then removed through the iterator. Example: three events
     * with id x ending at 10, 12 and 14 become one event ending at 14. This changes the list and
     * the events passed in.
     */
    public void mergeDataWeekViewEvent(List<WeekViewEvent> events) {

        int count = events.size();

        for (int i = 0; i < count; i++) {
            WeekViewEvent eventA = events.get(i);
            for (int j = i + 1; j < count; j++) {
                WeekViewEvent eventB = events.get(j);
                if (!eventB.isMerged && eventA.id.equals(eventB.id)) {
                    eventA.setEndTime(new DateTime(eventB.endMillis));
                    eventB.isMerged = true;
                }
            }
        }

        Iterator<WeekViewEvent> iterator = events.iterator();
        while (iterator.hasNext()) {
            WeekViewEvent event = iterator.next();
            if (event.isMerged) {
                iterator.remove();
            }
        }
    }

    /**
     * True when the month has no cached entry, including after resetData or after a null list was
     * stored for it.
     */
    public boolean needLoadData(int month, int year) {
        String key = String.valueOf(month) + String.valueOf(year);
        return !(arrayMap.get(key) != null);
    }

    public boolean needLoadData(Calendar time) {
        return needLoadData(time.get(Calendar.MONTH) + 1, time.get(Calendar.YEAR));
    }

    public void resetData(){
        arrayMap.clear();
        eventMap.clear();
    }

    public void updateCalendarData(int month, int year, List<DailySchedules> dailySchedules) {
        String key = String.valueOf(month) + String.valueOf(year);
        arrayMap.put(key, dailySchedules);
    }

    public void updateCalendarData(Calendar time, List<DailySchedules> dailySchedules) {
        updateCalendarData(time.get(Calendar.MONTH) + 1, time.get(Calendar.YEAR), dailySchedules);
    }
}
