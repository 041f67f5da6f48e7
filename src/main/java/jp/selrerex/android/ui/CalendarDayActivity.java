/*
 * Shows the schedules of one day in a list and lets the user step to other days, open an item for
 * editing, create a new one or delete one. Day data comes from the intent, the shared
 * ScheduleIndex or a network query. Paging, the Today action and edit results look in the index
 * first and fall back to doGetScheduleDay when the day is absent or isMore reports more items.
 * Each request is started through startNetAccess with a status code; doNetAccess picks the backend
 * from the FolderKey URL and postNetAccess applies the response by that same code. Going back
 * either returns the focused day and period start to the calling calendar, or first reloads the
 * month or week and finishes when that response arrives.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.res.R;
import jp.selrerex.android.data.state.CalendarActionParams;
import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.android.data.state.ScheduleIndex;
import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.RabbitService;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleDeleteRequest;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.ScheduleGroups;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.schedule2.ScheduleService;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.schedule2.UserSchedule;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.service.AccountException;

/**
 * スケジュールの単日表示アクティビティ
 */
public class CalendarDayActivity extends TimerBaseActivity {

    /** スケジュールデータキー */
    public static final String SCHEDULES_DATA_KEY = "SchedulesDayData";
	/** カレンダータイプキー */
	public static final String CALENDAR_TYPE_KEY = "CalendarType";
	/** アクションキー */
	public static final String ACTION_KEY = "Action";
	/** スケジュール表示モードキー */
	public static final String SCHEDULE_VIEWMODE_KEY = "ScheduleViewMode";
	/** 個人IDキー */
	public static final String USER_ID_KEY = "UserId";
	/** グループIDキー */
	public static final String GROUP_ID_KEY = "GroupId";
	
	/** 結果インテントのフォーカス日キー */
	public static final String RESULT_FOCUSED_DAY = "ResultFocusedDay";
	/**
	 * Result key for the first day of the period the calling calendar should show: the 1st of the
	 * month, or the Sunday that starts the week.
	 */
	public static final String RESULT_TARGET_DAY = "ResultTargetDay";

	/** スケジュール編集画面の要求コード */
	public static final int RESULT_FOR_SCHEDULE_EDIT = 10;
    /** ネットワークアクセス要求値 */
    public static final int STATUS_GET_SCHEDULE_MONTH = 10;
    /** ネットワークアクセス要求値 */
    public static final int STATUS_GET_SCHEDULE_DAY = 20;
    /** ネットワークアクセス要求値 */
    public static final int STATUS_GET_SCHEDULE_WEEK = 30;
    /** ネットワークアクセス要求値 */
    public static final int STATUS_GET_SHCEDULE_DAY_WITH_EDIT = 25;
    /** ネットワークアクセス要求値 */
    public static final int STATUS_DELETE_SCHEDULE = 50;
    
	/** スライドアクション時にスライド先のイベントを表す */
	private static final int SHOW_PREVIOUS = 1;
	/** スライドアクション時にスライド先のイベントを表す */
	private static final int SHOW_NEXT = 2;

	/** カレンダータイプ */
	private RecurrenceType mCalendarType;
	/** 取得データ */
	private DailySchedules mDayData;
	/** スケジュールデータへのインデックスを作成する */
	private ScheduleIndex mScheduleIndex;
	/** アクションでの処理に必要なパラメータ */
	private FolderKey mAction;
	/** 選択されたスケジュールデータ */
	private ScheduleItem mSelectedData;
	/** リストビュー */
	private ListView mListView;
	/** 編集可能 */
	private boolean mEditable;
	/** 取得begindate */
	private Calendar mGetDate;
	/** ユーザーID */
	private String mUserId;
	/** グループID */
	private String mGroupId;
	/** スケジュール表示モード */
	private ScheduleViewMode mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
	/** ターゲット日付 */
	private Calendar mTargetDate;
	/** 長期イベントなど一部の場合日ごとのデータがすぐにはとれない場合日付を指定して、追加取得をおこなう */
	private boolean mHasDayData = false;
    /** フォーカスする日 */
    private Calendar mFocusedDate;
    /** リストビューが空のときにテキストを表示する */
    private TextView mEmptyView;
    /** 単日のデータビュー */
    private ScheduleListAdapter mAdapter;
    /** 日付表示 */
    private TextView mDayLabelView;

	/**
	 * Reads the day data, calendar type, folder key and view mode from the intent, then decides
	 * whose schedules are shown and whether they may be edited, before building the adapter and
	 * the list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.calendar_day);
		setInstanceDataName();
		
		// 既定では編集可能
		mEditable = true;
		
		Intent intent = getIntent();
		// initContentDayView, called at the end of onCreate, takes mTargetDate from this object.
		mDayData = (DailySchedules) intent.getSerializableExtra(SCHEDULES_DATA_KEY);
		mCalendarType = (RecurrenceType) intent.getSerializableExtra(CALENDAR_TYPE_KEY);
		mAction = (FolderKey) intent.getSerializableExtra(ACTION_KEY);
		mScheduleViewmode = (ScheduleViewMode) intent.getSerializableExtra(SCHEDULE_VIEWMODE_KEY);
		// The view mode is optional in the intent and defaults to group mode.
		if (mScheduleViewmode == null) {
			mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
		}
        // WEEKLY means a group member's calendar: user and group ids come from the intent, and
        // editability comes from that member's Attendee entry; when no entry is found, mEditable
        // stays true.
        if (mCalendarType == RecurrenceType.WEEKLY) {
			// グループ表示
			mUserId = intent.getStringExtra(USER_ID_KEY);
			mGroupId = intent.getStringExtra(GROUP_ID_KEY);
            
			List<ScheduleGroup> groups = getScheduleGroupList();
			final Attendee find = ScheduleGroups.getGroupMember(groups, mGroupId, mUserId);
			if (find != null) {
				// 編集可能かどうかのチェック
				mEditable = find.isEditable();
			}
		} else {
			// 私の予定表示
			mUserId = ScheduleGroups.getOwnerUserId(getScheduleGroupList());
			// With an empty group id rather than null, doGetScheduleDay still sends it, because it
			// only skips a null id.
			mGroupId = "";
		}
		
	    // The adapter starts without rows; initContentDayView fills it, and delete buttons in the
	    // rows call doDeleteSchedule.
	    mAdapter = new ScheduleListAdapter(CalendarDayActivity.this, null, mEditable, getScaleLevel());
	    mAdapter.setOnDeleteButtonListener(new ScheduleListAdapter.ScheduleDeleteListener() {
			@Override
			public void onClick(ScheduleItem data) {
				doDeleteSchedule(data);
			}
		});
	    
	    mDayLabelView = (TextView) findViewById(R.id.CalendarDay_Name);
	    
	    mEmptyView = (TextView) findViewById(R.id.CalendarDay_EmptyView);
	    mEmptyView.setText(getString(R.string.Schedule_NoData));
	    mEmptyView.setTag(getString(R.string.Scalable));

		// When SwipeGestureListener reports a gesture, the row under the touch point is passed to
		// setItemCanDelete and the event is consumed; any other touch is left to the list.
		final GestureDetector detector = new GestureDetector(new SwipeGestureListener());
		mListView = (ListView) findViewById(R.id.CalendarDay_ListView);
		// The footer is added as non-selectable, so taps on it never reach onItemClick.
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (detector.onTouchEvent(event)) {
					int pos = mListView.pointToPosition((int) event.getX(), (int) event.getY());
					// INVALID_POSITION means the touch point is over no row, for example below the
					// last item.
					if (pos != ListView.INVALID_POSITION) {
						mAdapter.setItemCanDelete(pos);
					}					
					return true;
				}
				return false;
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ScheduleItem item = (ScheduleItem) mAdapter.getItem(position);
                // Items that report themselves as not visible ignore taps.
                if (!item.isVisible())
                    return;

				// Without full day data, the day is fetched first with the WITH_EDIT status;
				// postNetAccess then opens the editor on the fetched item whose schedule ID
				// matches mSelectedData.
				if (mHasDayData) {
					// インテントを呼び出してスケジュールの編集シーンへ移る
					CalendarDayActivity.this.showScheduleEdit(item);
				} else {
					mSelectedData = item;
					// もし単日データがなければ取得する
					doGetScheduleDay(mTargetDate, STATUS_GET_SHCEDULE_DAY_WITH_EDIT);
				}
			}
		});
	     
	    // 初期画面の表示
	    initContentDayView();
	    // リストビューをセット
	    mListView.setAdapter(mAdapter);
	    // The empty view replaces the list whenever the adapter has no rows.
	    mListView.setEmptyView(mEmptyView);
	    
		
	    prepareMenuActionSheet();
	    setToolbarItem();
	}
	
	/**
	 * Back key handling matches onBackActionFired. When the index lacks the day, or on a tablet in
	 * monthly mode, the month or week is reloaded and postNetAccess finishes the activity.
	 * Otherwise the result is set and the activity finishes at once. Returning true keeps the
	 * default back handling from running.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			ScheduleIndex index = getScheduleIndex();
			Calendar c = mTargetDate; 
			
			DailySchedules day = index != null ? index.getDayData(c) : null;
			
			if (day == null) {
				if (mCalendarType == RecurrenceType.MONTHLY) {
					doGetScheduleMonth(mTargetDate);
				} else {
					doGetScheduleWeek(mTargetDate);
				}
			} else if (isTablet() && mCalendarType == RecurrenceType.MONTHLY) {
				doGetScheduleMonth(mTargetDate);
			}
			else {
				
				// The clone keeps mTargetDate unchanged. The period starts on the 1st for monthly;
				// otherwise it steps back to Sunday, e.g. a Wednesday has DAY_OF_WEEK 4, so wd is
				// 3 and three days are subtracted.
				Calendar beginDate = (Calendar) c.clone();
				if (mCalendarType == RecurrenceType.MONTHLY) {
					beginDate.set(Calendar.DATE, 1);
				} else {
					int wd = beginDate.get(Calendar.DAY_OF_WEEK);
					wd = wd - Calendar.SUNDAY;
					beginDate.add(Calendar.DATE, -wd);
				}

				// 月・週カレンダービューへ選択した日付を渡す
				Intent intent = new Intent();
				intent.putExtra(RESULT_FOCUSED_DAY, mTargetDate);
				intent.putExtra(RESULT_TARGET_DAY, beginDate);
				setResult(RESULT_OK, intent);
				
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * When the editor returns OK, the day is read again from the index. It is fetched again when
	 * missing or when isMore reports more items; otherwise the index copy is redrawn.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_FOR_SCHEDULE_EDIT:
				// 再更新
				DailySchedules day = getScheduleIndex().getDayData(mTargetDate);
				if (day != null) {
					mDayData = day;
				}
				if (day == null || mDayData.isMore()) {
					doGetScheduleDay(mTargetDate, STATUS_GET_SCHEDULE_DAY);
				} else {
					// 初期画面の表示
				    initContentDayView();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 単日のスケジュールを画面に表示する.
	 */
	private void initContentDayView() {
		// mTargetDate always follows the day on screen, so paging, editing, deleting and going
		// back all start from it.
		mTargetDate = mDayData.getDate();

		// Calendar.MONTH counts from 0, so 1 is added, e.g. March gives 2 + 1 = 3.
		String dateString = getString(R.string.Calendar_DayName,
				mTargetDate.get(Calendar.YEAR),
				(mTargetDate.get(Calendar.MONTH) + 1),
				mTargetDate.get(Calendar.DAY_OF_MONTH));		
		
		mDayLabelView.setText(dateString);
		List<ScheduleItem> schedules = mDayData == null ? null : mDayData.getSchedulesData(); 
		mAdapter.setScheduleDataList(schedules);
	}

	/**
	 * 現在日に戻るアクションをメニューのアクションシートに準備する.
	 */
	private void prepareMenuActionSheet() {
		// The action sheet holds a single item, the Today action.
		List<ActionSheetItem> i = new ArrayList<ActionSheetItem>(1);
		ActionSheetItem todays = new ActionSheetItem(getString(R.string.Calendar_ActionToday));
		todays.setActinListener(new OnActionFiredListener() {
			@Override
			public void onActionFired() {
				// Clearing mHasDayData makes the next tap on an item fetch the full day before
				// editing.
				mHasDayData = false;
				// The date from CalendarDateUtils.getBaseDate is shown straight from the index
				// only when the index has it and isMore is false; otherwise it is queried.
				Calendar today = CalendarDateUtils.getBaseDate(3);
				ScheduleIndex index = CalendarDayActivity.this.getScheduleIndex();
				DailySchedules data = index.getDayData(today);
				if (data != null) {
					mDayData = data;
					if (!mDayData.isMore()) {
						initContentDayView();
						return;
					}
				}
				doGetScheduleDay(today, STATUS_GET_SCHEDULE_DAY);
			}
		});
		i.add(todays);
		setMenuActionSheetItem(i);
	}

	/**
	 * ツールバーの新規作成アイコンを設定する.
	 */
	private void setToolbarItem() {
		// Three toolbar slots: the first two stay null, and the third gets a New button only in
		// group view mode.
		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = items[1] = null;
		if (isGroupViewMode()) {
	        items[2] = new ToolbarItem("New", getResources().getDrawable(R.drawable.toolbar_ic_new));
			items[2].setActionListener(new ItemActionListener() {
				@Override
				public void onActionFired() {
					// 新規作成
					CalendarDayActivity.this.showScheduleEdit(null);
				}
			});
		}
		addToolbarItems(items);
	}

	/**
	 * 単日スケジュール表示の既存のデータを表示する.
	 * 
	 * @param operation
	 *            操作指定　SHOW_PREVIOUS or SHOW_NEXT
	 */
	private void show(int operation) {
		// Moving to another day clears mHasDayData; only a STATUS_GET_SCHEDULE_DAY response sets
		// it back to true.
		this.mHasDayData = false;
		Calendar c = (Calendar) mTargetDate.clone();
		
		// SHOW_NEXT moves one day forward; any other value, such as SHOW_PREVIOUS, moves one day
		// back.
		int amount = (operation == SHOW_NEXT) ? 1 : -1;
		
		c.add(Calendar.DATE, amount);
		DailySchedules data = getScheduleIndex().getDayData(c);
		if (data != null) {
			mDayData = data;
			if (!mDayData.isMore()) {
				initContentDayView();
				return;
			}
		}
		doGetScheduleDay(c, STATUS_GET_SCHEDULE_DAY);
	}
	
	/**
	 * スケジュールの追加・更新画面を表示する.
	 * @param item 表示するスケジュール
	 */
    private void showScheduleEdit(ScheduleItem item) {
		Intent intent = new Intent(this, ScheduleEditActivity.class);
		
		// A null item means a new schedule. It begins at hour 0 of the target day and ends one
		// hour later.
		if (item == null) {
			Calendar begin = (Calendar) mTargetDate.clone();
			begin.set(Calendar.HOUR_OF_DAY, 0);
			
			Calendar end = (Calendar) begin.clone();
			end.add(Calendar.HOUR_OF_DAY, 1); // 仕様 デフォルトは1時間
			
			item = new ScheduleItem();
			item.setBegin(begin);
			item.setEnd(end);
		}
		
		// These extras use literal key strings; "CalendarType" and "Action" have the same values
		// as CALENDAR_TYPE_KEY and ACTION_KEY.
		intent.putExtra("CalendarType", mCalendarType); 
		intent.putExtra("Action", mAction);
		intent.putExtra("User", mUserId); 
		intent.putExtra("Group", mGroupId);
		intent.putExtra("DateCalendar", mTargetDate);
		intent.putExtra("Editable", mEditable);

		if (item != null) {
		    intent.putExtra("SchedulesData", item);
		}

		// The edit screen's result returns to onActivityResult under RESULT_FOR_SCHEDULE_EDIT.
		startActivityForResult(intent, RESULT_FOR_SCHEDULE_EDIT);
    }

    /**
     * スケジュールインデックスを保持する.
     * @return インデックス
     */
	protected ScheduleIndex getScheduleIndex() {
		// Caches the index stored in the global object "ScheduleIndexMap". When none is stored, a
		// new empty index is kept in this field only and is not put into the global store.
		if (mScheduleIndex == null) {
			mScheduleIndex = (ScheduleIndex) getGlobalObject("ScheduleIndexMap");
			if (mScheduleIndex == null) {
				mScheduleIndex = new ScheduleIndex();
			}
		}
		return mScheduleIndex;
	}



	/**
	 * バックキーの処理.
	 * 
	 */
	@Override
	protected boolean onBackActionFired() {
		ScheduleIndex index = getScheduleIndex();
		Calendar c = mTargetDate;
		
		DailySchedules day = index != null ? index.getDayData(c) : null;
		
		if (day == null) {
			if (mCalendarType == RecurrenceType.MONTHLY) {
				doGetScheduleMonth(mTargetDate);
			} else {
				doGetScheduleWeek(mTargetDate);
			}
			return false;
		}
		else if (isTablet() && mCalendarType == RecurrenceType.MONTHLY) {
			doGetScheduleMonth(mTargetDate);
			return false;
		}
		else {
			
			Calendar beginDate = (Calendar) c.clone();
			if (mCalendarType == RecurrenceType.MONTHLY) {
				beginDate.set(Calendar.DATE, 1);
			} else {
				int wd = beginDate.get(Calendar.DAY_OF_WEEK);
				wd = wd - Calendar.SUNDAY;
				beginDate.add(Calendar.DATE, -wd);
			}

			// 月・週カレンダービューへ選択した日付を渡す
			Intent intent = new Intent();
			intent.putExtra(RESULT_FOCUSED_DAY, mTargetDate);
			intent.putExtra(RESULT_TARGET_DAY, beginDate);
			setResult(RESULT_OK, intent);
			
			return super.onBackActionFired();
		}
	}

	/**
	 * 月単位のスケジュールデータを取得する.
	 */
	private void doGetScheduleMonth(Calendar target) {
		// postNetAccess puts mFocusedDate and mGetDate into the result intent once the response
		// arrives.
		mFocusedDate = target;
		Calendar getDate = (Calendar) target.clone();
		// The month query starts on the 1st, e.g. a target of the 17th queries from the 1st of the
		// same month.
		getDate.set(Calendar.DATE, 1);
		mGetDate = getDate;

		String sessionId = getSessionId();
		// The folder key's provider number is sent as the request call sequence.
		int requestCallSeq = mAction.getProviderNo();
		String folderId = mAction.getFolderId();
		CalendarQuery request = new CalendarQuery(sessionId, requestCallSeq, folderId, getDate, RecurrenceType.MONTHLY);
		
		request.setUserID(mUserId);
		request.setStart("first");
		showNetDialog(getString(R.string.NetDialog_GetSchedule_Month));
		startNetAccess(STATUS_GET_SCHEDULE_MONTH, request);
	}
	
	/**
	 * 単日のスケジュールデータを取得する.
	 */
	private void doGetScheduleDay(Calendar target, int status) {
		// When the response arrives, postNetAccess copies mGetDate into mTargetDate, so the screen
		// moves to the requested date.
		mGetDate = target;

		String sessionId = getSessionId();
		int requestCallSeq = mAction.getProviderNo();
		String folderId = mAction.getFolderId();
		CalendarQuery request = new CalendarQuery(sessionId, requestCallSeq, folderId, target, RecurrenceType.DAILY);
		
		request.setUserID(mUserId);
		// The group id is sent only when it is non-null; in "my schedule" mode it is the empty
		// string.
		if (mGroupId != null) {
			request.setGroupID(mGroupId);
		}
		request.setStart("first");
		showNetDialog(getString(R.string.NetDialog_GetSchedule_Day));
		startNetAccess(status, request);
	}

	/**
	 * 週単位のスケジュールデータを取得する.
	 */
	private void doGetScheduleWeek(Calendar target) {
		mFocusedDate = target;
		Calendar getDate = (Calendar) target.clone();
        // Same step back to Sunday as in onKeyDown: DAY_OF_WEEK minus SUNDAY gives the number of
        // days to subtract.
        int wd = getDate.get(Calendar.DAY_OF_WEEK);
        wd = wd - Calendar.SUNDAY;
        getDate.add(Calendar.DATE, -wd);
        mGetDate = getDate;

		String sessionId = getSessionId();
		int requestCallSeq = mAction.getProviderNo();
		String folderId = mAction.getFolderId();
		CalendarQuery request = new CalendarQuery(sessionId, requestCallSeq, folderId, getDate, RecurrenceType.WEEKLY);
		
		// Group mode sends only the group id; other modes send only the user id.
		if (isGroupViewMode()) {
			request.setGroupID(mGroupId);
		} else {
			request.setUserID(mUserId);
		}

		request.setStart("first");
		showNetDialog(getString(R.string.NetDialog_GetSchedule_Week));
		startNetAccess(STATUS_GET_SCHEDULE_WEEK, request);
	}
	
	/**
	 * All four fetch statuses share getSchedule; they differ only in the query built beforehand
	 * and in how postNetAccess applies the result.
	 */
	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest request) throws McopBaseException {
		switch (status) {
		case STATUS_GET_SCHEDULE_MONTH:
		case STATUS_GET_SCHEDULE_DAY:
		case STATUS_GET_SHCEDULE_DAY_WITH_EDIT:
		case STATUS_GET_SCHEDULE_WEEK:
			return getSchedule((CalendarQuery) request);
		case STATUS_DELETE_SCHEDULE:
			return deleteSchedule((ScheduleDeleteRequest) request);
		default:
			return super.doNetAccess(status, request);
		}
	}

    /**
     * Stops when the base class rejects the response, and returns true without applying anything
     * when existPollingResponse reports a polling response. Otherwise it applies the data by
     * status, dismisses the dialog, then finishes or redraws.
     */
    @Override
    protected boolean postNetAccess(int status, ApiResponse response) {
    	if (!super.postNetAccess(status, response)) {
			return false;
		}
    	if (existPollingResponse(response)) {
			return true;
		}
        switch (status) {
		case STATUS_GET_SCHEDULE_MONTH:
		case STATUS_GET_SCHEDULE_WEEK:
        	{
	        	// 結果の取得
	            UserCalendarList calendar = (UserCalendarList) response;
	
	            Intent intent = new Intent();
	            // The fetched list is stored as "ScheduleList", which getBaseDate later reads for
	            // delete requests.
	            intent.putExtra(RESULT_TARGET_DAY, mGetDate);
	            intent.putExtra(RESULT_FOCUSED_DAY, mFocusedDate);
	            setGlobalObject("ScheduleList", calendar);
	
	            // The index is rebuilt from the new data only in monthly mode.
	            if (mCalendarType == RecurrenceType.MONTHLY) {
	            	List<DailySchedules> collabReminder = CalendarDateUtils.getUserCalendar(calendar.getCalendar(), mUserId);
	            	getScheduleIndex().createScheduleIndexMap(collabReminder);
				}
	            
	            setResult(RESULT_OK, intent); // OK
	
				break;
        	}
        case STATUS_GET_SCHEDULE_DAY:
        case STATUS_GET_SHCEDULE_DAY_WITH_EDIT:
	        {
		    	final UserCalendarList calendar = (UserCalendarList) response;
	
		        // The day's data is the first day of the first user calendar in the response.
		        mDayData = calendar.getCalendar().get(0)
	            .getCalendar().get(0);
				mTargetDate = mGetDate;
		        
				// A plain fetch marks the day data as complete and redraws. A WITH_EDIT fetch
				// opens the editor on the item with a matching schedule ID and leaves the list
				// unchanged; when no ID matches, nothing opens.
				if (status == STATUS_GET_SCHEDULE_DAY) { 
					mHasDayData = true;
					initContentDayView();
				} else  {
					String eid = mSelectedData.getScheduleID();
					for (ScheduleItem item : mDayData.getSchedulesData()) {
						if (item.getScheduleID().equals(eid)) {
							Log.d(getClass().getSimpleName(), "getData & showScheduleEdit");
							showScheduleEdit(item);
							break;
						}
					}
				}
	
				break;
    		}
    	case STATUS_DELETE_SCHEDULE:
	        {
		    	// The delete response carries a calendar that replaces "ScheduleList" and rebuilds
		    	// the index for mUserId; the current day is then read again from that index.
		    	final UserCalendarList calendar = (UserCalendarList) response;
	
				setGlobalObject("ScheduleList", calendar);
		        List<DailySchedules> reminder = CalendarDateUtils.getUserCalendar(calendar.getCalendar(), mUserId);
		        ScheduleIndex index = getScheduleIndex();
		        index.createScheduleIndexMap(reminder);
				mDayData = index.getDayData(mTargetDate);

		        break;
    		}
    	default:
    		break;
    	}

        // The dialog is dismissed after the data is applied and before the activity finishes or
        // redraws.
        dismissNetDialog();
        
		switch (status) {
		case STATUS_GET_SCHEDULE_MONTH:
		case STATUS_GET_SCHEDULE_WEEK:
			{
				// A month or week fetch closes this screen; its result was set in the first
				// switch.
				this.finish();
				break;
			}
		case STATUS_DELETE_SCHEDULE:
	    	// If the day read again still reports more items, a full day fetch is posted to
	    	// mHandler, so it starts after this callback has returned.
	    	if (mDayData.isMore()) {
				// 追加データがあるので再取得する
	    		mHandler.post(new Runnable() {
					@Override
					public void run() {
						doGetScheduleDay(mTargetDate, STATUS_GET_SCHEDULE_DAY);
					}
				});
	    	} else { 
	    		initContentDayView();
	    	}
			break;
		}
        return true;
    }


	/**
	 * スケジュールを取得する.
	 * @param request スケジュール取得リクエスト
	 * @return スケジュール取得レスポンス
	 * @throws AccountException 認証エラー
	 * @throws CommunicationException 通信エラー
	 * @throws ServerException サーバーエラー
	 * @throws RequestException リクエストエラー
	 * @throws ResourceException リソースエラー
	 * @throws SslConnectionException SSL上での接続エラー
	 * @throws ValidationException バリデーションエラー
	 * @throws SessionException セッションエラー
	 */
	private UserCalendarList getSchedule(CalendarQuery request)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException,
			SessionException {
		
		// The backend is chosen by the folder key URL, Exchange.do, Notes.do or Rabbit.do; for any
		// other URL the method returns null.
		FolderKey action = mAction;
		String url = action.getUrl();

		UserCalendarList calendar = null;
		if (url.equals("Exchange.do")) {
			calendar = ((ExchangeService) getDataAccessInstance(ExchangeService.class)).getSchedule(request);
		} else if (url.equals("Notes.do")) {
			calendar = ((NotesService) getDataAccessInstance(NotesService.class)).getSchedule(request);
		} else if (url.equals("Rabbit.do")) {
			calendar = ((ScheduleService) getDataAccessInstance(RabbitService.class)).getSchedule(request);
		}
		return calendar;
	}

	/**
	 * スケジュールを削除する.
	 * @param request スケジュール削除リクエスト
	 * @return スケジュール取得レスポンス
	 * @throws AccountException 認証エラー
	 * @throws CommunicationException 通信エラー
	 * @throws ServerException サーバーエラー
	 * @throws RequestException リクエストエラー
	 * @throws ResourceException リソースエラー
	 * @throws SslConnectionException SSL上での接続エラー
	 * @throws ValidationException バリデーションエラー
	 * @throws SessionException セッションエラー
	 */
	private UserCalendarList deleteSchedule(ScheduleDeleteRequest request)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException,
			SessionException {
		
		// The backend is chosen as in getSchedule, and the delete goes to that backend.
		FolderKey action = mAction;
		String url = action.getUrl();

		UserCalendarList calendar = null;
		if (url.equals("Exchange.do")) {
			calendar = ((ExchangeService) getDataAccessInstance(ExchangeService.class)).deleteSchedule(request);
		} else if (url.equals("Notes.do")) {
			calendar = ((NotesService) getDataAccessInstance(NotesService.class)).deleteSchedule(request);
		} else if (url.equals("Rabbit.do")) {
			calendar = ((ScheduleService) getDataAccessInstance(RabbitService.class)).deleteSchedule(request);
		}
		return calendar;
	}


    /**
     * グループウェアのスケジュールデータのグループをグローバルオブジェクトより取得する.
     * @return グループリスト
     */
	private List<ScheduleGroup> getScheduleGroupList() {
		// Returns null when no group list is stored; the ScheduleGroups helpers in onCreate then
		// receive null.
		ScheduleGroupList groups = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
		return groups != null ? groups.getGroup() : null;
	}
	
	/**
	 * スケジュールを削除する.
	 * @param data 削除するスケジュール
	 */
	private void doDeleteSchedule(ScheduleItem data) {
		// The delete request carries the base date of the stored "ScheduleList" and this screen's
		// calendar type; its response is applied under STATUS_DELETE_SCHEDULE.
		String sessionId = getSessionId();
		int requestCallSeq = mAction.getProviderNo();
		String folderId = mAction.getFolderId();
		String eventId = data.getScheduleID();
		Calendar c = getBaseDate();
		ScheduleDeleteRequest request = new ScheduleDeleteRequest(sessionId, requestCallSeq, folderId, c, mCalendarType, eventId);
		
		request.setUserID(mUserId);
		request.setGroupID(mGroupId);
		showNetDialog(getString(R.string.NetDialog_DeleteSchedule));
		startNetAccess(STATUS_DELETE_SCHEDULE, request);
	}
	
    /**
     * グローバルオブジェクトより保持してある基準日を取得する.
     * @return 基準日
     */
    private Calendar getBaseDate() {
        // Needs a "ScheduleList" global object. Uses its start date, or, when that is null, the
        // date of the first day of its first user calendar.
        UserCalendarList calendar = (UserCalendarList) getGlobalObject("ScheduleList");
        Calendar date = calendar.getStartdate();
        if (date != null) {
            return date;
        }
        return calendar.getCalendar().get(0).getCalendar().get(0).getDate();
    }
	
	/**
     * スケジュールの各種値をストアからリストアする.
     * @param state 保存されているオブジェクトのバンドル
     */
	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		
		// Values come from the application store, keyed by this class, not from the Bundle;
		// mTargetDate is taken from the restored day data before the screen is redrawn.
		CalendarActionParams params = (CalendarActionParams) mApplication.restoreInstance(getClass());
		if (params != null) {
			mDayData = params.getDayData();
			mTargetDate = mDayData.getDate();
			mCalendarType = params.getCalendarType();
			mAction = params.getAction();
			mUserId = params.getUserId();
			mGroupId = params.getGroupId();
			mEditable = params.getEditable();
			
			initContentDayView();
		}
	}
	
	/**
     * スケジュールの各種値をストアに保持する.
     * @param state 保存先バンドル
     */
	@Override
    protected void onSaveInstanceState(Bundle state) {
		// The same fields that onRestoreInstanceState reads are stored in the application store
		// under this class.
		CalendarActionParams params = new CalendarActionParams();
		params.setCalendarType(mCalendarType);
		params.setDayData(mDayData);
		params.setAction(mAction);
		params.setUserId(mUserId);
		params.setGroupId(mGroupId);
		params.setEditable(mEditable);
		
		mApplication.saveInstance(getClass(), params);
    	super.onSaveInstanceState(state);
    }

    /**
     * グループ表示モードかどうかを判断する.
     * @return 判断結果 true:グループ表示モード false:グループ表示モード以外
     */
    private boolean isGroupViewMode() {
        // The field starts as GROUP, and onCreate replaces a null intent value with GROUP.
        return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP);
    }
    
	/**
	 * グループ個人スケジュール表示かどうか.
	 * @return true:グループ個人スケジュール表示 false:以外のスケジュール表示
	 */
	private boolean isMemberViewMode() {
		return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
	}

}
