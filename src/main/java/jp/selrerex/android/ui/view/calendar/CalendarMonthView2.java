/*
 * Builds a month grid from a layout of six table rows, each holding framed CalendarCell views,
 * with previous and next buttons that call show(1) and show(2) on the hosting activity.
 * initMonthView fills the grid in three passes: blank cells before the first day, one cell per day
 * from start to end with that day's data from the schedule index, then blank cells after the last
 * day and in any unused rows. The three listener setters give one listener to every cell in every
 * row. Each method is bracketed by PerfTimer start and end calls.
 */
package jp.selrerex.android.ui.view.calendar;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.app.res.AppResources.IdResources;
import jp.selrerex.app.res.AppResources.LayoutResources;
import jp.selrerex.app.res.AppResources.StringRes;
import jp.selrerex.android.data.state.ScheduleIndex;
import jp.selrerex.android.ui.calendar.CalendarMonthUxActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.CalendarMonthView;
import jp.selrerex.android.ui.view.calendar.CalendarCell.OnDaySelectedListener;
import jp.selrerex.common.data.schedule2.DailySchedules;

public class CalendarMonthView2 extends CalendarMonthView {

	private GestureDetector mGestureDetector;
	private ImageButton mPrevButton, mNextButton;
	private ScheduleIndex mScheduleIndex;

	/**
	 * The context must be a CalendarMonthUxActivity, because both button handlers cast it to one.
	 * The root is inflated with attachToRoot false, so the caller must add it to a parent itself.
	 */
	public CalendarMonthView2(Context context, ViewGroup parent, boolean isPortrait,
			ScheduleIndex index, GestureDetector detector) {
		long start = PerfTimer.start();
		mContext = context;
		mPortrait = isPortrait;
		mScheduleIndex = index;
		mGestureDetector = detector;
		mRootView = (ViewGroup) ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						LayoutResources.calendar_monthview_ux, parent, false);
		// Row order matters: index 0 is the first week line, and initMonthView walks the rows in
		// this order.
		mWeeks[0] = (TableRow) mRootView.findViewById(IdResources.Row1_Calendar_Ux_Main);
		mWeeks[1] = (TableRow) mRootView.findViewById(IdResources.Row2_Calendar_Ux_Main);
		mWeeks[2] = (TableRow) mRootView.findViewById(IdResources.Row3_Calendar_Ux_Main);
		mWeeks[3] = (TableRow) mRootView.findViewById(IdResources.Row4_Calendar_Ux_Main);
		mWeeks[4] = (TableRow) mRootView.findViewById(IdResources.Row5_Calendar_Ux_Main);
		mWeeks[5] = (TableRow) mRootView.findViewById(IdResources.Row6_Calendar_Ux_Main);

		mPrevButton = (ImageButton) mRootView.findViewById(IdResources.Btn_Calendar_Ux_Prev);
		mPrevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long start = PerfTimer.start();
				((CalendarMonthUxActivity)mContext).show(1);
				PerfTimer.end(start);
			}
		});
		mNextButton = (ImageButton) mRootView.findViewById(IdResources.Btn_Calendar_Ux_Next);
		mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long start = PerfTimer.start();
				((CalendarMonthUxActivity)mContext).show(2);
				PerfTimer.end(start);
			}
		});

		PerfTimer.end(start);
	}

	@Override
	public void initMonthView(Calendar start, ScheduleIndex scheduleIndex,
			int touchViewOffset, int dayItemKeyListener,
			int dayItemTouchListener) {
		long startTime = PerfTimer.start();
		// Returns when the constructor received no index, leaving the cells as they were. The
		// scheduleIndex argument is not read here.
		if (mScheduleIndex == null) {
			return;
		}

		// DAY_OF_WEEK runs from Sunday = 1, so column 0 is Sunday. A month starting on Wednesday
		// gives weekInStart 3.
		int weekInStart = start.get(Calendar.DAY_OF_WEEK) -1 ;
		// When start is the first of a month, adding one month and subtracting one day gives that
		// month's last day, e.g. 1 March gives 31 March.
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.MONTH, 1);
		end.add(Calendar.DAY_OF_MONTH, -1);

		String title = String.format(mContext.getString(StringRes.Calendar_MonthName),
				start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1);
		((TextView)mRootView.findViewById(IdResources.DateTime_Calendar_Ux_Top)).setText(title);
		// Cells in row 0 before the first day are initialized as not shown and without schedules.
		for (int i = 0; i < weekInStart; i++) {
			FrameLayout frame = (FrameLayout) mWeeks[0].getChildAt(i);
			((CalendarCell) frame.getChildAt(0)).
				initializeView(frame, start, false, null);
		}

		// The walk uses a clone so that start stays unchanged for the title and the blank cells
		// below.
		Calendar pivot = (Calendar) start.clone();
		boolean finished = false;
		// after the last day, weekInPivot holds that day's column
		int weekInPivot = weekInStart;
		int row;
		for (row = 0; row < mWeeks.length; row++) {
			// Only the first row starts partway through; later rows start at column 0 because
			// weekInPivot is reset below.
			for (; weekInPivot < 7; weekInPivot++) {
				DailySchedules dailySchedules = mScheduleIndex.getDayData(pivot);
				FrameLayout frame = (FrameLayout) mWeeks[row].getChildAt(weekInPivot);
				((CalendarCell) frame.getChildAt(0))
				.initializeView(frame, pivot, true, dailySchedules);
				// The check runs after the cell is painted, so the end day itself is drawn. The
				// break leaves row and weekInPivot at the last day's position.
				if (pivot.equals(end) || pivot.after(end)) {
					finished = true;
					break;
				}
				pivot.add(Calendar.DATE, 1);
			}
			// Only rows that received days are set visible here; rows below are not hidden, only
			// their cells are reset.
			mWeeks[row].setVisibility(TableRow.VISIBLE);
			if (finished) {
				break;
			}
			weekInPivot = 0;
		}

		// Example: a 31-day month starting on Wednesday fills row 4 through Friday (column 5), so
		// only column 6 is blanked and row 5 is reset below.
		for (int i = weekInPivot + 1; i < 7; i++) {
			FrameLayout frame = (FrameLayout) mWeeks[row].getChildAt(i);
			((CalendarCell) frame.getChildAt(0)).initializeView(frame, start, false, null, null);
		}

		for (int i = row + 1; i < mWeeks.length; i++) {
			for (int col = 0; col < 7; col++) {
				FrameLayout frame = (FrameLayout) mWeeks[i].getChildAt(col);
				((CalendarCell) frame.getChildAt(0)).initializeView(frame, start, false, null, null);
			}
		}

		PerfTimer.end(startTime);
	}

	/**
	 * Sets the same listener on every cell in every row, including blank cells.
	 */
	public void setOnDaySelectedEventListener(OnDaySelectedListener listener) {
		long start = PerfTimer.start();
		for (TableRow row : mWeeks) {
			for (int i = 0; i < row.getChildCount(); i++) {
				FrameLayout frame = (FrameLayout) row.getChildAt(i);
				((CalendarCell)frame.getChildAt(0)).setOnDaySelectedEventListener(listener);
			}
		}
		PerfTimer.end(start);
	}

	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener fcl) {
		long start = PerfTimer.start();
		for (TableRow row : mWeeks) {
			for (int i = 0; i < row.getChildCount(); i++) {
				FrameLayout frame = (FrameLayout) row.getChildAt(i);
				((CalendarCell)frame.getChildAt(0)).setOnFocusChangeListener(fcl);
			}
		}
		PerfTimer.end(start);
	}

	/**
	 * Touches are routed to each cell rather than to a single container.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		long start = PerfTimer.start();
		for (TableRow row : mWeeks) {
			for (int i = 0; i < row.getChildCount(); i++) {
				FrameLayout frame = (FrameLayout) row.getChildAt(i);
				((CalendarCell)frame.getChildAt(0)).setOnTouchListener(l);
			}
		}
		PerfTimer.end(start);
	}
}
