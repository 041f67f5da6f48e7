/*
 * Static helpers for the task screens. They format due, reminder and repeat dates as display
 * strings, choose bell icons and text colours from how a due date compares with the current clock,
 * and compute the next date that matches a set of selected weekdays. They also compare tasks for
 * sorting under the sort settings held in TaskSettings, and copy one task's fields onto another.
 * Weekday sets travel as space-separated tokens taken from WeekDay.getDaysOfWeek():
 * makeWeekDayList and stringDayOfWeekBuilder join them, and getDueDateWithRepeat and
 * getTextForDayOfWeekSelected split them again. Every "now" check builds a fresh Date, so results
 * depend on the device clock and default time zone.
 */
package jp.selrerex.android.renew.task.date;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.task.R;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.task.RepeatType;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.data.task.TaskRepeatItem;
import jp.selrerex.common.util.DateUtils2;
import jp.selrerex.common.util.StringUtil;

public class TaskDateUtils {

    /**
     * Base year that java.util.Date counts years from; getYearForDate subtracts it.
     */
    private static final int beginYear = 1900;

    public static final int PLUS_HOUR_FOR_SET_TIME_TODAY = 3;

    public static final int NUMBER_OF_DAYS_IN_A_WEEK = 7;

    /**
     * Equals Calendar.MONDAY; getWeekStartDate sets DAY_OF_WEEK to it.
     */
    public static final int INDEX_OF_MONDAY_IN_DAY_OF_WEEK_CALENDAR = 2;


    public static String formatDateToString(final Date date) {
        // Dates in the current year drop the year (MM/dd); other years keep it (yyyy/MM/dd). The
        // check goes through isSameYear, which compares Date.getYear() offsets.
        return isSameYear(date, new Date()) ? new SimpleDateFormat("MM/dd", Locale.getDefault()).format(date)
                : new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
    }

    public static String formatTimeToString(final Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }


    /**
     * Calendar.add carries over month and year boundaries, so adding 1 to Jan 31 gives Feb 1, and
     * a negative count moves back. The time of day is kept.
     */
    public static Date addDay(final Date date, final int days) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * The same carry rule as addDay applies, so adding 3 hours to 23:00 gives 02:00 on the next
     * day.
     */
    public static Date addHour(final Date date, final int hour) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }

    /**
     * Returns an empty string both for a null date and for a date on today's calendar day, so
     * callers that add a time show only the time for today. Any other day gets the date with its
     * weekday label.
     */
    public static String convertDate(final Context context, final Date date) {
        if (date == null) {
            return "";
        }
        final Date currentDate = new Date();
        final boolean isSameDay = isSameDay(date, currentDate);
        if (!isSameDay) {
            return dateWithDayString(context, date);
        } else {
            return "";
        }
    }

    /**
     * The completed icon matches the one getImageResourceWithDateTime uses, so done tasks look the
     * same whether or not they have a date.
     */
    public static int getImageAlarmDefault(boolean isComplete) {
        if (isComplete) {
            return R.drawable.alarm_off;
        } else {
            return R.drawable.bell_yellow;
        }
    }

    /**
     * Any instant before now counts as overdue, even one earlier today. getTextColorIdWithDateTime
     * still treats that case as not overdue. A null date gets the yellow bell.
     */
    public static int getImageResourceWithDateTime(Date date, boolean isComplete) {
        if (isComplete) {
            return R.drawable.alarm_off;
        }

        Date currentDate = new Date();
        if (date != null && date.before(currentDate)) {
            return R.drawable.bell_red;
        }

        return R.drawable.bell_yellow;
    }

    public static int getTextColorIdWithDateTime(Date date, boolean isComplete) {
        if (date == null || isComplete) {
            return R.color.text_gray;
        } else {
            Date currentDate = new Date();
            // A date on today's calendar day stays blue even after its time has passed. Only
            // earlier days turn red.
            if (isSameDay(date, currentDate) || !date.before(currentDate)) {
                return R.color.primary_blue;
            } else {
                return R.color.text_red;
            }
        }
    }

    public static String convertTime(final Date date) {
        if (date == null) {
            return "";
        }
        return formatTimeToString(date);
    }

    /**
     * The current weekday comes from Date.getDay(), which counts Sunday as 0, so the flags below
     * are indexed Sunday to Saturday. repeatStr must be non-null. Tokens that match no WeekDay
     * value are ignored.
     */
    public static Date getDueDateWithRepeat(final String repeatStr) {
        final String[] repeatTypeArr = repeatStr.split(" ");

        boolean isCheckRepeat[] = new boolean[7];

        for (final String s : repeatTypeArr) {
            if (s.equals(WeekDay.SUNDAY.getDaysOfWeek())) {
                isCheckRepeat[0] = true;
            } else if (s.equals(WeekDay.MONDAY.getDaysOfWeek())) {
                isCheckRepeat[1] = true;
            } else if (s.equals(WeekDay.TUESDAY.getDaysOfWeek())) {
                isCheckRepeat[2] = true;
            } else if (s.equals(WeekDay.WEDNESDAY.getDaysOfWeek())) {
                isCheckRepeat[3] = true;
            } else if (s.equals(WeekDay.THURSDAY.getDaysOfWeek())) {
                isCheckRepeat[4] = true;
            } else if (s.equals(WeekDay.FRIDAY.getDaysOfWeek())) {
                isCheckRepeat[5] = true;
            } else if (s.equals(WeekDay.SATURDAY.getDaysOfWeek())) {
                isCheckRepeat[6] = true;
            }
        }

        final Date currentDate = new Date();
        final int currentDay = currentDate.getDay();

        // If today is one of the selected days, the current instant is returned without searching
        // further.
        if (isCheckRepeat[currentDay]) {
            return currentDate;
        }

        final List<Integer> listCheckDay = new ArrayList<>();

        for (int i = 0; i < isCheckRepeat.length; i++) {
            if (isCheckRepeat[i]) {
                listCheckDay.add(i);
            }
        }

        // Today is added to the sorted list of selected days so the loop below can find the next
        // entry after it. With no selected days, the list holds only today, so the wrap picks
        // today's weekday again.
        listCheckDay.add(currentDay);
        Collections.sort(listCheckDay);

        // Next selected day after today, wrapping around to the first one of the week
        int nearestDayOfWeek = 0;
        // Example: today Wednesday (3) with Monday (1) and Friday (5) selected gives [1, 3, 5], so
        // Friday is picked. Today Saturday (6) with only Monday selected gives [1, 6], so the loop
        // wraps to index 0 and picks Monday.
        for (int i = 0 ; i < listCheckDay.size(); i++) {
            if (listCheckDay.get(i) == currentDay) {
                nearestDayOfWeek = i == (listCheckDay.size() - 1) ? listCheckDay.get(0) : listCheckDay.get(i + 1);
                break;
            }
        }

        final Calendar calendar = Calendar.getInstance();
        // Calendar numbers Sunday as 1, so the Sunday-based index is shifted up by one. Setting
        // DAY_OF_WEEK stays within the calendar's current week and keeps the current time of day,
        // so the result can fall behind now.
        calendar.set(Calendar.DAY_OF_WEEK, nearestDayOfWeek + 1);
        final Date nearestDate = calendar.getTime();

        // A weekday that has already passed in this week is pushed forward seven days, to its next
        // occurrence.
        if (nearestDate.before(new Date())) {
            return getDayOfNextWeek(nearestDate);
        } else {
            return nearestDate;
        }
    }

    public static boolean isEmptyList(final List<?> lists) {
        return lists == null || lists.isEmpty();
    }


    /**
     * Keeps the list order and any duplicate ids, one entry per task.
     */
    public static List<String> getListTaskId(final List<TaskItem> taskItems) {
        final List<String> taskIds = new ArrayList<>();
        for (final TaskItem item : taskItems) {
            taskIds.add(item.getTaskId());
        }
        return taskIds;
    }

    public static void setStrikeThroughSubjectIfDone(final boolean isChecked, final TextView subjectTextView) {

        // Only the strike-through bit is changed. Other paint flags on the view are kept by the OR
        // and the AND-NOT masks.
        if (isChecked) {
            // set strike-through.
            subjectTextView.setPaintFlags(subjectTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // remove strike-through.
            subjectTextView.setPaintFlags(subjectTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }

    public static String dayStr(final Context context, final Date date) {
        // The array order follows Date.getDay(), which returns 0 for Sunday through 6 for
        // Saturday.
        final String[] strDays = new String[] {
                context.getString(R.string.time_sunday), context.getString(R.string.time_monday), context.getString(R.string.time_tuesday),
                context.getString(R.string.time_wednesday), context.getString(R.string.time_thursday),
                context.getString(R.string.time_friday), context.getString(R.string.time_saturday) };
        final Calendar calendar = Calendar.getInstance();
        calendar.set(getExactlyYearFromDate(date), date.getMonth() + 1, date.getDay());
        // The label is read straight from date.getDay() and wrapped in parentheses, for example
        // "(Mon)" if that is what the string resource holds.
        return "(" + strDays[date.getDay()] + ")";
    }

    /**
     * Converts a calendar year to the offset that Date.getYear() uses; 2000 becomes 100.
     * getExactlyYearFromDate does the reverse.
     */
    public static int getYearForDate(final int year) {
        return year - beginYear;
    }

    public static int getExactlyYearFromDate(final Date date) {
        return date.getYear() + 1900;
    }

    /**
     * Joins formatDateToString's output and the bracketed weekday with a space, so the year
     * appears only for dates outside the current year.
     */
    public static String dateWithDayString(final Context context, final Date date) {
        final String dateFormatStr = formatDateToString(date);

        return dateFormatStr + " " + dayStr(context, date);
    }

    /**
     * Moves from this week's Monday by seven days, so any day of a week maps to the same following
     * Monday. The time of day comes from the input.
     */
    public static Date getMondayOfNextWeek(final Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(getWeekStartDate(date));
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return calendar.getTime();
    }

    /**
     * Stays within the calendar's current week, as defined by the default locale's first day of
     * week, and keeps the input's time of day. Where weeks start on Sunday, a Sunday input maps to
     * the Monday after it.
     */
    public static Date getWeekStartDate(final Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, INDEX_OF_MONDAY_IN_DAY_OF_WEEK_CALENDAR);
        final Date monDayOfDate = calendar.getTime();
        return monDayOfDate;
    }

    /**
     * Adds exactly seven days. getDueDateWithRepeat uses this to push a weekday that already
     * passed to the next week.
     */
    public static Date getDayOfNextWeek(final Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 7);
        return calendar.getTime();
    }

    public static String getDayOfWeek(final Date currentDate) {
        // Locale.US fixes the result to the full English name, such as "Monday", whatever the
        // device language.
        final SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.US);
        return simpleDateformat.format(currentDate);
    }

    public static final boolean isSameYear(final Date date1, final Date date2) {
        return date1.getYear() == date2.getYear();
    }

    /**
     * Compares year and day-of-year in the default time zone, so two instants an hour apart across
     * midnight are different days.
     */
    public static boolean isSameDay(final Date date1, final Date date2) {
        final Calendar calendar1 = Calendar.getInstance();
        final Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);

        return calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    /**
     * Joins tokens with single spaces. The trailing space is trimmed, and an empty list gives "".
     * Splitting the result on " " gives back the tokens.
     */
    public static String stringDayOfWeekBuilder(final List<String> days) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (final String day : days) {
            stringBuilder.append(day).append(" ");
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Returns false when either side is null, even when both are, so a missing setting always
     * counts as a change.
     */
    public static boolean isEqualConditional(final TaskSorting current, final TaskSorting previous) {
        if (current == null || previous == null) {
            return false;
        }
        return current.isDescSorting() == previous.isDescSorting() && current.getSortingType() == previous.getSortingType();
    }

    /**
     * The sort type and direction are read from TaskSettings on every call. Two tasks with equal
     * sort keys give 0.
     */
    public static int compareTaskToSort(final TaskItem task, final TaskItem nextTask) {
        int compare = 0;
        // Settings are read fresh on every comparison, so changing them during a sort can make the
        // order inconsistent.
        final TaskSorting taskSorting = TaskSettings.getInstance().getTaskSortingConditional();
        if (taskSorting.getSortingType() == TaskSorting.SortingType.SORT_BY_NAME) {
            // Null subjects are replaced on the task objects themselves with "", so they sort
            // first when ascending and last when descending.
            if (task.getSubject() == null) {
                task.setSubject("");
            }
            if (nextTask.getSubject() == null) {
                nextTask.setSubject("");
            }
            // Descending order is produced by swapping the operands, not by negating the result.
            if (taskSorting.isDescSorting()) {
                compare = nextTask.getSubject().compareToIgnoreCase(task.getSubject());
            } else {
                compare = task.getSubject().compareToIgnoreCase(nextTask.getSubject());
            }
        } else if (taskSorting.getSortingType() == TaskSorting.SortingType.SORT_BY_CREATE_DATE) {
            if (taskSorting.isDescSorting()) {
                compare = nextTask.getCreateDate().compareTo(task.getCreateDate());
            } else {
                compare = task.getCreateDate().compareTo(nextTask.getCreateDate());
            }
        } else {
            // This branch serves every sort type other than name and creation date.
            final Date currentTaskDate = task.getDueDate();
            final Date nextTaskDate = nextTask.getDueDate();
            // A task without a due date comes before a dated task when ascending and after it when
            // descending.
            if (currentTaskDate == null && nextTaskDate != null) {
                if (taskSorting.isDescSorting()) {
                    return 1;
                }
                return -1;
            } else if (nextTaskDate == null && currentTaskDate != null) {
                if (taskSorting.isDescSorting()) {
                    return -1;
                }
                return 1;
            }
            Date firstSortDate;
            Date secondSortDate;
            // Reaching here with a null current date means both dates are null, so creation dates
            // break the tie; both tasks then need a creation date.
            if (currentTaskDate == null) {
                firstSortDate = task.getCreateDate();
                secondSortDate = nextTask.getCreateDate();
            } else {
                firstSortDate = currentTaskDate;
                secondSortDate = nextTaskDate;
            }
            if (taskSorting.isDescSorting()) {
                compare = secondSortDate.compareTo(firstSortDate);
            } else {
                compare = firstSortDate.compareTo(secondSortDate);
            }
        }
        // Equal items give 0 in either direction, so swapping the two tasks flips the sign.
        return compare;
    }

    /**
     * Does nothing if either task is null. Dates are copied by turning them into strings with
     * DateUtils2 and passing them to the string setters. A null date on the source leaves the
     * target's matching value as it was.
     */
    public static void updateTaskProperties(final TaskItem taskNew, final TaskItem taskOverWrite) {
        if (taskOverWrite == null || taskNew == null) {
            return;
        }
        taskNew.setTaskId(taskOverWrite.getTaskId());
        taskNew.setSubject(taskOverWrite.getSubject());
        final Date dueDate = taskOverWrite.getDueDate();
        if (dueDate != null) {
            final long timestamp = dueDate.getTime();
            final String dueDateStr = DateUtils2.parseDateToString(new Date(timestamp));
            taskNew.setDueDateStr(dueDateStr);
        }
        final Date repetitionFrom = taskOverWrite.getRepetitionFrom();
        // When the source has a repetition start, its string replaces the due-date string set just
        // above, through the same setter.
        if (repetitionFrom != null) {
            final long timestamp = repetitionFrom.getTime();
            final String dueDateStr = DateUtils2.parseDateToString(new Date(timestamp));
            taskNew.setDueDateStr(dueDateStr);
        }

        // The source must carry a repeat item, because its fields are read without a null check. A
        // new TaskRepeatItem is built from those fields rather than assigning the source's object.
        final TaskRepeatItem itemFromServer = taskOverWrite.getTaskRepeatItem();
        taskNew.setTaskRepeatItem(new TaskRepeatItem(itemFromServer.getRepeatType(), itemFromServer.getInterval(),
                itemFromServer.getDayOfWeekSelectedList()));

        final Date createDate = taskOverWrite.getCreateDate();
        if (createDate != null) {
            final long timestamp = createDate.getTime();
            final String createDateStr = DateUtils2.parseDateToString(new Date(timestamp));
            taskNew.setCreateDateStr(createDateStr);
        }
        final Date reminderDate = taskOverWrite.getReminderDate();
        if (reminderDate != null) {
            final long timestamp = reminderDate.getTime();
            final String remiderDateStr = DateUtils2.parseDateToString(new Date(timestamp));
            taskNew.setRemiderDateStr(remiderDateStr);
        }
        taskNew.setReminder(taskOverWrite.isReminder());
        taskNew.setComplete(taskOverWrite.isComplete());
        taskNew.setBody(taskOverWrite.getBody());
        taskNew.setAllProperties(taskOverWrite.isAllProperties());
        taskNew.setRecurring(taskOverWrite.isRecurring());
    }

    /**
     * Joins the four values with "+" in a fixed order, for example "Report+2024/01/31+3+k". Any
     * null part appears as the text "null", as StringBuilder writes it.
     */
    public static String createZipPassKey(final String taskname, final String deadLine, final int account, final String a8Key) {

        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(taskname).append("+").append(deadLine).append("+").append(account).append("+").append(a8Key);

        return stringBuilder.toString();
    }

    /**
     * The unchecked state is listed first, and ColorStateList picks the first matching state.
     * Unchecked boxes get the secondary theme colour and checked boxes the primary one, or two
     * grays when isGray is set. Passing no boxes does nothing.
     */
    public static void setThemeForTaskCheckBox(final Context context, final boolean isGray, final CheckBox... checkBoxes) {
        final int states[][] = {
                { -android.R.attr.state_checked }, { android.R.attr.state_checked }
        };
        final int colors[] = {
                context.getResources().getColor(isGray ? R.color.colorBgGray : ThemeManager.getInstance().getSecondaryColorRes()),
                context.getResources()
                        .getColor(isGray ? R.color.color_gray_line : ThemeManager.getInstance().getPrimaryColorRes())
        };
        final ColorStateList colorStateList = new ColorStateList(states, colors);
        for (int i = 0; i < checkBoxes.length; i++) {
            CompoundButtonCompat.setButtonTintList(checkBoxes[i], colorStateList);
        }
    }

    /**
     * Produces Monday to Friday as space-separated tokens, which getTextForDayOfWeekSelected shows
     * as the single weekdays label.
     */
    public static String makeWeekDayList() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(WeekDay.MONDAY.getDaysOfWeek()).append(" ").append(WeekDay.TUESDAY.getDaysOfWeek()).append(" ")
                .append(WeekDay.WEDNESDAY.getDaysOfWeek()).append(" ").append(WeekDay.THURSDAY.getDaysOfWeek()).append(" ")
                .append(WeekDay.FRIDAY.getDaysOfWeek());
        return stringBuilder.toString();
    }

    public static String getDisplayNameRepeatType(final Context context, final String repeatTypeStr) {
        String stringReturn = "";
        // Only weekly and monthly types get their own unit. Every other value, daily and yearly
        // included, falls back to the day unit.
        if (repeatTypeStr.equals(RepeatType.WEEKSLY.getType())) {
            stringReturn = context.getString(R.string.week_unit);
        } else if (repeatTypeStr.equals(RepeatType.MONTHLY.getType())) {
            stringReturn = context.getString(R.string.month_unit);
        } else {
            stringReturn = context.getString(R.string.day_unit);
        }
        return stringReturn;
    }

    public static String getTextForDayOfWeekSelected(final Context context, final String daySelected) {

        // An empty or null selection gives "".
        if (StringUtil.isEmpty(daySelected)) {
            return "";
        }
        final String[] days = daySelected.split(" ");

        // Unlike getDueDateWithRepeat, these flags are indexed from Monday (0) to Sunday (6),
        // which sets the display order.
        boolean selectedFlag[] = {
                false, false, false, false, false, false, false
        };

        int checkWeekDayCount = 0;
        for (final String s : days) {
            if (s.equals(WeekDay.MONDAY.getDaysOfWeek())) {
                selectedFlag[0] = true;
            } else if (s.equals(WeekDay.TUESDAY.getDaysOfWeek())) {
                selectedFlag[1] = true;
            } else if (s.equals(WeekDay.WEDNESDAY.getDaysOfWeek())) {
                selectedFlag[2] = true;
            } else if (s.equals(WeekDay.THURSDAY.getDaysOfWeek())) {
                selectedFlag[3] = true;
            } else if (s.equals(WeekDay.FRIDAY.getDaysOfWeek())) {
                selectedFlag[4] = true;
            } else if (s.equals(WeekDay.SATURDAY.getDaysOfWeek())) {
                selectedFlag[5] = true;
            } else if (s.equals(WeekDay.SUNDAY.getDaysOfWeek())) {
                selectedFlag[6] = true;
            } else {
                continue;
            }
            // Counts matched tokens, not distinct days, so a repeated token is counted again.
            // Unknown tokens are skipped by the continue above.
            checkWeekDayCount++;
        }
        // Exactly five matches with neither Saturday nor Sunday gives the weekdays label instead
        // of a list of days.
        if (checkWeekDayCount == 5 && !selectedFlag[5] && !selectedFlag[6]) {
            return context.getResources().getString(R.string.weekdays);
        }
        final StringBuilder sBuilder = new StringBuilder();

        // Every selected day except Sunday is followed by ", ". Sunday comes last in the order, so
        // it never needs a separator.
        for (int i = 0; i < selectedFlag.length; i++) {
            final boolean isChecked = selectedFlag[i];
            if (!isChecked) {
                continue;
            }
            if (i == 0) {
                sBuilder.append(context.getString(R.string.str_monday));
                sBuilder.append(", ");
            }
            if (i == 1) {
                sBuilder.append(context.getString(R.string.str_tuesday));
                sBuilder.append(", ");
            }
            if (i == 2) {
                sBuilder.append(context.getString(R.string.str_wednesday));
                sBuilder.append(", ");
            }
            if (i == 3) {
                sBuilder.append(context.getString(R.string.str_thursday));
                sBuilder.append(", ");
            }
            if (i == 4) {
                sBuilder.append(context.getString(R.string.str_friday));
                sBuilder.append(", ");
            }
            if (i == 5) {
                sBuilder.append(context.getString(R.string.str_saturday));
                sBuilder.append(", ");
            }
            if (i == 6) {
                sBuilder.append(context.getString(R.string.str_sunday));
            }
        }
        String stringContent = sBuilder.toString().trim();
        // Trimming leaves a trailing comma unless Sunday closed the list, so the last character is
        // cut. Monday and Wednesday give "Mon, Wed, ", then "Mon, Wed,", then "Mon, Wed".
        if (!selectedFlag[6] && !StringUtil.isEmpty(stringContent)) {
            stringContent = stringContent.substring(0, stringContent.length() - 1);
        }
        return stringContent;
    }

    public static String getTextForRepeat(Context context, final TaskRepeatItem taskRepeatItem) {
        final String message = "";
        // A null or empty repeat type gives "".
        if (StringUtil.isEmpty(taskRepeatItem.getRepeatType())) {
            return message;
        }
        final int interval = taskRepeatItem.getInterval();
        String returnMessage = "";
        // Each type uses a singular string for an interval of 1 and a formatted string that takes
        // the interval otherwise. An unrecognised type stays "".
        if (taskRepeatItem.getRepeatType().equals(RepeatType.DAILY.getType())) {
            if (interval == 1) {
                returnMessage = context.getString(R.string.every_day);
            } else {
                returnMessage = context.getString(R.string.every_number_day, interval);
            }
        } else if (taskRepeatItem.getRepeatType().equals(RepeatType.WEEKSLY.getType())) {
            if (interval == 1) {
                returnMessage = context.getString(R.string.every_week);
            } else {
                returnMessage = context.getString(R.string.every_number_week, interval);
            }
        } else if (taskRepeatItem.getRepeatType().equals(RepeatType.MONTHLY.getType())) {
            if (interval == 1) {
                returnMessage = context.getString(R.string.every_month);
            } else {
                returnMessage = context.getString(R.string.every_number_month, interval);
            }
        } else if (taskRepeatItem.getRepeatType().equals(RepeatType.YEARLY.getType())) {
            if (interval == 1) {
                returnMessage = context.getString(R.string.every_year);
            } else {
                returnMessage = context.getString(R.string.every_number_year, interval);
            }
        }
        return returnMessage;
    }

    public static String formatReminderString(final Context context, final Date date) {
        // convertDate gives "" for today, so a reminder today fills only the time into the
        // template. A null date fills both slots with "".
        return String.format(context.getResources().getString(R.string.remind_me), convertDate(context, date), convertTime(date));
    }

    public static String getDefaultAddressName(final int serviceId, final List<ServiceAccount> accounts, final List<ServiceItem> serviceItems) {
        // Get Email Address In Service Object
        ServiceItem serviceItem = ServiceFilters.getServiceItem(serviceItems, serviceId);
        if (serviceItem != null) {
            String mailAddress = serviceItem.getMailAddress();
            if (mailAddress != null) {
                return mailAddress;
            }
        }
        // Get name of ServiceAccount
        final List<ServiceAccount> mailServiceAccounts = ServiceFilters.getMailServiceList(accounts, serviceItems);
        ServiceAccount serviceAccount = ServiceAccountUtil.find(mailServiceAccounts, serviceId);
        if (serviceAccount != null) {
            return serviceAccount.getName();
        } else if (mailServiceAccounts != null && mailServiceAccounts.size() > 0) {
            return mailServiceAccounts.get(0).getName();
        }

        return "";
    }

    public static String addDayOfWeekString(final String dateString, final String dayOfWeek) {
        // With an empty date string, only the weekday is returned, with no leading space.
        return !StringUtil.isEmpty(dateString) ? dateString + " " + dayOfWeek : dayOfWeek;
    }

    public static String formatDeadlineString(final Context context, final Date date) {
        String deadline = context.getResources().getString(R.string.due);
        // Today becomes the today label, and any other day becomes the date with its weekday.
        String formattedDate = TaskDateUtils.convertDateFormatTime(context, date);
        return deadline + " " + formattedDate;
    }

    /**
     * Unlike convertDate, a null date gives null here, and today gives a label rather than "".
     */
    public static String convertDateFormatTime(final Context context, final Date date) {
        if (date == null) {
            return null;
        }
        final Date today = new Date();
        final boolean isToday = isSameDay(date, today);
        if (isToday) {
            return context.getString(R.string.time_today);
        } else {
            return dateWithDayString(context, date);
        }
    }

    /**
     * Relies on Date.getDay() numbering Sunday as 0 and Saturday as 6.
     */
    public static boolean isWeekend(final Date date) {
        return date.getDay() == 0 || date.getDay() == 6;
    }

    public static int[] convertListIntegerToArray(final List<Integer> list) {
        // Each element is unboxed, so the list must not contain null. An empty list gives an empty
        // array.
        int[] is = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            is[i] = list.get(i);
        }
        return is;
    }
}
