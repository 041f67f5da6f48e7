/*
 * Builds the choice lists for the calendar settings pickers once, in the constructor, and hands
 * them to the attached view together with the index that matches the stored setting. Reads and
 * writes go through the injected AppSettings. The start hour and the current-time flag are keyed
 * by userID, while the first day of week is not. userID starts null, so setUserID should be called
 * before the per-user getters and setters.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting.di;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.presentation.utils.ScheduleUtils;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.ui.view.ChoiceItem;

import org.joda.time.DateTime;

public class CalendarSettingPresenter
        extends BaseApiPresenter<CalendarSettingContract.View2>
        implements CalendarSettingContract.Presenter {

    /**
     * These are the day values offered as the first day; their order sets the list order and the
     * position that getPositionFirstOfWeek returns.
     */
    private int[] numStartDayOfWeek = {0, 1};
    private ArrayList<ChoiceItem> resourceStartDay = new ArrayList<>();
    private String[] stringStartDayOfWeek;
    private ArrayList<ChoiceItem> hoursList = new ArrayList<>();
    private String[] stringHoursOfDay;
    /**
     * This field is injected after construction, so it is still null while the constructor builds
     * the lists, which do not use it.
     */
    @Inject
    AppSettings preferences;

    private String userID;

    @Override
    public void pickStartDayOfWeek() {
        getView().showPickUpStartDayOfWeek(resourceStartDay, getPositionFirstOfWeek());
    }

    @Override
    public void pickTime() {
        if (isViewAttached()) {
            getView().showPickTime(hoursList, getPositionHourOfDay());
        }
    }

    @Override
    public void changeTheme(String color) {
    }

    @Inject
    public CalendarSettingPresenter() {
        prepareDataStartDay(numStartDayOfWeek);
        prepareDataHoursList();
    }

    public void prepareDataStartDay(int[] numStartDayOfWeek) {
        stringStartDayOfWeek = ScheduleUtils.getStringsStartDayOfWeek(numStartDayOfWeek);
        // The label array from ScheduleUtils must be at least as long as the values array; each
        // item pairs a label with its value as a string, so value 1 becomes "1".
        for (int i = 0, length = numStartDayOfWeek.length; i < length; i++) {
            int value = numStartDayOfWeek[i];
            String text = stringStartDayOfWeek[i];
            ChoiceItem item = new ChoiceItem(text, String.valueOf(value), false);
            resourceStartDay.add(item);
        }
    }

    public void prepareDataHoursList() {
        stringHoursOfDay = CalendarUtil.s24Hours;
        // The last entry of the hour list is not offered as a choice.
        for (int i = 0, length = stringHoursOfDay.length; i < length - 1; i++) {
            String key = stringHoursOfDay[i];
            // getPositionHourOfDay uses the stored hour directly as a position in this list, which
            // lines up only while entry i stands for hour i.
            ChoiceItem item = new ChoiceItem(key, String.valueOf(i), false);
            hoursList.add(item);
        }
    }

    private int getPositionFirstOfWeek() {
        int lengthNumOfDayOfWeek = numStartDayOfWeek.length;
        int firstDayOfWeek = getFirstDayOfWeek();
        for (int i = 0; i < lengthNumOfDayOfWeek; i++) {
            // With the default {0, 1}, a stored start day of 1 gives position 1; a value that is
            // not in the array falls back to position 0.
            if (firstDayOfWeek == numStartDayOfWeek[i]) {
                return i;
            }
        }
        return 0;
    }

    // Falls back to 08:00 when no start hour is stored.
    private int getHourSelected() {
        return new DateTime(preferences.getStartHourOfDay(userID,
                new DateTime().withMinuteOfHour(0).withHourOfDay(8))).getHourOfDay();
    }

    private int getPositionHourOfDay() {
        int currentItemSelect = getHourSelected();
        // An hour at or beyond the label count falls back to position 0; with the 08:00 default
        // the result is position 8.
        if (currentItemSelect >= stringHoursOfDay.length) {
            return 0;
        }
        return currentItemSelect;
    }

    public String getStringOfFirstDay() {
        return stringStartDayOfWeek[getPositionFirstOfWeek()];
    }

    private int getFirstDayOfWeek() {
        return preferences.getStartDay();
    }

    /**
     * Unlike getHourSelected, this reads with the given userId and returns the whole DateTime, not
     * just its hour; the default keeps the current seconds and milliseconds.
     */
    public DateTime getStartTimeOfDay(String userId) {
        return new DateTime(preferences.getStartHourOfDay(userId,
                new DateTime().withMinuteOfHour(0).withHourOfDay(8)));
    }

    public boolean isStartDayWithCurrentTime() {
        return preferences.isStartDayWithCurrentTime(userID);
    }

    public void setCurrentStartTimeOfDay(boolean checked) {
        preferences.setCurrentStartHourOfDay(checked,userID);
    }

    /**
     * With numStartDayOfWeek set to {0, 1}, a list position and its day value are equal, so the
     * stored number is the same either way.
     */
    public void setFirstDayOfWeek(int position) {
        this.preferences.setStartDay(position);
    }

    public void setStartTimeOfDay(DateTime startTimeOfDay) {
        preferences.setStartHourOfDay(startTimeOfDay,userID);
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
