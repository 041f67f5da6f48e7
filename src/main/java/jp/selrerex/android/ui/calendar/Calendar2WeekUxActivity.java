/*
 * Group week calendar screen: per-member week rows, a schedule list for the selected member and
 * day, and previous/next week navigation by buttons or by flicking. internal_onCreate builds
 * everything in a set order. It registers as the weekly task observer, reads the shared
 * WeekViewState, and creates a single flick detector shared by cells, the scroll view and the
 * list. It then builds the week adapter with its listeners and the labels, and draws the calendar.
 * A tap or confirm-key release on a cell either starts fetching that member's weekly outline or
 * opens the day, depending on the day's status.
 */
package jp.selrerex.android.ui.calendar;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.data.calendar.CalendarCache;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarWeek;
import jp.selrerex.android.data.calendar.WeekViewState;
import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.calendar2.Calendar2WeekActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener3;
import jp.selrerex.android.ui.view.UserCalendarWeekAdapter;
import jp.selrerex.android.ui.view.calendar.CalendarCell;
import jp.selrerex.android.ui.view.calendar.CalendarWeekAdapter;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.exception.ApplicationException;

public class Calendar2WeekUxActivity extends Calendar2WeekActivity{

	/**
	 * Stores this activity as the package context, using an inherited field.
	 */
	public Calendar2WeekUxActivity() {
		long sttime = PerfTimer.start();
		mPackageContext = this;
		PerfTimer.end(sttime);
	}

	/**
	 * Label that shows the current group's name, filled by initLabel.
	 */
	private TextView mGroupLabel;

	/**
	 * Week and group state handed over from the previous screen; it is read through
	 * getGlobalObject in internal_onCreate.
	 */
	private WeekViewState mInstanceData = null;

	/**
	 * 選択したメンバーのスケジュールを表示する。
	 * @param memberIndex
	 * @param dayOfWeek
	 */
	private void setScheduleDataList(final int memberIndex, final int dayOfWeek) {
		// The adapter item at memberIndex is that member's CalendarWeek. Only a day with status 2
		// (loaded) fills the list; otherwise the list gets null, so the empty view set on the list
		// is shown.
		final CalendarWeek targetWeek = (CalendarWeek) mWeekAdapter.getItem(memberIndex);
		if (targetWeek != null) {
			final CalendarDay targetDay = targetWeek.getCalendarDay(dayOfWeek);
			if (targetDay != null && targetDay.getStatus() == 2)
				mScheduleAdapter.setScheduleDataList(targetDay.getSchedules());
			else
				mScheduleAdapter.setScheduleDataList(null);
		}
	}


	@Override
	protected void initLabel(){

		final long sttime = PerfTimer.start();

		// Calendar.MONTH counts from 0, hence the +1; a March week gives 2 + 1 = 3. The third
		// format argument is left as an empty string.
		mWeekLabel.setText(String.format(getString(AppResources.StringRes.Calendar_WeekName),
				mInstanceData.getTargetWeek().get(Calendar.YEAR), mInstanceData.getTargetWeek().get(Calendar.MONTH) + 1, ""));

		mGroupLabel.setText(mInstanceData.getGroup().getName());

		PerfTimer.end(sttime);
	}

	@Override
	protected void internal_onCreate(){

		long sttime = PerfTimer.start();

		// The layout must be set before any findViewById call below.
		setContentView(AppResources.LayoutResources.calendar_week_ux);

		// 先週ボタン
		ImageButton prev = (ImageButton)findViewById(AppResources.IdResources.CalendarWeek_CalendarViewUX).findViewById(AppResources.IdResources.Btn_WCalendar_Ux_Prev);
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				long sttime = PerfTimer.start();
				// show(1) moves to the previous week and show(2) to the next; the swipe listener
				// uses the same codes.
				show(1);
				PerfTimer.end(sttime);
			}
		});

		// 来週ボタン
		ImageButton next = (ImageButton)findViewById(AppResources.IdResources.CalendarWeek_CalendarViewUX).findViewById(AppResources.IdResources.Btn_WCalendar_Ux_Next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				long sttime = PerfTimer.start();
				show(2);
				PerfTimer.end(sttime);
			}
		});

		setInstanceDataName();

		final Intent intent = getIntent();
		final Configuration config = getResources().getConfiguration();
		// Records whether the screen is in landscape orientation when it is created.
		mOrientationHorizontal = config.orientation == Configuration.ORIENTATION_LANDSCAPE;

		try {
			// If this fails, the screen halts and onCreate returns before any views are wired.
			getCalendarManager().setObserverForWeeklyCalendarTask(this);
		} catch (ApplicationException e) {
			haltByLostMemory();
			return;
		}

		// 前画面から受け取るデータ
		mInstanceData = (WeekViewState)getGlobalObject("Calendar2WeekActivityData");

		// スケジュール一覧／予定一覧
		mScheduleViewmode = (ScheduleViewMode)intent.getSerializableExtra("ScheduleViewMode");
		// Falls back to group view mode when the intent carries no view-mode extra.
		if(mScheduleViewmode == null)
			mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;


		// フリックイベントを検出
		final SwipeGestureListener3 swipeGestureListener = new SwipeGestureListener3();
		swipeGestureListener.setOnPerform(new SwipeGestureListener3.SwipePerformListener() {
			@Override
			public void performNext() {
				final long sttime = PerfTimer.start();
				show(2);
				PerfTimer.end(sttime);
			}
			@Override
			public void performPrev() {
				final long sttime = PerfTimer.start();
				show(1);
				PerfTimer.end(sttime);
			}
		});
		// This one detector is fed by the cells, the scroll view, the schedule list and the week
		// adapter, so a flick anywhere changes the week.
		mFlickDetector = new GestureDetector(swipeGestureListener);

		// 週のカレンダーデータ群のMAP
		CalendarCache groupCalendarWeekMap;
		try {
			// The cached group week map supplies the target week's data to the adapter below; a
			// failure halts the screen.
			groupCalendarWeekMap = getGroupCalendarWeekMap();
		} catch (ApplicationException e) {
			haltByLostMemory();
			return;
		}

		// 週アダプタの作成
		mWeekAdapter = new CalendarWeekAdapter(this,
				groupCalendarWeekMap.getGroupCalendarWeek(mInstanceData.getTargetWeek()), mInstanceData.getGroup(), mFlickDetector,
				new CalendarCell.OnDaySelectedListener() {
					// 日付選択のリスナ
			        @Override
					public void onDaySelected(final ScheduleItem schedule) {
			        	final long sttime = PerfTimer.start();
			        	showCalendarDay();
			        	PerfTimer.end(sttime);
					}
				},
				isGalaho());
		// The adapter reports a member row index and day of week, which refresh the schedule list
		// below the calendar.
		mWeekAdapter.setOnItemSelectListener(new UserCalendarWeekAdapter.OnItemSelectListener() {
			/**
			 * 選択したメンバーのスケジュールを表示する。
			 * @param memberIndex
			 * @param dayOfWeek
			 */
			@Override
			public void onItemSelect(int memberIndex, int dayOfWeek) {
				final long sttime = PerfTimer.start();

				setScheduleDataList(memberIndex, dayOfWeek);

				PerfTimer.end(sttime);
			}
		});

		// 各セルコントロールから離れるイベント
		mItemKeyListener = new View.OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Key release uses the same status dispatch as a tap, without the model-specific
				// step, and returns false so normal key handling continues.
				if(event.getAction() == KeyEvent.ACTION_UP && TimerBaseActivity.isConfirmKey(event.getKeyCode())) {

					final CalendarDay targetDay = mWeekAdapter.getCalendarDay(v);
					final CalendarCell currentCell = (CalendarCell)v;
					if (targetDay != null) {
						// 取得済みであれば表示し、未取得であれば取得を開始する。
						switch (targetDay.getStatus()) {
						case 0:
						case 1:
							try {
								// The fetch is scoped to the member whose row holds the cell,
								// found through getMemberIndex.
								startGetWeeklySchedulesOutlineForNotYet(targetDay.getDate(), mWeekAdapter.getMemberIndex(v));
							} catch (ApplicationException e) {
								haltByLostMemory();
							}
							break;

						case 2:
							currentCell.requestFocus();
							showCalendarDay();
							break;
						}
					}

				}

				return false;
			}
		};

		// 各セルコントロールタッチイベント
		mItemTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				long sttime = PerfTimer.start();

				boolean result = true;

				// ACTION_DOWN and recognized flicks are consumed with no effect. ACTION_UP acts on
				// the cell. All other actions return false so the cell's own touch handling still
				// runs.
				if(mFlickDetector.onTouchEvent(event)
						|| event.getAction() == MotionEvent.ACTION_DOWN) {
					// フリックを検知、またはDOWNは何もしない

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					final CalendarDay targetDay = mWeekAdapter.getCalendarDay(v);
					final CalendarCell currentCell = (CalendarCell)v;
					if (targetDay != null) {
						// 取得済みであれば表示し、未取得であれば取得を開始する。
						switch (targetDay.getStatus()) {
						case 0:
						case 1:
							try {
								startGetWeeklySchedulesOutlineForNotYet(targetDay.getDate(), mWeekAdapter.getMemberIndex(v));
							} catch (ApplicationException e) {
								haltByLostMemory();
							}
							break;

						case 2:
							currentCell.requestFocus();
							// Only on the device model named here, the adapter focus and the
							// schedule list are set explicitly from the cell's tag (row position
							// and day of week) before the day is opened.
							if(Build.MODEL.equals("SC-01H")){
								final UserCalendarWeekAdapter.CellTag tag = (UserCalendarWeekAdapter.CellTag)v.getTag();
								mWeekAdapter.setFocus(tag.position, tag.dayOfWeek);
								setScheduleDataList(tag.position, tag.dayOfWeek);
							}
							showCalendarDay();
							break;
						}
					}
				} else {
					result = false;
				}

				PerfTimer.end(sttime);
				return result;
			};
		};
		// Listeners are attached after the adapter exists, because both of them call the adapter
		// to map a view to its day and member.
		mWeekAdapter.setOnTouchListener(mItemTouchListener);
		mWeekAdapter.setOnKeyListener(mItemKeyListener);


		// 年月表示
        mWeekLabel = (TextView) findViewById(AppResources.IdResources.CalendarWeek_CalendarViewUX).findViewById(AppResources.IdResources.DateTime_WCalendar_Ux_Top);


        // 曜日の数字表示(HeadLine)
        mDayLabelContainer= (ViewGroup) findViewById(AppResources.IdResources.CalendarWeek_CalendarViewUX).findViewById(-1);
        // initLabel, called next, needs this label and mInstanceData to be set already.
        mGroupLabel = (TextView) findViewById(AppResources.IdResources.CalendarWeek_CalendarViewUX).findViewById(AppResources.IdResources.DateTime_WCalendar_Ux_GroupName);

        initLabel();

		mWeekListContainer = (ViewGroup)findViewById(AppResources.IdResources.CalendarWeek_CalendarViewUX).findViewById(AppResources.IdResources.CalendarWeek_GroupContainerViewUX);
		// Clears the member views stored in the shared state before the calendar is drawn again.
		mInstanceData.setCurrentMemberViews(null);

		final ScrollView scrollView = (ScrollView)findViewById(AppResources.IdResources.CalendarWeek_CalendarViewUX).findViewById(AppResources.IdResources.CalendarWeek_GroupScrollViewUX);

		// 各セルコントロールスクロールイベント
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				final long sttime = PerfTimer.start();

				final boolean flicked = mFlickDetector.onTouchEvent(event);

				PerfTimer.end(sttime);
				return flicked;
			}
		});

		// リストなし時カスタムView
		mEmptyView = (TextView) findViewById(AppResources.IdResources.CalendarWeek_EmptyViewUX);
		// When no schedules are listed, tapping the empty text opens the day view.
		mEmptyView.setText(getString(AppResources.StringRes.Schedule_NoData));
		mEmptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				long sttime = PerfTimer.start();
				showCalendarDay();
				PerfTimer.end(sttime);
			}
		});

		// Draws the week now that the container, labels and cell listeners are in place.
		drawCalendar();

		// スケジュールリスト初期化
		mScheduleAdapter = new ScheduleListAdapter(this, null, false, TextScaler.FontSize.SMALL);

		mScheduleListView = (ListView) findViewById(AppResources.IdResources.CalendarWeek_ListViewUX);
		mScheduleListView.setAdapter(mScheduleAdapter);
		mScheduleListView.setEmptyView(mEmptyView);
		// The list cannot take focus, so key focus stays on the calendar cells.
		mScheduleListView.setFocusable(false);
		mScheduleListView.setFocusableInTouchMode(false);

		// Touches on the list also feed the flick detector, so a flick over the list changes the
		// week while other touches keep list behavior.
		mScheduleListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				final long sttime = PerfTimer.start();

				final boolean flicked = mFlickDetector.onTouchEvent(event);

				PerfTimer.end(sttime);
				return flicked;
			}
		});

		mScheduleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				final long sttime = PerfTimer.start();

				showCalendarDay();

				PerfTimer.end(sttime);
			}
		});

		prepareMenuActionSheet();

		setToolbarItem();

		mScheduleListView.post(new Runnable() {

			@Override
			public void run() {
				final long sttime = PerfTimer.start();
				PerfTimer.end(sttime);
			}
		});

		PerfTimer.end(sttime);
	}
}
