/*
 * Runs contact-level actions for the address book: phone calls, mail, Business Chat and schedule
 * views, all driven from a hosting TimerBaseActivity. Most entry points act at once when there is
 * exactly one choice and otherwise show an action sheet, then act on the picked entry. The chat
 * helpers keep the activity's services whose URI is "BusinessChat.do" and whose provider number
 * appears in a contact's BusinessChatInfo list. They then hand control to a BusinessChatNavigator,
 * or to the application's chat manager, which asks for login. The calendar helpers turn contact
 * entries into a ScheduleGroup, pass it through activity global objects or intent extras, and
 * start the activity the application dispatches. The shared AddressBookState singleton supplies
 * the text scale, the card mode and the user's own contact id.
 */
package jp.selrerex.android.renew.addressbook.presentation.actions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.core.CoreResources;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.data.calendar.WeekViewState;
import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.model.GroupMemberMapper;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BusinessChatNavigator;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.GroupChatNavigator;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.core.base.util.ActionSheetDialog;
import jp.selrerex.android.renew.core.custom.actionsheet.SingleActionSheetDialog;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.helper.action.MailActionHelper;
import jp.selrerex.android.ui.helper.action.PhoneActionBuilder;
import jp.selrerex.android.ui.helper.action.PhoneCallHelper;
import jp.selrerex.android.ui.helper.action.UcServiceAccount;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.businesschat.BusinessChat;
import jp.selrerex.common.data.businesschat.BusinessChatInfo;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.RegistrationType;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;

public class ContactActions {
    /**
     * Extras keys that startBizChat writes into the calling activity's intent before asking the
     * chat manager to log in.
     */
    private static final String OPEN_FROM_ADDRESS = "open_from_address";
    private static final String KEY_ADDRESS_HOLDER = "address_item";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_IS_GROUP = "isGroup";
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_GROUP_NAME = "groupname";

    public static final String KEY_SCHEDULE_MEMBER = "KEY_SCHEDULE_MEMBER";
    /**
     * Extras that startCalendarModernUI puts on its intent: folder id, provider number, the built
     * ScheduleGroup and a fixed viewer mode.
     */
    public static final String KEY_FOLDER_ID = "KEY_FOLDER_ID";
    public static final String KEY_PROVIDER_NO = "KEY_PROVIDER_NO";
    public static final String KEY_SCHEDULE_GROUP = "KEY_SCHEDULE_GROUP";
    public static final String KEY_VIEWER_MODE = "KEY_VIEWER_MODE";

    /**
     * Only phone and mail are handled by handlerShowAnotherService; chat and schedule match no
     * case there and do nothing.
     */
    public enum ActionType {
        phone, mail, chat, schedule
    }

    /**
     * Mail counts as available when ServiceFilters.enableNewMail accepts the activity's current
     * account and service lists.
     */
    public static boolean isAvalableMail(TimerBaseActivity activity) {
        return ServiceFilters.enableNewMail(activity.getAccountList(), activity.getServiceList());
    }

    /**
     * Builds one sheet item per phone number, each calling callPhone with that number. When
     * callDefault is given, an IP-call item is placed first. With an empty phone list nothing is
     * shown, even when callDefault is set.
     */
    public static void showActionSheetCall(TimerBaseActivity activity, List<String> phones, OnActionFiredListener callDefault,
                                           String idContact, String name, int providerNo) {
        if (phones.isEmpty()) {
            return;
        }

        List<ActionSheetItem> itemList = new ArrayList<ActionSheetItem>();

        if (callDefault != null) {
            ActionSheetItem defaultItem = new ActionSheetItem(activity.getString(AppResources.ResString.ip_call));
            defaultItem.setActinListener(callDefault);
            itemList.add(defaultItem);
        }

        for (final String phone : phones) {
            ActionSheetItem item = new ActionSheetItem(phone);
            item.setActinListener(() -> callPhone(activity, phone, idContact, name, providerNo));
            itemList.add(item);
        }

        showActionSheetDefault(activity, itemList);
    }

    /**
     * A single entry is acted on directly with no sheet. A null list does nothing, while an empty
     * list still opens a sheet with no options. The picked index maps straight back into info, so
     * the sheet's options must keep the list's order.
     */
    public static void showChooseInfoDialog(TimerBaseActivity activity, final ActionType action, final List<String> info, final int groupNo) {
        if (info == null) {
            return;
        }

        if (info.size() == 1) {
            handlerShowAnotherService(activity, action, info.get(0), groupNo);
        } else {
            new ActionSheetDialog(activity, info, new ArrayList<String>(),
                    AppResources.StyleRes.TransparentDialog,
                    AddressBookState.getInstance().getScaleLevel(),
                    ContactSettingThemes.getInstance().getPrimaryColorRes(),
                    new ActionSheetDialog.OptionListener() {

                        @Override
                        public void onClickOption(int which) {
                            handlerShowAnotherService(activity, action, info.get(which), groupNo);
                        }
                    }).show();

        }
    }

    /**
     * Same flow as the overload above, but the chosen entry goes to the variant that also passes
     * name and contact id. For phone, that makes the phone sheet carry contact details; for mail,
     * no provider-number extra is added.
     */
    public static void showChooseInfoDialog(TimerBaseActivity activity, final ActionType action, final List<String> info, final String name, final String idContact, final int groupNo) {
        if (info == null) {
            return;
        }

        if (info.size() == 1) {
            handlerShowAnotherService(activity, action, info.get(0), name, idContact, groupNo);
        } else {
            new ActionSheetDialog(activity, info, new ArrayList<String>(),
                    AppResources.StyleRes.TransparentDialog,
                    AddressBookState.getInstance().getScaleLevel(),
                    ContactSettingThemes.getInstance().getPrimaryColorRes(),
                    new ActionSheetDialog.OptionListener() {

                        @Override
                        public void onClickOption(int which) {
                            handlerShowAnotherService(activity, action, info.get(which), name, idContact, groupNo);
                        }
                    }).show();

        }
    }

    /**
     * Uses GroupMemberMapper with false, whereas the classic week view passes true.
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target activity in the task and
     * drops the activities above it.
     */
    public static <T> void startCalendarModernUI(TimerBaseActivity activity, List<T> entries, int groupNo, String folderId) {

        ScheduleGroup scheduleGroup = GroupMemberMapper.transform(false, activity.getString(CoreResources.StringRes.CardList_Name), entries);

        SelrerexApplication.ActivityDestination destination = SelrerexApplication.ActivityDestination.CALENDER_MODERN_UI_ACTIVITY;
        Class<?> openClass = activity.getSelrerexApplication().dispatchActivity(destination);
        Intent intent = new Intent(activity, openClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_FOLDER_ID, folderId);
        intent.putExtra(KEY_PROVIDER_NO, groupNo);
        intent.putExtra(KEY_SCHEDULE_GROUP, scheduleGroup);
        intent.putExtra(KEY_VIEWER_MODE, 1);
        activity.startActivity(intent);
    }

    /**
     * True when any service has this provider number, whatever its URI. A null activity, a null
     * service list or an empty one all give false.
     */
    public static boolean checkExistBizChatSerVice(TimerBaseActivity activity, int groupid) {
        if (activity == null) {
            return false;
        }

        List<ServiceItem> services = activity.getServiceList();

        if (services == null || services.isEmpty()) {
            return false;
        }

        for (ServiceItem item : services) {
            if (item.getProviderNo() == groupid) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty list does nothing, and one service opens at once. Several services show a
     * sheet of their names in list order, so the selected position indexes the same list. When the
     * navigator is null the sheet still appears, but choosing does nothing.
     */
    public static void checkListBizChat(TimerBaseActivity activity, final List<ServiceItem> listBizChats, final BusinessChatNavigator openBizChatListener) {


        if (listBizChats != null && !listBizChats.isEmpty() ) {
            if (listBizChats.size() == 1) {
                if (openBizChatListener != null) {
                    openBizChatListener.openBusinessChat(listBizChats.get(0));
                }
            } else {
                List<String> names = new ArrayList<>();
                for (ServiceItem bizChat : listBizChats) {
                    names.add(bizChat.getName());
                }
                new SingleActionSheetDialog(activity,
                        names,
                        AppResources.StyleRes.TransparentDialog,
                        false,
                        (selectedPos) -> {
                            if (openBizChatListener != null)
                                openBizChatListener.openBusinessChat(listBizChats.get(selectedPos));
                        })
                        .show();
            }
        }
    }

    /**
     * Names follow listBizChats order. When not in a group talk, a "create new group" item is
     * appended last. Any position past the chats therefore means that item: with 3 chats,
     * positions 0 to 2 open a chat and position 3 creates a group.
     */
    public static void showActionSheetGroups(TimerBaseActivity activity, List<BusinessChat> listBizChats, boolean isGroupTalk, GroupChatNavigator openBizChatListener) {
        if (listBizChats == null || listBizChats.isEmpty() || openBizChatListener == null) {
            return;
        }

        List<String> data = new ArrayList<>();
        for (BusinessChat item : listBizChats) {
            data.add(item.getName());
        }
        if (!isGroupTalk) {
            data.add(activity.getResources().getString(AppResources.ResString.create_new_group));
        }

        new SingleActionSheetDialog(activity,
                data,
                AppResources.StyleRes.TransparentDialog,
                false,
                (selectedPos) -> {
                    if (selectedPos < listBizChats.size()) {
                        openBizChatListener.openGroupChat(listBizChats.get(selectedPos));
                    } else {
                        openBizChatListener.createNewGroup();
                    }
                }
        ).show();
    }

    /**
     * One-to-one chat: the user id is passed as text, isGroup is false, and there is no group name
     * or group id.
     */
    public static void startBizChat(TimerBaseActivity activity, int groupid, int businessChatUserId, AddressEntry holder) {
        startBizChat(activity, groupid, String.valueOf(businessChatUserId), false, holder, null, null);
    }

    /**
     * The extras are merged into the calling activity's own intent, not into a new one, and keep
     * any extras it already had. When the application has no chat manager, nothing is written and
     * nothing starts. The chat itself is requested through requireLoginBusinessChat with the
     * provider number.
     */
    private static void startBizChat(TimerBaseActivity activity, int groupid, String userId, boolean isGroup, AddressEntry holder, String groupName, String gid) {
        SelrerexApplication app = (SelrerexApplication)activity.getApplication();

        BusinessChatInterface spikaManager = app.getSpikaManager();
        if (spikaManager == null) {
            return;
        }

        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(KEY_USER_ID, userId);
        extras.putBoolean(KEY_IS_GROUP, isGroup);
        extras.putBoolean(OPEN_FROM_ADDRESS, true);
        extras.putSerializable(KEY_ADDRESS_HOLDER, holder);
        extras.putString(KEY_GROUP_NAME, groupName);
        extras.putString(KEY_GROUP_ID, gid);
        intent.putExtras(extras);

        spikaManager.requireLoginBusinessChat(activity, activity.getAccountList(), groupid);
    }

    /**
     * Keeps the Business Chat services whose provider number appears among the contact's chat
     * entries, and returns whether any remain. For example, services with providers 3 and 5 and a
     * contact with chats only on 5 leave one match, so the result is true. Duplicate provider
     * numbers in bizChatList collapse into one map key, which does not change the result.
     */
    public static boolean checkExistBizChatSerVice(TimerBaseActivity activity, List<BusinessChatInfo> bizChatList) {
        if (bizChatList.isEmpty()) {
            return false;
        }

        if (activity.getServiceList() == null) {
            return false;
        }

        List<ServiceItem> fBizchat = new ArrayList<>();
        for (ServiceItem service : activity.getServiceList()) {
            if (service.getUri().equals("BusinessChat.do")) {
                fBizchat.add(service);
            }
        }
        if (fBizchat.isEmpty()) {
            return false;
        }
        Map<Integer, String> mSpikaInfo = new HashMap<>();
        for (BusinessChatInfo item : bizChatList) {
            mSpikaInfo.put(item.getProviderNo(), String.valueOf(item.getUserID()));
        }
        Iterator<ServiceItem> i = fBizchat.iterator();
        while (i.hasNext()) {
            if (!mSpikaInfo.containsKey(i.next().getProviderNo())) {
                i.remove();
            }
        }
        return fBizchat.isEmpty() ? false : true;
    }

    /**
     * Returns the comma-joined user ids of the holders that have a chat on bizItem's provider.
     * Holders with no such chat are skipped, so the result can be shorter than the holder list or
     * empty.
     */
    public static String getUserIdsBusinessChats(ServiceItem bizItem, List<AddressEntry> holders){

        List<BusinessChatInfo> mMembers = new ArrayList<>();
        for (AddressEntry holder : holders) {
            // One entry per holder that has a chat for this provider, in holder order, so the
            // joined ids follow the order of holders.
            BusinessChatInfo member = getUserBusinessChat(bizItem, holder.getBusinessChats());
            if (member != null) {
                mMembers.add(member);
            }

        }
        return getGroupUserID(mMembers);
    }

    /**
     * Returns the first chat whose provider number matches, or null when none does; later matches
     * are ignored.
     */
    public static BusinessChatInfo getUserBusinessChat(ServiceItem bizItem, List<BusinessChatInfo> bizChats) {
        for (BusinessChatInfo bChat : bizChats) {
            if (bChat.getProviderNo() == bizItem.getProviderNo()) {
                return bChat;
            }
        }
        return null;
    }

    /**
     * Group chat started from a comma-joined user id list, with no existing group id.
     */
    public static void startGroupBizChat(TimerBaseActivity activity, int groupid, String listUserid, String groupName) {
        startBizChat(activity, groupid, listUserid, true, null, groupName, null);
    }

    /**
     * Group chat reopened by an existing group id, with no user list.
     */
    public static void startOldGroupBizChat(TimerBaseActivity activity, int groupid, String gid, String groupName) {
        startBizChat(activity, groupid, null, true, null, groupName, gid);
    }


    /**
     * Same filtering as checkExistBizChatSerVice: only the map's keys, the provider numbers, are
     * consulted. The remaining services then go to checkListBizChat, which opens one directly or
     * offers a choice.
     */
    public static void startBusinessChatService(TimerBaseActivity activity, List<BusinessChatInfo> bizChatList, BusinessChatNavigator openBizChatListener) {
        if (bizChatList.isEmpty()) {
            return;
        }

        if (activity.getServiceList() == null) {
            return;
        }

        List<ServiceItem> fChatList = new ArrayList<>();
        for (ServiceItem temp : activity.getServiceList()) {
            if (temp.getUri().equals("BusinessChat.do")) {
                fChatList.add(temp);
            }
        }
        Map<Integer, String> mSpikaInfo = new HashMap<>();
        for (BusinessChatInfo item : bizChatList) {
            mSpikaInfo.put(item.getProviderNo(), String.valueOf(item.getUserID()));
        }
        Iterator<ServiceItem> i = fChatList.iterator();
        while (i.hasNext()) {
            if (!mSpikaInfo.containsKey(i.next().getProviderNo())) {
                i.remove();
            }
        }

        checkListBizChat(activity, fChatList, openBizChatListener);
    }

    /**
     * Offers every Business Chat service with no contact filter. The navigator passed on is null,
     * so selecting from the sheet opens nothing.
     */
    public static void startBusinessChatService(TimerBaseActivity activity) {
        if (activity.getServiceList() == null) {
            return;
        }

        List<ServiceItem> fChatList = new ArrayList<>();
        for (ServiceItem temp : activity.getServiceList()) {
            if (temp.getUri().equals("BusinessChat.do")) {
                fChatList.add(temp);
            }
        }

        checkListBizChat(activity, fChatList, null);
    }

    public static boolean isAvailableBusinessChat(TimerBaseActivity activity) {
        List<ServiceItem> services = activity.getServiceList();

        if (activity.getServiceList() == null) {
            return false;
        }

        for (ServiceItem item : services) {
            // Only the first Business Chat service decides the result
            if (item.getUri().equals("BusinessChat.do")) {
                // A missing chat manager counts as unavailable.
                BusinessChatInterface bChatInt = activity.getSelrerexApplication().getSpikaManager();
                return bChatInt != null && bChatInt.isAvailableBusinessChat();
            }
        }
        return false;
    }



    /**
     * Joins user ids with commas, with no trailing separator. The separator starts empty and
     * becomes "," after the first item, so ids 12 and 7 give "12,7" and a single id 12 gives "12".
     */
    public static String getGroupUserID(List<BusinessChatInfo> bcInfos) {
        StringBuilder buf = new StringBuilder();
        if (bcInfos.isEmpty()) {
            return "";
        }
        String sep = "";
        for (BusinessChatInfo item : bcInfos) {
            buf.append(sep).append(item.getUserID());
            sep = ",";
        }
        return buf.toString();
    }

    /**
     * Contact-aware routing: phone opens the phone sheet with name, contact id and provider
     * number, and mail opens the plain mail sheet.
     */
    private static void handlerShowAnotherService(TimerBaseActivity activity, ActionType type, String info, String name, String contactId, int groupNo) {
        switch (type) {
            case phone:
                startPhoneActivity(activity, info, name, contactId, groupNo);
                break;
            case mail:
                startMailActivity(activity, info);
                break;
        }

    }

    /**
     * Phone shows the number-only phone sheet.
     */
    private static void handlerShowAnotherService(TimerBaseActivity activity, ActionType type, String info, int groupNo) {
        switch (type) {
            case phone:
                LinkActionHelper.showTelNoActionSheet(activity,
                        info);
                break;
            case mail: {
                // The card mode is read once here, when the sheet is built. Unless that mode is 1,
                // the mail intent gets a TargetAccountProviderNo extra set to groupNo. An empty
                // address shows no sheet.
                final int mode = AddressBookState.getInstance().getModeCard();
                if (!StringUtil.isEmpty(info)) {
                    final String toAddress = info;
                    final MailActionHelper.MailAction ma = new MailActionHelper.MailAction(activity, toAddress) {
                        @Override
                        protected void setupIntent(Intent intent) {
                            if (mode != 1) {
                                intent.putExtra(
                                        "TargetAccountProviderNo",
                                        groupNo);
                            }
                        }
                    };

                    MailActionHelper.showMailActionSheet(activity, toAddress, new OnActionFiredListener() {
                        @Override
                        public void onActionFired() {
                            ma.execute();
                        }
                    });
                }
            }
            break;
        }
    }

    /**
     * An empty number does nothing.
     */
    private static void callPhone(TimerBaseActivity activity, String phone, String idContact, String name, int groupid){
        if (StringUtil.isEmpty(phone)) {
            return;
        }

        List<UcServiceAccount> actionList = LinkActionHelper.readActionList(activity);

        // A null action list means no service choices, so the system phone call is used directly.
        if (actionList == null) {
            PhoneCallHelper.executeTelephone(activity, phone);
        } else {

            List<ActionSheetItem> data = LinkActionHelper.createActionSheetItemList(actionList,
                    new PhoneActionBuilder(activity, phone).name(name)
                            .contactIdWithProviderId(idContact, groupid).build());

            if (data.size() == 0) {
                return;
            }
            if (data.size() == 1) {
                // 項目が1つの場合はそのまま実行
                data.get(0).fireAction();
            } else {
                // 複数の場合は選択肢
                showActionSheetDefault(activity, data);
            }

        }
    }

    /**
     * Skips showing when the activity is null or already destroyed, since a dialog cannot attach
     * to a destroyed window. An empty list also shows nothing. The sheet uses a fixed medium font
     * size rather than the address book scale level.
     */
    private static void showActionSheetDefault(TimerBaseActivity activity, List<ActionSheetItem> actionList) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }


        if (actionList.isEmpty()) {
            return;
        }
        new ActionSheetDialog(activity,
                actionList,
                AppResources.StyleRes.TransparentDialog,
                TextScaler.FontSize.MEDIUM,
                true)
                .show();
    }

    /**
     * Prepares state for the classic two-week calendar through activity global objects before
     * starting it. The target week starts on the Sunday of the base date's week, and the first
     * member is focused.
     */
    public static void startCalendarClassicWeek2UI(TimerBaseActivity activity, ScheduleGroup scheduleGroup) {
        Calendar todayBeginningOfWeek = CalendarUtils.createBeginningOfWeekBasedSunday(CalendarDateUtils.getBaseDate(2));
        WeekViewState viewState = new WeekViewState();
        viewState.setTargetWeek(todayBeginningOfWeek);
        viewState.setGroup(scheduleGroup);
        viewState.setFocusedMemberIndex(0);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives a
        // 0-based index, for example Wednesday (4) becomes 3.
        viewState.setFocusedDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);

        activity.setGlobalObject("Calendar2WeekActivityData", viewState);

        Object calendarManager = activity.getGlobalObject("CalendarManager");
        activity.setGlobalObject("CalendarManager", calendarManager);

        // The list holds only this group and allows two registration types, as attendee and by
        // delegate. The target activity is expected to read it from the "ScheduleGroupList"
        // global.
        ScheduleGroupList groupList = new ScheduleGroupList();
        List<ScheduleGroup> groupItems = new ArrayList<>();

        groupItems.add(scheduleGroup);
        groupList.setGroup(groupItems);
        groupList.addCalendarRegistrationType(RegistrationType.ASATTENDEE.toString());
        groupList.addCalendarRegistrationType(RegistrationType.BYDELEGATE.toString());
        activity.setGlobalObject("ScheduleGroupList", groupList);


        SelrerexApplication.ActivityDestination destination = SelrerexApplication.ActivityDestination.CALENDER2_WEEK_ACTIVITY;

        Class<?> openClass = activity.getSelrerexApplication().dispatchActivity(destination);
        Intent intent = new Intent(activity, openClass);
        intent.putExtra("ScheduleViewMode", ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * The classic week view reads its data from the "ScheduleGroupList" and "ScheduleList"
     * globals, so both must be set before startActivity. Only the as-attendee registration type is
     * allowed here.
     */
    public static <T> void startCalendarClassicWeekUI(TimerBaseActivity activity, UserCalendarList scheduleList, List<T> entries) {
        UserCalendarList allScheduleList = scheduleList;

        ScheduleGroupList groupList = new ScheduleGroupList();
        groupList.addCalendarRegistrationType(RegistrationType.ASATTENDEE.toString());

        List<ScheduleGroup> groupItems = new ArrayList<>();
        ScheduleGroup scheduleGroup = GroupMemberMapper.transform(true, activity.getString(CoreResources.StringRes.CardList_Name), entries);
        groupItems.add(scheduleGroup);
        groupList.setGroup(groupItems);

        activity.setGlobalObject("ScheduleGroupList", groupList);
        activity.setGlobalObject("ScheduleList", allScheduleList);

        SelrerexApplication.ActivityDestination destination = SelrerexApplication.ActivityDestination.CALENDAR_WEEK_ACTIVITY;

        Class<?> openClass = activity.getSelrerexApplication().dispatchActivity(destination);
        Intent intent = new Intent(activity, openClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Index 0 selects the single group built above.
        intent.putExtra("ScheduleGroupIndex", 0);
        intent.putExtra("ScheduleViewMode", ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
        activity.startActivity(intent);
    }

    /**
     * The mail intent is built only when the sheet's action fires, not when the sheet opens.
     */
    public static void startMailActivity(TimerBaseActivity activity, String mailAddress) {
        MailActionHelper.showMailActionSheet(activity, mailAddress, new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                Intent intent = MailActionHelper.getPerformClickEmailIntent(activity, mailAddress);
                activity.startActivity(intent);
            }
        });
    }

    public static void startPhoneActivity(TimerBaseActivity activity, String phoneNumber, String name, String idContact, Integer groupid) {
        LinkActionHelper.showTelNoActionSheet(activity, phoneNumber, name, idContact, groupid);
    }

    /**
     * Returns false for a null holder. Otherwise it returns true unless the holder has at least
     * one chat matching a Business Chat service and is not the user's own contact. So a matched
     * contact that is the user's own gives true, and a matched contact belonging to someone else
     * gives false.
     */
    public static boolean isDisableChatAddressHolder(TimerBaseActivity activity, AddressEntry holder) {

        if (holder == null) {
            return false;
        }
        return !(checkExistBizChatSerVice(activity, holder.getBusinessChats()) && !isMyContact(holder.getContactId()));
    }

    /**
     * False whenever the stored own contact id is empty, even if contactId is also empty;
     * otherwise it is a plain equality check.
     */
    public static boolean isMyContact(String contactId) {
        String Id = AddressBookState.getInstance().getIdContact();

        if (!TextUtils.isEmpty(Id)) {
            if (Id.equals(contactId))
                return true;
        }
        return false;
    }
}
