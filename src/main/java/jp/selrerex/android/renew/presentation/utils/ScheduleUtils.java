/*
 * Static helpers for the schedule screens. Most of them read objects that the application core
 * keeps under the string keys "ServiceList", "ScheduleGroupList" and "AccountList", and return
 * null when nothing is stored. Account settings are looked up by the property keys declared here,
 * and the missing cases fall back to defaults. The other helpers build day-name arrays, the "more"
 * menu popup, selection indexes in the time zone list and registration type labels.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.presentation.adapter.MenuItemAdapter;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.DateRangeType;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.CalendarPlace;
import jp.selrerex.common.data.schedule2.RegistrationType;
import jp.selrerex.common.data.schedule2.ScheduleEditItem;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;

public class ScheduleUtils {
    /**
     * Property keys on a service account; callers pass the four day-count keys to
     * getLoadCountByKey.
     */
    public static final String KEY_MONTHLY_SCHEDULE_INITIAL_NUMBER = "monthlyScheduleInitialNumberOfDays";
    public static final String KEY_MONTHLY_SCHEDULE_CONTINUE_NUMBER = "monthlyScheduleContinuedNumberOfDays";
    public static final String KEY_WEEKLY_SCHEDULE_INITIAL_NUMBER = "weeklyScheduleInitialNumberOfDays";
    public static final String KEY_WEEKLY_SCHEDULE_CONTINUE_NUMBER = "weeklyScheduleContinuedNumberOfDays";
    /**
     * The one key that getDefaultBeginType searches for in the account's property list.
     */
    public static final String KEY_MONTHLY_SCHEDULE_BEGIN_DATE_TYPE = "monthlyScheduleBeginDateType";

    public static final String MEETING = "Meeting";
    public static final String APPOINTMENT = "Appointment";
    /**
     * getMeetingType compares the names of calendar place options against these two constants.
     */
    public static final String SKYPE_MEETING = "skypeMeeting";
    public static final String TEAMS_MEETING = "teamsMeeting";

    /**
     * 現在の選択アカウントがタイムゾーン設定可能かを判定します。
     *
     * @return タイムゾーン設定可能な場合はtrue
     */
    public static boolean checkScheduleTimeZone(final int accountId) {

        // Raw, unchecked cast; it is handed to ServiceFilters together with the account id.
        List availableServiceList = (List) SelrerexRenewApplicationCore.getInstance().getGlobalObject("ServiceList");

        if (ServiceFilters.isAvailableTimeZoneInterface(availableServiceList, accountId)) {
            // Only time zone types 2 and 4 allow selection; any other type, or a service that
            // lacks the time zone interface, gives false.
            switch (SelrerexApplication.getTimeZoneType()) {
                case 2:
                case 4:
                    //タイムゾーン選択可能の場合は表示
                    return true;
                default:
                    break;
            }
        }
        return false;
    }


    /**
     * アプリケーションに保持されているスケジュールグループを返却します。
     *
     * @return スケジュールグループリスト
     */
    public static List<ScheduleGroup> getScheduleGroupList() {
        // Null when the core holds no group list; an empty list is different from a missing one.
        ScheduleGroupList scheduleGroupListResponse = getScheduleGroupListResponse();
        if (scheduleGroupListResponse != null) {
            return scheduleGroupListResponse.getGroup();
        }
        return null;
    }

    /**
     * アプリケーション内に保持されているスケジュールグループリストを返却します
     */
    public static ScheduleGroupList getScheduleGroupListResponse() {
        SelrerexRenewApplicationCore core = SelrerexRenewApplicationCore.getInstance();
        // The cast fails with ClassCastException if a different type is stored under this key.
        return (ScheduleGroupList) core.getGlobalObject("ScheduleGroupList");
    }

    /**
     * カレンダー種別リストを取得
     */
    public static List<RegistrationType> getCalendarRegisterTypeList() {
        ScheduleGroupList scheduleGroupListResponse = getScheduleGroupListResponse();
        if (scheduleGroupListResponse != null) {
            return scheduleGroupListResponse.getCalendarRegistrationTypeList();
        }
        return null;
    }
    
    /**
     * カレンダー種別リストを取得
     */
    public static List<CalendarPlace> getCalendarRegisterTypesList() {
        ScheduleGroupList scheduleGroupListResponse = getScheduleGroupListResponse();
        if (scheduleGroupListResponse != null) {
            return scheduleGroupListResponse.getCalendarRegistrationTypes();
        }
        return null;
    }

    /**
     * スケジュール項目リストを取得
     */
    public static List<ScheduleEditItem> getScheduleEditItems() {
        ScheduleGroupList scheduleGroupListResponse = getScheduleGroupListResponse();
        // Same null guard as the other accessors: no stored response gives null, not an empty
        // list.
        return (scheduleGroupListResponse != null) ? scheduleGroupListResponse.getScheduleEditItems() : null;
    }

    /**
     * アカウント一覧が保持されているApplicationから、アカウント一覧を取得
     *
     * @return アカウント一覧
     */
    public static List<ServiceAccount> getServiceAccountList() {
        final SelrerexRenewApplicationCore core = SelrerexRenewApplicationCore.getInstance();
        // Unchecked cast; element types are not verified here.
        return (List<ServiceAccount>) core.getGlobalObject("AccountList");
    }


    /**
     * デフォルトの初期表示開始日タイプ
     *
     * @return 初期表示開始日タイプ
     */
    public static DateRangeType getDefaultBeginType(int accountId) {
        // サービスアカウントを取得する
        ServiceAccount account = ServiceAccountUtil.find(ScheduleUtils.getServiceAccountList(), accountId);
        // Every missing case below falls back to today: no account, no property list, no matching
        // key, no checked value, an empty value or an unknown name.
        if (account == null) {
            return DateRangeType.today;
        }
        List<PropertyItem> propertyItemList = account.getList();
        if (propertyItemList == null) {
            return DateRangeType.today;
        }

        // Only the first property with the matching key is used; the method returns from inside
        // that branch, so later duplicates are ignored.
        for (PropertyItem item : propertyItemList) {
            if ((item.getKey() != null) && (item.getKey().equals(KEY_MONTHLY_SCHEDULE_BEGIN_DATE_TYPE))) {
                // 初期表示開始日タイプを取得する
                String name = null;
                if (item.getValueList() != null) {
                    for (PropertyItem.PropertyValueItem value : item.getValueList()) {
                        // The first checked value wins. For example, values [a unchecked, b
                        // checked, c checked] give name "b".
                        if (value.isChecked()) {
                            name = value.getValue();
                            break;
                        }
                    }
                }

                if (StringUtil.isEmpty(name)) {
                    return DateRangeType.today;
                }
                // getByName returning null for an unknown name also falls back to today.
                DateRangeType rangeType = DateRangeType.getByName(name);
                return (rangeType != null) ? rangeType : DateRangeType.today;
            }
        }

        return DateRangeType.today;
    }


    /**
     * キーと値（アカウント）の一致するプロパティを取得する
     */
    public static int getLoadCountByKey(int accountId, final String key) {

        // Reads the account list again on every call and returns what getInt gives for this
        // account and key unchanged.
        int count = ServiceAccountUtil.getInt(getServiceAccountList(), accountId, key, 7);
        return count;
    }

    /**
     * 週の開始曜日によって並び替えられた曜日名を返します。
     */
    public static String[] getStringsStartDayOfWeek(final int[] daysOfWeek) {

        // Output length equals input length, and empty input gives an empty array.
        final String[] orderedWeek = new String[daysOfWeek.length];
        final String[] dayNames = new String[7];
        // Long day names are used.
        dayNames[0] = DateUtils.getDayOfWeekString(Calendar.SUNDAY, DateUtils.LENGTH_LONG);
        dayNames[1] = DateUtils.getDayOfWeekString(Calendar.MONDAY, DateUtils.LENGTH_LONG);
        dayNames[2] = DateUtils.getDayOfWeekString(Calendar.TUESDAY, DateUtils.LENGTH_LONG);
        dayNames[3] = DateUtils.getDayOfWeekString(Calendar.WEDNESDAY, DateUtils.LENGTH_LONG);
        dayNames[4] = DateUtils.getDayOfWeekString(Calendar.THURSDAY, DateUtils.LENGTH_LONG);
        dayNames[5] = DateUtils.getDayOfWeekString(Calendar.FRIDAY, DateUtils.LENGTH_LONG);
        dayNames[6] = DateUtils.getDayOfWeekString(Calendar.SATURDAY, DateUtils.LENGTH_LONG);

        for (int i = 0; i < orderedWeek.length; i++) {
            // The input is read as 0 for Sunday through 6 for Saturday, and the modulo wraps 7
            // back to Sunday. For example, {1,...,7} gives Monday..Saturday, then Sunday. Negative
            // values keep their sign under %, so they index out of bounds.
            orderedWeek[i] = dayNames[daysOfWeek[i] % 7];
        }

        return orderedWeek;
    }

    /**
     * カレンダーの予定追加その他のメニューポップアップウィンドが取得
     *
     * @return PopupWindow
     */
    public static PopupWindow showMenuPopupWindow(final Context context, final MenuItemAdapter menuItemAdapter) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent; the popup gives the view its size instead.
        View menuView = inflater.inflate(AppResources.LayoutResource.layout_menu_more, null);

        menuView.setBackground(context.getResources().getDrawable(AppResources.DrawableResource.bg_popup_menu));
        RecyclerView listView = menuView.findViewById(AppResources.IdResource.rv_menu);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(menuItemAdapter);

        // The window is created focusable and sized to its content; it is returned without being
        // shown, so the caller must display it.
        PopupWindow moreMenuPopupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        // Outside touches are handled together with a non-null background drawable, which is why a
        // transparent drawable is set rather than none.
        moreMenuPopupWindow.setOutsideTouchable(true);
        moreMenuPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return moreMenuPopupWindow;
    }

    /**
     * タイムゾーンの位置を選択位置を返却します。
     * 表示strまたは、保存されている場所IDで取得します。
     *
     * @return 位置
     */
    public static int getSelectedTimezonePosition(String timezoneId) {

        // The list is built with timezoneId, and each item's value is reduced to an ID for the
        // comparison.
        ArrayList<ChoiceItem> listItems = TimeZoneUtil.getTimeZoneList(timezoneId);
        for (int i = 0; i < listItems.size(); i++) {
            if (TimeZoneUtil.getID(listItems.get(i).getValue()).equals(timezoneId)) {
                return i;
            }
        }
        // No match returns 0, which cannot be told apart from a match on the first entry.
        return 0;
    }

    /**
     * タイムゾーン選択肢のリストから UTC値をもとに、選択位置を返却します。
     *
     * @return 位置
     */
    public static int getSelectedTimezonePositionByUTC(String timezoneUTC) {

        ArrayList<ChoiceItem> listItems = TimeZoneUtil.getTimeZoneList("");
        for (int i = 0; i < listItems.size(); i++) {
            String UTC = TimeZoneUtil.getUTC(listItems.get(i).getValue());
            // Only the argument is trimmed, not the UTC strings from the list. A null argument
            // throws here.
            if (timezoneUTC.trim().equals(UTC)) {
                return i;
            }
        }
        // Falls back to the first entry when nothing matches, as in the ID-based lookup.
        return 0;
    }

    /**
     * 予定登録タイプ表示用ラベルを返却します。
     *
     * @param registerType 登録タイプ
     * @return 表示用ラベル
     */
    public static String getRegisterTypeLabel(final RegistrationType registerType) {

        int resId;
        // BYDELEGATE and BYDELEGATEWITHRESOURCE share one label; null and every other type return
        // an empty string without a resource lookup.
        if (registerType == RegistrationType.BYDELEGATE) {
            resId = AppResources.StringResource.ScheduleRegistType_ByDelegate;
        } else if (registerType == RegistrationType.ASATTENDEE) {
            resId = AppResources.StringResource.ScheduleRegistType_AsAttendee;
        } else if (registerType == RegistrationType.BYDELEGATEWITHRESOURCE) {
            resId = AppResources.StringResource.ScheduleRegistType_ByDelegate;
        } else if (registerType == RegistrationType.MEETING) {
            resId = AppResources.StringResource.ScheduleRegistType_Meeting;
        } else if (registerType == RegistrationType.APPOINTMENT) {
            resId = AppResources.StringResource.ScheduleRegistType_Appointment;
        } else {
            return "";
        }
        // The resource id comes from the presentation AppResources, but the text is read through
        // the core base utility class of the same name.
        return jp.selrerex.android.renew.core.base.util.AppResources.getString(resId);
    }

    /**
     * 登録種別の場所オプションから会議の種類を返却します。該当がない場合はnull。
     */
    public static String getMeetingType() {

        List<CalendarPlace> calendarRegisterTypesList = ScheduleUtils.getCalendarRegisterTypesList();
        String meetingType = null;

        // There is no break, so the whole list is scanned and a later matching entry overwrites an
        // earlier one. Within one entry the Skype check runs second, so it would take priority.
        if (calendarRegisterTypesList != null && calendarRegisterTypesList.size() > 0) {
            for (int i = 0; i < calendarRegisterTypesList.size(); i++) {
                jp.selrerex.common.data.schedule2.CalendarPlace item = calendarRegisterTypesList.get(i);
                if (item.getCalendarPlaceOptions() != null) {
                    if (item.getCalendarPlaceOptions().getName().equals(ScheduleUtils.TEAMS_MEETING)) {
                        meetingType = ScheduleUtils.TEAMS_MEETING;
                    }
                    if(item.getCalendarPlaceOptions().getName().equals(ScheduleUtils.SKYPE_MEETING)) {
                        meetingType = ScheduleUtils.SKYPE_MEETING;
                    }
                }
            }
        }
        return meetingType;
    }

    /**
     * 現在のユーザーを取得
     */
    public static Attendee getCurrentMember() {

        List<ScheduleGroup> groupList = ScheduleUtils.getScheduleGroupList();
        if (groupList != null && !groupList.isEmpty()) {
            // The first member of the first group is taken as the current user; an empty or
            // missing group or member list gives null.
            ScheduleGroup scheduleGroup = groupList.get(0);
            List<Attendee> allMemberList = scheduleGroup.getGroupMember();
            if (allMemberList != null && !allMemberList.isEmpty()) {
                return allMemberList.get(0);
            }
        }
        return null;
    }
}
