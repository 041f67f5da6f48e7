/*
 * Abstract fragment base that turns drag events over a DayView calendar into moves of a floating
 * mock view, page flips, scrolling and drops. A drag starts in onDrag with calculatorMargin
 * capturing layout metrics; each location event then snaps the mock view to a column and clamps it
 * below the header and all-day area. Edge zones set stateDrag and post runnables on
 * handlerCheckBehaviour, which act only if stateDrag still matches when they run. On drag end the
 * dropped column and the DayView's drop time give new start and end times for a clone of the
 * event, which goes to dropEvent, or a chosen period goes to dropToAddEvent. makeViewDrag must run
 * before location events in DRAG_EVENT mode, since it creates eventDragParams and the clone, and
 * the fragment receives drags only between onResume and onPause.
 */
package jp.selrerex.android.renew.presentation.widget;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.renew.core.base.util.ScreenMetrics;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarContract;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.DayView;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.WeekViewEvent;

import org.joda.time.DateTime;

public abstract class CalendarDragSupportFragment<V extends ViewContracts.ErrorView, P extends PresenterContracts.PresenterView<CalendarContract.View2>>
        extends BaseCalendarFragment implements CalendarActivity.DragListener {

	/**
	 * Passed to scroll() as the velocity, so only its sign tells the subclass which way to scroll.
	 */
	public static final int SCROLL_UP = 1;
	public static final int SCROLL_DOWN = -1;

	/**
	 * Only one state holds at a time; onDrag returns early while it is unchanged, so each zone
	 * posts its runnable once per entry.
	 */
	static final int STATE_NONE = 0;
	static final int STATE_PREVIOUS_PAGE = 1;
	static final int STATE_NEXT_PAGE = 2;
	static final int STATE_SCROLL_UP = 3;
	static final int STATE_SCROLL_DOWN = 4;
	/**
	 * DRAG_EVENT moves an existing event with the mock view and allows page flips;
	 * DRAG_TO_ADD_EVENT only lets the DayView mark a new period.
	 */
	public static final int DRAG_EVENT = 0;
	public static final int DRAG_TO_ADD_EVENT = 1;
	int stateDrag = STATE_NONE;
	public int dragType = DRAG_EVENT;

	/**
	 * The original event; its clone in weekViewEventMockDrag is the one whose times are rewritten
	 * on drop.
	 */
	protected WeekViewEvent eventDrag;
	protected RelativeLayout viewEventDrag;
	protected RelativeLayout.LayoutParams eventDragParams;
	protected WeekViewEvent weekViewEventMockDrag;
	/**
	 * Metrics set by calculatorMargin and used to map touch x to a column and clamp y.
	 */
	private int toolbarHeight;
	private int columnWidth;
	private int timelineWitdh;
	private int startColumn;
	private int timelineHeaderHeight;

	/**
	 * Created in onCreateView, so it posts to that thread's looper; all pending runnables are
	 * removed when the drag ends.
	 */
	private Handler handlerCheckBehaviour;

	protected abstract void invalidDropEvent(WeekViewEvent weekViewEvent);

	protected abstract void dropEvent(WeekViewEvent weekViewEvent);

	protected abstract void dropToAddEvent(DateTime[] dateTime);

	protected abstract void showNextDay();

	protected abstract void showPreviousDay();

	protected abstract void scroll(float velocity);

	/**
	 * Posted with a one-second delay; flips only if the touch is still at the right edge in
	 * DRAG_EVENT mode, then resets the state so staying there starts a new wait.
	 */
	private Runnable nextPageRunable = new Runnable() {
		@Override
		public void run() {
			if (stateDrag == STATE_NEXT_PAGE && dragType == DRAG_EVENT) {
				showNextDay();
				stateDrag = STATE_NONE;
			}
		}
	};

	private Runnable previousPageRunnable = new Runnable() {
		@Override
		public void run() {
			if (stateDrag == STATE_PREVIOUS_PAGE && dragType == DRAG_EVENT) {
				showPreviousDay();
				stateDrag = STATE_NONE;
			}
		}
	};

	/**
	 * Posted with no delay; runs scroll once when the touch enters the bottom zone, unless the
	 * state has changed first.
	 */
	private Runnable scrollDownPageRunnable = new Runnable() {
		public void run() {
			if (stateDrag != STATE_SCROLL_DOWN) {
				return;
			}
			scroll(SCROLL_DOWN);
		}
	};

	private Runnable scrollUpPageRunnable = new Runnable() {
		public void run() {
			if (stateDrag != STATE_SCROLL_UP) {
				return;
			}
			scroll(SCROLL_UP);
		}
	};

	/**
	 * Stops DayView auto-scrolling; called when the touch returns to the middle and when the drag
	 * ends.
	 */
	private void stopScroll() {
		DayView currentCalendar = getCurrentDayView();
		if (currentCalendar != null) {
			currentCalendar.stopAutoScroll();
		}
	}

	/**
	 * Week view type 1 has no header and type 5 uses the member-view height; any other type keeps
	 * the previous header height. The toolbar counts as zero height in landscape on phones.
	 */
	public void calculatorMargin(DayView dayView) {
		columnWidth = dayView.getColumnWidth();
		timelineWitdh = dayView.getGridMarginLeft();

		if (getWeekViewType() == 1)
			timelineHeaderHeight = 0;
		else if (getWeekViewType() == 5)
			timelineHeaderHeight = (int) getResources().getDimension(AppResources.Dimen.calendar_member_view_height);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				&& !getCalendarActivity().isTablet()) {
			toolbarHeight = 0;
		} else {
			toolbarHeight = (int) getResources().getDimension(AppResources.Dimen.toolbar_height);
		}
	}

	private int allDayHeigh;

	/**
	 * Builds the hidden mock view at the event's column. For example, startDay 2460005 with first
	 * Julian day 2460003 gives column 2, so leftMargin = 2 × columnWidth + timelineWitdh. The view
	 * is detached from any old parent first, because a view may have only one parent.
	 */
	public void makeViewDrag(WeekViewEvent eventDrag) {
		weekViewEventMockDrag = WeekViewEvent.cloneWeekViewEvent(eventDrag);
		this.eventDrag = eventDrag;
		// mockdrag
		DayView currentCalendar = getCurrentDayView();
		// With no current DayView, the clone is made but the mock view and its params are left as
		// before.
		if (currentCalendar == null) return;
		int colWidth = currentCalendar.getColumnWidth();
		int preHeight = (int) (eventDrag.bottom - eventDrag.top);
		eventDragParams = new RelativeLayout.LayoutParams(colWidth, preHeight);
		if (getWeekViewType() == 5)
			startColumn = eventDrag.userIndex;
		else
			startColumn = eventDrag.startDay - (currentCalendar).getFirstJulianDay();

		eventDragParams.leftMargin = startColumn * columnWidth + timelineWitdh;

		viewEventDrag.setBackgroundResource(ThemeHelper.getInstance().getPrimaryColorRes());
		viewEventDrag.setVisibility(View.INVISIBLE);
		((TextView) viewEventDrag.findViewById(AppResources.Id.tv_event_title)).setText(eventDrag.title);
		((TextView) viewEventDrag.findViewById(AppResources.Id.tv_event_location)).setText(eventDrag.location);
		ViewGroup parent = (ViewGroup) viewEventDrag.getParent();
		if (parent != null) parent.removeView(viewEventDrag);
		getDragContainer().addView(viewEventDrag, eventDragParams);
	}

	public abstract RelativeLayout getDragContainer();

	public abstract ViewSwitcher getSwitcherView();
	public abstract int getWeekViewType();

	/**
	 * Assumes every child of the switcher is a DayView; the cast fails otherwise.
	 */
	public DayView getCurrentDayView() {
		if (getSwitcherView() != null){
		    DayView currentView = (DayView) getSwitcherView().getCurrentView();
		    return currentView;
        }
		return null;
	}

	public DayView getNextView() {
		if (getSwitcherView() != null)
			return (DayView) getSwitcherView().getNextView();
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated once per view creation without attaching; makeViewDrag adds it to the drag
		// container later.
		viewEventDrag = (RelativeLayout) getLayoutInflater().inflate(AppResources.Layout2.layout_event_drag, container,
		                                                             false);
		handlerCheckBehaviour = new Handler();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Hides and detaches the mock view; makeViewDrag re-adds it on the next drag.
	 */
	public void dissmissMockView() {
		viewEventDrag.setVisibility(View.GONE);
		getDragContainer().removeView(viewEventDrag);
	}

	@Override
	public void onDrag(View eventSource, DragEvent event) {
		DayView currentCalendar = getCurrentDayView();
		if (currentCalendar == null) {
			return;
		}
		int typeview = getWeekViewType();
		switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED:
				getCalendarActivity().disableToolbar();
				calculatorMargin(currentCalendar);
				break;
			case DragEvent.ACTION_DRAG_ENTERED:
				float xEnter = event.getX();
				float yEnter = event.getY();
				break;
			// Leaving the view clears the state, so any pending page-flip or scroll runnable then
			// does nothing.
			case DragEvent.ACTION_DRAG_EXITED:
				stateDrag = STATE_NONE;
				float xExit = event.getX();
				float yExit = event.getY();
				break;
			case DragEvent.ACTION_DRAG_LOCATION:
				viewEventDrag.setVisibility(View.VISIBLE);
				int x = (int) event.getX();
				int y = (int) event.getY();
				// top is measured below the toolbar; y stays the raw touch position for the scroll checks
				int top = y - toolbarHeight;
				allDayHeigh = currentCalendar.getAlldayHeight();
				// Keeps the mock view below the header and all-day strip: with toolbar 56, header
				// 0 and all-day 40, y = 80 gives top 24, which is raised to 40.
				if (top < timelineHeaderHeight + allDayHeigh) {
					top = timelineHeaderHeight + allDayHeigh;
				}
				int gridY = top;
				// In member view the DayView expects y relative to its grid, which starts below
				// the member header.
				if (typeview == 5) {
					gridY = gridY - timelineHeaderHeight;
				}
				currentCalendar.setCoordiateTouchWhenDrag(gridY);
				currentCalendar.invalidate();
				if (dragType == DRAG_EVENT) {
					int nColum = currentCalendar.getNumberColumn();
					// Integer division picks the column: x = 250, timeline 50, width 100 gives 2;
					// values past the last column are clamped to it.
					int column = (x - timelineWitdh) / columnWidth;
					if (column >= nColum) column = nColum - 1;

					eventDragParams.topMargin = top;
					eventDragParams.leftMargin = column * columnWidth + timelineWitdh;
					viewEventDrag.requestLayout();
				}

				// Zones are checked in order: left edge, right edge (neither in member view), top,
				// bottom, and otherwise cancel.
				if (x < currentCalendar.getGridMarginLeft() && typeview != 5) {
					if (stateDrag == STATE_PREVIOUS_PAGE) {
						return;
					}
					stateDrag = STATE_PREVIOUS_PAGE;
					handlerCheckBehaviour.postDelayed(previousPageRunnable, 1000L);

				} else if (x > ScreenMetrics.getScreenWidthInPx() - currentCalendar.getGridMarginLeft() && typeview != 5) {
					if (stateDrag == STATE_NEXT_PAGE) {
						return;
					}
					stateDrag = STATE_NEXT_PAGE;
					handlerCheckBehaviour.postDelayed(nextPageRunable, 1000L);
				} else if (y < toolbarHeight + timelineHeaderHeight + allDayHeigh + DayView.getmCellHeight()) {
					if (stateDrag == STATE_SCROLL_UP) {
						return;
					}
					stateDrag = STATE_SCROLL_UP;
					handlerCheckBehaviour.postDelayed(scrollUpPageRunnable, 0L);
				} else if (y > ScreenMetrics.getScreenHeightInPx() - DayView.getmCellHeight()) {
					if (stateDrag == STATE_SCROLL_DOWN) {
						return;
					}
					stateDrag = STATE_SCROLL_DOWN;
					handlerCheckBehaviour.postDelayed(scrollDownPageRunnable, 0L);
				} else {
					handlerCheckBehaviour.removeCallbacks(previousPageRunnable);
					handlerCheckBehaviour.removeCallbacks(nextPageRunable);
					stopScroll();
					stateDrag = STATE_NONE;
				}
				break;
			case DragEvent.ACTION_DRAG_ENDED:
				stateDrag = STATE_NONE;
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || getCalendarActivity().isTablet()) {
					getCalendarActivity().enableToolbar();
				}
				stopScroll();
				handlerCheckBehaviour.removeCallbacksAndMessages(null);
				stateDrag = STATE_NONE;
				if (dragType == DRAG_EVENT) {
					// Recovers the column from the last snapped leftMargin rather than the drop
					// coordinates.
					int column = (eventDragParams.leftMargin - timelineWitdh) / columnWidth;

					// In member view a drop into another user's column is rejected with the
					// unchanged clone.
					if (currentCalendar.getViewType() == 5 && column != weekViewEventMockDrag.userIndex) {
						invalidDropEvent(weekViewEventMockDrag);
						return;
					}
					// nDay is the Julian day of the drop column; hm holds the hour and minute from
					// the DayView.
					int nDay = (currentCalendar).getFirstJulianDay() + column;
					int[] hm = getCurrentDayView().getTimeWhenDrop();
					int hour = hm[0];
					int minutes = hm[1];
					DateTime orginStartTime = new DateTime(weekViewEventMockDrag.startMillis);
					long distanceTime = (weekViewEventMockDrag.endMillis - weekViewEventMockDrag.startMillis);
					// The time of day is set first, then whole days are shifted: startDay 10
					// dropped on day 12 gives −2 days of milliseconds, moving the start 2 days
					// later. Subtracting distanceTime keeps the duration.
					long duesDayTime = (weekViewEventMockDrag.startDay - nDay) * 24L * 60L * 60L * 1000L;
					orginStartTime = new DateTime(orginStartTime.withHourOfDay(hour).withMinuteOfHour(minutes).getMillis() - duesDayTime);
					weekViewEventMockDrag.setStartTime(orginStartTime);
					weekViewEventMockDrag.setEndTime(new DateTime(orginStartTime.getMillis() + distanceTime));

					dropEvent(weekViewEventMockDrag);
					currentCalendar.resetDrag();
					// Switches to the switcher's other view, so the resetDrag call after this
					// block clears that view as well.
					currentCalendar = (DayView) getSwitcherView().getNextView();
				} else {
					DateTime[] period = currentCalendar.getPeriodEventToAdd();
					if (period != null) {
						dropToAddEvent(period);
					}
				}
				currentCalendar.resetDrag();
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		getCalendarActivity().setDragListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		getCalendarActivity().setDragListener(this);
	}
}
