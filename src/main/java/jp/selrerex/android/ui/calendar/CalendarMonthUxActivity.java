/*
 * Month calendar screen that plugs its own layout and a CalendarMonthView2 into the base month
 * screen through override hooks. internal_onCreate runs the base setup first, then sets the
 * day-selection and touch listeners, then calls initMonthView. createCalendarMonthView attaches
 * whatever those listener fields hold when it runs. A tap that ends on a day opens it, while a
 * flick is passed to the shared flick detector.
 */
package jp.selrerex.android.ui.calendar;

import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.ui.CalendarMonthActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.CalendarMonthView;
import jp.selrerex.android.ui.view.calendar.CalendarCell;
import jp.selrerex.android.ui.view.calendar.CalendarMonthView2;
import jp.selrerex.common.data.schedule2.ScheduleItem;

public class CalendarMonthUxActivity extends CalendarMonthActivity {

	private View selectCell = null;

	private CalendarCell.OnDaySelectedListener mDaySelectListener;

	/**
	 * Builds the month view with the container, orientation flag, index map and flick detector,
	 * and attaches the current listener fields; it returns the view typed as the base
	 * CalendarMonthView.
	 */
	@Override
	protected CalendarMonthView createCalendarMonthView()
	{
		final long sttime = PerfTimer.start();

		final CalendarMonthView2 calendarMonthView = new CalendarMonthView2(this, mMonthContainer, mPortrait, mIndexMap, mFlickDetector);
		calendarMonthView.setOnFocusChangeListener(mItemFocusChangeListener);
		calendarMonthView.setOnTouchListener(mItemTouchListener);
		calendarMonthView.setOnDaySelectedEventListener(mDaySelectListener);

		PerfTimer.end(sttime);
		return calendarMonthView;
	}

	/**
	 * Supplies this variant's layout as the screen's root view.
	 */
	@Override
	protected int getRootViewId()
	{
		final long sttime = PerfTimer.start();
		final int viewId = AppResources.LayoutResources.calendar_month_ux; 
		PerfTimer.end(sttime);
		return viewId;
	}

	@Override
	protected void internal_onCreate(){

		final long sttime = PerfTimer.start();

		// Base setup runs first; the listeners assigned below replace any the base set in
		// mItemTouchListener.
		super.internal_onCreate();

		// 日付選択のリスナ
		mDaySelectListener = new CalendarCell.OnDaySelectedListener() {
	        @Override
			public void onDaySelected(ScheduleItem schedule) {

	        	final long sttime = PerfTimer.start();

	        	showCalendarDay();

	        	PerfTimer.end(sttime);
			}
		};

		// 各セルコントロールタッチイベント
		mItemTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				final long sttime = PerfTimer.start();

				final int action = event.getAction();

				PerfTimer.debug("(v instanceof CalendarCell) is %s", (v instanceof CalendarCell) ? "YES" : "NO");
				PerfTimer.debug("v == selectCell is %s", v == selectCell ? "YES" : "NO");

				// A recognized flick takes priority over every other action, and the listener
				// returns true for all events.
				if(mFlickDetector.onTouchEvent(event)) {
					PerfTimer.debug("(mFlickDetector.onTouchEvent(event) true");

				} else if (action == MotionEvent.ACTION_UP) {
					PerfTimer.debug("event.getAction() == MotionEvent.ACTION_UP");
					// A tap that ends on a cell opens the day only when the cell has a
					// CalendarDay; no fetch is started here.
					final CalendarDay targetDay  = ((CalendarCell)v).getCalendarDay();
					if (targetDay != null)
						showCalendarDay();

				} else if(action == MotionEvent.ACTION_MOVE) {
					selectCell = null;

				} else if(action == MotionEvent.ACTION_DOWN && (v instanceof CalendarCell)) {

					PerfTimer.debug("(event.getAction() == MotionEvent.ACTION_DOWN && (v instanceof CalendarCell)");

					// タッチしたセルを保持する
					selectCell = v;

					final CalendarCell currentCell = (CalendarCell) v;
					// The cell tag is its Calendar date, kept in mFocusedDay as the focused day.
					mFocusedDay = (Calendar) v.getTag();
					final CalendarDay targetDay = currentCell.getCalendarDay();
					if (targetDay != null)
						v.requestFocus();
				}

				PerfTimer.end(sttime);
				return true;
			};
		};

		initMonthView();

		PerfTimer.end(sttime);
	}

	/**
	 * Touches outside the cells only feed the flick detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final long sttime = PerfTimer.start();

		final boolean flicked = mFlickDetector.onTouchEvent(event);
		PerfTimer.end(sttime);
		
		return flicked;
	}

}
