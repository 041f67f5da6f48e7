/*
 * Shows one week of schedules for a schedule group and lets the user move between weeks or open a
 * single day. internal_onCreate reads the group index, focus flags and view mode from the Intent.
 * It then wires the week grid, a scroll view and a schedule list to one shared fling detector.
 * Flings and the prev/next buttons call show(1) for the previous week and show(2) for the next. A
 * tap on a grid cell, the list or the empty view ends in showCalendarDay.
 */
package jp.selrerex.android.ui.calendar;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.res.app.AppResources.IdResources;
import jp.selrerex.res.app.AppResources.LayoutResources;
import jp.selrerex.res.app.AppResources.StringRes;
import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.ui.CalendarWeekActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener3;
import jp.selrerex.android.ui.view.UserCalendarWeekAdapter;
import jp.selrerex.android.ui.view.calendar.CalendarCell;
import jp.selrerex.android.ui.view.calendar.WeekCalendarAdapter;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.schedule2.UserSchedule;

/**
 * 指定日を含む週のスケジュールカレンダーのUX版のActivityクラス
 */
public class CalendarWeekUxActivity extends CalendarWeekActivity {
	/**
	 * Found in internal_onCreate before initLabel runs, because initLabel writes to it without a
	 * null check.
	 */
	private TextView mGroupLabel;
	@SuppressWarnings("unused")
	DailySchedules selectDayData = null;

	/**
	 * Builds the header from the date of the first day of the first user's calendar, so it fails
	 * if either list is empty. The group label needs mGroup already set; internal_onCreate assigns
	 * mGroup before calling this.
	 */
	@Override
	protected void initLabel() {
		final long SPTM = PerfTimer.start();

		// 表示期間
		Calendar cal = getScheduleResponse().getCalendar().get(0).getCalendar()
				.get(0).getDate();
		// Calendar.MONTH is zero-based, so January (0) is shown as 1; the empty string fills the
		// format's third argument.
		String formatString = String.format(
				getString(StringRes.Calendar_WeekName), cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, "");
		mWeekLabel.setText(formatString);

		mGroupLabel.setText(this.mGroup.getName());

		PerfTimer.end(SPTM);
	}

	/**
	 * Order matters here: the views, mGroup and the labels must exist before initLabel and
	 * drawCalendar use them. The menu and toolbar are set up last.
	 */
	@Override
	protected void internal_onCreate() {
		final long SPTM = PerfTimer.start();

		// メインレイアウト設定
		setContentView(LayoutResources.calendar_week_ux);
		((ImageButton)findViewById(IdResources.CalendarWeek_CalendarViewUX).findViewById(IdResources.Btn_WCalendar_Ux_Prev)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				long sptm = PerfTimer.start();
				
				// 前週
				show(1);
				
				PerfTimer.end(sptm);
			} 
		});
		((ImageButton)findViewById(IdResources.CalendarWeek_CalendarViewUX).findViewById(IdResources.Btn_WCalendar_Ux_Next)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				long sptm = PerfTimer.start();
				// 次週
				show(2);
				
				PerfTimer.end(sptm);
			} 
		});

		setInstanceDataName();

		// 向き判定
		mOrientationHorizontal = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		// パラメータ呼び出し
		Intent intent = getIntent();

		// If the extra is missing, index 0 selects the first group.
		int gindex = intent.getIntExtra("ScheduleGroupIndex", 0);
		mGroup = getScheduleGroup(gindex);

		// 月の行を優先表示
		mFocusMonthCheck = intent.getExtras().getBoolean(
				"focus_month_check", false);
		// Converts the one-based day of week to a zero-based index, e.g. 1 becomes 0. If the extra
		// is absent, Bundle.getInt returns 0, which gives -1.
		if (mFocusMonthCheck) {
			mFocusOfWeek = intent.getExtras().getInt("target_day_of_week") - 1;
		}

		// 表示モード
		mScheduleViewmode = (ScheduleViewMode) intent
				.getSerializableExtra("ScheduleViewMode");
		// Without a mode in the Intent, the group view is used.
		if (mScheduleViewmode == null)
			mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;

		// フリックでカレンダー移動
		SwipeGestureListener3 sg = new SwipeGestureListener3();
		sg.setOnPerform(new SwipeGestureListener3.SwipePerformListener() {
			@Override
			public void performNext() {
				long sptm = PerfTimer.start();
				
				// 次の週
				CalendarWeekUxActivity.this.show(2);
				
				PerfTimer.end(sptm);
			}

			@Override
			public void performPrev() {
				long sptm = PerfTimer.start();
				
				// 前の週
				CalendarWeekUxActivity.this.show(1);
				
				PerfTimer.end(sptm);
			}
		});
		// This one detector is shared by the grid cells, the scroll view and the list, so a fling
		// on any of them changes the week.
		mFlickDetector = new GestureDetector(sg);

		// 詳細表示情報のダンプ
		for (UserSchedule userSchedule : getScheduleResponse().getCalendar()) {
			PerfTimer.debug("UserName:%s", userSchedule.getUserName());
			for(DailySchedules dailySchedules : userSchedule.getCalendar()){
				for(ScheduleItem scheduleItem : dailySchedules.getSchedulesData()){
					PerfTimer.debug("Subject:%s", scheduleItem.getSubject());
				}
			}
		}

		// 週カレンダー構築
		mWeekAdapter = new WeekCalendarAdapter(this, getScheduleResponse().getCalendar(), mGroup, mFlickDetector,
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						long sptm = PerfTimer.start();

						// A touch counts as a tap only when the detector did not consume it as a
						// fling and the finger is lifting.
						if (mFlickDetector.onTouchEvent(event) == false) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								CalendarCell cell = (CalendarCell) v;
								if (cell != null) {
									// フォーカス設定
									cell.requestFocus();

									// TAG情報取得
									UserCalendarWeekAdapter.CellTag tag = (UserCalendarWeekAdapter.CellTag) cell
											.getTag();
									// Records the tapped cell's row and day as the adapter's focus
									// before moving to the day screen.
									mWeekAdapter
											.setFocus(tag.position, tag.dayOfWeek);

									// 画面遷移
									showCalendarDay();
								}
							}
						}
						
						PerfTimer.end(sptm);
						
						// Always consumes the event, so the cell keeps receiving the rest of the
						// gesture.
						return true;
					}
				});

		mWeekLabel = (TextView) findViewById(IdResources.CalendarWeek_CalendarViewUX)
				.findViewById(IdResources.DateTime_WCalendar_Ux_Top);
		mGroupLabel = (TextView) findViewById(IdResources.CalendarWeek_CalendarViewUX)
				.findViewById(IdResources.DateTime_WCalendar_Ux_GroupName);
		this.mDayLabelContainer = (ViewGroup) findViewById(IdResources.CalendarWeek_CalendarViewUX)
			.findViewById(-0x00000001/* 曜日のラベルID */);
		// Runs only after mWeekLabel and mGroupLabel are found just above, since initLabel writes
		// to both.
		initLabel();

		// カレンダー
		mWeekListContainer = (ViewGroup) findViewById(IdResources.CalendarWeek_CalendarViewUX)
				.findViewById(IdResources.CalendarWeek_GroupContainerViewUX);
		// スクロールにタッチイベントをくっつける
		((ScrollView) findViewById(IdResources.CalendarWeek_CalendarViewUX)
			.findViewById(IdResources.CalendarWeek_GroupScrollViewUX))
			.setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						long sptm = PerfTimer.start();
						
						// Returns the detector's result, so touches that are not flings fall
						// through to normal scrolling.
						boolean ret = mFlickDetector.onTouchEvent(event);
						
						PerfTimer.end(sptm);
						
						return ret;
					}
				});

		// スケジュールリスト
		mEmptyView = (TextView) findViewById(IdResources.CalendarWeek_EmptyViewUX);
		// Tapping the placeholder also opens the day view, so a week with no schedules still leads
		// there.
		mEmptyView.setText(getString(StringRes.Schedule_NoData));
		mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long sptm = PerfTimer.start();

				showCalendarDay();
				
				PerfTimer.end(sptm);
			}
		});

		drawCalendar();

		// Starts with no data; the list shows mEmptyView until items are supplied.
		mScheduleAdapter = new ScheduleListAdapter(this, null, false,
				TextScaler.FontSize.SMALL);

		mScheduleListView = (ListView) findViewById(IdResources.CalendarWeek_ListViewUX);
		mScheduleListView.setAdapter(mScheduleAdapter);
		mScheduleListView.setEmptyView(mEmptyView);
		// Turning off focus for the list keeps it from taking focus in both key and touch modes.
		mScheduleListView.setFocusable(false);
		mScheduleListView.setFocusableInTouchMode(false);
		mScheduleListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				long sptm = PerfTimer.start();
				
				boolean ret = mFlickDetector.onTouchEvent(event);
				
				PerfTimer.end(sptm);
				
				return ret;
			}
		});
		mScheduleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				long sptm = PerfTimer.start();
				
				showCalendarDay();
				
				PerfTimer.end(sptm);
			}
		});

		prepareMenuActionSheet();
		setToolbarItem();
		
		// post() queues this on the UI thread's message queue, so existPollingResponse runs after
		// internal_onCreate and the current setup finish.
		mScheduleListView.post(new Runnable(){
			@Override
			public void run() {
				long sptm = PerfTimer.start();
				
				existPollingResponse(getScheduleResponse());
				
				PerfTimer.end(sptm);
			}
		});
		
		PerfTimer.end(SPTM);
	}

	// onCreate
	@Override
	protected void onCreate(Bundle icicle) {
		final long SPTM = PerfTimer.start();
		
		// 親クラスのonCreateを呼び出す
		super.onCreate(icicle);
		
		PerfTimer.end(SPTM);
	}
}
