/*
 * An Android screen that creates a new calendar schedule or edits an existing one, then sends it
 * to the server. onCreate decides the mode from the intent: a missing schedule, or one without an
 * ID, means new. It binds each field row and opens modal activities whose results return through
 * onActivityResult by RESULT_FOR_* request code; every result is written into mData and its view
 * together. In new mode the registration type, user group and resource group selectors decide
 * which member and resource checkboxes appear. doSaveSchedule validates the input and builds
 * mSaveTargetSchedule; doNetAccess registers or updates it, and postNetAccess hands the changed
 * date spans back to the caller and finishes.
 */
package jp.selrerex.android.ui.calendar2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.data.state.CalendarRequestState;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.LinkifyTextViewActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.RadioModalActivity;
import jp.selrerex.android.ui.TextBoxModalActivity;
import jp.selrerex.android.ui.TimeBoxModalActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.android.ui.view.DoubleTapGestureListener;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.ScheduleRegisterResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateResponse;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.schedule2.AttendeeType;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.MemberSearch;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.RegistrationType;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.ScheduleGroups;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * The save request runs through the net-access hooks overridden below: doSaveSchedule starts
 * status STATUS_SAVE_SCHEDULE, doNetAccess performs the call, and postNetAccess finishes the
 * screen.
 */
public class Calendar2ScheduleEditActivity extends TimerBaseActivity{
	/**
	 * Intent extra keys. onCreate reads the schedule, editable flag, calendar type, user and date
	 * from these; the KEY_EDITABLE value is unboxed straight into a boolean, so callers must
	 * always supply it.
	 */
	public static final String KEY_EDITABLE = "Editable";
	public static final String KEY_DATE_CALENDAR = "DateCalendar";
	public static final String KEY_SCHEDULE_DATA = "SchedulesData";
	public static final String KEY_USER = "User";
	public static final String KEY_GROUP = "Group";
	public static final String KEY_CALENDAR_TYPE = "CalendarType";
	public static final String KEY_TIMEZONE_GMT = "GMT";
	public static final String KEY_TIMEZONE_UTC = "UTC";
	/**
	 * Result extras set in postNetAccess. RESULT_MODIFIED is always true; range 1 holds the saved
	 * span in new mode or the original span on edit; range 2 is filled only on edit and holds the
	 * saved span.
	 */
	public static final String RESULT_MODIFIED = "modified";
	public static final String RESULT_MODIFIED_RANGE1_BEGIN = "modifiedRange1Begin";
	public static final String RESULT_MODIFIED_RANGE1_END = "modifiedRange1End";
	public static final String RESULT_MODIFIED_RANGE2_BEGIN = "modifiedRange2Begin";
	public static final String RESULT_MODIFIED_RANGE2_END = "modifiedRange2End";

	/**
	 * Request codes for the field modals, matched one by one in onActivityResult and
	 * showTextBoxModal.
	 */
	public static final int RESULT_FOR_BEGIN = 10;
	public static final int RESULT_FOR_END = 20;
	public static final int RESULT_FOR_SUBJECT = 30;
	public static final int RESULT_FOR_PLACE = 40;
	public static final int RESULT_FOR_MEMO = 50;
	public static final int RESULT_FOR_BEGINTIMEZONE = 60;
	public static final int RESULT_FOR_ENDTIMEZONE = 70;

	/**
	 * Request codes for the three radio-choice modals: user group, resource group and registration
	 * type.
	 */
	public static final int RESULT_FOR_USERGROUP = 100;
	public static final int RESULT_FOR_RESOURCEGROUP = 101;
	public static final int RESULT_FOR_REGISTTYPE = 102;

	/**
	 * Status code for the save network task; it shares the value 100 with RESULT_FOR_USERGROUP,
	 * but one is seen only by the net-access hooks and the other only by onActivityResult.
	 */
	public static final int STATUS_SAVE_SCHEDULE = 100;

	/** 新規モード */
	private boolean mModeNew = false;
	/** 編集可能の有効/無効 */
	private boolean mEditable = false;

	/** ScheduleGroup */
	private List<ScheduleGroup> mGroupList;

	/**
	 * Base date from the intent; it is only carried through state save and restore.
	 */
	private Calendar mDate;
	/**
	 * Working copy of the schedule being edited. Every modal result is written here,
	 * setTimeZoneView may fill in default zones, and doSaveSchedule reads begin, end and zone IDs
	 * from it.
	 */
	private ScheduleItem mData;
	/**
	 * Original begin and end, cloned in onCreate only in edit mode so postNetAccess can report the
	 * span before the change; both stay null in new mode.
	 */
	private Calendar mSrcBeginDate;
	private Calendar mSrcEndDate;
	/**
	 * Schedule built by doSaveSchedule; it must be set before the save task starts, because
	 * doNetAccess sends it and postNetAccess reads its dates afterwards.
	 */
	private ScheduleItem mSaveTargetSchedule;
	private RecurrenceType mCalendarType;

	private LayoutInflater mInflater;

	private TextView mBeginDateView;
	private TextView mBeginTimeView;
	private ViewGroup mBeginTimeZoneViewContainer;
	private TextView mBeginTimeZoneView;

	private TextView mEndDateView;
	private TextView mEndTimeView;
	private ViewGroup mEndTimeZoneViewContainer;
	private TextView mEndTimeZoneView;
	private TextView mSubjectView;
	private TextView mPlaceView;
	private TextView mMemoView;

	/**
	 * User the schedule belongs to; in edit mode it is the only user sent, with the group owner
	 * used when it is empty.
	 */
	private String mUserId;

	private ViewGroup mRegistTypeGroupContainer;
	private TextView mRegistTypeName;
	/**
	 * String form of the chosen RegistrationType. onCreate replaces the empty start value with the
	 * first type from the global list, and isRegistAsAttendee compares against it.
	 */
	private String mRegistTypeId = "";

	private ViewGroup mUserGroupContainer;
	private TextView mUserGroupTitle;
	private TextView mUserGroupName;
	/**
	 * Selected user group ID; it stays empty until a group is picked and is reset to empty when
	 * the registration type changes.
	 */
	private String mUserGroupId = "";
	/**
	 * Members of the selected user group, kept in the same order as the checkboxes in
	 * mUserListContainer, because getCheckedIdList pairs child i with entry i.
	 */
	private List<Attendee> mMemberList = new ArrayList<Attendee>();
	private ViewGroup mUserListContainer;

	private ViewGroup mResourceGroupContainer;
	private TextView mResourceGroupTitle;
	private TextView mResourceGroupName;
	/**
	 * Selected resource group ID; onCreate sets it to the first resource group when the screen is
	 * editable and resource groups exist.
	 */
	private String mResourceGroupId = "";
	/**
	 * Members of the selected resource group, kept in step with the checkboxes in
	 * mResourceListContainer the same way as mMemberList.
	 */
	private List<Attendee> mResourceList = new ArrayList<Attendee>();
	private ViewGroup mResourceListContainer;

	/**
	 * Choice lists handed to RadioModalActivity. The init*Selector methods rebuild them, and the
	 * update* methods re-flag the current item after a pick.
	 */
	private ArrayList<ChoiceItem> mRegistTypeSelector;
	private ArrayList<ChoiceItem> mUserGroupSelector;
	private ArrayList<ChoiceItem> mResourceGroupSelector;

	/**
	 * Set to this activity in onCreate and used as the Intent context for the time-zone modal.
	 */
	protected Context mPackageContext;

	/**
	 * Stops repeated double taps from launching the memo viewer more than once; onResume clears it
	 * when the user comes back.
	 */
	private boolean mShowLinkedView = false;

	/**
	 * Validates the input and starts the save. It does nothing unless isUpdated finds an editable
	 * screen with subject, place or memo text. It requires both dates with end strictly after
	 * begin, picks the user IDs (checked rows in new mode, the single owner on edit), gathers
	 * checked resources only for attendee registration in new mode, and builds a fresh
	 * ScheduleItem for the network task.
	 */
	private void doSaveSchedule() {
		if(!isUpdated()) {
			return;
		}

		// 開始、終了チェック
		Calendar begin = mData.getBegin();
		Calendar end = mData.getEnd();
		// A date that was never picked is still null, since getBeginCalendar and getEndCalendar
		// only seed the picker; the save stops here with a format alert.
		if((begin==null) || (end==null)) {
			showAlert(getString(StringRes.Alert_InputErrorTitle),
					getString(StringRes.Alert_InvalidDateFormat));
			return;
		}

		// With per-date time zones, each date's wall-clock fields are read as local time in its
		// own zone before comparing. Example: begin 10:00 in a UTC+9 zone is 01:00 UTC, and end
		// 03:00 in a UTC+0 zone is 03:00 UTC, so the order passes although 03:00 looks earlier
		// than 10:00.
		String timeZoneType = checkScheduleTimeZone() ? "Both" : "none";
		if("Both".equals(timeZoneType)){
			final String beginId = mData.getmBeginTimezoneId();
			TimeZone beginTz = TimeZoneUtil.getTimeZone(beginId);
			Calendar beginCal = Calendar.getInstance(beginTz);
			// clear() zeroes every field, including milliseconds, so only the six copied fields
			// decide the instant compared.
			beginCal.clear();
			beginCal.set(
					begin.get(Calendar.YEAR)
					,begin.get(Calendar.MONTH)
					,begin.get(Calendar.DAY_OF_MONTH)
					,begin.get(Calendar.HOUR_OF_DAY)
					,begin.get(Calendar.MINUTE)
					,begin.get(Calendar.SECOND));

			final String endId = mData.getmEndTimezoneId();
			TimeZone endTz = TimeZoneUtil.getTimeZone(endId);
			Calendar endCal = Calendar.getInstance(endTz);
			endCal.clear();
			endCal.set(
					end.get(Calendar.YEAR)
					,end.get(Calendar.MONTH)
					,end.get(Calendar.DAY_OF_MONTH)
					,end.get(Calendar.HOUR_OF_DAY)
					,end.get(Calendar.MINUTE)
					,end.get(Calendar.SECOND));

			// after() is strict, so an end equal to the begin is rejected as well.
			if (!endCal.after(beginCal)) {
				showAlert(getString(StringRes.Alert_InputErrorTitle),
						getString(StringRes.Alert_InvalidDateOrder));
				return;
			}
		}else{
			// Without time zones the two calendars from mData are compared exactly as they are.
			if (!end.after(begin)) {
				showAlert(getString(StringRes.Alert_InputErrorTitle),
						getString(StringRes.Alert_InvalidDateOrder));
				return;
			}
		}

		List<String> userIdList = getCheckedUserIdList();
		// New mode takes the checked member rows; edit mode replaces the list with the schedule's
		// one user.
		if (mModeNew) {
			// ユーザを取得
			userIdList = getCheckedUserIdList();
		}else{
			// ユーザを取得
			String tUserId = mUserId;
			// An empty user ID falls back to the owner found in the group list; if that is empty
			// too, the checked-row list from above is kept.
			if (StringUtil.isEmpty(tUserId)) {
				tUserId = ScheduleGroups.getOwnerUserId(mGroupList);
			}
			if (!StringUtil.isEmpty(tUserId)) {
				userIdList = new ArrayList<String>(1);
				userIdList.add(tUserId);
			}
		}
		// ユーザ指定が0の場合は処理しない
		if (userIdList == null || userIdList.size() == 0) {
			return;
		}

		// リソースを取得
		List<String> resourceIdList = new ArrayList<String>();
		// Resources are gathered only for attendee registration in new mode; otherwise an empty
		// list is used.
		if (isRegistAsAttendee()) {
			if (mModeNew) {
				resourceIdList = getCheckedResourceIdList();
			}
		}

		// 指定以外の項目を取得
		String subject = mSubjectView.getText().toString();
		String place = mPlaceView.getText().toString();
		String memo = mMemoView.getText().toString();
		// Line feeds in the memo become CRLF before sending; for example "a\nb" becomes "a\r\nb".
		if (!StringUtil.isEmpty(memo)) {
			memo = memo.replaceAll("\n", "\r\n");
		}
		String scheduleId = mData.getScheduleID();

		// オブジェクトを生成して設定
		ScheduleItem saveSchedule = new ScheduleItem();
		saveSchedule.setBegin(begin);
		saveSchedule.setEnd(end);
		saveSchedule.setmBeginTimezoneId(mData.getmBeginTimezoneId());
		saveSchedule.setmEndTimezoneId(mData.getmEndTimezoneId());
		saveSchedule.setSubject(subject);
		saveSchedule.setPlace(place);
		saveSchedule.setMemo(memo);
		// New schedules carry a full participant list; edits carry only the existing schedule ID.
		if (mModeNew) {
			List<String> userList = userIdList;
			List<String> resourceList = new ArrayList<String>();
			List<String> roomList = new ArrayList<String>();
			List<ScheduleGroup> resourceGroupList = ScheduleGroups.getResourceGroupList(mGroupList);
			// Each checked resource ID is looked up in the selected resource group to learn
			// whether it is a resource or a room; an ID that is neither is left out.
			for (String id : resourceIdList) {
				Attendee member = ScheduleGroups.getGroupMember(resourceGroupList, mResourceGroupId, id);
				if (member.isResource()) {
					resourceList.add(id);
				}else if (member.isRoom()) {
					roomList.add(id);
				}
			}

			// 参加者リストを生成
			List<MemberSearch> participantList = new ArrayList<MemberSearch>();
			for (String id : userList) {
				MemberSearch memberSearch = new MemberSearch();
				memberSearch.setUserID(id);
				memberSearch.setAttendeeType(AttendeeType.PERSON.toString());
				participantList.add(memberSearch);
			}
			for (String id :resourceList) {
				MemberSearch memberSearch = new MemberSearch();
				memberSearch.setUserID(id);
				memberSearch.setAttendeeType(AttendeeType.RESOURCE.toString());
				participantList.add(memberSearch);
			}
			for (String id :roomList) {
				MemberSearch memberSearch = new MemberSearch();
				memberSearch.setUserID(id);
				memberSearch.setAttendeeType(AttendeeType.ROOM.toString());
				participantList.add(memberSearch);
			}
			saveSchedule.setParticipantList(participantList);
		}else{
			saveSchedule.setScheduleID(scheduleId);
		}
		saveSchedule.setUserID(mUserId);
		// Kept in a field because doNetAccess and postNetAccess read it after this method returns.
		mSaveTargetSchedule = saveSchedule;
		// ProgressDialog実行、スケジュール登録APIを実行する
		String message = getString(StringRes.NetDialog_SaveSchedule);
		showNetDialog(message);
		startNetAccess(STATUS_SAVE_SCHEDULE, null);
	}

	/**
	 * For the save status, registers with the chosen registration type in new mode or updates the
	 * existing schedule otherwise; any other status goes to the parent.
	 */
	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest param) throws McopBaseException {
		if (status == STATUS_SAVE_SCHEDULE) {
			if(mModeNew) {
				return registerSchedule(getCalendarRegistRationType(), mSaveTargetSchedule);
			}
			return updateSchedule(mSaveTargetSchedule);
		}
		return super.doNetAccess(status, param);
	}

	/**
	 * Schedule manager taken from the application's global object store under "CalendarManager";
	 * the cast expects that key to hold one.
	 */
	private CalendarScheduleManager getCalendarManager() {
		CalendarScheduleManager manager =
			(CalendarScheduleManager) getGlobalObject("CalendarManager");
		return manager;
	}

	/**
	 * Registration types from the global ScheduleGroupList, or null when none is stored;
	 * initRegistTypeSelector and getCurrentRegistTypeLabel call size() on the result.
	 */
	private List<RegistrationType> getCalendarRegistTypeList() {
		List<RegistrationType> list = null;
		ScheduleGroupList groups = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
		if (groups != null) {
			list = groups.getCalendarRegistrationTypeList();
		}
		return list;
	}

	/**
	 * Collects IDs of checked rows by position: child i of the container is read as the CheckBox
	 * for attendeeList entry i, so the container must hold only checkboxes and no more children
	 * than the list has entries, which initListContainer keeps true.
	 */
	private List<String> getCheckedIdList(ViewGroup listContainer, List<Attendee> attendeeList) {
		int size = listContainer.getChildCount();
		ArrayList<String> list = new ArrayList<String>(size);
		for (int i = 0; i < size; i++) {
			CheckBox checkBox = (CheckBox) listContainer.getChildAt(i);
			if (checkBox.isChecked()) {
				Attendee member = attendeeList.get(i);
				list.add(member.getUserID());
			}
		}
		return list;
	}

	private List<String> getCheckedResourceIdList() {
		return getCheckedIdList(mResourceListContainer, mResourceList);
	}

	private List<String> getCheckedUserIdList() {
		return getCheckedIdList(mUserListContainer, mMemberList);
	}

	/**
	 * Finds the label of mRegistTypeId by comparing each type's string form; returns an empty
	 * string when no type matches.
	 */
	private String getCurrentRegistTypeLabel() {
		List<RegistrationType> typeList = getCalendarRegistTypeList();
		for (int i = 0; i < typeList.size(); i++) {
			RegistrationType regType = typeList.get(i);
			String value = regType.toString();
			if (value.equals(mRegistTypeId)) {
				return getRegistTypeLabel(regType);
			}
		}
		return "";
	}

	/**
	 * The default registration type is the first entry of the global type list, or null when no
	 * group list is stored.
	 */
	private String getDefaultCalendarRegistType() {
		String value = null;
		ScheduleGroupList groups = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
		if (groups != null) {
			List<RegistrationType> list = groups.getCalendarRegistrationTypeList();
			RegistrationType type = list.get(0);
			value = type.toString();
		}
		return value;
	}

	/**
	 * ID of the first resource group, or null when there are none.
	 */
	private String getDefaultResourceGroupId() {
		String groupId = null;
		List<ScheduleGroup> groupList = ScheduleGroups.getResourceGroupList(mGroupList);
		if (groupList != null && groupList.size() != 0) {
			groupId = groupList.get(0).getGroupID();
		}
		return groupId;
	}

	/**
	 * Two labels cover four types: BYDELEGATE and APPOINTMENT share the by-delegate label,
	 * ASATTENDEE and MEETING the as-attendee label, and any other type gets an empty string.
	 */
	private String getRegistTypeLabel(RegistrationType type) {
		String label = "";
		if (type == RegistrationType.BYDELEGATE || type == RegistrationType.APPOINTMENT) {
			label = getString(StringRes.ScheduleRegistType_ByDelegate);
		}else if (type == RegistrationType.ASATTENDEE || type == RegistrationType.MEETING) {
			label = getString(StringRes.ScheduleRegistType_AsAttendee);
		}
		return label;
	}

	private String getResourceGroupLabel() {
		return getString(StringRes.Schedule_ResourceGroupSelectorLabel);
	}

	/**
	 * Full group list from the global ScheduleGroupList, or null when none is stored; onCreate
	 * keeps it in mGroupList.
	 */
	private List<ScheduleGroup> getScheduleGroupList() {
		List<ScheduleGroup> list = null;
		ScheduleGroupList groups = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
		if (groups != null) {
			list = groups.getGroup();
		}
		return list;
	}

	/**
	 * The title is the user-group selector label in attendee mode and the plain group label
	 * otherwise.
	 */
	private String getUserGroupLabel() {
		int strId = StringRes.Schedule_Group;
		if (isRegistAsAttendee()) {
			strId = StringRes.Schedule_UserGroupSelectorLabel;
		}
		return getString(strId);
	}

	/**
	 * Attendee registration offers only user groups; other types use the whole group list
	 * unfiltered.
	 */
	private List<ScheduleGroup> getUserGroupList(List<ScheduleGroup> groupList) {
		if (isRegistAsAttendee()) {
			return ScheduleGroups.getUserGroupList(groupList);
		}
		return groupList;
	}

	/**
	 * Appends one ChoiceItem per group and marks it current when its ID equals selectedValue; it
	 * adds to the list given, so callers pass a new one.
	 */
	private void initGroupSelector(List<ScheduleGroup> groupList,
			ArrayList<ChoiceItem> selector, String selectedValue) {
		for (ScheduleGroup group : groupList) {
			String value = group.getGroupID();
			String name = group.getName();
			boolean isNow = group.getGroupID().equals(selectedValue);
			ChoiceItem item = new ChoiceItem(name, value, isNow);
			selector.add(item);
		}
	}

	/**
	 * Rebuilds one checkbox list for the selected group, and only in new mode. It reloads
	 * memberList in place, grows or shrinks the container to the member count, then sets each
	 * row's text, check state and lock. Reusing rows leaves the child count equal to the member
	 * count, which getCheckedIdList relies on.
	 */
	private void initListContainer(List<ScheduleGroup> groupList, List<Attendee> memberList,
			ViewGroup listContainer, TextView nameView, String selectedGroupId) {

		if (mModeNew) {
			// Cleared and refilled in place so the field passed in sees the new members; outside
			// attendee mode only editable members are loaded.
			memberList.clear();
			List<Attendee> newList =  ScheduleGroups.getScheduleGroupMemberList(groupList, selectedGroupId, isEditableMemberOnly());
			if (newList != null) {
				memberList.addAll(newList);
			}

			if (memberList.size() == 0) {
				listContainer.removeAllViews();
			}

			// リストを更新
			ScheduleGroup selectedGroup = ScheduleGroups.getScheduleGroupFromId(groupList, selectedGroupId);
			// An unknown group ID removes every row and leaves the name label as it was.
			if (selectedGroup == null) {
				listContainer.removeViews(0, listContainer.getChildCount());
				return;
			}
			// 表記を変更
			nameView.setText(selectedGroup.getName());

			// 表示更新
			int viewSize = listContainer.getChildCount();
			int count = memberList.size();
			// Example: 5 rows and 3 members keeps rows 0 to 2 and removes 2; 3 rows and 5 members
			// inflates 2 more rows.
			if (count < viewSize) {
				int remove = viewSize - count;
				listContainer.removeViews(count, remove);
			}else if (count > viewSize) {
				int add = count - viewSize;
				while(add > 0) {
					CheckBox view = (CheckBox) mInflater.inflate(LayoutRes.schedule_grouprow, listContainer, false);
					listContainer.addView(view);
					add--;
				}
			}

			// These two listeners undo any toggle, locking a row checked or unchecked.
			CompoundButton.OnCheckedChangeListener alwayCheckedListener = new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					buttonView.setChecked(true);
				}
			};

			CompoundButton.OnCheckedChangeListener neverCheckedListener = new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					buttonView.setChecked(false);
				}
			};

			for (int i = 0; i < count; i++) {
				Attendee member = memberList.get(i);
				CheckBox checkView = (CheckBox) listContainer.getChildAt(i);
				checkView.setText(member.getUserName());
				// Cleared before setChecked so a lock listener left on a reused row does not fire
				// and override the new state.
				checkView.setOnCheckedChangeListener(null);
				// The owner row is always checked and locked; any other row starts unchecked and
				// is locked off when the member is not selectable.
				if (member.ismOwner()) {
					// 選択済みで選択変更はさせない
					checkView.setChecked(true);
					checkView.setOnCheckedChangeListener(alwayCheckedListener);
				} else {
					// 選択状態の設定と選択変更可否の設定
					boolean isEnable = isMemberSelectable(member);
					checkView.setChecked(false);
					if (!isEnable) {
						checkView.setOnCheckedChangeListener(neverCheckedListener);
					} else {
						checkView.setOnCheckedChangeListener(null);
					}
				}
			}
		}
	}

	/**
	 * Builds the registration-type choices in list order, marking the one whose string form equals
	 * mRegistTypeId.
	 */
	private void initRegistTypeSelector() {
		List<RegistrationType> typeList = getCalendarRegistTypeList();
		mRegistTypeSelector = new ArrayList<ChoiceItem>(typeList.size());
		for (int i = 0; i < typeList.size(); i++) {
			RegistrationType regType = typeList.get(i);
			String name = getRegistTypeLabel(regType);
			String value = regType.toString();
			boolean isNow = value.equals(mRegistTypeId);
			ChoiceItem item = new ChoiceItem(name, value, isNow);
			mRegistTypeSelector.add(item);
		}
	}

	/**
	 * Resource groups are offered only in attendee mode; otherwise mResourceGroupSelector keeps
	 * its earlier value, which may be null.
	 */
	private void initResourceGroupSelector() {
		if (!isRegistAsAttendee()) {
			return;
		}
		List<ScheduleGroup> groupList = ScheduleGroups.getResourceGroupList(mGroupList);
		mResourceGroupSelector = new ArrayList<ChoiceItem>(groupList.size());
		initGroupSelector(groupList, mResourceGroupSelector, mResourceGroupId);
	}

	/**
	 * Outside attendee mode every resource row is removed, so no resource can be checked or sent.
	 */
	private void initResourceListContainer() {
		if (!isRegistAsAttendee()) {
			mResourceListContainer.removeAllViews();
			return;
		}
		List<ScheduleGroup> resourceGroupList = ScheduleGroups.getResourceGroupList(mGroupList);
		initListContainer(resourceGroupList, mResourceList, mResourceListContainer, mResourceGroupName, mResourceGroupId);
	}

	/**
	 * Fills the date, subject, place and memo views from mData, then updates the time-zone rows
	 * and the section layout; it runs at creation and again after a state restore.
	 */
	private void initScheduleView() {
		setDateTimeView(mBeginDateView, mBeginTimeView, mData.getBegin());
		setDateTimeView(mEndDateView, mEndTimeView, mData.getEnd());
		mSubjectView.setText(mData.getSubject());
		mPlaceView.setText(mData.getPlace());

		String memo = mData.getMemo();
		mMemoView.setText(memo);
		setTimeZoneView();
		refreshScheduleView();
	}

	/**
	 * Rebuilds the user-group choices from the list matching the current registration type.
	 */
	private void initUserGroupSelector() {
		List<ScheduleGroup> groupList = getUserGroupList(mGroupList);
		mUserGroupSelector = new ArrayList<ChoiceItem>(groupList.size());
		initGroupSelector(groupList, mUserGroupSelector, mUserGroupId);
	}

	private void initUserListContainer() {
		List<ScheduleGroup> userGroupList = getUserGroupList(mGroupList);
		initListContainer(userGroupList, mMemberList, mUserListContainer, mUserGroupName, mUserGroupId);
	}

	/**
	 * Non-attendee registration loads only members marked editable.
	 */
	private boolean isEditableMemberOnly() {
		return !isRegistAsAttendee();
	}

	/**
	 * A member can be checked if editable, or always when registering as attendee.
	 */
	private boolean isMemberSelectable(Attendee member) {
		return member.isEditable() || isRegistAsAttendee();
	}

	/**
	 * New schedules are always registrable; existing ones only when the caller passed KEY_EDITABLE
	 * as true.
	 */
	private boolean isRegistable() {
		return mModeNew || mEditable;
	}

	/**
	 * Compares the chosen type's string with ASATTENDEE's; an unset type counts as not attendee.
	 */
	public boolean isRegistAsAttendee() {
		return RegistrationType.ASATTENDEE.toString().equals(mRegistTypeId);
	}

	/**
	 * Tells whether there is input worth saving. Only subject, place and memo count, so changing
	 * just dates or time zones neither enables a save nor triggers the discard prompt.
	 */
	private boolean isUpdated() {
		// 編集可能でなければ何もしない
		if (!isRegistable()) {
			return false;
		}

		// 保存対象の入力データを取得し、入力があるかチェック
		if (!StringUtil.isEmpty(mData.getSubject())) {
			return true;
		} else if (!StringUtil.isEmpty(mData.getPlace())) {
			return true;
		} else if (!StringUtil.isEmpty(mData.getMemo())) {
			return true;
		}
		return false;
	}

	/**
	 * The organizer is shown only for existing schedules that carry one.
	 */
	public boolean isSupportOrganizer() {
		return (!mModeNew && mData.getOrganizer() != null);
	}

	/**
	 * Participants are shown only for existing schedules that carry a participant list.
	 */
	boolean isSupportParticipants() {
		return !mModeNew && mData.getParticipantList() != null;
	}

	/**
	 * 予定を登録します。
	 *
	 * @param type
	 *        登録タイプ
	 * @param scheduleItem
	 *        登録する予定
	 * @return 登録結果
	 */
	private ScheduleRegisterResponse registerSchedule(
			RegistrationType type, ScheduleItem scheduleItem) throws AccountException, CommunicationException,
	ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		// Gets the data accessor from the base activity and lets the manager send the request with
		// the current session ID.
		ScheduleApi accessor = (ScheduleApi) getDataAccessInstance(ScheduleApi.class);
		return getCalendarManager().registerSchedule(
				accessor,getSessionId(), type, scheduleItem);
	}

	/**
	 * Shows the registration, user and resource sections only in new mode, with the resource
	 * sections only for attendee registration; it then refreshes the labels and group names and
	 * rebuilds both checkbox lists.
	 */
	private void refreshScheduleView() {
		if (!mModeNew) {
			mRegistTypeGroupContainer.setVisibility(View.GONE);
			mUserGroupContainer.setVisibility(View.GONE);
			mUserListContainer.setVisibility(View.GONE);
			mResourceGroupContainer.setVisibility(View.GONE);
			mResourceListContainer.setVisibility(View.GONE);
		}else{
			mRegistTypeGroupContainer.setVisibility(View.VISIBLE);
			mUserGroupContainer.setVisibility(View.VISIBLE);
			mUserListContainer.setVisibility(View.VISIBLE);
			if (isRegistAsAttendee()) {
				mResourceGroupContainer.setVisibility(View.VISIBLE);
				mResourceListContainer.setVisibility(View.VISIBLE);
			}else{
				mResourceGroupContainer.setVisibility(View.GONE);
				mResourceListContainer.setVisibility(View.GONE);
			}
		}

		// 表記の変更
		mUserGroupTitle.setText(getUserGroupLabel());
		mResourceGroupTitle.setText(getResourceGroupLabel());
		mRegistTypeName.setText(getCurrentRegistTypeLabel());
		// A group ID not found in the filtered list shows an empty name.
		ScheduleGroup userGroup = ScheduleGroups.getScheduleGroupFromId(getUserGroupList(mGroupList), mUserGroupId);
		if (userGroup != null) {
			mUserGroupName.setText(userGroup.getName());
		}else{
			mUserGroupName.setText("");
		}
		if (isRegistAsAttendee()) {
			// リソースグループの名前変更
			ScheduleGroup resourceGroup = ScheduleGroups.getScheduleGroupFromId(ScheduleGroups.getResourceGroupList(mGroupList), mResourceGroupId);
			if (resourceGroup != null) {
				mResourceGroupName.setText(resourceGroup.getName());
			}else{
				mResourceGroupName.setText("");
			}
		}

		// 表示の更新
		initUserListContainer();
		initResourceListContainer();
	}

	/**
	 * 予定を更新します。
	 *
	 * @param scheduleItem
	 *        更新する予定
	 * @return 更新結果
	 */
	private ScheduleUpdateResponse updateSchedule(
			ScheduleItem scheduleItem)
					throws AccountException, CommunicationException, ServerException, RequestException,
					ResourceException, SslConnectionException, ValidationException, SessionException{
		// Same accessor and session pattern as registerSchedule, calling the manager's update
		// method.
		ScheduleApi accessor = (ScheduleApi) getDataAccessInstance(ScheduleApi.class);
		return getCalendarManager().updateSschdule(
				accessor, getSessionId(), scheduleItem);

	}

	/**
	 * Time-zone fields are used only when the service list allows the time-zone interface for the
	 * manager's provider and the application's time-zone type is 2 or 4.
	 */
	private boolean checkScheduleTimeZone() {
		if(ServiceFilters.isAvailableTimeZoneInterface(
				getServiceList(),getCalendarManager().getProviderNo())){
			int type = SelrerexApplication.getTimeZoneType();
			if (2 == type || 4 == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Formats with the localized date and time patterns; MONTH is zero-based, so March gives 2 and
	 * is passed as 3. A null calendar blanks both labels.
	 */
	private void setDateTimeView(TextView dateView, TextView timeView, Calendar cal) {
		String dateStr = "";
		String timeStr = "";
		if (cal == null) {
			dateView.setText(dateStr);
		} else {
			dateStr = String.format(getString(StringRes.Schedule_DateStr), cal.get(Calendar.YEAR), cal
					.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
			timeStr = String.format(getString(StringRes.Schedule_TimeStr), cal.get(Calendar.HOUR_OF_DAY), cal
					.get(Calendar.MINUTE));
			dateView.setText(dateStr);
		}
		timeView.setText(timeStr);
	}

	/**
	 * Shows both time-zone rows when time zones are in use. New schedules, or ones missing either
	 * zone ID, get the device zone for both ends, written into mData along with its label;
	 * otherwise labels are built from the stored IDs. When time zones are off both rows are hidden
	 * and mData is untouched.
	 */
	private void setTimeZoneView(){
		String timeZoneType = checkScheduleTimeZone() ? "Both" : "none";
		if("Both".equals(timeZoneType)){
			mBeginTimeZoneViewContainer.setVisibility(View.VISIBLE);
			mEndTimeZoneViewContainer.setVisibility(View.VISIBLE);
			String begin = "";
			String end = "";

			// 新規の場合やデータにタイムゾーンが設定されていない場合は、
			// 端末のタイムゾーンを設定する
			boolean isSet = true;
			if((mData.getmBeginTimezoneId()==null) ||
					(mData.getmEndTimezoneId()==null)){
				isSet = false;
			}
			Locale locale = Locale.getDefault();
			if(mModeNew || (!isSet)){
				TimeZone tz = TimeZone.getDefault();
				String gmt = TimeZoneUtil.getUTC(tz);
				String id = tz.getID();
				String name = tz.getDisplayName(locale);
				// The label is the zone's display name followed in parentheses by the UTC text
				// joined straight onto the zone ID.
				begin = name + " (" + gmt + id + ")";
				end = name + " (" + gmt + id + ")";
				String timezoneId = TimeZoneUtil.getDefaultTimeZone();
				mData.setmBeginTimezoneId(timezoneId);
				mData.setmEndTimezoneId(timezoneId);
				mData.setmBeginTimezone(begin);
				mData.setmEndTimezone(end);
			}else{
				begin = TimeZoneUtil.getUTC(mData.getmBeginTimezoneId());
				end = TimeZoneUtil.getUTC(mData.getmEndTimezoneId());

				// The display name is added only when TimeZone resolves the ID to itself; an
				// unknown ID resolves to GMT, so the label stays as the bare UTC text.
				String timeZoneId = TimeZoneUtil.getID(mData.getmBeginTimezoneId());
				TimeZone tz = TimeZone.getTimeZone(timeZoneId);
				String id = tz.getID();
				if (timeZoneId.equals(id)) {
					String name = tz.getDisplayName(locale);
					begin = name + " (" + begin + " " + id + ")";
				}
				mData.setmBeginTimezone(begin);

				timeZoneId = TimeZoneUtil.getID(mData.getmEndTimezoneId());
				tz = TimeZone.getTimeZone(timeZoneId);
				id = tz.getID();
				if (timeZoneId.equals(id)) {
					String name = tz.getDisplayName(locale);
					end = name + " (" + end + " " + id + ")";
				}
				mData.setmEndTimezone(end);
			}
			mBeginTimeZoneView.setText(begin);
			mEndTimeZoneView.setText(end);
		}else{
			mBeginTimeZoneViewContainer.setVisibility(View.GONE);
			mEndTimeZoneViewContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the save item is created, and only when the schedule is registrable; the back and edit
	 * slots are passed as null.
	 */
	private void setToolbarItem() {
		ToolbarItem toolBack = null;
		ToolbarItem toolSave = null;
		ToolbarItem toolEdit = null;

		// 保存ＯＫボタン
		if (isRegistable()) {
			toolSave = new ToolbarItem("Save",
					getResources().getDrawable(DrawableRes.toolbar_exec_save));
			toolSave.setActionListener(new ItemActionListener() {
				@Override
				public void onActionFired() {
					doSaveSchedule();
				}
			});
		}

		// ツールバーアイコンの設定
		ToolbarItem[] tools = new ToolbarItem[] { toolBack, toolEdit, toolSave };
		addToolbarItems(tools);
	}

	/**
	 * Maps the request code to the text property and input mode; memo uses mode 2 rather than 1,
	 * and any other code opens nothing.
	 */
	private void showTextBoxModal(String title, String value, int resultCode) {
		RequestParam param = null;
		int inputAreaMode = 1;
		switch (resultCode) {
		case RESULT_FOR_SUBJECT:
			param = RequestParam.scheduleSubject;
			break;
		case RESULT_FOR_PLACE:
			param = RequestParam.schedulePlace;
			break;
		case RESULT_FOR_MEMO:
			param = RequestParam.scheduleMemo;
			inputAreaMode = 2;
			break;
		default:
			return;
		}
		Intent textBoxActivity = new Intent(this, TextBoxModalActivity.class);
		textBoxActivity.putExtra("InitialValue", value);
		textBoxActivity.putExtra("PropertyType", param);
		textBoxActivity.putExtra("TitleLabel", title);
		textBoxActivity.putExtra("InputAreaMode", inputAreaMode);
		startActivityForResult(textBoxActivity, resultCode);
	}

	/**
	 * Opens the date-time picker seeded with the given value; its pick returns under "ResultCal".
	 */
	private void showTimeBoxModal(String title, Calendar value, int resultCode) {
		Intent timeAcsessTabModal =
			new Intent(this, TimeBoxModalActivity.class);
		timeAcsessTabModal.putExtra("InitValue", value);
		timeAcsessTabModal.putExtra("TitleLabel", title);
		timeAcsessTabModal.putExtra("Mode", 2);
		startActivityForResult(timeAcsessTabModal, resultCode);
	}

	/**
	 * Builds the time-zone choices from the label currently shown and opens them in a radio modal;
	 * the pick returns as a ChoiceItem whose name is the label and whose value is the zone ID.
	 */
	private void showTimeZoneBoxModal(String title, String value, int resultCode) {
		ArrayList<ChoiceItem> list = TimeZoneUtil.getTimeZoneList(value);
		Intent radioModel =
			new Intent(mPackageContext, RadioModalActivity.class);
		radioModel.putExtra("Title", title);
		radioModel.putExtra("SelectItemList",list);
		startActivityForResult(radioModel, resultCode);
	}

	/**
	 * Asks before leaving with unsaved input; Yes finishes without saving, No stays on the screen.
	 */
	private void showUnsaveConfirmDialog() {
		String title = getString(StringRes.YesNo_NoticeTitle);
		String message = getString(StringRes.YesNo_CancelBeforeSave);
		showYesNoDialog(title, message, new BaseActivity.YesNoListener() {
			@Override
			public void performNo() {
				// no action
			}

			@Override
			public void performYes() {
				Calendar2ScheduleEditActivity.this.finish();
			}
		});
	}

	/**
	 * Re-flags the items so only the one whose value equals selectedValue is checked; a null list
	 * or value leaves them as they are.
	 */
	private void updateGroupSelector(ArrayList<ChoiceItem> selector, String selectedValue) {
		if (selector == null || selectedValue == null) {
			return;
		}
		for (ChoiceItem item : selector) {
			boolean isNow = selectedValue.equals(item.getValue());
			item.setChecked(isNow);
		}
	}

	/**
	 * Same re-flagging for the registration-type choices against mRegistTypeId.
	 */
	private void updateRegistTypeSelector() {
		if (mRegistTypeSelector == null || mRegistTypeId == null) {
			return;
		}
		for (ChoiceItem item : mRegistTypeSelector) {
			boolean isNow = mRegistTypeId.equals(item.getValue());
			item.setChecked(isNow);
		}
	}

	private void updateResourceGroupSelector(String selectedValue) {
		updateGroupSelector(mResourceGroupSelector, selectedValue);
	}

	private void updateUserGroupSelector(String selectedValue) {
		updateGroupSelector(mUserGroupSelector, selectedValue);
	}

	/**
	 * Seed for the begin picker when no begin is set: the next half hour from now, with seconds
	 * cleared. Example: 10:12 gives 10:30 and 10:45 gives 11:00. The result is not stored in
	 * mData.
	 */
	public Calendar getBeginCalendar() {
		Calendar cal = mData.getBegin();
		if (cal == null) {
			cal = Calendar.getInstance();
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			if (cal.get(Calendar.MINUTE) < 30) {
				cal.set(Calendar.MINUTE, 30);
			}else{
				cal.set(Calendar.MINUTE, 0);
				cal.add(Calendar.HOUR_OF_DAY, 1);
			}
		}

		return cal;
	}

	public RegistrationType getCalendarRegistRationType() {
		return RegistrationType.getRegistrationType(mRegistTypeId);
	}

	/**
	 * Seed for the end picker when no end is set, starting from begin or from now. Under 30
	 * minutes it moves to half past and adds one hour; otherwise it moves to the hour and adds
	 * two. Examples: 10:12 gives 11:30, and 10:30 gives 12:00.
	 */
	public Calendar getEndCalendar() {
		Calendar cal = mData.getEnd();
		if (cal == null) {
			Calendar beginCal = mData.getBegin();
			if (beginCal == null) {
				cal = Calendar.getInstance();
			}else{
				cal = (Calendar) beginCal.clone();
			}
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			int add = 1;
			if (cal.get(Calendar.MINUTE) < 30) {
				cal.set(Calendar.MINUTE, 30);
			}else{
				cal.set(Calendar.MINUTE, 0);
				add++;
			}
			cal.add(Calendar.HOUR_OF_DAY, add);
		}

		return cal;
	}

	/**
	 * Applies each modal's result to mData and its view; only RESULT_OK results are handled, and
	 * the parent is called in every case.
	 */
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {

		if (resultCode == Activity.RESULT_OK) {
			// A picked group reloads its members; when the lookup returns null the selector flags
			// move but the group ID and list stay unchanged.
			if (requestCode == RESULT_FOR_USERGROUP) {
				ChoiceItem item = (ChoiceItem) intent.getSerializableExtra("ResultValue");
				String value = item.getValue();
				updateUserGroupSelector(value);
				List<ScheduleGroup> userGroupList = getUserGroupList(mGroupList);
				List<Attendee> memberList = ScheduleGroups.getScheduleGroupMemberList(userGroupList, value, isEditableMemberOnly());
				if (memberList != null) {
					mMemberList = memberList;
					mUserGroupId = value;
					initUserListContainer();
				}
			}else if (requestCode == RESULT_FOR_RESOURCEGROUP) {
				ChoiceItem item = (ChoiceItem) intent.getSerializableExtra("ResultValue");
				String value = item.getValue();
				updateResourceGroupSelector(value);
				List<ScheduleGroup> resourceGroupList = ScheduleGroups.getResourceGroupList(mGroupList);
				List<Attendee> memberList = ScheduleGroups.getScheduleGroupMemberList(resourceGroupList, value, isEditableMemberOnly());
				if (memberList != null) {
					mResourceList = memberList;
					mResourceGroupId = value;
					initResourceListContainer();
				}
			}else if (requestCode == RESULT_FOR_REGISTTYPE) {
				ChoiceItem item = (ChoiceItem) intent.getSerializableExtra("ResultValue");
				// Switching to a different type clears the user group and resets the resource
				// group to the first one, because the group lists differ between types; selectors
				// and views are then rebuilt.
				if (!mRegistTypeId.equals(item.getValue())) {
					mUserGroupId = "";
					mResourceGroupId = getDefaultResourceGroupId();
				}
				mRegistTypeId = item.getValue();
				updateRegistTypeSelector();
				initUserGroupSelector();
				initResourceGroupSelector();
				refreshScheduleView();
			}else if (requestCode == RESULT_FOR_BEGIN) {
				Calendar result = (Calendar) intent.getSerializableExtra("ResultCal");
				setBegin(result);
			}else if (requestCode == RESULT_FOR_END) {
				Calendar result = (Calendar) intent.getSerializableExtra("ResultCal");
				setEnd(result);
			}else if (requestCode == RESULT_FOR_SUBJECT) {
				// Text results go to both mData and the view, keeping them equal for
				// doSaveSchedule, which reads the views.
				String result = intent.getStringExtra("Result-String");
				mData.setSubject(result);
				mSubjectView.setText(result);
			}else if (requestCode == RESULT_FOR_PLACE) {
				String result = intent.getStringExtra("Result-String");
				mData.setPlace(result);
				mPlaceView.setText(result);
			}else if (requestCode == RESULT_FOR_MEMO) {
				String result = intent.getStringExtra("Result-String");
				mData.setMemo(result);
				mMemoView.setText(result);
			}else if (requestCode == RESULT_FOR_BEGINTIMEZONE) {
				ChoiceItem item = (ChoiceItem) intent.getSerializableExtra("ResultValue");
				// A missing item leaves that zone unchanged.
				if(item != null){
					String label = item.getName();
					String value = item.getValue();
					mData.setmBeginTimezone(label);
					mData.setmBeginTimezoneId(value);
					mBeginTimeZoneView.setText(label);
				}
			}else if (requestCode == RESULT_FOR_ENDTIMEZONE) {
				ChoiceItem item = (ChoiceItem) intent.getSerializableExtra("ResultValue");
				if(item != null){
					String label = item.getName();
					String value = item.getValue();
					mData.setmEndTimezone(label);
					mData.setmEndTimezoneId(value);
					mEndTimeZoneView.setText(label);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * With unsaved input the back action opens the discard prompt and returns false instead of
	 * deferring to the parent.
	 */
	@Override
	protected boolean onBackActionFired() {
		if(isUpdated()) {
			showUnsaveConfirmDialog();
			return false;
		}
		return super.onBackActionFired();
	}

	/**
	 * Reads mode and inputs from the intent, binds every field row and attaches edit handlers only
	 * when registrable, then builds the selectors and fills the views. mRegistTypeId and
	 * mResourceGroupId get their defaults before the init calls at the end, which read them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// レイアウトを設定
		setContentView(AppResources.LayoutRes.schedule_edit);
		// インスタンス保存のための名前を設定
		setInstanceDataName();

		// Contextを設定
		mPackageContext = this;

		Intent intent = getIntent();
		mData = (ScheduleItem) intent.getSerializableExtra(KEY_SCHEDULE_DATA);
		// No schedule extra, or one with an empty ID, means new mode; a schedule without an ID
		// keeps its passed values as the starting data.
		if (mData == null) {
			mModeNew = true;
			mData = new ScheduleItem();
		}else if (StringUtil.isEmpty(mData.getScheduleID())) {
			mModeNew = true;
		}

		// Edit mode copies the original span, so the passed schedule must have both begin and end.
		if (!mModeNew) {
			mSrcBeginDate = (Calendar) mData.getBegin().clone();
			mSrcEndDate = (Calendar) mData.getEnd().clone();
		}
		// 編集可否の保持
		mEditable = (Boolean) intent.getSerializableExtra(KEY_EDITABLE);
		// カレンダータイプの保持
		mCalendarType = (RecurrenceType) intent.getSerializableExtra(KEY_CALENDAR_TYPE);
		// ユーザ保持
		mUserId = intent.getStringExtra(KEY_USER);

		// 日付の保持
		mDate = (Calendar) intent.getSerializableExtra(KEY_DATE_CALENDAR);

		// グループの保持
		mGroupList = getScheduleGroupList();

		// LayoutInflaterの取得
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 開始
		TextView title = (TextView) findViewById(IdRes.ScheduleEdit_Begin).findViewById(IdRes.DateTimeView_Title);
		title.setText(StringRes.Schedule_Begin);
		mBeginDateView = (TextView) findViewById(IdRes.ScheduleEdit_Begin).findViewById(IdRes.DateTimeView_DateLabel);
		mBeginTimeView = (TextView) findViewById(IdRes.ScheduleEdit_Begin).findViewById(IdRes.DateTimeView_TimeLabel);

		// 日付選択
		ImageButton dateTimeBox = (ImageButton) findViewById(IdRes.ScheduleEdit_Begin).findViewById(IdRes.DateTimeView_EditBtn);
		// Each edit button gets a click handler only when registrable, so on a read-only schedule
		// the buttons do nothing.
		if (isRegistable()) {
			dateTimeBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String titleLabel = getString(StringRes.Schedule_Begin);
					Calendar cal = getBeginCalendar();
					showTimeBoxModal(titleLabel, cal, RESULT_FOR_BEGIN);
				}
			});
		}

		// 開始タイムゾーン
		mBeginTimeZoneViewContainer = (ViewGroup) findViewById(AppResources.IdRes.ScheduleEdit_BeginTimeZone);
		mEndTimeZoneViewContainer = (ViewGroup) findViewById(AppResources.IdRes.ScheduleEdit_EndTimeZone);

		title = (TextView) findViewById(AppResources.IdRes.ScheduleEdit_BeginTimeZone)
				.findViewById(AppResources.IdRes.TimeZoneView_Title);
		title.setText(AppResources.StringRes.Schedule_BeginTimeZone);
		mBeginTimeZoneView = (TextView) findViewById(AppResources.IdRes.ScheduleEdit_BeginTimeZone)
				.findViewById(AppResources.IdRes.TimeZoneView_DateLabel);

		// 開始タイムゾーン選択
		dateTimeBox = (ImageButton) findViewById(AppResources.IdRes.ScheduleEdit_BeginTimeZone)
				.findViewById(AppResources.IdRes.TimeZoneView_EditBtn);
		if (isRegistable()) {
			dateTimeBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String titleLabel = getString(AppResources.StringRes.Schedule_BeginTimeZone);
					// The current label text, not a zone ID, is passed on to build the choice
					// list.
					String timeZoneId = mBeginTimeZoneView.getText().toString();
					showTimeZoneBoxModal(titleLabel, timeZoneId, RESULT_FOR_BEGINTIMEZONE);
				}
			});
		}

		// 終了
		title = (TextView) findViewById(IdRes.ScheduleEdit_End).findViewById(IdRes.DateTimeView_Title);
		title.setText(StringRes.Schedule_End);
		mEndDateView = (TextView) findViewById(IdRes.ScheduleEdit_End).findViewById(IdRes.DateTimeView_DateLabel);
		mEndTimeView = (TextView) findViewById(IdRes.ScheduleEdit_End).findViewById(IdRes.DateTimeView_TimeLabel);

		// 日付選択
		dateTimeBox = (ImageButton) findViewById(IdRes.ScheduleEdit_End).findViewById(IdRes.DateTimeView_EditBtn);
		if (isRegistable()) {
			dateTimeBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String titleLabel = getString(StringRes.Schedule_End);
					Calendar cal = getEndCalendar();
					showTimeBoxModal(titleLabel, cal, RESULT_FOR_END);
				}
			});
		}

		// 終了タイムゾーン
		title = (TextView) findViewById(AppResources.IdRes.ScheduleEdit_EndTimeZone)
				.findViewById(AppResources.IdRes.TimeZoneView_Title);
		title.setText(AppResources.StringRes.Schedule_EndTimeZone);
		mEndTimeZoneView = (TextView) findViewById(AppResources.IdRes.ScheduleEdit_EndTimeZone)
				.findViewById(AppResources.IdRes.TimeZoneView_DateLabel);

		// 終了タイムゾーン選択
		dateTimeBox = (ImageButton) findViewById(AppResources.IdRes.ScheduleEdit_EndTimeZone)
				.findViewById(AppResources.IdRes.TimeZoneView_EditBtn);
		if (isRegistable()) {
			dateTimeBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String titleLabel = getString(AppResources.StringRes.Schedule_EndTimeZone);
					String timeZoneId = mEndTimeZoneView.getText().toString();
					showTimeZoneBoxModal(titleLabel, timeZoneId, RESULT_FOR_ENDTIMEZONE);
				}
			});
		}

		// 件名
		title = (TextView) findViewById(IdRes.ScheduleEdit_Subject).findViewById(IdRes.InputTextView_Title);
		title.setText(StringRes.Schedule_Subject);
		mSubjectView = (TextView) findViewById(IdRes.ScheduleEdit_Subject).findViewById(IdRes.InputTextView_Content);

		ImageButton textBox = (ImageButton) findViewById(IdRes.ScheduleEdit_Subject).findViewById(IdRes.InputTextView_EditBtn);
		if (isRegistable()) {
			textBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String titleLabel = getString(StringRes.Schedule_Subject);
					String subject = mData.getSubject();
					showTextBoxModal(titleLabel, subject, RESULT_FOR_SUBJECT);
				}
			});
		}

		// 場所
		title = (TextView) findViewById(IdRes.ScheduleEdit_Place).findViewById(IdRes.InputTextView_Title);
		title.setText(StringRes.Schedule_Place);
		mPlaceView = (TextView) findViewById(IdRes.ScheduleEdit_Place).findViewById(IdRes.InputTextView_Content);

		textBox = (ImageButton) findViewById(IdRes.ScheduleEdit_Place).findViewById(IdRes.InputTextView_EditBtn);
		if (isRegistable()) {
			textBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String titleLabel = getString(StringRes.Schedule_Place);
					String place = mData.getPlace();
					showTextBoxModal(titleLabel, place, RESULT_FOR_PLACE);
				}
			});
		}

		// メモ
		title = (TextView) findViewById(IdRes.ScheduleEdit_Memo).findViewById(IdRes.InputTextView_Title);
		title.setText(StringRes.Schedule_Memo);
		mMemoView = (TextView) findViewById(IdRes.ScheduleEdit_Memo).findViewById(IdRes.InputTextView_Content);

		textBox = (ImageButton) findViewById(IdRes.ScheduleEdit_Memo).findViewById(IdRes.InputTextView_EditBtn);
		if (isRegistable()) {
			textBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String titleLabel = getString(StringRes.Schedule_Memo);
					String memo = mData.getMemo();
					showTextBoxModal(titleLabel, memo, RESULT_FOR_MEMO);
				}
			});
		}

		// A double tap on the memo opens the linked viewer; the touch listener consumes events the
		// detector handles, so a click is not also delivered.
		mMemoView.setClickable(true);
		DoubleTapGestureListener doubleTapListener = new DoubleTapGestureListener();
		doubleTapListener.setOnDoubleTapPerform(new DoubleTapGestureListener.DoubleTapAction() {
			@Override
			public void onDoubleTap() {
				Calendar2ScheduleEditActivity.this.showLinkedMemoView();
			}
		});
		final GestureDetector detector = new GestureDetector(doubleTapListener);
		mMemoView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ここで単純なonClick()を弾きたい
				if (detector.onTouchEvent(event)) {
					// onClick()を呼ばないようにtrueを返す
					return true;
				}
				return false;
			}
		});

		// 登録タイプの選択
		mRegistTypeId = getDefaultCalendarRegistType();
		// mRegistTypeId already holds the default type here, before the selectors read it.
		mRegistTypeGroupContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_RegistTypeContainer);
		mRegistTypeName = (TextView) findViewById(IdRes.ScheduleEdit_RegistTypeName);
		ImageButton registButton = (ImageButton) findViewById(IdRes.ScheduleEdit_RegistTypeBtn);
		if (isRegistable()) {
			registButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String titleLabel = getString(StringRes.Schedule_RegistTypeTitle);
					Intent radioModal = new Intent(Calendar2ScheduleEditActivity.this, RadioModalActivity.class);
					radioModal.putExtra("Title", titleLabel);
					radioModal.putExtra("SelectItemList", mRegistTypeSelector);
					startActivityForResult(radioModal, RESULT_FOR_REGISTTYPE);
				}
			});
		}

		mUserGroupTitle = (TextView) findViewById(IdRes.ScheduleEdit_UserGroupTitle);
		mUserGroupContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_UserGroupContainer);
		mUserGroupName = (TextView) findViewById(IdRes.ScheduleEdit_UserGroupName);
		mUserListContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_UserListContainer);
		ImageButton userGroupButton = (ImageButton) findViewById(IdRes.ScheduleEdit_UserGroupBtn);
		if (isRegistable()) {
			userGroupButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String title = getUserGroupLabel();
					Intent radioModal = new Intent(Calendar2ScheduleEditActivity.this, RadioModalActivity.class);
					radioModal.putExtra("Title", title);
					radioModal.putExtra("SelectItemList", mUserGroupSelector);
					startActivityForResult(radioModal, RESULT_FOR_USERGROUP);
				}
			});
		}

		mResourceGroupTitle = (TextView) findViewById(IdRes.ScheduleEdit_ResourceGroupTitle);
		mResourceGroupContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_ResourceGroupContainer);
		mResourceGroupName = (TextView) findViewById(IdRes.ScheduleEdit_ResourceGroupName);
		mResourceListContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_ResourceListContainer);
		ImageButton resourceButton = (ImageButton) findViewById(IdRes.ScheduleEdit_ResourceGroupBtn);
		// The resource group defaults to the first one only when editable and resource groups
		// exist; otherwise it stays empty and the button does nothing.
		if (isRegistable() && !ScheduleGroups.getResourceGroupList(mGroupList).isEmpty()) {
			mResourceGroupId = getDefaultResourceGroupId();
			resourceButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String title = getResourceGroupLabel();
					Intent radioModal = new Intent(Calendar2ScheduleEditActivity.this, RadioModalActivity.class);
					radioModal.putExtra("Title", title);
					radioModal.putExtra("SelectItemList", mResourceGroupSelector);
					startActivityForResult(radioModal, RESULT_FOR_RESOURCEGROUP);
				}
			});
		}

		// ----------------------------------------
		// 予定作成者、参加者の情報を表示
		// ----------------------------------------
		ViewGroup organizerContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_OrganizerContainer);
		TextView organizerName = (TextView) findViewById(IdRes.ScheduleEdit_OrganizerName);

		ViewGroup participantsContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_ParticipantsContainer);
		ViewGroup participantsListContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_ParticipantsListContainer);


		// ----------------------------------------
		// 予定作成者の表示
		// ----------------------------------------
		if (isSupportOrganizer()) {
			// The organizer name is read from mData, which isSupportOrganizer has just confirmed
			// is not null.
			organizerName.setText(mData.getOrganizer().getUserName());
		} else {
			organizerContainer.setVisibility(View.GONE);
		}

		// ----------------------------------------
		// 参加者の表示
		// ----------------------------------------
		if (isSupportParticipants()) {
			int viewSize = participantsListContainer.getChildCount();
			List<MemberSearch> participantList = mData.getParticipantList();
			int listSize = participantList.size();
			// Rows are inflated only for participants from index viewSize onward; with an empty
			// container every participant gets a row.
			for (int i = viewSize; i < listSize; i++) {
				MemberSearch member = participantList.get(i);

				TextView checkView = (TextView) mInflater.inflate(LayoutRes.schedule_member,
						participantsListContainer, false);
				checkView.setText(member.getUserName());
				participantsListContainer.addView(checkView);
			}
		} else {
			participantsContainer.setVisibility(View.GONE);
			participantsListContainer.setVisibility(View.GONE);
		}

		// When isGalaho reports true and the screen is registrable, a controller is loaded by
		// class name and its resetIconEvent called; if the class or method is absent the
		// reflection exceptions are ignored and the screen runs without it.
		if (mApplication.isGalaho()&& isRegistable()) {
			// ----------------------------------------
			// 拡張アイコンの対応(GALAHOのみ使用)
			// ----------------------------------------
			try {
				final Class<?> clazz = Class.forName("jp.selrerex.android.ui.calendar2.DateTimePickerController");
				Constructor<?> con = clazz.getConstructor(Calendar2ScheduleEditActivity.class);
				con.setAccessible(true);
				Object controller = (Object)con.newInstance(this);
				Method m = clazz.getMethod("resetIconEvent");
				m.invoke(controller);
			}catch(ClassNotFoundException | InstantiationException | IllegalAccessException
					| NoSuchMethodException | InvocationTargetException e){
				// 例外は無視する
			}
		}

		// 選択肢の初期化
		initRegistTypeSelector();
		// Selectors are built after the registration type and resource group defaults above, since
		// both are read here.
		initUserGroupSelector();
		initResourceGroupSelector();

		// スケジュールデータに基づいて表示の更新
		initScheduleView();

		setToolbarItem();
	}

	/**
	 * The hardware back key gets the same unsaved-input prompt as the toolbar back action.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if((KeyEvent.KEYCODE_BACK==keyCode) &&
				(isUpdated())) {
			showUnsaveConfirmDialog();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reloads the fields from the state stored by the application in onSaveInstanceState, then
	 * repaints from mData; the selector lists are not rebuilt here.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		CalendarRequestState state = (CalendarRequestState)
			mApplication.restoreInstance(getClass());
		if (state != null) {
			mData = state.getData();
			mCalendarType = state.getCalendarType();
			mUserId = state.getUserId();
			mUserGroupId = state.getGroupId();
			mResourceGroupId = state.getResourceGroupId();
			mRegistTypeId = state.getRegistTypeId();

			mModeNew = state.isModeNew();
			mEditable = state.isEditable();

			mDate = state.getBase();
			mSrcBeginDate = state.getSrcBeginDate();
			mSrcEndDate = state.getSrcEndDate();

			initScheduleView();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the memo viewer clears the guard so a later double tap can open it again.
		mShowLinkedView = false;
	}

	/**
	 * Stores the screen state through the application object, keyed by this class, rather than in
	 * the Bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		CalendarRequestState state = new CalendarRequestState();

		state.setData(mData);
		state.setCalendarType(mCalendarType);
		state.setUserId(mUserId);
		state.setGroupId(mUserGroupId);
		state.setResourceGroupId(mResourceGroupId);
		state.setRegistTypeId(mRegistTypeId);

		state.setModeNew(mModeNew);
		state.setEditable(mEditable);

		state.setBase(mDate);
		state.setSrcBeginDate(mSrcBeginDate);
		state.setSrcEndDate(mSrcEndDate);

		mApplication.saveInstance(getClass(), state);

		super.onSaveInstanceState(outState);
	}

	/**
	 * After the parent accepts the response, a save reports the affected spans in the result
	 * intent and finishes; if the parent rejects it, this returns false at once without dismissing
	 * the dialog.
	 */
	@Override
	protected boolean postNetAccess(int status, ApiResponse response) {
		if (!super.postNetAccess(status, response)) {
			return false;
		}
		if (status == STATUS_SAVE_SCHEDULE) {
			Intent intent = new Intent();
			intent.putExtra(Calendar2ScheduleEditActivity.RESULT_MODIFIED, true);
			if (mModeNew) {
				Calendar range1Begin = (Calendar) mSaveTargetSchedule.getBegin().clone();
				Calendar range1End = (Calendar) mSaveTargetSchedule.getEnd().clone();
				intent.putExtra(RESULT_MODIFIED_RANGE1_BEGIN, range1Begin);
				intent.putExtra(RESULT_MODIFIED_RANGE1_END, range1End);
			}
			else{
				// On edit both the original span and the saved span are returned, as clones so
				// later changes to mData do not alter them.
				Calendar srcBegin = (Calendar) mSrcBeginDate.clone();
				Calendar srcEnd = (Calendar) mSrcEndDate.clone();
				Calendar begin = (Calendar) mSaveTargetSchedule.getBegin().clone();
				Calendar end = (Calendar) mSaveTargetSchedule.getEnd().clone();
				intent.putExtra(RESULT_MODIFIED_RANGE1_BEGIN, srcBegin);
				intent.putExtra(RESULT_MODIFIED_RANGE1_END, srcEnd);
				intent.putExtra(RESULT_MODIFIED_RANGE2_BEGIN, begin);
				intent.putExtra(RESULT_MODIFIED_RANGE2_END, end);
			}
			setResult(Activity.RESULT_OK, intent);
			Calendar2ScheduleEditActivity.this.finish();
		}
		dismissNetDialog();

		return true;
	}

	/**
	 * Updates the labels and mData together; a null value blanks the labels and is stored as is.
	 */
	public void setBegin(Calendar value) {
		setDateTimeView(mBeginDateView, mBeginTimeView, value);
		mData.setBegin(value);
	}

	public void setEnd(Calendar value) {
		setDateTimeView(mEndDateView, mEndTimeView, value);
		mData.setEnd(value);
	}

	/**
	 * Opens the memo in LinkifyTextViewActivity; an empty memo does nothing, and the flag blocks a
	 * second launch until onResume clears it.
	 */
	public void showLinkedMemoView() {
		Log.v(getClass().getSimpleName(), "showLinkedMemo");
		String body = mData.getMemo();
		if (!StringUtil.isEmpty(body)) {
			if (mShowLinkedView) {
				return;
			}
			mShowLinkedView = true;
			Intent intent = new Intent(this, LinkifyTextViewActivity.class);
			intent.putExtra("Mail_Body", body);
			startActivity(intent);
		}
	}
}
