/*
 * Lets the user create a new schedule, or view and possibly edit an existing one, and sends the
 * result to the server. onCreate reads the intent extras and the global group and schedule lists,
 * binds the views, and wires the edit buttons only when the screen is registrable. It then builds
 * the choice lists and fills the form. Each field edit opens a modal activity with a request code,
 * and onActivityResult writes the returned value into both mData and the view. The registration
 * type decides which groups are offered, which members can be ticked and whether resource rows
 * appear. Save builds a ScheduleEntry and starts network access with STATUS_SAVE_SCHEDULE;
 * doNetAccess routes it to saveSchedule, and postNetAccess stores the returned list in the globals
 * and finishes with RESULT_OK.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.CalendarRequestState;
import jp.selrerex.android.data.state.ScheduleIndex;
import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.DoubleTapGestureListener;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.schedule2.UserSchedule;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.RegistrationType;
import jp.selrerex.common.data.schedule2.ScheduleEntry;
import jp.selrerex.common.data.schedule2.ScheduleService;
import jp.selrerex.common.data.schedule2.MemberSearch;
import jp.selrerex.common.data.schedule2.RabbitService;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.ScheduleGroups;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.util.StringUtil;

/**
 * スケジュールの編集を行う画面
 */
public class ScheduleEditActivity extends TimerBaseActivity {
	// リクエストコード
	public static final int RESULT_FOR_BEGIN = 10;
	public static final int RESULT_FOR_END = 20;
	public static final int RESULT_FOR_SUBJECT = 30;
	public static final int RESULT_FOR_PLACE = 40;
	public static final int RESULT_FOR_MEMO = 50;
	/**
	 * The three selector codes open RadioModalActivity and get a ChoiceItem back under
	 * "ResultValue". The date codes get a Calendar under "ResultCal", and the text codes get a
	 * string under "Result-String".
	 */
	public static final int RESULT_FOR_USERGROUP = 100;
	public static final int RESULT_FOR_RESOURCEGROUP = 101;
	public static final int RESULT_FOR_REGISTTYPE = 102;

	/**
	 * 上位アクティビティから渡されるデータ: スケジュールデータ
	 */
	public static final String SCHEDULE_DATA_KEY = "SchedulesData";
	/**
	 * 上位アクティビティから渡されるデータ: 編集可能/不可能
	 */
	public static final String EDITABLE_KEY = "Editable";
	/**
	 * 上位アクティビティから渡されるデータ: カレンダーの種類
	 */
	public static final String CALENDAR_TYPE_KEY = "CalendarType";
	/**
	 * 上位アクティビティから渡されるデータ: フォルダキー
	 */
	public static final String ACTION_KEY = "Action";
	/**
	 * 上位アクティビティから渡されるデータ: ユーザーID
	 */
	public static final String USER_KEY = "User";
	/**
	 * 上位アクティビティから渡されるデータ: グループID
	 */
	public static final String GROUP_KEY = "Group";
	/**
	 * 上位アクティビティから渡されるデータ: カレンダーの表示日付
	 */
	public static final String DATE_CALENDAR_KEY = "DateCalendar";
	/**
	 * スケジュール保存処理を指定するパラメータ
	 */
	public static final int STATUS_SAVE_SCHEDULE = 100;

	// 新規作成/更新時どちらの画面か
	private boolean mModeNew = false;
	/**
	 * Comes from the EDITABLE_KEY extra. Together with mModeNew it decides isRegistable, which
	 * gates every edit button and the Save toolbar item.
	 */
	private boolean mEditable = false;

	// 画面表示データ
	private TextView mBeginDateView;
	private TextView mBeginTimeView;
	private TextView mEndDateView;
	private TextView mEndTimeView;
	private TextView mSubjectView;
	private TextView mPlaceView;
	private TextView mMemoView;
	/**
	 * The registration-type, user-group and resource-group containers are shown only for new
	 * schedules. The resource ones are shown only when the type is ASATTENDEE as well;
	 * refreshScheduleView sets this.
	 */
	private ViewGroup mRegistTypeGroupContainer;
	private TextView mRegistTypeName;
	private ViewGroup mUserGroupContainer;
	private TextView mUserGroupTitle;
	private TextView mUserGroupName;
	private TextView mResourceGroupTitle;
	private ViewGroup mResourceGroupContainer;
	private TextView mResourceGroupName;
	/**
	 * Each list container holds one CheckBox per Attendee. Child i matches element i of
	 * mMemberList or mResourceList, and getCheckedIdList relies on that pairing.
	 */
	private ViewGroup mUserListContainer;
	private ViewGroup mResourceListContainer;

	// 編集データ
	private UserCalendarList mGlobalData; // グローバルのスケジュール一覧(保存処理完了時に更新する)
	/**
	 * The working copy of the schedule. It is never null after onCreate, because a fresh
	 * ScheduleItem is made when no extra is passed. onActivityResult writes edits here, and
	 * doSaveSchedule reads begin, end and ID from it.
	 */
	private ScheduleItem mData;
	/**
	 * Holds the toString() form of a RegistrationType and is compared as a string everywhere.
	 * onCreate sets it to the first type in the global list, or null when that global object is
	 * absent.
	 */
	private String mRegistTypeId = ""; // 登録区分
	/**
	 * Starts empty, so no user group is preselected. It is cleared again whenever the registration
	 * type changes.
	 */
	private String mUserGroupId = ""; // 指定されたユーザー群
	private List<Attendee> mMemberList = new ArrayList<Attendee>(); // 表示中のユーザーリスト
	/**
	 * onCreate sets this to the first resource group when the screen is registrable and resource
	 * groups exist; otherwise it stays empty.
	 */
	private String mResourceGroupId = ""; // 指定されたリソース群
	private List<Attendee> mResourceList = new ArrayList<Attendee>(); // 表示中のリソースリスト
	private RecurrenceType mCalendarType; // 日/週/月間表示
	/**
	 * Supplies the provider number and folder ID for the request, and the URL that picks the
	 * service in saveSchedule.
	 */
	private FolderKey mAction; // 処理対象のフォルダのキー
	private String mUserId; // 処理対象のユーザーID
	private String mRequestGroupId; // 指定されたRequestGroup
	/**
	 * Passed to ScheduleEntry.setDate and kept as the base date in the saved instance state.
	 */
	private Calendar mDate; // カレンダーの表示対象日

	// スケジュール登録区分選択リスト
	private ArrayList<ChoiceItem> mRegistTypeSelector;
	// ユーザー群選択リスト
	private ArrayList<ChoiceItem> mUserGroupSelector;
	// リソース群選択リスト
	private ArrayList<ChoiceItem> mResourceGroupSelector;

	// グループリスト
	private List<ScheduleGroup> mGroupList;

	// リンク先のメモ処理画面を多重起動しないようにするための制御フラグ
	private boolean mShowLinkedView = false; // リンク先の画面を表示しない

	// 汎用的なリスト系フォーム作成用
	private LayoutInflater mInflater;

	/**
	 * 編集確定押下時に、登録依頼を行う
	 */
	private void doSaveSchedule() {
		// isUpdated is false unless the screen is registrable and at least one of subject, place
		// or memo is non-empty. With all three blank, Save returns here without any message.
		if(!isUpdated()) return;

		Calendar begin = mData.getBegin();
		Calendar end = mData.getEnd();

		// If either end of the range was never chosen, an input-format alert is shown and nothing
		// is sent.
		if((begin == null) || (end == null)) {
			showAlert(getString(AppResources.StringRes.Alert_InputErrorTitle), getString(AppResources.StringRes.Alert_InvalidDateFormat));
		}
		else {
			// after() is strict, so equal times are rejected. For example, 10:00–10:00 shows the
			// order alert, while 10:00–10:30 passes.
			boolean afterDateTime = end.after(begin);
			if(!afterDateTime) {
				showAlert(getString(AppResources.StringRes.Alert_InputErrorTitle), getString(AppResources.StringRes.Alert_InvalidDateOrder));
			}
			else {
				List<String> userIdList = getCheckedUserIdList();
				// For a new schedule the attendees are the ticked rows of the user list.
				if(mModeNew) {
					userIdList = getCheckedUserIdList();
				}
				else {
					// 更新/削除時は所有者のみ
					String userId = mUserId; // 主に異なる拠点指定時に設定される
					if(StringUtil.isEmpty(userId)) {
						// 自拠点スケジュールの場合
						userId = ScheduleGroups.getOwnerUserId(mGroupList);
					}
					// If no ID is found here, userIdList keeps whatever getCheckedUserIdList
					// returned above.
					if(!StringUtil.isEmpty(userId)) {
						userIdList = new ArrayList<String>(1);
						userIdList.add(userId);
					}
				}

				// With no user ID the method returns without sending a request and without showing
				// an alert.
				if((userIdList == null) || (userIdList.size() == 0)) {
					// ユーザー未選択を許さない
				}
				else {
					List<String> resources = new ArrayList<String>();
					// Resources are sent only when a new schedule is registered as ASATTENDEE. In
					// every other case an empty list goes out, and the split below adds nothing.
					if(isRegistAsAttendee() && mModeNew) {
						// リソース選択が可能
						resources = getCheckedResourceIdList();
					}

					// Update common fields
					String sessionId = getSessionId();
					int providerNo = mAction.getProviderNo();
					String folderId = mAction.getFolderId();
					String subject = mSubjectView.getText().toString();
					String place = mPlaceView.getText().toString();
					String memo = mMemoView.getText().toString();

					// 改行コードをCRLFに変換する
					if(!StringUtil.isEmpty(memo)) {
						// The memo goes out with CRLF line ends, so "a\nb" is sent as "a\r\nb".
						memo = memo.replaceAll("\n", "\r\n");
					}
					Calendar base = getBaseDate();

					// 更新/削除用な項目を設定
					String scheduleId = mData.getScheduleID();

					// The entry carries the session, provider number, folder ID, base date and
					// calendar view type. The fields set below complete it.
					ScheduleEntry saveSchedule = new ScheduleEntry(sessionId, providerNo, folderId, base, mCalendarType);
					saveSchedule.setDate(mDate);
					saveSchedule.setBegin(mData.getBegin());
					saveSchedule.setEnd(mData.getEnd());
					// A group ID is added only when the caller passed one under GROUP_KEY.
					if(!StringUtil.isEmpty(mRequestGroupId)) {
						saveSchedule.setGroupID(mRequestGroupId);
					}
					saveSchedule.setScheduleSubject(subject);
					saveSchedule.setSchedulePlace(place);
					saveSchedule.setScheduleMemo(memo);
					saveSchedule.setScheduleID(scheduleId);
					saveSchedule.setUserIdList(userIdList);
					// The string in mRegistTypeId is converted back to a RegistrationType here.
					saveSchedule.setCalendarRegistrationType(getCalendarRegistRationType());

					// Each checked resource ID is looked up in the current resource group and
					// filed as either a resource or a room. An ID that is neither ends up in
					// neither list.
					List<ScheduleGroup> groups = ScheduleGroups.getResourceGroupList(mGroupList);
					List<String> resourceIds = new ArrayList<String>();
					List<String> roomIds = new ArrayList<String>();
					for(String id : resources) {
						Attendee attendee = ScheduleGroups.getGroupMember(groups, mResourceGroupId, id);
						if(attendee.isResource()) {
							resourceIds.add(id);
						}
						else if(attendee.isRoom()) {
							roomIds.add(id);
						}
					}
					saveSchedule.setResourceIdList(resourceIds);
					saveSchedule.setRoomIdList(roomIds);

					// The progress dialog opens before the request starts; postNetAccess dismisses
					// it once the result has been handled.
					showNetDialog(getString(AppResources.StringRes.NetDialog_SaveSchedule));
					// STATUS_SAVE_SCHEDULE makes doNetAccess call saveSchedule with this entry.
					startNetAccess(STATUS_SAVE_SCHEDULE, saveSchedule);
				}
			}
		}
	}

	// カレンダーの取得ベース日を返す
	private Calendar getBaseDate() {
		Calendar base = mGlobalData.getStartdate();
		if(base != null) return base;

		// Without a start date on the global list, the base date is the date of the first daily
		// entry of the first user's calendar.
		List<UserSchedule> calendar = mGlobalData.getCalendar();
		DailySchedules daily = calendar.get(0).getCalendar().get(0);
		base = daily.getDate();
		return base;
	}
	/**
	 * Returns null when the global "ScheduleGroupList" object is absent.
	 */
	private List<RegistrationType> getCalendarRegistTypeList() {
		List<RegistrationType> list = null;
		ScheduleGroupList groups = (ScheduleGroupList)getGlobalObject("ScheduleGroupList");
		if(groups != null) list = groups.getCalendarRegistrationTypeList();
		return list;
	}
	/**
	 * Walks the container's children in order and pairs the i-th CheckBox with section.get(i). For
	 * example, rows [on, off, on] over attendees A, B, C give the user IDs of A and C. The
	 * container must hold only the rows built for that same list.
	 */
	private List<String> getCheckedIdList(ViewGroup container, List<Attendee> section) {
		int count = container.getChildCount();
		ArrayList<String> checkedIds = new ArrayList<String>(count);

		for(int i = 0; i < count; i++) {
			CheckBox check = (CheckBox)container.getChildAt(i);

			if(check.isChecked()) {
				Attendee s = section.get(i);
				checkedIds.add(s.getUserID());
			}
		}
		return checkedIds;
	}
	private List<String> getCheckedResourceIdList() {
		List<String> list = getCheckedIdList(mResourceListContainer, mResourceList);
		return list;
	}
	private List<String> getCheckedUserIdList() {
		List<String> list = getCheckedIdList(mUserListContainer, mMemberList);
		return list;
	}

	// 現在のスケジュール登録区分の画面表示用文字列
	private String getCurrentRegistTypeLabel() {
		// Stays empty when no registration type's string form equals mRegistTypeId.
		String value = "";
		List<RegistrationType> list = getCalendarRegistTypeList();
		for(int index = 0; index < list.size(); index++) {
			RegistrationType rt = list.get(index);
			String valueString = rt.toString();
			if(valueString.equals(mRegistTypeId)) {
				value = getRegistTypeLabel(rt);
				break;
			}
		}
		return value;
	}
	/**
	 * @return デフォルトのRegistrationType
	 */
	private String getDefaultCalendarRegistType() {
		// The default is the first entry of the global registration type list, or null when that
		// global object is missing.
		String value = null;

		ScheduleGroupList groupList = (ScheduleGroupList)getGlobalObject("ScheduleGroupList");
		if(groupList != null) {
			List<RegistrationType> typeList = groupList.getCalendarRegistrationTypeList();
			RegistrationType type = typeList.get(0);
			value = type.toString();
		}

		return value;
	}
	/**
	 * @return デフォルトのResourceGroupId
	 */
	private String getDefaultResourceGroupId() {
		// The default is the ID of the first resource group, or null when there is none.
		String value = null;

		List<ScheduleGroup> resourceGroup = ScheduleGroups.getResourceGroupList(mGroupList);
		if((resourceGroup != null) && (resourceGroup.size() != 0)) {
			value = resourceGroup.get(0).getGroupID();
		}

		return value;
	}
	// Provide view string for RegistrationType.
	private String getRegistTypeLabel(RegistrationType registType) {
		int resourceId = 0;
		// APPOINTMENT shares its label with BYDELEGATE, and MEETING shares its label with
		// ASATTENDEE. Any other type gets an empty label.
		if(registType == RegistrationType.BYDELEGATE || registType == RegistrationType.APPOINTMENT) {
			resourceId = AppResources.StringRes.ScheduleRegistType_ByDelegate;
		}
		else if(registType == RegistrationType.ASATTENDEE || registType == RegistrationType.MEETING) {
			resourceId = AppResources.StringRes.ScheduleRegistType_AsAttendee;
		}
		else {
			// 不明
			return "";
		}

		String label = getString(resourceId);
		return label;
	}
	private String getResourceGroupLabel() {
		String value = getString(AppResources.StringRes.Schedule_ResourceGroupSelectorLabel);
		return value;
	}
	private List<ScheduleGroup> getScheduleGroupList() {
		List<ScheduleGroup> groups = null;
		ScheduleGroupList groupList = (ScheduleGroupList)getGlobalObject("ScheduleGroupList");
		if(groupList != null) groups = groupList.getGroup();
		return groups;
	}
	private String getUserGroupLabel() {
		String value = "";
		int resourceId;
		// The title reads as a plain group label outside ASATTENDEE and as a user-group selector
		// label in ASATTENDEE.
		if(!isRegistAsAttendee()) {
			resourceId = AppResources.StringRes.Schedule_Group;
		}
		else {
			resourceId = AppResources.StringRes.Schedule_UserGroupSelectorLabel;
		}
		value = getString(resourceId);
		return value;
	}
	private List<ScheduleGroup> getUserGroupList(List<ScheduleGroup> origin) {
		List<ScheduleGroup> list = origin;
		// Outside ASATTENDEE the full group list is offered unchanged. In ASATTENDEE it is
		// narrowed to user groups.
		if(isRegistAsAttendee()) {
			list = ScheduleGroups.getUserGroupList(origin);
		}
		return list;
	}
	private void initGroupSelector(List<ScheduleGroup> groupList, ArrayList<ChoiceItem> selector, String currentId) {
		// Appends to the given list without clearing it, so callers pass a freshly created list.
		// Items whose ID equals currentId are checked; an empty or unmatched ID leaves all items
		// unchecked.
		for(ScheduleGroup group : groupList) {
			String id = group.getGroupID();
			String name = group.getName();
			boolean checked = group.getGroupID().equals(currentId);
			ChoiceItem item = new ChoiceItem(name, id, checked);
			selector.add(item);
		}
	}
	private void initListContainer(List<ScheduleGroup> groupList, List<Attendee> memberList, ViewGroup container, TextView selectorLabel, String groupId) {
		// Rows are built only for new schedules. For existing ones the containers are hidden and
		// left as they are.
		if(!mModeNew) return; // 表示のみの時は無処理

		// The list passed in is cleared and refilled in place, so the caller's field sees the new
		// members.
		memberList.clear();

		// Outside ASATTENDEE, isEditableMemberOnly is true, which limits the lookup to editable
		// members.
		List<Attendee> list = ScheduleGroups.getScheduleGroupMemberList(groupList, groupId, isEditableMemberOnly());
		if(list != null) memberList.addAll(list);

		if(memberList.size() == 0) container.removeAllViews();

		// When the group ID matches no group, all rows are removed and the selector label is left
		// unchanged.
		ScheduleGroup group = ScheduleGroups.getScheduleGroupFromId(groupList, groupId);
		if(group == null) {
			container.removeViews(0, container.getChildCount());
			return;
		}
		else {
			selectorLabel.setText(group.getName());
		}

		// Rows are reused, and only the difference is added or removed. For example, 5 rows with 3
		// members removes rows 3 and 4, and 2 rows with 4 members inflates 2 more.
		int oldNum = container.getChildCount();
		int newNum = memberList.size();

		if(newNum < oldNum) {
			// Remove invisible row.
			container.removeViews(newNum, oldNum - newNum);
		}
		else if(newNum > oldNum) {
			// Add new row.
			for(int index = oldNum; index < newNum; index++) {
				CheckBox check = (CheckBox)mInflater.inflate(AppResources.LayoutRes.schedule_grouprow, container, false);
				container.addView(check);
			}
		}

		// Each listener undoes a user toggle by setting the box straight back. This keeps owners
		// ticked and unselectable members unticked.
		OnCheckedChangeListener forceCheckListener = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
				cb.setChecked(true); // 強制ON
			}
		};
		OnCheckedChangeListener forceUncheckListener = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
				cb.setChecked(false); // チェックも強制OFFする
			}
		};

		for(int i = 0; i < newNum; i++) {
			Attendee attendee = memberList.get(i);
			CheckBox check = (CheckBox)container.getChildAt(i);
			check.setText(attendee.getUserName());
			// The old listener is cleared before the state is set, so setting a reused row does
			// not trigger the listener left over from the previous group.
			check.setOnCheckedChangeListener(null);

			// The owner row starts ticked and cannot be unticked, so the owner always stays in the
			// checked user IDs.
			if(attendee.ismOwner()) {
				// Owner selection is forced on not allow to remove owner.
				check.setChecked(true);
				check.setOnCheckedChangeListener(forceCheckListener);
			}
			else {
				// A non-owner can be ticked when it is editable or the type is ASATTENDEE. Every
				// non-owner starts unticked.
				boolean selectable = isMemberSelectable(attendee);
				check.setChecked(false);
				if(!selectable) {
					// Not selectable member is forced off.
					check.setOnCheckedChangeListener(forceUncheckListener);
				}
				else {
					// Free check box.
					check.setOnCheckedChangeListener(null);
				}
			}
		}
	}
	private void initRegistTypeSelector() {
		// Rebuilt from the global list each time, with the item matching mRegistTypeId checked.
		List<RegistrationType> list = getCalendarRegistTypeList();
		int listSize = list.size();
		mRegistTypeSelector = new ArrayList<ChoiceItem>(listSize);

		for(int index = 0; index < listSize; index++) {
			RegistrationType type = list.get(index);
			String name = getRegistTypeLabel(type);
			String valueString = type.toString();

			boolean checked = valueString.equals(mRegistTypeId);
			ChoiceItem item = new ChoiceItem(name, valueString, checked);
			mRegistTypeSelector.add(item);
		}
	}
	private void initResourceGroupSelector() {
		// リソース選択可能区分で変更
		if(!isRegistAsAttendee()) return;

		// Outside ASATTENDEE the resource selector is not rebuilt and keeps its previous contents.
		List<ScheduleGroup> groups = ScheduleGroups.getResourceGroupList(mGroupList);
		mResourceGroupSelector = new ArrayList<ChoiceItem>(groups.size());
		initGroupSelector(groups, mResourceGroupSelector, mResourceGroupId);
	}
	private void initResourceListContainer() {
		// リソース選択可能区分で変更
		if(!isRegistAsAttendee()) {
			// Removing every row makes getCheckedResourceIdList return an empty list whenever
			// resources are not offered.
			mResourceListContainer.removeAllViews();
			return;
		}

		// リソース選択可能区分でリソースグループを変更
		List<ScheduleGroup> list = ScheduleGroups.getResourceGroupList(mGroupList);
		initListContainer(list, mResourceList, mResourceListContainer, mResourceGroupName, mResourceGroupId);
	}
	private void initScheduleView() {
		setDateTimeView(mBeginDateView, mBeginTimeView, mData.getBegin());
		setDateTimeView(mEndDateView, mEndTimeView, mData.getEnd());
		mSubjectView.setText(mData.getSubject());
		mPlaceView.setText(mData.getPlace());
		String memo = mData.getMemo();
		mMemoView.setText(memo);

		// The date and text fields are set above. refreshScheduleView then handles the
		// mode-dependent sections and builds the member rows.
		refreshScheduleView();
	}
	private void initUserGroupSelector() {
		List<ScheduleGroup> groups = getUserGroupList(mGroupList);
		// A new list is created on each call, so the selector always reflects the current
		// registration type's group set.
		mUserGroupSelector = new ArrayList<ChoiceItem>(groups.size());
		initGroupSelector(groups, mUserGroupSelector, mUserGroupId);
	}
	private void initUserListContainer() {
		// リソース選択可能区分でユーザーを変更
		List<ScheduleGroup> list = getUserGroupList(mGroupList);
		initListContainer(list, mMemberList, mUserListContainer, mUserGroupName, mUserGroupId);
	}
	// リソース選択可能区分で変更(リソース選択可能区分がOFFの時は編集可能ユーザーのみ)
	private boolean isEditableMemberOnly() {
		boolean value = !isRegistAsAttendee();
		return value;
	}
	// リソースも選択可能
	private boolean isMemberSelectable(Attendee attendee) {
		// Editable members are always selectable. In ASATTENDEE every member is selectable.
		boolean selectable = (attendee.isEditable() || (isRegistAsAttendee()));
		return selectable;
	}
	private boolean isRegistable() {
		// New schedules are always registrable; existing ones are registrable only when the caller
		// marked them editable.
		return (mModeNew || mEditable);
	}
	private boolean isUpdated() {
		// Dates and member choices do not count as changes here; only a non-empty subject, place
		// or memo does.
		if(!isRegistable()) return false;
		else if(!StringUtil.isEmpty(mData.getSubject())) return true;
		else if(!StringUtil.isEmpty(mData.getPlace())) return true;
		else if(!StringUtil.isEmpty(mData.getMemo())) return true;
		return false;
	}
	private void refreshScheduleView() {
		if(!mModeNew) {
			// 新規作成以外では登録区分を画面表示しない
			mRegistTypeGroupContainer.setVisibility(View.GONE);
			mUserGroupContainer.setVisibility(View.GONE);
			mUserListContainer.setVisibility(View.GONE);
			mResourceGroupContainer.setVisibility(View.GONE);
			mResourceListContainer.setVisibility(View.GONE);
		}
		else {
			mRegistTypeGroupContainer.setVisibility(View.VISIBLE);
			mUserGroupContainer.setVisibility(View.VISIBLE);
			mUserListContainer.setVisibility(View.VISIBLE);
			if(isRegistAsAttendee()) {
				mResourceGroupContainer.setVisibility(View.VISIBLE);
				mResourceListContainer.setVisibility(View.VISIBLE);
			}
			else {
				mResourceGroupContainer.setVisibility(View.GONE);
				mResourceListContainer.setVisibility(View.GONE);
			}
		}

		// Titles and the registration type label are refreshed in both modes. The resource group
		// name is refreshed only in ASATTENDEE.
		mUserGroupTitle.setText(getUserGroupLabel());
		mResourceGroupTitle.setText(getResourceGroupLabel());
		mRegistTypeName.setText(getCurrentRegistTypeLabel());
		List<ScheduleGroup> userList = getUserGroupList(mGroupList);
		ScheduleGroup userGroup = ScheduleGroups.getScheduleGroupFromId(userList, mUserGroupId);
		if(userGroup != null) {
			mUserGroupName.setText(userGroup.getName());
		}
		else {
			mUserGroupName.setText("");
		}
		if(isRegistAsAttendee()) {
			List<ScheduleGroup> resourceList = ScheduleGroups.getResourceGroupList(mGroupList);
			ScheduleGroup resourceGroup = ScheduleGroups.getScheduleGroupFromId(resourceList, mResourceGroupId);
			if(resourceGroup != null) {
				mResourceGroupName.setText(resourceGroup.getName());
			}
			else {
				mResourceGroupName.setText("");
			}
		}

		// Rows are rebuilt last because initListContainer reads mRegistTypeId and the group IDs,
		// which callers set before calling this method.
		initUserListContainer();
		initResourceListContainer();
	}

	/* NetAccess用メソッド */
	private UserCalendarList saveSchedule(ScheduleEntry scheduleData) throws AccountException, CommunicationException, ServerException,
		RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		UserCalendarList list = null;
		String url = mAction.getUrl();
		// The folder key's URL picks one of three service classes by exact string match. Any other
		// URL leaves list null.
		if(url.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService)getDataAccessInstance(ExchangeService.class);
			list = service.saveSchedule(scheduleData);
		}
		else if(url.equals("Notes.do")) {
			NotesService service = (NotesService)getDataAccessInstance(NotesService.class);
			list = service.saveSchedule(scheduleData);
		}
		else if(url.equals("Rabbit.do")) {
			ScheduleService service = (ScheduleService)getDataAccessInstance(RabbitService.class);
			list = service.saveSchedule(scheduleData);
		}
		return list;
	}

	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest body) throws McopBaseException {
		ApiResponse response = null;
		// Only the save status is handled here; every other status goes to the base class.
		switch(status) {
		case STATUS_SAVE_SCHEDULE:
			response = saveSchedule((ScheduleEntry)body);
			break;
		default:
			response = super.doNetAccess(status, body);
		}
		return response;
	}


	/**
	 * 現在選択されている登録区分を取得する
	 * @return 現在の登録区分に対応するRegistrationType
	 */
	public RegistrationType getCalendarRegistRationType() {
		// Converts the stored string back to an enum value for the request.
		return RegistrationType.getRegistrationType(mRegistTypeId);
	}
	public boolean isRegistAsAttendee() {
		// Only ASATTENDEE counts here, even though MEETING shares its label.
		return (RegistrationType.ASATTENDEE.toString().equals(mRegistTypeId));
	}
	/**
	 * @return true if editing an existing schedule that has an organizer.
	 */
	public boolean isSupportOrganizer() {
		// Only existing schedules show the organizer, and only when the item has one.
		boolean show = (!mModeNew && (mData.getOrganizer() != null));
		return show;
	}
	/**
	 * @return true if editing an existing schedule that has a participant list.
	 */
	boolean isSupportParticipants() {
		// Only existing schedules show participants, and only when the item has a participant
		// list.
		boolean show = (!mModeNew && (mData.getParticipantList() != null));
		return show;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ChoiceItem item;
		String data_str;
		// Every branch requires RESULT_OK. A cancelled modal changes nothing here but still
		// reaches super.onActivityResult.
		if((resultCode == RESULT_OK) && (requestCode == RESULT_FOR_USERGROUP)) {
			item = (ChoiceItem)data.getSerializableExtra("ResultValue");
			String groupId = item.getValue();

			// The selector's check marks are updated first, so reopening the modal shows the new
			// choice. mUserGroupId changes only when the member lookup returns a list.
			updateUserGroupSelector(groupId);
			List<Attendee> list = ScheduleGroups.getScheduleGroupMemberList(getUserGroupList(mGroupList), groupId, isEditableMemberOnly()); // リソース選択可能区分で変更
			if(list != null) {
				// The looked-up list replaces mMemberList. initUserListContainer then clears it
				// and refills it from the same group while syncing the rows.
				mMemberList = list;
				mUserGroupId = groupId;
				initUserListContainer();
			}
		}
		else if((resultCode == RESULT_OK) && (requestCode == RESULT_FOR_RESOURCEGROUP)) {
			item = (ChoiceItem)data.getSerializableExtra("ResultValue");
			String groupId = item.getValue();

			updateResourceGroupSelector(groupId);
			List<Attendee> list = ScheduleGroups.getScheduleGroupMemberList(ScheduleGroups.getResourceGroupList(mGroupList), groupId, isEditableMemberOnly()); // リソース選択可能区分で変更
			if(list != null) {
				mResourceList = list;
				mResourceGroupId = groupId;
				initResourceListContainer();
			}
		}
		else if((resultCode == RESULT_OK) && (requestCode == RESULT_FOR_REGISTTYPE)) {
			item = (ChoiceItem)data.getSerializableExtra("ResultValue");
			// A different type clears the user group and resets the resource group to the first
			// resource group. Choosing the same type again keeps both.
			boolean needGroupClear = !mRegistTypeId.equals(item.getValue());
			if(needGroupClear) {
				// 登録区分が変更された
				mUserGroupId = "";
				mResourceGroupId = getDefaultResourceGroupId();
			}
			mRegistTypeId = item.getValue();
			// The selectors are rebuilt after mRegistTypeId is set, because the offered user
			// groups and the resource selector depend on it.
			updateRegistTypeSelector();
			initUserGroupSelector();
			initResourceGroupSelector();
			refreshScheduleView();
		}
		else if((resultCode == RESULT_OK) && (requestCode == RESULT_FOR_BEGIN)) {
			// The returned time goes into both the view and mData. Begin and end are checked
			// against each other only at save.
			Calendar cal = (Calendar)data.getSerializableExtra("ResultCal");
			setDateTimeView(mBeginDateView, mBeginTimeView, cal);
			mData.setBegin(cal);
		}
		else if((resultCode == RESULT_OK) && (requestCode == RESULT_FOR_END)) {
			Calendar cal = (Calendar)data.getSerializableExtra("ResultCal");
			setDateTimeView(mEndDateView, mEndTimeView, cal);
			mData.setEnd(cal);
		}
		else if((resultCode == RESULT_OK) && (requestCode == RESULT_FOR_SUBJECT)) {
			// The returned text is stored as is, and it decides isUpdated at the next back press
			// or save.
			data_str = data.getStringExtra("Result-String");
			mData.setSubject(data_str);
			mSubjectView.setText(data_str);
		}
		else if((resultCode == RESULT_OK) && (requestCode == RESULT_FOR_PLACE)) {
			data_str = data.getStringExtra("Result-String");
			mData.setPlace(data_str);
			mPlaceView.setText(data_str);
		}
		else if((resultCode == RESULT_OK) && (requestCode == RESULT_FOR_MEMO)) {
			data_str = data.getStringExtra("Result-String");
			mData.setMemo(data_str);
			mMemoView.setText(data_str);
		}
		// Every result, handled or not, also goes to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean onBackActionFired() {
		// With unsaved text the confirm dialog is shown and the back action is consumed.
		if(isUpdated()) {
			showUnsaveConfirmDialog();
			return false;
		}
		else {
			return super.onBackActionFired();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.schedule_edit);
		setInstanceDataName();

		mGlobalData = ((UserCalendarList)getGlobalObject("ScheduleList"));

		// 上位から渡されるデータの取り出し
		Intent intent = getIntent();
		// With no extra the screen creates a new schedule. With an item that has no schedule ID it
		// is also new, but the values passed in are kept.
		mData = (ScheduleItem)intent.getSerializableExtra(SCHEDULE_DATA_KEY);

		if(mData == null) {
			mModeNew = true;
			mData = new ScheduleItem();
		}
		else if(StringUtil.isEmpty(mData.getScheduleID())) {
			// スケジュールIDが無い場合は新規作成として扱う
			mModeNew = true;
		}
		mEditable = ((Boolean)intent.getSerializableExtra(EDITABLE_KEY)).booleanValue();
		mCalendarType = ((RecurrenceType)intent.getSerializableExtra(CALENDAR_TYPE_KEY));
		mAction = ((FolderKey)intent.getSerializableExtra(ACTION_KEY));
		mUserId = intent.getStringExtra(USER_KEY);
		mRequestGroupId = intent.getStringExtra(GROUP_KEY);
		mDate = (Calendar)intent.getSerializableExtra(DATE_CALENDAR_KEY); // カレンダーの表示日

		// Every group lookup on this screen reads this list from the global "ScheduleGroupList"
		// object.
		mGroupList = getScheduleGroupList();

		mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 表示・編集データへの対応セットと、データのSetteイベントの紐付を行う
		// 開始
		TextView title;
		title = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_Begin).findViewById(AppResources.IdRes.DateTimeView_Title);
		title.setText(AppResources.StringRes.Schedule_Begin);
		mBeginDateView = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_Begin).findViewById(AppResources.IdRes.DateTimeView_DateLabel);
		mBeginTimeView = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_Begin).findViewById(AppResources.IdRes.DateTimeView_TimeLabel);
		ImageButton beginBtn = (ImageButton)findViewById(AppResources.IdRes.ScheduleEdit_Begin).findViewById(AppResources.IdRes.DateTimeView_EditBtn);
		// Buttons are wired only when registrable; otherwise they stay inert and the fields are
		// read-only.
		if(isRegistable()) {
		beginBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Schedule_Begin);
				Calendar cal = mData.getBegin();
				// The default begin rounds up to the next half hour. For example, 9:10 becomes
				// 9:30 and 9:45 becomes 10:00. mData changes only when the modal returns.
				if(cal == null) {
					// 未指定時は直近の現在時を設定
					cal = Calendar.getInstance();
					cal.set(Calendar.SECOND, 0);
					cal.set(Calendar.MILLISECOND, 0);
					if(cal.get(Calendar.MINUTE) >= 30) {
						cal.set(Calendar.MINUTE, 0);
						cal.add(Calendar.HOUR_OF_DAY, +1);
					}
					else {
						cal.set(Calendar.MINUTE, 30);
					}
				}
				showTimeBoxModal(title, cal, RESULT_FOR_BEGIN);
			}
		});
		}
		// 終了
		title = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_End).findViewById(AppResources.IdRes.DateTimeView_Title);
		title.setText(AppResources.StringRes.Schedule_End);
		mEndDateView = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_End).findViewById(AppResources.IdRes.DateTimeView_DateLabel);
		mEndTimeView = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_End).findViewById(AppResources.IdRes.DateTimeView_TimeLabel);
		ImageButton endBtn = (ImageButton)findViewById(AppResources.IdRes.ScheduleEdit_End).findViewById(AppResources.IdRes.DateTimeView_EditBtn);
		if(isRegistable()) {
		endBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Schedule_End);
				Calendar cal = mData.getEnd();
				// The default end is based on begin, or on now when begin is unset. It is cloned
				// so that begin is not modified.
				if(cal == null) {
					// 未指定時は直近の現在時を基準に設定(開始が指定済みの場合は開始を基準にする)
					Calendar now;
					Calendar begin = mData.getBegin();
					if(begin == null) now = Calendar.getInstance();
					else now = (Calendar)begin.clone();

					now.set(Calendar.SECOND, 0);
					now.set(Calendar.MILLISECOND, 0);
					int addHour = 2;
					// The end lands on the next half-hour boundary plus one hour, with 30 counting
					// as a boundary to round down. For example, 9:10 gives 9:30 + 1 = 10:30, and
					// 9:30 gives 9:00 + 2 = 11:00.
					if(now.get(Calendar.MINUTE) >= 30) {
						now.set(Calendar.MINUTE, 0);
					}
					else {
						now.set(Calendar.MINUTE, 30);
						addHour -= 1;
					}
					now.add(Calendar.HOUR_OF_DAY, +addHour);
					cal = now;
				}
				showTimeBoxModal(title, cal, RESULT_FOR_END);
			}
		});
		}
		// 件名
		title = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_Subject).findViewById(AppResources.IdRes.InputTextView_Title);
		title.setText(AppResources.StringRes.Schedule_Subject);
		mSubjectView = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_Subject).findViewById(AppResources.IdRes.InputTextView_Content);
		ImageButton subjectBtn = (ImageButton)findViewById(AppResources.IdRes.ScheduleEdit_Subject).findViewById(AppResources.IdRes.InputTextView_EditBtn);
		if(isRegistable()) {
		subjectBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Schedule_Subject);
				String value = mData.getSubject();
				showTextBoxModal(title, value, RESULT_FOR_SUBJECT);
			}
		});
		}
		// 場所
		title = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_Place).findViewById(AppResources.IdRes.InputTextView_Title);
		title.setText(AppResources.StringRes.Schedule_Place);
		mPlaceView = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_Place).findViewById(AppResources.IdRes.InputTextView_Content);
		ImageButton placeBtn = (ImageButton)findViewById(AppResources.IdRes.ScheduleEdit_Place).findViewById(AppResources.IdRes.InputTextView_EditBtn);
		if(isRegistable()) {
		placeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Schedule_Place);
				String value = mData.getPlace();
				showTextBoxModal(title, value, RESULT_FOR_PLACE);
			}
		});
		}
		// メモ
		title = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_Memo).findViewById(AppResources.IdRes.InputTextView_Title);
		title.setText(AppResources.StringRes.Schedule_Memo);
		mMemoView = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_Memo).findViewById(AppResources.IdRes.InputTextView_Content);
		ImageButton memoBtn = (ImageButton)findViewById(AppResources.IdRes.ScheduleEdit_Memo).findViewById(AppResources.IdRes.InputTextView_EditBtn);
		if(isRegistable()) {
		memoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getString(AppResources.StringRes.Schedule_Memo);
				String value = mData.getMemo();
				showTextBoxModal(title, value, RESULT_FOR_MEMO);
			}
		});
		}

		// ダブルタップリンク
		mMemoView.setClickable(true);
		DoubleTapGestureListener listener = new DoubleTapGestureListener();
		listener.setOnDoubleTapPerform(
				new DoubleTapGestureListener.DoubleTapAction() {
			@Override
			public void onDoubleTap() {
				showLinkedMemoView();
			}
		});
		final GestureDetector gestureDetector = new GestureDetector(listener);
		mMemoView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Events the detector does not consume return false and continue through normal
				// handling.
				if(gestureDetector.onTouchEvent(event)) {
					return true;
				}
				return false;
			}
		});

		// スケジュール登録区分
		mRegistTypeId = getDefaultCalendarRegistType();
		mRegistTypeGroupContainer = (ViewGroup)findViewById(AppResources.IdRes.ScheduleEdit_RegistTypeContainer);
		mRegistTypeName = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_RegistTypeName);
		ImageButton userBtnRegistType = (ImageButton)findViewById(AppResources.IdRes.ScheduleEdit_RegistTypeBtn);
		if(isRegistable()) {
			userBtnRegistType.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String title = getString(AppResources.StringRes.Schedule_RegistTypeTitle);

					Intent intent = new Intent(ScheduleEditActivity.this, RadioModalActivity.class);
					intent.putExtra("Title", title);
					intent.putExtra("SelectItemList", mRegistTypeSelector);
					startActivityForResult(intent, RESULT_FOR_REGISTTYPE);
				}
			});
		}
		// グループ選択
		mUserGroupTitle = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_UserGroupTitle);
		mUserGroupContainer = (ViewGroup)findViewById(AppResources.IdRes.ScheduleEdit_UserGroupContainer);
		mUserGroupName = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_UserGroupName);
		mUserListContainer = (ViewGroup)findViewById(AppResources.IdRes.ScheduleEdit_UserListContainer);
		ImageButton userBtn = (ImageButton)findViewById(AppResources.IdRes.ScheduleEdit_UserGroupBtn);
		if(isRegistable()) {
		userBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ユーザー群選択画面を表示する
				String title = getUserGroupLabel();

				Intent intent = new Intent(ScheduleEditActivity.this, RadioModalActivity.class);
				intent.putExtra("Title", title);
				intent.putExtra("SelectItemList", mUserGroupSelector);
				startActivityForResult(intent, RESULT_FOR_USERGROUP);
			}
		});
		}
		// リソース選択
		mResourceGroupTitle = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_ResourceGroupTitle);
		mResourceGroupContainer = (ViewGroup)findViewById(AppResources.IdRes.ScheduleEdit_ResourceGroupContainer);
		mResourceGroupName = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_ResourceGroupName);
		mResourceListContainer = (ViewGroup)findViewById(AppResources.IdRes.ScheduleEdit_ResourceListContainer);
		ImageButton resourceBtn = (ImageButton)findViewById(AppResources.IdRes.ScheduleEdit_ResourceGroupBtn);
		// The resource button is wired, and a default resource group chosen, only when the screen
		// is registrable and at least one resource group exists.
		if(isRegistable() && !ScheduleGroups.getResourceGroupList(mGroupList).isEmpty()) {
			mResourceGroupId = getDefaultResourceGroupId();

			resourceBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// リソースグループ選択画面を表示する
					String title = getResourceGroupLabel();

					Intent intent = new Intent(ScheduleEditActivity.this, RadioModalActivity.class);
					intent.putExtra("Title", title);
					intent.putExtra("SelectItemList", mResourceGroupSelector);
					startActivityForResult(intent, RESULT_FOR_RESOURCEGROUP);
				}
			});
		}

		// 表示専用データ
		ViewGroup organizerContainer = (ViewGroup)findViewById(AppResources.IdRes.ScheduleEdit_OrganizerContainer);
		TextView organizerName = (TextView)findViewById(AppResources.IdRes.ScheduleEdit_OrganizerName);
		ViewGroup participantsContainer = (ViewGroup)findViewById(AppResources.IdRes.ScheduleEdit_ParticipantsContainer);
		ViewGroup participantsListContainer = (ViewGroup)findViewById(AppResources.IdRes.ScheduleEdit_ParticipantsListContainer);
		if(isSupportOrganizer()) {
			// The organizer's name is filled in only for existing schedules that have one;
			// otherwise the whole row is hidden.
			organizerName.setText(mData.getOrganizer().getUserName());
		}
		else {
			organizerContainer.setVisibility(View.GONE);
		}
		if(isSupportParticipants()) {
			// The loop starts at the current child count, so members whose index is below it get
			// no new row. With an empty container every member gets one name row.
			int i = participantsListContainer.getChildCount();
			List<MemberSearch> members = mData.getParticipantList();
			int size = members.size();
			while(i < size) {
				MemberSearch member = members.get(i);

				TextView memberName = (TextView)mInflater.inflate(AppResources.LayoutRes.schedule_member, participantsListContainer, false);
				memberName.setText(member.getUserName());
				participantsListContainer.addView(memberName);
				i++;
			}
		}
		else {
			participantsContainer.setVisibility(View.GONE);
			participantsListContainer.setVisibility(View.GONE);
		}

		// 選択リストと画面表示の初期化
		{
			// The selectors are built from mRegistTypeId and the group IDs set above.
			// initScheduleView then fills the form and builds the member rows.
			initRegistTypeSelector();
			initUserGroupSelector();
			initResourceGroupSelector();

			initScheduleView();
		}

		setToolbarItem();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same unsaved-changes rule as onBackActionFired.
		if((KeyEvent.KEYCODE_BACK == keyCode) && isUpdated()) {
			showUnsaveConfirmDialog();
			return false;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// State comes from the application object keyed by this class, not from the Bundle. When
		// present, it overrides the intent values and the form is redrawn.
		CalendarRequestState state = (CalendarRequestState)mApplication.restoreInstance(getClass());
		if(state != null) {
			mData = state.getData();
			mCalendarType = state.getCalendarType();
			mAction = state.getAction();
			mUserId = state.getUserId();
			mUserGroupId = state.getGroupId();
			mResourceGroupId = state.getResourceGroupId();
			mRegistTypeId = state.getRegistTypeId();
			mModeNew = state.isModeNew();
			mEditable = state.isEditable();
			mDate = state.getBase();
			mRequestGroupId = state.getRequestGroupId();

			initScheduleView();
		}
	}
	@Override
	protected void onResume() {
		// Returning from the link screen clears mShowLinkedView, so a later double tap can open it
		// again.
		super.onResume();
		// リンク画面を閉じたときにリンク画面の多重起動防止を解除する
		mShowLinkedView = false;
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The editing state is stored on the application object, paired with the restore in
		// onRestoreInstanceState.
		CalendarRequestState state = new CalendarRequestState();
		state.setAction(mAction);
		state.setCalendarType(mCalendarType);
		state.setData(mData);
		state.setGroupId(mUserGroupId);
		state.setResourceGroupId(mResourceGroupId);
		state.setRegistTypeId(mRegistTypeId);
		state.setUserId(mUserId);
		state.setModeNew(mModeNew);
		state.setEditable(mEditable);
		state.setBase(mDate);
		state.setRequestGroupId(mRequestGroupId);

		mApplication.saveInstance(getClass(), state);

		super.onSaveInstanceState(outState);
	}
	// 処理された場合はtrueを返す
	@Override
	protected boolean postNetAccess(int status, ApiResponse body) {
		// When the base class reports false, nothing is processed here and the dialog is left as
		// is.
		boolean ret = super.postNetAccess(status, body);
		if(!ret) return false;

		switch(status) {
		case STATUS_SAVE_SCHEDULE: {
			UserCalendarList result = (UserCalendarList)body;
			// The schedule index is rebuilt from the saved list filtered by mUserId. Both globals
			// are then replaced, and RESULT_OK signals the caller before this screen closes.
			ScheduleIndex index = (ScheduleIndex)getGlobalObject("ScheduleIndexMap");
			index.createScheduleIndexMap(CalendarDateUtils.getUserCalendar(result.getCalendar(), mUserId));
			setGlobalObject("ScheduleIndexMap", index);
			setGlobalObject("ScheduleList", result);
			setResult(RESULT_OK);
			finish();
			break;
		}
		default:
			break;
		}

		// The dialog opened in doSaveSchedule is closed here for every handled status.
		dismissNetDialog();
		ret = true;
		return ret;
	}
	/**
	 * スケジュールデータの日時を表示する
	 * @param dateTxt 日を表示する領域
	 * @param timeTxt 時刻を表示する領域
	 * @param cal 日時を持つcalendar
	 */
	private void setDateTimeView(TextView dateTxt, TextView timeTxt, Calendar cal) {
		String time;
		// A null Calendar clears both labels.
		if(cal == null) {
			time = "";
			dateTxt.setText("");
		}
		else {
			// Calendar months start at zero, so March (MONTH 2) is shown as 3.
			String date = String.format(getString(AppResources.StringRes.Schedule_DateStr), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
			time = String.format(getString(AppResources.StringRes.Schedule_TimeStr), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
			dateTxt.setText(date);
		}
		timeTxt.setText(time);
	}
	/**
	 * ToolBarに登録ボタンを配置する
	 */
	private void setToolbarItem() {
		// Only the third toolbar slot is used: it holds Save when the screen is registrable and is
		// null otherwise.
		ToolbarItem[] items = new ToolbarItem[3];

		items[0] = null;
		items[1] = null;

		// 登録ボタン
		if(isRegistable()) {
			items[2] = new ToolbarItem("Save", getResources().getDrawable(AppResources.DrawableRes.toolbar_exec_save));
			items[2].setActionListener(new ItemActionListener() {
				@Override
				public void onActionFired() {
					doSaveSchedule();
				}
			});
		}
		addToolbarItems(items);
	}
	/**
	 * テキストボックス入力による入力を行う
	 * @param title
	 * @param value
	 * @param modeCode
	 */
	private void showTextBoxModal(String title, String value, int modeCode) {
		final Intent intent;

		RequestParam key;
		// The subject and place fields use area mode 1, and the memo uses 2. Any other code
		// returns without opening a modal.
		int areaMode = 1;
		switch(modeCode) {
		case RESULT_FOR_SUBJECT:
			key = RequestParam.scheduleSubject;
			break;
		case RESULT_FOR_PLACE:
			key = RequestParam.schedulePlace;
			break;
		case RESULT_FOR_MEMO:
			key = RequestParam.scheduleMemo;
			areaMode = 2;
			break;
		default:
			return;
		}
		intent = new Intent(this, TextBoxModalActivity.class);
		intent.putExtra("InitialValue", value);
		intent.putExtra("PropertyType", key);
		intent.putExtra("TitleLabel", title);
		intent.putExtra("InputAreaMode", areaMode);
		startActivityForResult(intent, modeCode);
	}
	/**
	 * 日時入力画面による入力を行う
	 * @param title
	 * @param cal
	 * @param requestCode
	 */
	private void showTimeBoxModal(String title, Calendar cal, int requestCode) {
		Intent intent = new Intent(this, TimeBoxModalActivity.class);
		// The given Calendar is passed as the initial value. The result comes back under
		// "ResultCal" with the same request code.
		intent.putExtra("InitValue", cal);
		intent.putExtra("TitleLabel", title);
		intent.putExtra("Mode", 2);
		startActivityForResult(intent, requestCode);
	}
	/**
	 * 編集中止ボタンが押された時に表示する保存前ダイアログ
	 */
	private void showUnsaveConfirmDialog() {
		String title = getString(AppResources.StringRes.YesNo_NoticeTitle);
		String message = getString(AppResources.StringRes.YesNo_CancelBeforeSave);

		// Yes closes the screen without saving; No keeps the user editing.
		showYesNoDialog(title, message, new YesNoListener() {
			@Override
			public void performNo() {
				// 何もしない
			}
			@Override
			public void performYes() {
				finish();
			}
		});
	}
	private void updateGroupSelector(ArrayList<ChoiceItem> selector, String groupId) {
		// A selector that was never built, or a null ID, leaves everything unchanged.
		if(selector == null || groupId == null) return;

		for(ChoiceItem item : selector) {
			// Only items whose value equals the chosen ID stay checked.
			item.setChecked(groupId.equals(item.getValue()));
		}
	}
	private void updateRegistTypeSelector() {
		if(mRegistTypeSelector == null || mRegistTypeId == null) return;

		for(ChoiceItem item : mRegistTypeSelector) {
			// Marks the item matching the current registration type so the modal opens on it.
			item.setChecked(mRegistTypeId.equals(item.getValue()));
		}
	}
	private void updateResourceGroupSelector(String groupId) {
		updateGroupSelector(mResourceGroupSelector, groupId);
	}
	private void updateUserGroupSelector(String groupId) {
		updateGroupSelector(mUserGroupSelector, groupId);
	}

	/**
	 * メモをリンク表示画面で開く(多重起動対応)
	 */
	public void showLinkedMemoView() {
		Log.v(this.getClass().getSimpleName(), "showLinkedMemo");

		String memo = mData.getMemo();
		// An empty memo opens nothing.
		if(StringUtil.isEmpty(memo)) return;

		// The flag blocks a second launch from repeated double taps until onResume clears it.
		if(!mShowLinkedView) {
			mShowLinkedView = true;
		}
		else {
			return;
		}

		Intent intent = new Intent(this, LinkifyTextViewActivity.class);
		// The memo text is passed under "Mail_Body" for the link view to display.
		intent.putExtra("Mail_Body", memo);
		startActivity(intent);
	}
}
