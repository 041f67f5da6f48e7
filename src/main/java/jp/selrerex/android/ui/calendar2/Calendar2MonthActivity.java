/*
 * Shows a month calendar grid and a schedule list for the focused day. Monthly schedule outlines
 * are fetched on demand and kept in a CalendarMonthCache that the CalendarScheduleManager owns.
 * onCreate attaches swipe, touch, key and focus listeners to the CalendarMonthView cells, then
 * waits until the list view is laid out, so the status bar height is known, before it calls
 * initMonthView. Month changes go through show(), which either redraws from the cache or starts a
 * fetch that runs through startNetAccess, doNetAccess and postNetAccess. Manager callbacks from
 * other threads redraw by posting to the handler and polling mInitMonthViewFinished.
 */
package jp.selrerex.android.ui.calendar2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.CalendarState;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarMonth;
import jp.selrerex.android.data.calendar.CalendarMonthCache;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.data.calendar.SchedulesOutlineListener;
import jp.selrerex.android.data.calendar.WeekViewState;
import jp.selrerex.android.ui.CalendarGroupListActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener2;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.calendar2.CalendarMonthView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.SchedulesOutlineRequest;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Implements SchedulesOutlineListener so the manager can tell this screen when outline data has
 * arrived or been updated. The screen then redraws the grid through initMonthView.
 */
public class Calendar2MonthActivity extends TimerBaseActivity implements SchedulesOutlineListener
{
	/** 定数(String)：月表示→日表示 遷移時スケジュール再日表示のフラグ */
	public static final String SHOW_DAYVIEW_IMMEDIATELY = "showDayViewImmediately";
	
	/** 月間予定取得処理のステータスコード */
	public static final int STATUS_GET_SCHEDULE_MONTH = 10;
	/**
	 * Status code for a daily fetch; doNetAccess and postNetAccess have no case for it, so such a
	 * request falls through to the superclass.
	 */
	public static final int STATUS_GET_SCHEDULE_DAY = 20;
	/** 週間予定取得処理のステータスコード */
	public static final int STATUS_GET_SCHEDULE_WEEK = 30;
	/**
	 * Direction arguments for show(); any value other than SHOW_NEXT moves backward.
	 */
	protected static final int SHOW_PREVIOUS = 1;
	protected static final int SHOW_NEXT = 2;
	/** 終了時の遷移先がCalendar2DayActivityのときのリクエストコード. */
	public static final int RESULT_FOR_SCHEDULE_DAY = 100;
	/**
	 * Request code for the group list screen; its result starts a weekly fetch for the chosen
	 * group.
	 */
	public static final int RESULT_FOR_CALENDAR_GROUP = 200;
	
	/**
	 * The day whose schedules fill the list and whose cell gets focus after each redraw.
	 */
	protected Calendar mFocusedDay;

	protected Calendar mTargetDay = null;
	
	
	/**
	 * 表示対象の月.
	 */
	protected Calendar mTargetMonth;
	/**
	 * Start date of the most recent monthly fetch; postNetAccess copies it into mTargetMonth and
	 * mFocusedDay when that fetch succeeds.
	 */
	protected Calendar mNextMonth;
	/**
	 * Month after mTargetMonth, set only when more than one month is displayed and null otherwise.
	 */
	protected Calendar mSecondMonth;
	protected CalendarMonthView mSecondView = null;
	protected CalendarMonthView mFirstView = null;
	/**
	 * Number of months the container currently holds. Starting at 0 makes the first initMonthView
	 * call add the views to the container.
	 */
	protected int mNumOfDisplayMonth = 0 ;
	protected LinearLayout mMonthContainer;
	/**
	 * Layout, container and list IDs are fields rather than constants, so a subclass can swap them
	 * before onCreate uses them.
	 */
	protected int mContainerID = AppResources.IdRes.CalendarMonth_MonthContainer;

	protected int mLayoutID = AppResources.LayoutRes.calendar_month;
	
	/** スケジュールデータアダプタ */
	protected ScheduleListAdapter mAdapter;
	
	
	/** スケジュールが登録されていない場合のView */
	protected TextView mEmptyView;
	
	/** スケジュールリストView　*/
	protected ListView mListView;
	
	protected int mEmptyViewID = AppResources.IdRes.CalendarMonth_EmptyView;
	protected int mListViewID = AppResources.IdRes.CalendarMonth_ListView;
	

	
	/** 画面の向き(true:Portrait false:Landscape) */
	protected boolean mPortrait;
	
	/** カレンダーのカスタムGestureDetactor */
	protected GestureDetector mFlickDetector;
	
	/** 日付項目のKeyイベントリスナ */
	protected OnKeyListener mItemKeyListener ;
	

	/** displayの高さ */
	protected int mDisplayHeight;


	/**
	 * One-shot cell position taken from the "week_check" extras; requestFocusOnDayView uses it
	 * once in place of the date's own week and weekday, then clears mWeekCheck.
	 */
	protected boolean mWeekCheck = false;
	protected int mWeekPosition = 0;
	protected int mWeekOfDay = 0;

	/** ステータスバー高さ */
	protected int mStatusBarHeight;
	

	/**
	 * Cleared on every activity result.
	 */
	protected boolean clicked = false;
	/**
	 * Set by initMonthView when it returns. The callback methods poll it from a non-UI thread, so
	 * it is volatile.
	 */
	protected volatile boolean mInitMonthViewFinished = false;
	
	/**********************************************************/
	/*      日付Viewイベントリスナ                             */
	/**********************************************************/
	
	/** 日付項目のTouchイベントリスナ */
	protected OnTouchListener mItemTouchListener;
	
	/** 日付セルFocus変化イベントリスナ */
	protected OnFocusChangeListener mItemFocusChangeListener;

	
	/**
	 * 月のスケジュールデータ.
	 */
	protected CalendarMonthCache mCalendarMonthMap;


	/**
	 * Read from the SHOW_DAYVIEW_IMMEDIATELY extra; when set, onCreate opens the day screen for
	 * the focused day at once.
	 */
	protected boolean needShowDayViewImmediately;
	/**
	 * Index into the global schedule group list, set from the group list screen's result and used
	 * by the weekly fetch and the week screen state.
	 */
	protected int mTargetGroupIndex;
	/**
	 * Intent extra that holds the Calendar of the month to show; onCreate also uses it as the
	 * first focused day.
	 */
	public static final String KEY_TARGET_MONTH = "TargetMonthCal" ;
	
	/**
	 * Builds the screen in a fixed order: it reads the intent, wires the listeners and the list,
	 * then defers the first grid drawing to a posted runnable.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayoutID);
		
		setInstanceDataName();
		
		Intent intent 	= getIntent();
		
		// Anything other than landscape, including an undefined orientation, counts as portrait.
		Configuration conf = getResources().getConfiguration();
		if(conf.orientation != Configuration.ORIENTATION_LANDSCAPE){
			mPortrait = true ;
		}else{
			mPortrait = false ;
		}

		// Registers this activity as the observer for monthly fetches and reuses the manager's
		// cache, so months fetched earlier are drawn without another request.
		CalendarScheduleManager manager = getCalendarManager();
		manager.setObserverForMonthlyCalendarTask(this);
		mCalendarMonthMap = manager.getCalendarMonthMap();
		
		if(intent.getExtras() != null){
			mWeekCheck = intent.getExtras().getBoolean("week_check", false);
			if(mWeekCheck){
				mWeekPosition = intent.getExtras().getInt("week_position");
				mWeekOfDay = intent.getExtras().getInt("week_of_day");
				}
			
			// The focused day starts as a copy of the target month, so later changes to one do not
			// move the other.
			mTargetMonth = (Calendar)intent.getSerializableExtra(KEY_TARGET_MONTH);
			mFocusedDay = (Calendar) mTargetMonth.clone();
			
			needShowDayViewImmediately = intent.getExtras().getBoolean(SHOW_DAYVIEW_IMMEDIATELY, false);
		}
		

		mMonthContainer = (LinearLayout) findViewById(mContainerID);
		
		
		// カスタムGestureDetactorの生成.
		SwipeGestureListener2 swipeGesture = new SwipeGestureListener2();
		// Swipes map to show(): a next gesture moves forward by the displayed month count and a
		// previous gesture moves backward.
		swipeGesture.setOnPerform(new SwipeGestureListener2.SwipeAction(){

			@Override
			public void performNext() {
				show(SHOW_NEXT);
			}

			@Override
			public void performPrev() {
				show(SHOW_PREVIOUS);
			}
			
		});
		// Shared by the touch listener of every day cell, so a swipe that starts on any cell
		// changes the month.
		mFlickDetector = new GestureDetector(swipeGesture);

		
		// 日付項目のKeyイベントリスナ.
		mItemKeyListener = new OnKeyListener(){

			
			// Acts on key release only. It returns false so the framework still handles the key,
			// for example for focus moves between cells.
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_UP){
					onTouchCell(v);
				}
				return false;
			}
			
		};
		
		// 日付項目のTouchイベントリスナ.
		mItemTouchListener = new OnTouchListener(){

			// The gesture detector sees every event first; if it reports a swipe, the event is
			// consumed and no cell tap is handled.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ジェスチャを確認する.

				if(mFlickDetector.onTouchEvent(event)){
					return true;
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					return onTouchCell(v);
				}

				// Events other than ACTION_UP are consumed so the cell does not start its own
				// click or focus handling.
				return true;
			}
			
		};
		
		
		// 日付セルFocus変化イベントリスナの生成.
		mItemFocusChangeListener = new OnFocusChangeListener() {

			// Moving focus onto a cell refreshes the schedule list for that day without a network
			// request. Only dates inside mTargetMonth count; in a two-month layout, focus on a
			// second-month cell is ignored here.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus){
					// The cell's tag holds its date; a cell with no tag is ignored.
					Calendar checkDate = (Calendar)v.getTag();
					Calendar checkBtoM = CalendarUtils.createBeginningOfMonth(mTargetMonth);
					Calendar checkEtoM = CalendarUtils.createEndOfMonth(mTargetMonth);
					if(checkDate == null) { return; }
					// 選択したtagが表示されているMonthに属していなければ実行しない
					if (checkDate.before(checkBtoM) || checkDate.after(checkEtoM)) { return; }
					mFocusedDay	= (Calendar)checkDate.clone();
					CalendarDay day	= mCalendarMonthMap.getCalendarDay(mFocusedDay);
					// Days missing from the cache leave the list as it was.
					if (day == null) return;
					// Only status 2 days load their schedules into the list. Other statuses clear
					// the list and blank the empty text.
					if (day.getStatus() == 2) {
						List<ScheduleItem> temp = day.getSchedules();
						mEmptyView.setText(AppResources.StringRes.Schedule_NoData);
						mAdapter.setScheduleDataList(temp);
					} else {
						mAdapter.setScheduleDataList(null);
						mEmptyView.setText(AppResources.StringRes.empty);
					}
				}
			}
			
		};
			
		
		/** スケジュールが登録されていない場合のView生成*/
		mEmptyView = (TextView) findViewById(mEmptyViewID);

		// Sets the default "no data" text, which the focus listener later swaps for an empty
		// string on days whose schedules are not loaded.
		mEmptyView.setText(getString(AppResources.StringRes.Schedule_NoData));
		
		/** スケジュールを読み込めなかったときの、EmptyViewのTouchイベントリスナ	*/
		mEmptyView.setOnClickListener(new OnClickListener(){

			
			// A tap on the empty text opens the day screen, the same as a tap on a list row.
			@Override
			public void onClick(View v) {
				showCalendarDay();
			}
			
		});
		

		/** スケジュールリストアダプターの生成 */
		mAdapter = new ScheduleListAdapter(this,null, false, TextScaler.FontSize.SMALL);
		// The list shows mEmptyView whenever the adapter has no rows, so a null schedule list
		// shows the empty text.
		mListView = (ListView)findViewById(mListViewID);
		mListView.setEmptyView(mEmptyView);
		mListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				showCalendarDay();
			}
			
		});
		mListView.setAdapter(mAdapter);

		prepareMenuActionSheet();
		setToolbarItem();

		// スクリーンの高さを変数に代入
		mDisplayHeight = AndroidDeviceHelper.getDisplaySize(getWindowManager().getDefaultDisplay()).getHeight();
		final Rect rectangle= new Rect();
		// Posted so the window frame is read after the list is attached. initMonthView runs inside
		// this runnable because it needs mStatusBarHeight.
		mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.getWindowVisibleDisplayFrame(rectangle);

                // The status bar height is the frame top when nonzero; otherwise it is the gap
                // below the frame, e.g. display 1920 and bottom 1845 gives 75.
                if( rectangle.top != 0 ){
                    mStatusBarHeight  = rectangle.top;
                }else{
                    mStatusBarHeight  = mDisplayHeight - rectangle.bottom;
                }

                // Picks a default focus when none came from the intent: if the target month equals
                // CalendarDateUtils.getBaseDate(1), the focus becomes getBaseDate(3); otherwise
                // the target month itself.
                if (mFocusedDay == null) {
                    if (mTargetMonth.equals(CalendarDateUtils.getBaseDate(1))) {
                        mFocusedDay = CalendarDateUtils.getBaseDate(3);
                    } else {
                        mFocusedDay = mTargetMonth;
                    }
                }
                
                initMonthView();

                // When isGalaho() is true, the day screen opens only after the grid has been
                // built; otherwise it opens right after onCreate's setup, below.
                if(needShowDayViewImmediately && isGalaho()){
                    showCalendarDay();
                }
            }
        });
		
		
		if(needShowDayViewImmediately && !isGalaho()){
			showCalendarDay();
		}
	}

	/**
	 * The manager is a global object shared with the week screen; onBackActionFired clears it from
	 * the globals.
	 */
	protected CalendarScheduleManager getCalendarManager() {
		return (CalendarScheduleManager) getGlobalObject("CalendarManager");
	}
	
	/**
	 * Handles results from the day screen and the group list screen, then always passes the result
	 * on to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		clicked = false;

		CalendarScheduleManager manager = getCalendarManager();

		// The day screen returns the focused day and target day, plus, if schedules changed,
		// either one changed schedule ID or up to two changed date ranges.
		if ((requestCode == RESULT_FOR_SCHEDULE_DAY) && (resultCode == RESULT_OK)) {

			Calendar focusedDay = (Calendar) data.getSerializableExtra("ResultFocusedDay");
			Calendar targetDay 	= (Calendar) data.getSerializableExtra("ResultTargetDay");
			if(targetDay != null){
				// The returned target day becomes mTargetMonth as is, so the overlap check below
				// and the refetch compare whole months.
				mTargetMonth = targetDay;
			}
			boolean overlap = false;
			if (data.getBooleanExtra("modified", false)) {
				Calendar begin1 = (Calendar)data.getSerializableExtra("modifiedRange1Begin");
				Calendar end1 = (Calendar)data.getSerializableExtra("modifiedRange1End");
				Calendar begin2 = (Calendar) data.getSerializableExtra("modifiedRange2Begin");
				Calendar end2 = (Calendar) data.getSerializableExtra("modifiedRange2End");
				String modifiedId = data.getStringExtra("modifiedScheduleID");
				
				// スケジュールを変更した場合.
				// 表示されているカレンダーの月に影響がある場合、その箇所のスケジュールをすべて再取得する.
				
				if (modifiedId != null) { // スケジュールIDが設定されていた場合.
					// そのスケジュールだけ削除する.
					manager.clearMonthlyScheduleForID(modifiedId);
				}
				else {
					// 範囲が設定されていた場合、その間のすべてのスケジュールを削除する.
					if ((begin1 != null) && (end1 != null)) {
						manager.clearMonthlyScheduleInRange(begin1, end1);
					}
					if ((begin2 != null) && (end2 != null)) {
						manager.clearMonthlyScheduleInRange(begin2, end2);
					}
				}
				// スケジュールリストを初期化する. 
				clearScheduleList();
				// 月表示を再描画する.
				initMonthView();
				// 変更した範囲が表示されている月を含んでいる場合フラグを立てる.
				boolean isGetData	= false;
				// A refetch of the whole target month starts only when a changed range touches
				// that month; overlapRange works at month granularity.
				if (((begin1 != null) && (end1 != null)) && (overlapRange(mTargetMonth, begin1, end1))) {
					isGetData	= true;
				}
				if (!isGetData && (((begin2 != null) && (end2 != null)) && (overlapRange(mTargetMonth, begin2, end2)))) {
					isGetData	= true;
				}
	
				if (isGetData) {
					try {
						// This call starts the fetch, and postNetAccess later moves focus to the
						// first of the month.
						startGetMonthlySchedulesOutline(CalendarUtils.createBeginningOfMonth(mTargetMonth), 
								CalendarUtils.createEndOfMonth(mTargetMonth), 0);
					} catch (ApplicationException e) {
						haltByLostMemory();
					}

					overlap = true;
				}
			}
			
			// Without a refetch, the focus goes back to the day the day screen returned, and the
			// list reloads from the cache.
			if (!overlap) {
				mCalendarMonthMap = manager.getCalendarMonthMap();
				mFocusedDay = focusedDay;
				initMonthView();
				
				CalendarDay calendarDay	= mCalendarMonthMap.getCalendarDay(focusedDay);
				if (calendarDay != null) {
					List<ScheduleItem> scheduleList	= calendarDay.getSchedules();
					mAdapter.setScheduleDataList(scheduleList);
					// The "no data" text is restored only for days whose status is neither 0 nor
					// 1; for those two statuses the empty text keeps its current value.
					if ((calendarDay.getStatus() != 0)
							&& (calendarDay.getStatus() != 1)) {
						
						mEmptyView.setText(AppResources.StringRes.Schedule_NoData);
					}
				}
			}
		} else	if (requestCode == RESULT_FOR_CALENDAR_GROUP) {
            // The adapter is redrawn whatever the result code.
            mAdapter.redraw();

			if (resultCode == RESULT_OK) {
				// The weekly fetch needs a focused day to choose the week, so without one nothing
				// happens.
				if(mFocusedDay == null) {
					return;
				}
				
				mTargetGroupIndex = data.getIntExtra("Result_ScheduleGroupIndex", 0);
				

				// Drops cached weekly data and stops any monthly fetch in progress before the
				// weekly fetch starts.
				manager.clearWeeklySchedule();
				manager.cancelGetMonthlySchedulesOutline();
				// 表示されているカレンダーの月のイベント再描画（タイマーのキャンセルをするためと、イベントマークを消すため）.
				initMonthView();

				// 週間予定表示.
				showNetDialog(getString(AppResources.StringRes.NetDialog_GetSchedule_Week));
				// The weekly request carries no ApiRequest; doNetAccess reads the week from
				// mFocusedDay and the group from mTargetGroupIndex.
				startNetAccess(STATUS_GET_SCHEDULE_WEEK, null);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * スケジュールデータを読み込む.<BR>
	 * (月単位の、対象スケジュールを読み込む)
	 * 
	 * @param baseBeginDate	読み込む期間の開始日.
	 * @param baseEndDate	読み込む期間の終了日.
	 * @param offset	SchedulesOutline取得済み件数.
	 */
	private void startGetMonthlySchedulesOutline(Calendar baseBeginDate, Calendar baseEndDate, int offset) throws ApplicationException {

		// Cancels a fetch in progress first, so at most one monthly fetch started here is active.
		getCalendarManager().cancelGetMonthlySchedulesOutline();
		initMonthView();
		// Saved so postNetAccess knows which month to show once the fetch succeeds.
		mNextMonth = (Calendar)baseBeginDate.clone();

		SchedulesOutlineRequest request = new SchedulesOutlineRequest(null, -1, null, null, null);
		request.setBaseBeginDate(baseBeginDate);
		request.setBaseEndDate(baseEndDate);
		request.setOffsetCount(offset);
		
		List serviceList = (List) mApplication.getGlobalObject("ServiceList");
		boolean isTimeZone = ServiceFilters.isAvailableTimeZoneInterface(serviceList, getCalendarManager().getProviderNo());
		// The device's default time zone is added to the request only when the provider supports
		// the time zone interface and the app time zone type is 2 or 4.
		if (isTimeZone) {
			int timeZoneType = SelrerexApplication.getTimeZoneType();
			if (2 == timeZoneType
					|| 4 == timeZoneType) {
				request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
			}
		}
		
		showNetDialog(getString(AppResources.StringRes.NetDialog_GetSchedule_Month));

		startNetAccess(STATUS_GET_SCHEDULE_MONTH, request);
		
	}
	

	@Override
	protected ApiResponse doNetAccess(int statusCode, ApiRequest request) throws McopBaseException {
		ApiResponse 			result = null;
		
		switch (statusCode){
			case STATUS_GET_SCHEDULE_MONTH:{
				SchedulesOutlineRequest temp = (SchedulesOutlineRequest)request;
				result = getMonthlySchedulesOutline(temp.getBaseBeginDate(), temp.getBaseEndDate(), temp.getOffsetCount());
				break;
			}
			case STATUS_GET_SCHEDULE_WEEK:{
				// The group is looked up when the request runs, so it uses the index from the
				// latest group list result.
				ScheduleGroup group = getScheduleGroup(mTargetGroupIndex);
				result = getWeeklySchedulesOutline(mFocusedDay, group);
				break;
			}
			default:{
				result = super.doNetAccess(statusCode, request);
				break;
			}
		}
		return result;
	}
	
	/**
	 * Synchronized because both the UI thread and the posted callback runnables call it. Month
	 * views are rebuilt in the container only when the display count changes, while the cell
	 * contents are refilled from the cache on every call inside a posted runnable.
	 */
	protected synchronized void initMonthView(){
		try {
		// 表示する月数を取得する.
		final int NUM_OF_DISPLAY	= getNumOfDisplayMonth();
		boolean changed				= false ;
		
		// On the first call mNumOfDisplayMonth is 0, so the container is always filled once.
		if (mNumOfDisplayMonth != NUM_OF_DISPLAY) {
			mMonthContainer.removeAllViews();
			mNumOfDisplayMonth	= NUM_OF_DISPLAY ;
			changed	= true ;
		}
		
		if (mFirstView == null) {
			mFirstView = new CalendarMonthView(this, mMonthContainer, mPortrait );
			mFirstView.setOnFocusChangeListener(mItemFocusChangeListener);
			mFirstView.setOnTouchListener(mItemTouchListener);
			mFirstView.setOnKeyListener(mItemKeyListener);
		}
		
		// With a single displayed month, which is what getNumOfDisplayMonth here returns, the
		// second view and month are cleared instead.
		if (NUM_OF_DISPLAY > 1) {
			// 表示するViewが1つより大きい場合は、画面分のViewを生成.
			mSecondMonth = (Calendar)mTargetMonth.clone();
			mSecondMonth.add(Calendar.MONTH, 1);
			
			// An empty month is cached for the second month, so its view has data to draw before
			// any fetch fills it.
			if (!mCalendarMonthMap.hasCalendarMonth(this.mSecondMonth)) {
				// 該当Calendarがない場合は、空Calendarのみ先に生成.
				mCalendarMonthMap.putEmptyCalendarMonth(this.mSecondMonth);
			}
			
			if (mSecondView == null) {
				mSecondView = new CalendarMonthView(this, mMonthContainer, mPortrait);
				mSecondView.setOnFocusChangeListener(mItemFocusChangeListener);
				mSecondView.setOnTouchListener(mItemTouchListener);
				mSecondView.setOnKeyListener(mItemKeyListener);
			}
		}
		else {
			mSecondView = null; // 表示しないため参照クリア.
			mSecondMonth = null;
		}
		
		if (changed == true) {
			mMonthContainer.addView(mFirstView.getRootView());
			if (mSecondView != null) {
				
				mMonthContainer.addView(mSecondView.getRootView());
			}
		}

		// The per-view refill is posted, so it runs on the UI thread after this method returns and
		// after mInitMonthViewFinished is set.
		mMonthContainer.post(new Runnable()
		{

			@Override
			public void run() {
				mFirstView.initMonthView(mCalendarMonthMap.getCalendarMonth(mTargetMonth), mDisplayHeight, mStatusBarHeight, mNumOfDisplayMonth);
				if ((mSecondMonth != null) && (mSecondView != null)) {
					mSecondView.initMonthView(mCalendarMonthMap.getCalendarMonth(mSecondMonth), mDisplayHeight, mStatusBarHeight, mNumOfDisplayMonth);
				}
				
				if (mFocusedDay != null) {
					requestFocusOnDayView(mFocusedDay);
				}
				
				// Progress icons are refreshed after each redraw, so a fetch in progress keeps its
				// marker on the new cells.
				initProgressIconAnimation();
			}
		});
		}
		finally {
			// Set in finally so a waiting callback thread is released even if the setup throws.
			mInitMonthViewFinished = true;
		}
	}
	/**
	 * Screen state comes from the application's instance store rather than the Bundle; the month
	 * cache comes from the manager again.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mCalendarMonthMap = getCalendarManager().getCalendarMonthMap();
		CalendarState data = (CalendarState)mApplication.restoreInstance(getClass());
		if (data != null) {
			mTargetMonth = data.getTargetMonth();
			mFocusedDay = data.getFocusedDay();
			initMonthView();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		CalendarState data = new CalendarState();
		data.setTargetMonth(mTargetMonth);
		data.setFocusedDay(mFocusedDay);
		mApplication.saveInstance(getClass(), data);
		super.onSaveInstanceState(outState);
	}
	/**
	 * Focuses the grid cell for a date. Dates outside the displayed span are ignored; with one
	 * month in March, the span is March 1 to March 31.
	 */
	protected void requestFocusOnDayView(Calendar request){
		if(request == null){ 
			return; 
		}
		
		Calendar firstCal = CalendarUtils.createBeginningOfMonth(mTargetMonth);
		Calendar endCal	  = (Calendar)firstCal.clone();
		endCal.add(Calendar.MONTH, getNumOfDisplayMonth());
		endCal.add(Calendar.DAY_OF_MONTH, -1);
		
		// 表示されている期間外であれば何もしない
		if(request.before(firstCal)) { return; }
		
        if (request.after(endCal)) 
        { 
            return; 
        }

    	View target = null;

    	final int position, dayOfWeek;
    	// By default the cell is found from the date's week of month and weekday. After a
    	// week-view handoff, the saved week position is used, and the zero-based weekday is
    	// shifted by one to match Calendar's Sunday-first numbering.
    	if (!mWeekCheck) {
        dayOfWeek = request.get(Calendar.DAY_OF_WEEK);
        position = request.get(Calendar.WEEK_OF_MONTH);
    	}else {
    		position = mWeekPosition;
    		dayOfWeek = mWeekOfDay + 1;
    		mWeekCheck = false;
    	}
		// 月をまたぐ検索の際、どの月か判断して該当する月のListにアクセスする
    	if(request.get(Calendar.MONTH) == mTargetMonth.get(Calendar.MONTH)){
			target = mFirstView.getDayView(position, dayOfWeek);
		}else if((mSecondMonth != null) && (mSecondView != null)) {
			target = mSecondView.getDayView(position, dayOfWeek);
		}

		// mFocusedDayを元にselect状態に.
		if (target != null) {
			target.requestFocus();
		} 
	}



	/**
	 * After a successful superclass check, a monthly fetch moves the screen to the fetched month,
	 * and a weekly fetch hands over to the week screen.
	 */
	@Override
	protected boolean postNetAccess(int statusCode, ApiResponse result) {
		if (!super.postNetAccess(statusCode, result)) {
			return false;
		}

		switch (statusCode){
			case STATUS_GET_SCHEDULE_MONTH: {
				// Both the target month and the focus become the first day that was requested,
				// e.g. a fetch that begins on May 1 focuses May 1.
				mTargetMonth = (Calendar)mNextMonth.clone();
				mFocusedDay	 = (Calendar) mNextMonth.clone();

				initMonthView();
				break;
			}
			case STATUS_GET_SCHEDULE_WEEK:{
				// The week screen receives the Sunday that starts the focused week, the chosen
				// group, the first member and the zero-based weekday.
				Calendar targetWeek = CalendarUtils.createBeginningOfWeekBasedSunday(mFocusedDay);
				WeekViewState result_data = new WeekViewState();
				result_data.setTargetWeek(targetWeek);
				result_data.setGroup(getScheduleGroup(mTargetGroupIndex));
				result_data.setFocusedMemberIndex(0);
				result_data.setFocusedDayOfWeek(mFocusedDay.get(Calendar.DAY_OF_WEEK) - 1);
				setGlobalObject("Calendar2WeekActivityData", result_data);
				
				CalendarScheduleManager manager = getCalendarManager();
				// The manager is republished as a global so the week screen can reuse its cache.
				setGlobalObject("CalendarManager", manager);

		        SelrerexApplication app = (SelrerexApplication)getApplication();
		        Intent intent = app.createIntent(this, SelrerexApplication.ActivityDestination.CALENDER2_WEEK_ACTIVITY);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        // CLEAR_TOP is added and this screen finishes. The method returns early, skipping
		        // dismissNetDialog below.
		        startActivity(intent);
		        
		        finish();
		        
		        return true;
			}
		}
		
		dismissNetDialog();
		
		return true;
	}
	
	/**
	 * Leaving by back stops every manager task and drops the shared globals, so no other screen
	 * reuses this calendar's state.
	 */
	@Override
	protected boolean onBackActionFired(){
		
		CalendarScheduleManager manager = getCalendarManager();
		manager.cancelAllTask();
		setGlobalObject("CalendarManager", null);
		setGlobalObject("Calendar2WeekActivityData", null);
		

		return super.onBackActionFired();
	}

	/**
	 * ALTキーと左右キーの組み合わせで、前後の月を表示する.
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
		// Only presses with ALT held change the month; all other keys go to the superclass.
		int metaState = (event.getMetaState() & KeyEvent.META_ALT_ON);
		
		if (metaState != 0) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT: {
				result		= true;
				// 左方向キーの動作.
				show(SHOW_PREVIOUS);	// ⇦前の月へ.
				
				break;
			}
			case KeyEvent.KEYCODE_DPAD_RIGHT: {
				result		= true;
				
				show(SHOW_NEXT); // ⇨次の月へ.
				break;
			}
			default: {
				break;
			}
			}
		}
		
		if (result) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * The number of months shown side by side; every span calculation in this class is based on
	 * it.
	 */
	protected  int getNumOfDisplayMonth(){
		// Portrait, Landscapeで表示するカレンダーの上限数を変更すれば良い
		return 1;
	}

	/**
	 * Moves the view by the displayed month count. A cached month is drawn at once, with focus on
	 * its first day of status 2, or on the first of the month if it has none. An uncached month is
	 * fetched over its full span.
	 */
	public void show(int sign) {
		
		Calendar checkTargetMonth = (Calendar) mTargetMonth.clone();
		int numOfDisplayMonth = getNumOfDisplayMonth();
		if (sign == SHOW_NEXT) {
			checkTargetMonth.add(Calendar.MONTH, numOfDisplayMonth);
		} else {
			checkTargetMonth.add(Calendar.MONTH, -numOfDisplayMonth);
		}
		/*キャッシュ内にCalendarMonthがない場合は、スケジュールを取得する。
		*/
		if (!mCalendarMonthMap.hasCalendarMonth(checkTargetMonth)) {
			// 該当Calendarがない場合は、表示する月の範囲のスケジュールを取得.
			Calendar begin = (Calendar) checkTargetMonth.clone();
			// The span runs from the first of the new month to the day before the first of the
			// month after it, e.g. for a May 17 value, May 1 to May 31.
			begin.set(Calendar.DATE, 1);
			Calendar end = (Calendar) begin.clone();
			end.add(Calendar.MONTH, numOfDisplayMonth);
			end.set(Calendar.DATE, 1);
			end.add(Calendar.DATE, -1);
			
			try {
				startGetMonthlySchedulesOutline(begin, end, 0);
			} catch (ApplicationException e) {
				haltByLostMemory();
			}
		} else {
			
			CalendarMonth targetMonth = mCalendarMonthMap.getCalendarMonth(checkTargetMonth);
			Calendar targetMonthBegin = targetMonth.createBeginningOfMonth();
			Calendar targetMonthEnd = targetMonth.createEndOfMonth();
			Calendar notAvailable = (Calendar)targetMonthBegin.clone();
			Calendar targetDay = (Calendar) targetMonthBegin.clone();
			// Scans from the first of the month and stops at the first day of status 2; if there
			// is none, notAvailable stays on the first of the month.
			while (targetDay.compareTo(targetMonthEnd) <= 0) {
				CalendarDay calDay = targetMonth.getCalendarDay(targetDay.get(Calendar.DAY_OF_MONTH));
				if ((calDay != null) && (calDay.getStatus() == 2)) {
					notAvailable = targetDay;
					break;  // あり次第ループ早期終了.
				}
				targetDay.add(Calendar.DAY_OF_MONTH, 1);
			}
			mTargetMonth = (Calendar) checkTargetMonth.clone();
			mFocusedDay  = (Calendar) notAvailable.clone();
			
			initMonthView();
		}
	}
	
	/**
	 * 月間予定を取得する
	 * @param baseBeginDate	期間の開始日
	 * @param baseEndDate	期間の終了日
	 * @param offsetCount	SchedulesOutline取得済み件数
	 * @return	月間予定
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws NetworkTimeoutException
	 * @throws SessionException
	 */
	private SchedulesOutlineResponse getMonthlySchedulesOutline(Calendar baseBeginDate, Calendar baseEndDate, int offsetCount) 
			throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, 
			SslConnectionException, ValidationException, NetworkTimeoutException, SessionException{
		ScheduleApi api 		= (ScheduleApi) getDataAccessInstance(ScheduleApi.class);
		Calendar diaplayBase = (Calendar)baseBeginDate.clone();
		
		CalendarScheduleManager manager = getCalendarManager();
		return manager.getMonthlySchedulesOutline(api, getSessionId(),baseBeginDate, baseEndDate, diaplayBase, offsetCount, this);
	}
	
	/**
	 * 週間予定を取得する
	 * @param target	週を特定するための日付
	 * @param group		取得対象のスケジュールグループ
	 * @return	週間予定
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws NetworkTimeoutException
	 * @throws SessionException
	 */
	private SchedulesOutlineResponse getWeeklySchedulesOutline(Calendar target, ScheduleGroup group) 
			throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, 
			SslConnectionException, ValidationException, NetworkTimeoutException, SessionException {
		ScheduleApi api 		= (ScheduleApi) getDataAccessInstance(ScheduleApi.class);
		Calendar baseBeginDate 	= CalendarUtils.createBeginningOfWeekBasedSunday(target);
		Calendar baseEndDate 	= CalendarUtils.createEndOfWeek(target);
		Calendar displayBase 	= (Calendar)baseBeginDate.clone();

		
		CalendarScheduleManager manager = getCalendarManager();
		return manager.getWeeklySchedulesOutline(api, getSessionId(), baseBeginDate, baseEndDate, group, displayBase, 0, 0, this);
	}
	
	/**
	 * 引数の日付が引数の期間内にあるか検証する
	 * @param target	対象の日付
	 * @param begin		期間の開始日付
	 * @param end		期間の終了日付
	 * @return	期間内：true
	 * 			期間外：false
	 */
	private boolean overlapRange(Calendar target, Calendar begin, Calendar end) {
		Calendar tmpTarget = CalendarUtils.createBeginningOfMonth(target);
		Calendar tmpBegin = CalendarUtils.createBeginningOfMonth(begin);
		Calendar tmpEnd = CalendarUtils.createBeginningOfMonth(end);
		
		return ((tmpTarget.compareTo(tmpBegin) >= 0) && (tmpTarget.compareTo(tmpEnd) <= 0));
	}
	
	/**
	 * Opens the day screen only for a focused day with status 2; other days and days missing from
	 * the cache do nothing.
	 */
	protected void showCalendarDay() {

		if (mFocusedDay == null) { 
			return; 
			}
		CalendarDay calendarDay	= mCalendarMonthMap.getCalendarDay(mFocusedDay);
		if (calendarDay == null) { return; }
		if (calendarDay.getStatus() == 2) {
			Intent intent = new Intent(this, Calendar2DayActivity.class);
			intent.putExtra("CalendarType", RecurrenceType.MONTHLY);
			intent.putExtra("CalendarDay", calendarDay);
			startActivityForResult(intent, RESULT_FOR_SCHEDULE_DAY);
		}
	}
	
	/**
	 * The Day item is always added. The Week item exists only when more than one schedule group is
	 * present; otherwise a null entry is passed in its place.
	 */
	protected void setToolbarItem() {
		ToolbarItem toolbarItemDay = null;
		ToolbarItem toolbarItemGroup = null;
		int userInterfaceType = mApplication.getUserInterfaceType();
		toolbarItemDay = new ToolbarItem("Day", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_calendar_day));
		toolbarItemDay.setActionListener (new ItemActionListener() {
			@Override
			public void onActionFired() {
				showCalendarDay();
			}
		});
		
		List<ScheduleGroup> groupList = getGroupList();
		if (groupList.size() > 1) {
			toolbarItemGroup = new ToolbarItem("Week", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_calendar_week));
			toolbarItemGroup.setActionListener (new ItemActionListener() {
				@Override
				public void onActionFired() {
					if (mFocusedDay == null) {
						return;
					}
					
					Intent intent = new Intent(Calendar2MonthActivity.this, CalendarGroupListActivity.class);
					startActivityForResult(intent, RESULT_FOR_CALENDAR_GROUP);
				}
			});
		}
		
		addToolbarItems( new ToolbarItem[] {null, toolbarItemDay, toolbarItemGroup});
		
	}


	protected void prepareMenuActionSheet() {
		
	}
	
	
	/**
	 * A tap on a day with status 2 focuses it, which triggers the focus listener and refreshes the
	 * list. A tap on any other cached day starts a fetch for its unfetched stretch. Always returns
	 * true except when starting the fetch throws.
	 */
	public boolean onTouchCell(View view) {

		CalendarDay day	= mCalendarMonthMap.getCalendarDay((Calendar)view.getTag());
		if (day != null) {
			// 日付セルがタッチされた場合、その日付が表示されているか判断する
			if (day.getStatus() == 2) {
				// 表示されている場合、フォーカスを当てる
				mFocusedDay = (Calendar)view.getTag();
				view.requestFocus();
			} else {
				// 表示されていない場合、スケジュールAPI を取得
				try {
					startGetSchedulesOutlineForNotYet(day.getDate());
				} catch (ApplicationException e) {
					haltByLostMemory();
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * タッチされた日付が表示されていない場合、スケジュール取得範囲の設定を行う.
	 * @param target
	 */
	protected void startGetSchedulesOutlineForNotYet(Calendar target) throws ApplicationException {

		if ((getCalendarManager() == null)  || (mCalendarMonthMap == null)) { return; }
		// 現在表示されておらず、既にスケジュールを取得しようとしている場合は実行しない
		target.set(Calendar.HOUR_OF_DAY, 0);
		target.set(Calendar.MINUTE, 0);
		target.set(Calendar.SECOND, 0);
		target.set(Calendar.MILLISECOND, 0);
		
		if (!mCalendarMonthMap.hasCalendarMonth(target)) {return;}
		if (!mCalendarMonthMap.hasCalendarDay(target)) {return;}
		
		Calendar targetMonthBegin = CalendarUtils.createBeginningOfMonth(target);
		Calendar targetMonthEnd = CalendarUtils.createEndOfMonth(target);


		Calendar begin = (Calendar) target.clone();
		Calendar beginCalendar = (Calendar) target.clone();
		int offsetCount = 0;
		
		// Walks back from the target toward the first of the month. The start stays after a
		// status-2 day, stops on a status-1 day, and otherwise takes in every day it passes. E.g.
		// target the 15th, days 13 and 14 status 0, day 12 status 2 gives a start on the 13th.
		while (beginCalendar.compareTo(targetMonthBegin) >= 0) {
			CalendarDay day = mCalendarMonthMap.getCalendarDay(beginCalendar);
			int status = day.getStatus();
			if (status == 2) {
				break;
			} else if (status == 1) {
				begin = (Calendar) beginCalendar.clone();
				break;
			}
			begin = (Calendar) beginCalendar.clone();
			beginCalendar.add(Calendar.DATE, -1);
		}
		
		Calendar end = (Calendar) target.clone();
		Calendar endCalendar = (Calendar) target.clone();
		
		// Walks forward to the end of the month and stops before the first status-2 day, so the
		// end is the last day of the unfetched stretch.
		while (endCalendar.compareTo(targetMonthEnd) <= 0) {
			CalendarDay day = mCalendarMonthMap.getCalendarDay(endCalendar);
			if (day.getStatus() == 2) {
				break;
			}
			end = (Calendar) endCalendar.clone();
			endCalendar.add(Calendar.DATE, 1);
		}
		
		CalendarDay beginDay = mCalendarMonthMap.getCalendarDay(begin);
		// When the stretch begins on a status-1 day, the count of schedules it already holds
		// becomes the request offset.
		if ((beginDay.getStatus() == 1) && (beginDay.getSchedules() != null)) {
			offsetCount = beginDay.getSchedules().size();
		}
		
		// Skips the request when the fetch in progress begins within the new stretch, so repeated
		// taps do not restart it.
		if (getCalendarManager().isProcessingGetMonthlySchedulesOutline()) {
			Calendar processingBegin = getCalendarManager().getCurrentBeginDateForMonthlyCalendartTask();
			if ((begin.compareTo(processingBegin) <= 0) && (end.compareTo(processingBegin) >= 0)) {
				return;
			}
		}
		
		startGetMonthlySchedulesOutline(begin, end, offsetCount);
	}
	
	private void clearScheduleList() {
		if (mAdapter != null) {
			mAdapter.setScheduleDataList(null);
		}
	}
	
	/**
	 * Reads the group list from the global "ScheduleGroupList" object on each call, so the index
	 * refers to the current list.
	 */
	protected ScheduleGroup getScheduleGroup(int listIndex) {
		List<ScheduleGroup> scheduleGroupList = getScheduleGroupList();
		return scheduleGroupList.get(listIndex);
	}
	private List<ScheduleGroup> getScheduleGroupList() {
		ScheduleGroupList scheduleGroupListObj = (ScheduleGroupList)getGlobalObject("ScheduleGroupList");
		if (scheduleGroupListObj != null) {
			return scheduleGroupListObj.getGroup();
		}
		return null;
	}
	
	private List<ScheduleGroup> getGroupList() {
		ScheduleGroupList scheduleGroupListObj = (ScheduleGroupList)getGlobalObject("ScheduleGroupList");
		if (scheduleGroupListObj != null) {
			return scheduleGroupListObj.getGroup();
		}
		return null;
	}
	
	/**
	 * Shows the progress marker on the start date of the monthly fetch in progress, or clears all
	 * markers when no fetch is running.
	 */
	protected void initProgressIconAnimation() {
		CalendarScheduleManager scheduleManager = getCalendarManager();
		if (scheduleManager == null) {
			return;
		}
		
		if (scheduleManager.isProcessingGetMonthlySchedulesOutline() && (scheduleManager.getCurrentBeginDateForMonthlyCalendartTask() != null)) {
			Calendar monthlyTargetDate = scheduleManager.getCurrentBeginDateForMonthlyCalendartTask();
			setProgressIconAnimation(monthlyTargetDate);
		} else {
			clearProgressIconAnimation();
		}
	}
	
	private void clearProgressIconAnimation() {
		if (mFirstView != null) {
			mFirstView.clearProgressIconAnimation();
		}
		if (mSecondView != null) {
			mSecondView.clearProgressIconAnimation();
		}
	}

	private void setProgressIconAnimation(Calendar target) {

		if (mFirstView != null) {
			mFirstView.setProgressIconAnimation(target);
		}
		if (mSecondView != null) {
			mSecondView.setProgressIconAnimation(target);
		}
	}
	
	/**
	 * カレンダー月スケジュール取得終了の通知.<br>
	 */
	@Override
	public void finishedGetSchedulesOutline() {
	    if (isLooperThread()) {
	    	initMonthView();
	    } else {
	    	// Cleared before posting so the wait below cannot end on a flag left over from an
	    	// earlier redraw.
	    	mInitMonthViewFinished = false;
		    mHandler.post(new Runnable() {
		        @Override
		        public void run() {
		        	initMonthView();
		        }
		    });
		    
		    while (!mInitMonthViewFinished) {
		        try {
		            //UIスレッドの処理が終わるまで待つ
		            Thread.sleep(100);
		        }
		        catch (InterruptedException e) {
		            //何もしない
		        }
		    }
	    }
	}

	@Override
	public void updatedSchedulesOutline() {
	    if (isLooperThread()) {
	    	initMonthView();
	    } else {
	    	mInitMonthViewFinished = false;
		    mHandler.post(new Runnable() {
		        @Override
		        public void run() {
		        	initMonthView();
		        }
		    });
		    
		    while (!mInitMonthViewFinished) {
		        try {
		            //UIスレッドの処理が終わるまで待つ
		            Thread.sleep(100);
		        }
		        catch (InterruptedException e) {
		            //何もしない
		        }
		    }
	    }
	}

	@Override
	public void finish() {
		super.finish();
	}
	
}
