/*
 * Shows the schedules of one day in a list and hands results back to the calling calendar screen
 * through setResult. onCreate reads the day, calendar type and view mode from the intent, fills
 * the adapter through initContentDayView, and wires row taps to the edit screen and delete buttons
 * to a server delete. Each server call is started with startNetAccess and a status code;
 * doNetAccess runs the request for that code, and postNetAccess handles the response, opening the
 * editor or finishing with a modified range. The pending schedule ID travels between these steps
 * in mRequestParameter, and the schedule being deleted in mTargetSchedule, so both must be set
 * before startNetAccess is called.
 */
package jp.selrerex.android.ui.calendar2;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.res.R;
import jp.selrerex.android.data.calendar.CalendarCache;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarMonthCache;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.ScheduleDetail;
import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.ScheduleDetailResponse;
import jp.selrerex.common.data.schedule.ScheduleRemoveResponse;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.ScheduleGroups;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.schedule2.UserSchedule;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

/**
 * 日ビューActivity
 *
 * 日単位のビューを表示するアクティビティです。
 */
public class Calendar2DayActivity extends TimerBaseActivity
{
	/* 本体アプリに戻るときに渡されるintentキー */

	/** フォーカスされている日付 */
	public static final String RESULT_FOCUSED_DAY = "ResultFocusedDay";

	/** 表示したい予定の期間の日付 */
	public static final String RESULT_TARGET_DAY = "ResultTargetDay";

	/* 本Activityに渡されるintentキー */

	/** 変更があった場合true */
	public static final String RESULT_MODIFIED = "modified";

	/** 変更範囲1the Begin */
	public static final String RESULT_MODIFIED_RANGE1_BEGIN = "modifiedRange1Begin";

	/** 変更範囲1 the End */
	public static final String RESULT_MODIFIED_RANGE1_END = "modifiedRange1End";

	/** 変更範囲2the Begin */
	public static final String RESULT_MODIFIED_RANGE2_BEGIN = "modifiedRange2Begin";

	/** 変更範囲2the End */
	public static final String RESULT_MODIFIED_RANGE2_END = "modifiedRange2End";

    /**
     * 本Activityから戻るときに渡される、予定のID
     */
    public static final String RESULT_MODIFIED_SCHEDULE_ID = "modifiedScheduleID";

	/* 本Activityに渡されるintentキー */

	/** カレンダー日付 */
	public static final String KEY_CALENDAR_DAY = "CalendarDay";

	/**
	 * カレンダータイプ
	 */
	public static final String KEY_CALENDAR_TYPE = "CalendarType";

	/** ユーザーID */
	public static final String KEY_USER_ID = "UserId";

	/** グループID */
	public static final String KEY_GROUP_ID = "GroupId";

	/** メンバー */
	public static final String KEY_MEMBER = "member";

	/** メンバーのリスト内インデックス */
	public static final String KEY_MEMBER_INDEX = "memberIndex";

	/* 本Activityで使用するintentキー */

	/** スケジュールビューモード */
	public static final String KEY_SCHEDULE_VIEWMODE = "ScheduleViewMode";

	/**
	 * Status codes given to startNetAccess come back as callCondition in doNetAccess and
	 * postNetAccess, where they choose the request to run and how its response is handled.
	 */
	public static final int STATUS_GET_SCHEDULE_MONTH = 10;
	public static final int STATUS_GET_SCHEDULE_DAY = 20;
	public static final int STATUS_GET_SHCEDULE_DAY_WITH_EDIT = 25;
	public static final int STATUS_GET_SCHEDULE_WEEK = 30;
    
    /**
     * After this request, postNetAccess returns the deleted schedule's range and finishes the
     * activity.
     */
    public static final int STATUS_DELETE_SCHEDULE = 50;


    /** 予定編集時のrequestCode */
    public static final int RESULT_FOR_SCHEDULE_EDIT = 10;

    /**
     * Activityが保持するパラメータ
     * @see #doNetAccess(int, ApiRequest)
     */
    class RequestParameter {
        /** 予定編集の際のスケジュールID */
        private String mScheduleId = null;

        public RequestParameter() {
        }

        /** 予定ID */
        public String getScheduleId() {
            return mScheduleId;
        }

        /** 予定ID */
        public void setScheduleId(String scheduleId) {
            mScheduleId = scheduleId;
        }
    }

    /** Activityが保持するパラメータ */
    private RequestParameter mRequestParameter;

	/**
	 * List of the day's schedules, with mEmptyView shown in its place when the adapter has no
	 * rows.
	 */
	private ListView mListView;
	private TextView mEmptyView;
	private TextView mDayLabelView;
	private ScheduleListAdapter mAdapter;

	/**
	 * Becomes true only after a STATUS_GET_SCHEDULE_DAY response; while false, a tapped row's
	 * detail is fetched from the server before the editor opens, instead of handing over the list
	 * item directly.
	 */
	private boolean mHasDayData = false;
	/**
	 * Set to true in onCreate; in weekly mode it takes the group member's isEditable flag when
	 * that member is found, before the adapter is built with it.
	 */
	private boolean mEditable;

	/**
	 * Row tapped when a detail fetch starts, kept so the fetched data can be matched to it by
	 * schedule ID.
	 */
	private ScheduleItem mSelectedData;

	/**
	 * Day shown by this screen, taken from the intent or from the instance restored in
	 * onRestoreInstanceState; it supplies both the date and the schedule list.
	 */
	private CalendarDay mCalendarDay;

	/**
	 * mTargetDate is the displayed day, reset from mCalendarDay in initContentDayView; it is the
	 * base for new schedules, the delete request and the back result. mGetDate and mFocusedDate
	 * are written into the results of week and month responses.
	 */
	private Calendar mFocusedDate;
	private Calendar mTargetDate;
	private Calendar mGetDate;

	private String mUserId;
	private String mGroupId;

	/**
	 * MONTHLY or WEEKLY; it selects which intent extras are read, which cache is searched and
	 * whether back returns the start of the month or of the week.
	 */
	private RecurrenceType mCalendarType;
	/**
	 * Used only in weekly mode: the member decides whether a detail fetch is for another member,
	 * and the index selects that member's row in the week cache.
	 */
	private Attendee mMember;
	private int mMemberIndex;

    /**
     * 表示モード
     *
     * グループ予定の場合は{@link ScheduleViewMode#SCHEDULE_VIEWMODE_GROUP}、
     * メンバー予定の場合は{@link ScheduleViewMode#SCHEDULE_VIEWMODE_MEMBER}にセットされる。
     * 省略された場合は、{@link ScheduleViewMode#SCHEDULE_VIEWMODE_GROUP}とみなされる。
     */
    private ScheduleViewMode mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;

    /**
     * 予定削除時に保持するデータ
     */
    private ScheduleItem mTargetSchedule;

    /** グループ予定か否かを判定する */
    private boolean isGroupViewMode() {
        // onCreate replaces a missing view-mode extra with group mode, so equals can be called on
        // the field without a null check.
        return (mScheduleViewmode.equals(
                ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP));
    }

    /** メンバー予定か否かを判定する */
    private boolean isMemberViewMode() {
        return (mScheduleViewmode.equals(
                ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER));
    }

    /**
     * スケジュール一覧の削除ボタンのクリックイベントを処理します。
     *
     * @param schedule 削除対象スケジュール
     */
    private void doDeleteSchedule(ScheduleItem schedule) {
        // doNetAccess reads the ID from mRequestParameter, and postNetAccess reads
        // mTargetSchedule's begin, end and ID for the result, so both are set before the request
        // starts.
        RequestParameter params = new RequestParameter();
        params.setScheduleId(schedule.getScheduleID());
        mRequestParameter = params;

        mTargetSchedule = schedule;
        showNetDialog(getString(R.string.NetDialog_DeleteSchedule));
        startNetAccess(STATUS_DELETE_SCHEDULE, null);
    }

    /** 予定詳細の取得を開始する */
    private void startGetScheduleDetail(String scheduleID) {
        // Replaces mRequestParameter, so this ID is the one doNetAccess reads for the
        // STATUS_GET_SHCEDULE_DAY_WITH_EDIT request.
        RequestParameter parms = new RequestParameter();
        parms.setScheduleId(scheduleID);
        mRequestParameter = parms;

        showNetDialog(getString(R.string.NetDialog_GetScheduleDetail));
        startNetAccess(STATUS_GET_SHCEDULE_DAY_WITH_EDIT, null);
    }

	private void initContentDayView()
	{
		// mTargetDate is reset from the day on every call, so it also follows the day restored in
		// onRestoreInstanceState.
		mTargetDate = mCalendarDay.getDate();

		// Calendar.MONTH counts from zero, hence the +1: a MONTH value of 0 is shown as 1.
		String dayText = getString(
			R.string.Calendar_DayName,
			mTargetDate.get(Calendar.YEAR), (mTargetDate.get(Calendar.MONTH) + 1),
			mTargetDate.get(Calendar.DATE)
		);
		mDayLabelView.setText(dayText);

		List<ScheduleItem> scheduleList = null;
		if (mCalendarDay != null) {
			scheduleList = mCalendarDay.getSchedules();
		}

		mAdapter.setScheduleDataList(scheduleList);
	}

	private Calendar getBaseDate()
	{
		// Reads the list that postNetAccess stores under "ScheduleList" after a week or month
		// response. It returns that list's start date when set, and otherwise the date of the
		// first day of the first user calendar in it.
		final UserCalendarList calendar = (UserCalendarList) getGlobalObject("ScheduleList");

		Calendar startDate = calendar.getStartdate();
		if (startDate != null) {
			return startDate;
		}
		else {
			startDate = calendar.getCalendar().get(0).getCalendar().get(0).getDate();
			return startDate;
		}
	}

    /** 常にnullを返す */
    private UserCalendarList getSchedule(CalendarQuery query)
    {
        return null;
    }

    /** 予定グループの一覧を取得する */
    private List<ScheduleGroup> getScheduleGroupList()
    {
        // Returns null when no group list is registered; onCreate passes the result straight to
        // the ScheduleGroups helpers.
        final ScheduleGroupList list =
            (ScheduleGroupList)getGlobalObject(
            "ScheduleGroupList");

        if (list != null) {
            return list.getGroup();
        } else {
            return null;
        }
    }

    /**
     * カレンダのマネージャを取得します。
     *
     * @return {@link CalendarScheduleManager}
     */
    private CalendarScheduleManager getCalendarManager()
    {
        return (CalendarScheduleManager)getGlobalObject("CalendarManager");

    }

    /**
     * カレンダーの月カレンダーキャッシュを取得します。
     *
     * @return {@link CalendarMonthCache}
     */
    private CalendarMonthCache getCalendarMonthMap()
    {
        // Returns null when no manager is registered, which getCalendarDay treats as no day found.
        final CalendarScheduleManager manager = (CalendarScheduleManager)getGlobalObject(
            "CalendarManager");
        if (manager == null) {
            return null;
        }

        return manager.getCalendarMonthMap();
    }

    /**
     * カレンダーのグループ週カレンダーキャッシュを取得します。
     *
     * @return {@link CalendarCache}
     */
    private CalendarCache getGroupCalendarWeekMap()
    {
        final CalendarScheduleManager manager = (CalendarScheduleManager)getGlobalObject(
            "CalendarManager");
        if (manager == null) {
            return null;
        }

        return manager.getGroupCalendarWeekMap();
    }

    private ScheduleDetailResponse getScheduleDetail(String scheduleId, String ownerId, boolean sameOwner, Calendar targetDay
    ) throws AccountException, CommunicationException, ServerException,
        RequestException, ResourceException, SslConnectionException, ValidationException,
        NetworkTimeoutException, SessionException
    {
        // Unlike the cache getters, this does not check the manager for null, so the global
        // CalendarManager must be registered before a detail fetch. The session ID from
        // getSessionId is passed along with the owner flag and day.
        final ScheduleApi api = (ScheduleApi)getDataAccessInstance(ScheduleApi.class);
        final CalendarScheduleManager manager = getCalendarManager();

        return manager.getScheduleDetail(api, getSessionId(), scheduleId, ownerId, sameOwner, targetDay);
    }

    /**
     * 指定日の予定を取得します。
     *
     * @param day 表示する日
     * @return 予定
     */
    private CalendarDay getCalendarDay(Calendar day) {
        // A null day gives null. Monthly calendars look the day up by date alone, weekly calendars
        // by date plus mMemberIndex, and any other type gives null.
        if (day == null) {
            return null;
        }

        if (mCalendarType == RecurrenceType.MONTHLY) {
            // 月カレンダー
            CalendarMonthCache cache = getCalendarMonthMap();
            if (cache == null) {
                return null;
            }
            return cache.getCalendarDay(day);

        } else if (mCalendarType == RecurrenceType.WEEKLY) {
            // 週カレンダー
            CalendarCache cache = getGroupCalendarWeekMap();
            if (cache == null) {
                return null;
            }
            return cache.getCalendarDay(day, mMemberIndex);
        }

        return null;
    }

    private void prepareMenuActionSheet() {
    }

    /** ツールバーの項目を設定する */
    private void setToolbarItem() {
        // The toolbar always has three slots. The first two stay null, and the third gets a New
        // button only in group view mode, so member view has no create action.
        ToolbarItem[] items = new ToolbarItem[3];
        items[0] = null;
        items[1] = null;
        if (isGroupViewMode()) {
            // グループ予定の場合のみ新規作成ボタンを置く
            items[2] = new ToolbarItem("New",
                getResources().getDrawable(R.drawable.toolbar_ic_new));
            items[2].setActionListener(new ItemActionListener() {
                @Override
                public void onActionFired() {
                    // A null schedule makes showScheduleEdit build a default one-hour entry on the
                    // displayed day.
                    showScheduleEdit(null);
                }
            });
        }
        addToolbarItems(items);
    }

    /** 予定編集画面を表示する */
    private void showScheduleEdit(ScheduleItem targetSchedule) {
        Intent intent = new Intent(this, Calendar2ScheduleEditActivity.class);

        if (targetSchedule == null) {
            // アクションによって、予定なし＝新規作成なので作成する
            Calendar fromHour = (Calendar)mTargetDate.clone();
            fromHour.set(Calendar.HOUR_OF_DAY, 0);
            Calendar toHour = (Calendar)fromHour.clone();
            toHour.add(Calendar.HOUR_OF_DAY, 1);
            targetSchedule = new ScheduleItem();
            targetSchedule.setBegin(fromHour);
            targetSchedule.setEnd(toHour);
        }

        // The editor receives these values under literal keys rather than the KEY_ constants of
        // this class; the Editable flag carries the group member permission found in onCreate.
        intent.putExtra("CalendarType", mCalendarType);
        intent.putExtra("User", mUserId);
        intent.putExtra("Group", mGroupId);
        intent.putExtra("DateCalendar", mTargetDate);
        intent.putExtra("Editable", mEditable);
        if (targetSchedule != null) {
            intent.putExtra("SchedulesData", targetSchedule);
        }

        // The editor's answer comes back in onActivityResult under RESULT_FOR_SCHEDULE_EDIT.
        startActivityForResult(intent, RESULT_FOR_SCHEDULE_EDIT);
    }

    ///////////////////////////////////////////////////////////////////
    // implements Activity
    ///////////////////////////////////////////////////////////////////

    @Override
    public void finish()
    {
        super.finish();
    }

    /* (非 Javadoc)
     * @see jp.selrerex.android.ui.BaseActivity#doNetAccess()
     */
    @Override
    protected ApiResponse doNetAccess(int callCondition, ApiRequest request) throws McopBaseException {

        // Runs the request chosen by the status code that was given to startNetAccess; codes not
        // listed here are handled by the base class.
        switch (callCondition) {
        case STATUS_GET_SCHEDULE_DAY:
        case STATUS_GET_SCHEDULE_MONTH:
            return getSchedule((CalendarQuery)request);

        case STATUS_GET_SHCEDULE_DAY_WITH_EDIT:
            // 週カレンダーで他メンバーの予定を開く場合はtrue
            boolean otherMember = false;
            if (mCalendarType == RecurrenceType.WEEKLY
                && mMember != null && !mMember.ismOwner()) {
                otherMember = true;
            }
            ScheduleDetailResponse response = getScheduleDetail(
                mRequestParameter.getScheduleId(),
                mUserId,
                otherMember,
                (Calendar)mCalendarDay.getDate().clone());
            return response;

        case STATUS_GET_SCHEDULE_WEEK:
            return getSchedule((CalendarQuery)request);

        case STATUS_DELETE_SCHEDULE:
            // Reads the ID that doDeleteSchedule stored just before it started the request.
            final String scheduleId = mRequestParameter.getScheduleId();
            return removeSchedule(scheduleId);

        default:
            return super.doNetAccess(callCondition, request);
        }
    }

    /** スケジュールを削除する */
    private ScheduleRemoveResponse removeSchedule( String scheduleID )
        throws AccountException, CommunicationException, ServerException,
        RequestException, ResourceException, SslConnectionException,
        ValidationException, SessionException
    {
        // The delete is sent with the displayed user and day, so the manager can relate the
        // removal to that date.
        final ScheduleApi api =
            (ScheduleApi)getDataAccessInstance(ScheduleApi.class);
        final CalendarScheduleManager manager = getCalendarManager();

        return manager.removeSchedule(api, getSessionId(), scheduleID, mUserId, mTargetDate);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back returns the displayed day as the focused day and the start of its period as the
		// target day. It consumes the key, so the base class never sees it.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			Calendar startDate;
			startDate = (Calendar) mTargetDate.clone();

			if (mCalendarType == RecurrenceType.MONTHLY) {
				startDate.set(Calendar.DAY_OF_MONTH, 1);
			}
			else {
				final int dayOfWeek = startDate.get(Calendar.DAY_OF_WEEK);
				// Moves back to Sunday: Wednesday is DAY_OF_WEEK 4 and SUNDAY is 1, so 3 days are
				// subtracted. On a monthly calendar the day is set to 1 instead, so the 17th
				// becomes the 1st.
				startDate.add(Calendar.DAY_OF_MONTH, -(dayOfWeek - Calendar.SUNDAY));
			}
			Intent result = new Intent();
			result.putExtra(RESULT_FOCUSED_DAY, mTargetDate);
			result.putExtra(RESULT_TARGET_DAY, startDate);
			setResult(RESULT_OK, result);

			finish();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean onBackActionFired()
	{
		// Builds the same result as the back key, then lets the base class carry out the back
		// action.
		Calendar startDate;
		startDate = (Calendar) mTargetDate.clone();

		if (mCalendarType == RecurrenceType.MONTHLY) {
			startDate.set(Calendar.DAY_OF_MONTH, 1);
		}
		else {
			final int dayOfWeek = startDate.get(Calendar.DAY_OF_WEEK);
			startDate.add(Calendar.DAY_OF_MONTH, -(dayOfWeek - Calendar.SUNDAY));
		}
		Intent result = new Intent();
		result.putExtra(RESULT_FOCUSED_DAY, mTargetDate);
		result.putExtra(RESULT_TARGET_DAY, startDate);
		setResult(RESULT_OK, result);

		return super.onBackActionFired();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.calendar_day);
		setInstanceDataName();

		// Editing is allowed by default; only a weekly calendar with a known group member can turn
		// it off.
		mEditable = true;

		final Intent intent = getIntent();
		mCalendarDay = (CalendarDay) intent.getSerializableExtra(KEY_CALENDAR_DAY);
		mCalendarType = (RecurrenceType)intent.getSerializableExtra(KEY_CALENDAR_TYPE);
        // A missing extra means group mode, so the view-mode helpers never see null.
        mScheduleViewmode = (ScheduleViewMode) intent.getSerializableExtra(KEY_SCHEDULE_VIEWMODE);
        if (mScheduleViewmode == null) {
            mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
        }

		// Weekly calendars receive user, group and member from the intent. Other types take the
		// owner's user ID from the global group list and use an empty group ID.
		if (mCalendarType == RecurrenceType.WEEKLY) {
            mUserId = intent.getStringExtra(KEY_USER_ID);
            mGroupId = intent.getStringExtra(KEY_GROUP_ID);
            mMember = (Attendee)intent.getSerializableExtra(KEY_MEMBER);
            mMemberIndex = intent.getIntExtra(KEY_MEMBER_INDEX, 0);

            // グループの編集権限を取得する
            Attendee member = ScheduleGroups.getGroupMember(
                getScheduleGroupList(), mGroupId, mUserId);
            if (member != null) {
                mEditable = member.isEditable();
            }
		} else {
            mUserId = ScheduleGroups.getOwnerUserId(getScheduleGroupList());
			mGroupId = "";
		}

		// The adapter is built after mEditable is final and starts with no data;
		// initContentDayView fills it before it is attached.
		mAdapter = new ScheduleListAdapter(this, null, mEditable, getScaleLevel());
		mAdapter.setOnDeleteButtonListener(
            new ScheduleListAdapter.ScheduleDeleteListener() {
                @Override
                public void onClick(ScheduleItem schedule) {
                    doDeleteSchedule(schedule);
                }
            });

		mDayLabelView = (TextView) findViewById(R.id.CalendarDay_Name);

		mEmptyView = (TextView) findViewById(R.id.CalendarDay_EmptyView);
		mEmptyView.setText(getString(R.string.Schedule_NoData));
		mEmptyView.setTag(getString(R.string.Scalable));

		// When the detector reports a gesture over a row, that row is marked deletable in the
		// adapter and the touch is consumed; otherwise the list handles the touch normally.
		final GestureDetector gesture = new GestureDetector(new SwipeGestureListener());
		mListView = (ListView) findViewById(R.id.CalendarDay_ListView);

		final PaddingView footer = new PaddingView(this);
		// The footer is added as not selectable, so it never reaches the item click listener.
		mListView.addFooterView(footer, null, false);

		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (gesture.onTouchEvent(event)) {
					int position = mListView.pointToPosition((int) event.getX(), (int) event.getY());
					if (position != AdapterView.INVALID_POSITION) {
						mAdapter.setItemCanDelete(position);
					}
					return true;
				}

				return false;
			}
		});

		// リスト選択イベント
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int positon,
					long id) {
				// Rows whose schedule is not visible ignore taps.
				ScheduleItem data = (ScheduleItem) mAdapter.getItem(positon);

				if (!data.isVisible()) {
					return;
				}

				// With day data loaded, the list item itself goes to the editor; otherwise its
				// detail is fetched first and the editor is opened in postNetAccess.
				if(mHasDayData){
					showScheduleEdit(data);
				}
				else {

					mSelectedData = data;

					// 日の画面表示を直接押された場合の処理
					startGetScheduleDetail(data.getScheduleID());
				}
			}
		});

		// When isGalaho() is true, a long press asks for confirmation and deletes the row only on
		// Yes, reading the item again at that moment.
		if (isGalaho()) {
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
						long id) {
					if (position != AdapterView.INVALID_POSITION) {
						BaseActivity.YesNoListener yesNoListener = new BaseActivity.YesNoListener() {

							@Override
							public void performYes() {
								ScheduleItem target = (ScheduleItem) mAdapter.getItem(position);
								doDeleteSchedule(target);
							}

							@Override
							public void performNo() {
							}
						};
						Resources r = getResources();
						String title = r.getString(R.string.Schedule_DeleteConfirmTitle);
						String message = r.getString(R.string.Schedule_DeleteConfirm);

						showYesNoDialog(title, message, yesNoListener);
					}

					return true;
				}
			});
		}

		// The adapter is filled before setAdapter, so the list first draws with the day's
		// schedules.
		initContentDayView();

		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(mEmptyView);

        prepareMenuActionSheet();
		setToolbarItem();
	}

	@Override
	protected boolean postNetAccess(int callCondition, ApiResponse response)
	{
		// A false result from the base class stops handling, and a polling response returns at
		// once without any of the handling below.
		if( !super.postNetAccess(callCondition, response)){
			return false;
		}

		if (existPollingResponse(response)){
			return true;
		}
		// ////////////////////////////////
		// 以下は通常処理

		switch (callCondition) {
		// A day response makes mGetDate the displayed day, marks day data as loaded and redraws
		// the list.
		case STATUS_GET_SCHEDULE_DAY: {
			Calendar currentDate;
			UserCalendarList calendarList = (UserCalendarList) response;
			UserSchedule calendar = calendarList.getCalendar().get(0);

			currentDate = mGetDate;
			mTargetDate = currentDate;

			switch (callCondition) {
			case STATUS_GET_SCHEDULE_DAY:
				mHasDayData = true;
				initContentDayView();
				break;
			case STATUS_GET_SHCEDULE_DAY_WITH_EDIT:
				for (ScheduleItem data : mCalendarDay.getSchedules()) {
					if (data.getScheduleID().equals(mSelectedData.getScheduleID())) {
						Log.d(getClass().getSimpleName(), "getData & showScheduleEdit");
						showScheduleEdit(data);
						break;
					}
				}

				break;
			default:
				break;
			}

			break;
		}
		// Opens the editor with the schedule returned by the server instead of the list row.
		case STATUS_GET_SHCEDULE_DAY_WITH_EDIT: {
			showScheduleEdit(((ScheduleDetailResponse) response).getSchedule());
			break;
		}
		// The fetched list is stored as the global "ScheduleList", which getBaseDate reads, and
		// the result carries the target and focused days.
		case STATUS_GET_SCHEDULE_WEEK:
        case STATUS_GET_SCHEDULE_MONTH: {
            UserCalendarList calendarList = (UserCalendarList) response;
            Intent result = new Intent();

            result.putExtra(RESULT_TARGET_DAY, mGetDate);
            result.putExtra(RESULT_FOCUSED_DAY, mFocusedDate);

            setGlobalObject("ScheduleList", calendarList);
            if (mCalendarType == RecurrenceType.MONTHLY) {
                // 月カレンダーの場合、ユーザーを抽出する
                CalendarDateUtils.getUserCalendar(
                    calendarList.getCalendar(), mUserId);
            }

            setResult(RESULT_OK, result);
        }

		default: {

			break;
		}
		}

		// The progress dialog is closed for every code that reaches this point.
		dismissNetDialog();

        // Only week, month and delete responses end the screen; day and detail responses keep it
        // open.
        if (callCondition != STATUS_GET_SCHEDULE_MONTH &&
            callCondition != STATUS_GET_SCHEDULE_WEEK &&
            callCondition != STATUS_DELETE_SCHEDULE) {
            return true;
        }

        // The deleted schedule's begin and end are returned as the first modified range, with its
        // ID, so the caller can refresh that span.
        if (callCondition == STATUS_DELETE_SCHEDULE) {
            Intent result = new Intent();
            result.putExtra(RESULT_MODIFIED, true);
            result.putExtra(RESULT_MODIFIED_RANGE1_BEGIN, mTargetSchedule.getBegin());
            result.putExtra(RESULT_MODIFIED_RANGE1_END, mTargetSchedule.getEnd());
            result.putExtra(RESULT_MODIFIED_SCHEDULE_ID, mTargetSchedule.getScheduleID());
            setResult(RESULT_OK, result);
        }
		finish();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only an OK answer from the editor that reports a change is passed on. The first range is
		// always copied, the second only when both of its ends are present, and then this screen
		// closes; otherwise the day view stays open.
		if (resultCode == RESULT_OK
		    && requestCode == RESULT_FOR_SCHEDULE_EDIT) {

			boolean isModified = data.getBooleanExtra(RESULT_MODIFIED, false);
			if (isModified) {
				Calendar modifiedRange1Begin = (Calendar)data.getSerializableExtra(RESULT_MODIFIED_RANGE1_BEGIN);
				Calendar modifiedRange1End = (Calendar)data.getSerializableExtra(RESULT_MODIFIED_RANGE1_END);
				Calendar modifiedRange2Begin = (Calendar)data.getSerializableExtra(RESULT_MODIFIED_RANGE2_BEGIN);
				Calendar modifiedRange2End = (Calendar)data.getSerializableExtra(RESULT_MODIFIED_RANGE2_END);
				Intent result = new Intent();

				result.putExtra(RESULT_MODIFIED, isModified);
				result.putExtra(RESULT_MODIFIED_RANGE1_BEGIN, modifiedRange1Begin);
				result.putExtra(RESULT_MODIFIED_RANGE1_END, modifiedRange1End);
				if (modifiedRange2Begin != null && modifiedRange2End != null) {
					result.putExtra(RESULT_MODIFIED_RANGE2_BEGIN, modifiedRange2Begin);
					result.putExtra(RESULT_MODIFIED_RANGE2_END, modifiedRange2End);
				}
				setResult(RESULT_OK, result);

				finish();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// State is saved in the application-level store keyed by this class rather than in the
		// Bundle. Only day, type, user, group and editable are kept.
		ScheduleDetail detail = new ScheduleDetail();
		detail.setCalendarDay(mCalendarDay);
		detail.setCalendarType(mCalendarType);
		detail.setUserId(mUserId);
		detail.setGroupId(mGroupId);
		detail.setEditable(mEditable);
		mApplication.saveInstance(getClass(), detail);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// With nothing saved, the state built in onCreate stays; otherwise the restored day
		// replaces it and the list is redrawn.
		ScheduleDetail detail = (ScheduleDetail) mApplication.restoreInstance(getClass());
		if (detail == null) {
			return;
		}
		mCalendarDay = detail.getCalendarDay();
		mTargetDate = mCalendarDay.getDate();
		mCalendarType = detail.getCalendarType();
		mUserId = detail.getUserId();
		mGroupId = detail.getGroupId();
		mEditable = detail.getEditable();

		initContentDayView();
	}

}
