/*
 * Month calendar screen that uses its own layout and view IDs and shows one or two month views in
 * a shared container, with touch, key and day-selection listeners wired to them. initMonthView
 * rebuilds the container only when the number of displayed months changes and reuses month views
 * that already exist. It fills them with month data and restores focus in a runnable posted to the
 * container. Cell touches and confirm-key releases both go to onTouchCell, which either starts
 * fetching a day's schedule outline or opens the day, depending on the day's status.
 */
package jp.selrerex.android.ui.calendar;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.calendar2.Calendar2MonthActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.calendar.CalendarCell;
import jp.selrerex.android.ui.view.calendar.CalendarMonthView;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.exception.ApplicationException;

public class Calendar2MonthUxActivity extends Calendar2MonthActivity{

	/**
	 * Sets the layout and view IDs in inherited fields so the base month screen works with this
	 * variant's layout.
	 */
	public Calendar2MonthUxActivity() {
		mLayoutID = AppResources.LayoutResources.calendar_month_ux;
		mContainerID = AppResources.IdResources.CalendarMonth_MonthContainer;
		mEmptyViewID = AppResources.IdResources.CalendarMonth_EmptyView;
		mListViewID = AppResources.IdResources.CalendarMonth_ListView;
	}

	/**
	 * Holds the cell last pressed with ACTION_DOWN; an ACTION_MOVE clears it.
	 */
	private View selectCell = null;

	protected synchronized void initMonthView(){

		try {

			final int numOfDisplayMonth = getNumOfDisplayMonth();
			boolean monthChanged = false;
			// For example, switching from one to two displayed months empties the container and
			// sets monthChanged, so both views are added again further down; when the count is
			// unchanged, the existing children stay in place.
			if (mNumOfDisplayMonth != numOfDisplayMonth) {
				mMonthContainer.removeAllViews();
				mNumOfDisplayMonth = numOfDisplayMonth;
				monthChanged = true;
			}

			// 日付選択のリスナ
			final CalendarCell.OnDaySelectedListener daySelectListener = new CalendarCell.OnDaySelectedListener() {
				@Override
				public void onDaySelected(ScheduleItem schedule) {

					showCalendarDay();
				}
			};

			// 各セルコントロールから離れるイベント
			mItemKeyListener = new View.OnKeyListener(){

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {

					// Only the release of a confirm key acts on the cell; returning false leaves
					// the key to the view's normal handling, such as moving focus.
					if(event.getAction() == KeyEvent.ACTION_UP && TimerBaseActivity.isConfirmKey(event.getKeyCode()))
						onTouchCell(v);

					return false;
				}
			};

			// 各セルコントロールタッチイベント
			mItemTouchListener = new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					long sttime = PerfTimer.start();

					final int action = event.getAction();

					// Every event goes to the flick detector first; when it reports a flick, no
					// cell action runs. The listener returns true for all actions, so it claims
					// the whole gesture.
					if(mFlickDetector.onTouchEvent(event)) {
						PerfTimer.debug("(mFlickDetector.onTouchEvent(event) true");

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						onTouchCell(v);

					} else if(action == MotionEvent.ACTION_MOVE) {
						selectCell = null;

					} else if(action == MotionEvent.ACTION_DOWN && (v instanceof CalendarCell)) {

						PerfTimer.debug("(event.getAction() == MotionEvent.ACTION_DOWN && (v instanceof CalendarCell)");

						// タッチしたセルを保持する
						selectCell = v;

						final CalendarCell currentCell = (CalendarCell)v;
						// The cell's tag is its Calendar date; keeping it in mFocusedDay lets the
						// posted runnable restore focus to this day after the views are redrawn.
						mFocusedDay = (Calendar)v.getTag();
						final CalendarDay targetDay = currentCell.getCalendarDay();
						if (targetDay != null)
							v.requestFocus();
					}

					PerfTimer.end(sttime);

					return true;
				};
			};

			// Month views are created once and reused on later calls; only their data is refreshed
			// in the posted runnable.
			if(mFirstView == null){
				mFirstView = new CalendarMonthView(this, mMonthContainer, mFlickDetector, mCalendarMonthMap);
				mFirstView.setOnFocusChangeListener(mItemFocusChangeListener);
				mFirstView.setOnTouchListener(mItemTouchListener);
				mFirstView.setOnKeyListener(mItemKeyListener);
				((CalendarMonthView)mFirstView).setOnDaySelectedEventListener(daySelectListener);
			}

			if(numOfDisplayMonth > 1){
				// Works on a clone so adding a month leaves mTargetMonth unchanged; a December
				// target gives January of the next year, because Calendar.add rolls the year over.
				final Calendar secondMonthCalendar = (Calendar) mTargetMonth.clone();
				secondMonthCalendar.add(Calendar.MONTH, 1);
				mSecondMonth = secondMonthCalendar;
				// Ensures the map has an entry for the second month, so getCalendarMonth in the
				// posted runnable finds one even before its data is loaded.
				if (!mCalendarMonthMap.hasCalendarMonth(mSecondMonth))
					mCalendarMonthMap.putEmptyCalendarMonth(mSecondMonth);

				if(mSecondView == null){
					mSecondView = new CalendarMonthView(this, mMonthContainer, mFlickDetector, mCalendarMonthMap);
					mSecondView.setOnFocusChangeListener(mItemFocusChangeListener);
					mSecondView.setOnTouchListener(mItemTouchListener);
					mSecondView.setOnKeyListener(mItemKeyListener);
					((CalendarMonthView)mSecondView).setOnDaySelectedEventListener(daySelectListener);
				}
			}else{
				// In single-month mode, both fields are cleared so the posted runnable skips the
				// second view.
				mSecondView = null;
				mSecondMonth = null;
			}

			if(monthChanged){
				mMonthContainer.addView(mFirstView.getRootView());
				if(mSecondView != null){
					mMonthContainer.addView(mSecondView.getRootView());
				}
			}

			// The posted runnable runs later on the UI thread, after the views added above are
			// attached, and reads the fields as they are at that time.
			mMonthContainer.post(new Runnable() {

				@Override
				public void run() {

					((CalendarMonthView)mFirstView).initMonthView(mCalendarMonthMap.getCalendarMonth(mTargetMonth),
							mDisplayHeight, mStatusBarHeight, mNumOfDisplayMonth, mApplication.isGalaho());

					if (mSecondMonth != null && mSecondView != null) {
						((CalendarMonthView)mSecondView).initMonthView(mCalendarMonthMap.getCalendarMonth(mSecondMonth),
								mDisplayHeight, mStatusBarHeight, mNumOfDisplayMonth, mApplication.isGalaho());
					}

					if(mFocusedDay != null)
						requestFocusOnDayView(mFocusedDay);

					initProgressIconAnimation();
				}
			});

		} finally {
			// The flag is set even when an exception is thrown, and before the posted runnable has
			// run.
			mInitMonthViewFinished = true;
		}
	}

	/**
	 * セルタッチ時の処理
	 * @param view タッチ対象セルのView
	 */
	@Override
	public boolean onTouchCell(View view) {

		// Status 0 or 1 means the day's outline has not been fetched yet, so a fetch is started; 2
		// means it is loaded, so the cell is focused, its date remembered and the day opened.
		// Other values do nothing.
		final CalendarCell currentCell = (CalendarCell)view;
		final CalendarDay targetDay = currentCell.getCalendarDay();
		if (targetDay != null) {
			// 取得済みであれば表示し、未取得であれば取得を開始する。
			switch (targetDay.getStatus()) {
			case 0:
			case 1:
				try {
					startGetSchedulesOutlineForNotYet(targetDay.getDate());
				} catch (ApplicationException e) {
					// A failure to start the fetch ends the screen through haltByLostMemory.
					haltByLostMemory();
				}
				break;
			case 2:
				currentCell.requestFocus();
				mFocusedDay = (Calendar) view.getTag();
				showCalendarDay();
				break;
			}
		}

		return true;
	}

	/**
	 * Touches that reach the activity itself, outside the cells, only feed the flick detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final long sttime = PerfTimer.start();

		final boolean flicked = mFlickDetector.onTouchEvent(event);
		PerfTimer.end(sttime);
		return flicked;
	}

}
