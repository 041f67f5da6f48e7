/*
 * Persists settings through the static PrefsUtil helpers: a weekend flag, a start day, a theme
 * number per module, and per-login values such as the day start time and the screen tag, type and
 * schedule group saved before exit. Per-login keys are built by appending the login id directly to
 * a fixed prefix, so each user gets a separate entry. Nothing is kept in fields besides the key
 * names, so every call goes straight to storage.
 */
package jp.selrerex.android.renew.core.preferences;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.selrerex.android.renew.core.base.util.PrefsUtil;

import org.joda.time.DateTime;

/**
 * データ保存部
 */
@Singleton
public class AppSettings {

    /**
     * These strings are the stored preference names; changing one leaves values saved under the
     * old name unreachable.
     */
    private final String KEY_SHOW_WEEKEND = "KEY_SHOW_WEEKEND";
    private final String KEY_START_DAY = "KEY_START_DAY";

    private final String KEY_CALENDAR_THEME_SETTING_APP = "KEY_CALENDAR_THEME_SETTING_APP";
    private final String KEY_CONTACT_THEME_SETTING_APP = "KEY_CONTACT_THEME_SETTING_APP";
    private final String KEY_MEMO_THEME_SETTING_APP = "KEY_MEMO_THEME_SETTING_APP";
    private final String KEY_MAIL_THEME_SETTING_APP = "KEY_MAIL_THEME_SETTING_APP";

    private final String KEY_TAG_SCREEN_BEFORE_EXIT = "KEY_TAG_SCREEN_BEFORE_EXIT";
    private final String KEY_TYPE_DAY_SCREEN_BEFORE_EXIT = "KEY_TYPE_DAY_SCREEN_BEFORE_EXIT";
    private final String KEY_SCHEDULE_GROUP_ID_BEFORE_EXIT = "KEY_SCHEDULE_GROUP_ID_BEFORE_EXIT";
    private final String KEY_START_HOUR_OF_DAY = "KEY_START_HOUR_OF_DAY";
    private final String KEY_IS_CURRENT_START_HOUR_OF_DAY = "KEY_IS_CURRENT_START_HOUR_OF_DAY";

    /**
     * The stored name is this exact string, not the constant's name; existing task themes are
     * saved under it.
     */
    private final String KEY_TASK_THEME_SETTING_APP = "KEY_TASK_THEME_SETTING_AP";
    private final String KEY_LOCAL_FILE_THEME_SETTING_APP = "KEY_LOCAL_FILE_THEME_SETTING_APP";

    @Inject
    public AppSettings() {
    }

    public boolean needShowWeekend() {
        // Defaults to true until setShowWeekend stores a value.
        return PrefsUtil.getBoolean(KEY_SHOW_WEEKEND, true);
    }

    public void setShowWeekend(boolean isShow) {
        PrefsUtil.putBoolean(this.KEY_SHOW_WEEKEND, isShow);
    }

    public int getStartDay() {
        return PrefsUtil.getInt(this.KEY_START_DAY, 1);
    }

    public void setStartDay(int startDay) {
        PrefsUtil.putInt(this.KEY_START_DAY, startDay);
    }

    /**
     * Each module theme getter returns 0 until its save method has been called.
     */
    public int getCalendarTheme() {
        return PrefsUtil.getInt(KEY_CALENDAR_THEME_SETTING_APP, 0);
    }

    public int getContactTheme() {
        return PrefsUtil.getInt(KEY_CONTACT_THEME_SETTING_APP, 0);
    }

    public int getMemoTheme() {
        return PrefsUtil.getInt(KEY_MEMO_THEME_SETTING_APP, 0);
    }

    public int getMailTheme() {
        return PrefsUtil.getInt(KEY_MAIL_THEME_SETTING_APP, 0);
    }

    public int getTaskTheme() {
        return PrefsUtil.getInt(KEY_TASK_THEME_SETTING_APP, 0);
    }

    public int getLocalFileTheme() {
        return PrefsUtil.getInt(KEY_LOCAL_FILE_THEME_SETTING_APP, 0);
    }

    public void saveCalendarTheme(int theme) {
        PrefsUtil.putInt(KEY_CALENDAR_THEME_SETTING_APP, theme);
    }

    public void saveContactTheme(int theme) {
        PrefsUtil.putInt(KEY_CONTACT_THEME_SETTING_APP, theme);
    }

    public void saveMemoTheme(int theme) {
        PrefsUtil.putInt(KEY_MEMO_THEME_SETTING_APP, theme);
    }

    public void saveMailTheme(int theme) {
        PrefsUtil.putInt(KEY_MAIL_THEME_SETTING_APP, theme);
    }

    public void saveTaskTheme(int theme) {
        PrefsUtil.putInt(KEY_TASK_THEME_SETTING_APP, theme);
    }

    public void saveLocalFileTheme(int theme) {
        PrefsUtil.putInt(KEY_LOCAL_FILE_THEME_SETTING_APP, theme);
    }

    /**
     * Key example: loginId "u1" gives "KEY_START_HOUR_OF_DAYu1", and a null loginId becomes the
     * text "null" by string concatenation. When unset, the millis of currentDateTime are returned,
     * so callers get back the time they passed in.
     */
    public Long getStartHourOfDay(String loginId, DateTime currentDateTime) {
        return PrefsUtil.getLong(KEY_START_HOUR_OF_DAY + loginId, currentDateTime.getMillis());
    }

    /**
     * Takes the time first and the login id second, the reverse of getStartHourOfDay's argument
     * order.
     */
    public void setStartHourOfDay(DateTime startTimeOfDay, String loginId) {
        PrefsUtil.putLong(KEY_START_HOUR_OF_DAY + loginId, startTimeOfDay.getMillis());
    }

    public boolean isStartDayWithCurrentTime(String loginId) {
        // Defaults to true for a login that has never saved this flag.
        return PrefsUtil.getBoolean(KEY_IS_CURRENT_START_HOUR_OF_DAY + loginId, true);
    }

    public void setCurrentStartHourOfDay(boolean isStartWithCurrentTime, String loginId) {
        PrefsUtil.putBoolean(KEY_IS_CURRENT_START_HOUR_OF_DAY + loginId, isStartWithCurrentTime);
    }

    public void setTypeBeforeExit(int type, String userLoginID) {
        PrefsUtil.putInt(KEY_TYPE_DAY_SCREEN_BEFORE_EXIT + userLoginID, type);
    }

    public int getTypeBeforeExit(String userLoginId) {
        // Returns 4 when nothing has been saved for this login.
        return PrefsUtil.getInt(KEY_TYPE_DAY_SCREEN_BEFORE_EXIT + userLoginId, 4);
    }

    public void setScheduleGroupBeforeExit(String scheduleGroupId, String userLoginId) {
        PrefsUtil.putString(KEY_SCHEDULE_GROUP_ID_BEFORE_EXIT + userLoginId, scheduleGroupId);
    }

    public String getScheduleGroupBeforeExit(String userLoginId) {
        // No default is passed, so the result for an unsaved login is whatever PrefsUtil.getString
        // returns for a missing key.
        return PrefsUtil.getString(KEY_SCHEDULE_GROUP_ID_BEFORE_EXIT + userLoginId);
    }

    public void setTagScreenBeforeExit(String tag, String loginId) {
        PrefsUtil.putString(KEY_TAG_SCREEN_BEFORE_EXIT + loginId, tag);
    }

    public String getTagScreenBeforeExit(String userLoginId) {
        return PrefsUtil.getString(KEY_TAG_SCREEN_BEFORE_EXIT + userLoginId);
    }
}
