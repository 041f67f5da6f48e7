/*
 * Adapts a group's week schedule to a list: each position is one group member, shown with a name
 * and seven day cells ordered Sunday to Saturday. The constructor builds the focus, key and touch
 * listeners that every cell shares, and sizes rows from the display. getView inflates a row or
 * reuses one through its WeekViewHolder, then initializeView fills each day cell, colours its
 * container by day status and tags the container. setProgressIconAnimation later uses that tag to
 * find the one cell to animate. The focus listener records the focused member and day, and getView
 * reads those fields to restore focus after rows are rebuilt.
 */
package jp.selrerex.android.ui.view.calendar;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.app.res.AppResources.IdResources;
import jp.selrerex.app.res.AppResources.LayoutResources;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarWeek;
import jp.selrerex.android.data.calendar.GroupCalendarWeek;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.UserCalendarWeekAdapter.CellTag;
import jp.selrerex.android.ui.view.calendar.CalendarCell.OnDaySelectedListener;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.util.StringUtil;

/**
 * 週カレンダー用
 *
 */
public class CalendarWeekAdapter extends jp.selrerex.android.ui.view.calendar2.CalendarWeekAdapter {

	private OnDaySelectedListener mDayItemSelectListener;
	/**
	 * The only cell whose progress animation may be running; it is replaced each time a new
	 * animation starts.
	 */
	private CalendarCell mCurrentCell;
	// 画像のサイズ
	private int mEachHeight, mEachWidth;

	/**
	 * Caches the seven cells and containers of one row so that a recycled row skips the
	 * findViewById lookups.
	 */
	private class WeekViewHolder {
		public CalendarCell[] calendarcells;
		public ViewGroup[] containers;
	}

	public CalendarWeekAdapter(Context context,
			GroupCalendarWeek scheduleData, ScheduleGroup group, GestureDetector detector,
			OnDaySelectedListener listener, boolean tab) {
		long start = PerfTimer.start();
		this.mGroup = group;
		mGroupCalendarWeek = scheduleData;
		mDayItemSelectListener = listener;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFocusChangeListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The view's tag must be a CellTag, as set in initializeView. In tab mode the
				// stored focus is -1, so getView never requests focus again.
				if (hasFocus && mSelectListener != null) {
					CellTag tag = (CellTag)v.getTag();
					mSelectListener.onItemSelect(tag.position, tag.dayOfWeek);
					mFocusedMemberIndex = tab ? -1 : tag.position;
					mFocusedDayOfWeek = tab ? -1 : tag.dayOfWeek;
				}
			}
		};
		mItemKeyListener =new View.OnKeyListener() {
			// no action
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					keyCode = event.getKeyCode();
				}
				// Always returns false, so key events are never consumed here and keep their
				// default handling.
				return false;
			}
		};
		mItemTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The gesture detector sees each event first; a recognised gesture consumes the
				// event before any cell handling.
				if (detector != null && detector.onTouchEvent(event)) {
					return true;
				}

				// Returning true for every event stops the cell's own touch handling, so focus and
				// the dialog come only from this ACTION_UP branch.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					CalendarCell cell = (CalendarCell)v;
					cell.requestFocusWithDialog();
				}

				// We will not allow item-level touch event distribution.
				return true;
			}
		};

		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		AndroidDeviceHelper.Dimension dim=AndroidDeviceHelper.getDisplaySize(display);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float density = metrics.density;
		int disH=dim.getHeight();
		int disW=dim.getWidth();
		int tabTableHeight=(int) (60*density+0.5f);
		int GaMemHeight=(int) (48*density+0.5f);
		int conHeight=(int) (25*density+0.5f);

		// Example at density 2.0 on 1080x1920 portrait: the fixed bars are 120 + 96 + 50 = 266 px,
		// so each row is (1920 - 266) / 4 = 413. In landscape the divisor is 2.
		mEachHeight = (disH - tabTableHeight - GaMemHeight -conHeight) / (disW > disH ? 2 : 4);
		// 1080 / 7 - 5 = 149 px per cell; this width is also used as the cell height in
		// initializeView.
		mEachWidth = disW / 7 - 5;
		PerfTimer.end(start);
	}

	@Override
	public synchronized void setProgressIconAnimation(int position, Calendar day, ViewGroup container) {
		long start = PerfTimer.start();
		// ignore pre. setting
		clearProgressIconImageView();

		FrameLayout frame = (FrameLayout) container.findViewWithTag(
				createProgressIconImageViewTag(position, day));
		if (frame != null) {
			mCurrentCell = (CalendarCell)frame.getChildAt(0);
			mCurrentCell.startAnimation();
		}
		PerfTimer.end(start);
	}

	/* (Non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		long start = PerfTimer.start();
		ViewGroup container;
		CalendarCell[] cells;
		ViewGroup[] containers;

		if (convertView == null) {
			// TODO: check performace efficiency around following code.
			container = (ViewGroup)(mInflater.inflate(LayoutResources.calendar_weekview_ux_item, parent, false));
			ViewGroup.LayoutParams lyp=container.getLayoutParams();
			// Every row gets the height computed in the constructor.
			lyp.height=mEachHeight;
			container.setLayoutParams(lyp);

			Attendee attendee = mGroup.getGroupMember().get(position);
			String username = attendee.getUserName();
			// Falls back to the user ID when the member has no user name.
			if(StringUtil.isEmpty(username)){
				username = attendee.getUserID();
			}
			TextView v = (TextView)container.findViewById(IdResources.WeekCalendar_UserName);
			v.setText(username);

			cells = new CalendarCell[7];
			cells[0] = (CalendarCell)container.findViewById(IdResources.WeekCell_Sunday);
			cells[1] = (CalendarCell)container.findViewById(IdResources.WeekCell_Monday);
			cells[2] = (CalendarCell)container.findViewById(IdResources.WeekCell_Tuesday);
			cells[3] = (CalendarCell)container.findViewById(IdResources.WeekCell_Weadnesday);
			cells[4] = (CalendarCell)container.findViewById(IdResources.WeekCell_Thursday);
			cells[5] = (CalendarCell)container.findViewById(IdResources.WeekCell_Friday);
			cells[6] = (CalendarCell)container.findViewById(IdResources.WeekCell_Saturday);

			containers = new ViewGroup[7];
			containers[0] = (ViewGroup) container.findViewById(IdResources.WeekCell_SundayContainer);
			containers[1] = (ViewGroup) container.findViewById(IdResources.WeekCell_MondayContainer);
			containers[2] = (ViewGroup) container.findViewById(IdResources.WeekCell_TuesdayContainer);
			containers[3] = (ViewGroup) container.findViewById(IdResources.WeekCell_WeadnesdayContainer);
			containers[4] = (ViewGroup) container.findViewById(IdResources.WeekCell_ThursdayContainer);
			containers[5] = (ViewGroup) container.findViewById(IdResources.WeekCell_FridayContainer);
			containers[6] = (ViewGroup) container.findViewById(IdResources.WeekCell_SaturdayContainer);

			WeekViewHolder holder = new WeekViewHolder();
			holder.calendarcells = cells;
			holder.containers = containers;
			container.setTag(holder);
		} else {
			container = (ViewGroup)convertView;
			// TODO: 1週以上機能中に表示失敗発生？
			// この場合は、getRootViewなどからメンバを更新する必要があるか
			WeekViewHolder holder = (WeekViewHolder)container.getTag();
			containers = holder.containers;
			cells = holder.calendarcells;
		}

		// わお。カレンダー用の週はセルの位置と曜日が一致
		CalendarWeek week = mGroupCalendarWeek.getCalendarWeek(position);
		// Index dayOfWeek serves as both the cell slot and the day within the member's week.
		for (int dayOfWeek = 0; dayOfWeek < cells.length; dayOfWeek++) {
			CalendarDay day = week.getCalendarDay(dayOfWeek);
			String progressIconImageViewTag = createProgressIconImageViewTag(position, day.getDate()
					);
			// 変更されていない場合は、同じ場所にフォーカスをセットする。
			boolean focused = (mFocusedMemberIndex == position
					&& mFocusedDayOfWeek == dayOfWeek);

			// A new CellTag is built for each cell, but initializeView keeps it only when the cell
			// has no tag yet.
			CellTag tagInstance = new CellTag(position, dayOfWeek);
			initializeView(cells[dayOfWeek], day, containers[dayOfWeek], progressIconImageViewTag,
					focused, tagInstance);
		}
		PerfTimer.end(start);

		return container;
	}

	private void initializeView(CalendarCell cell, CalendarDay day,
			ViewGroup container, String progressIconViewTag, boolean showTemporalView,
			CellTag tagInstance) {
			long start = PerfTimer.start();
			Calendar calendar = day.getDate();
			List<ScheduleItem> list = day.getSchedules();
			// The day's items are wrapped in a new DailySchedules so the cell and the status code
			// can use them.
			DailySchedules schedule = new DailySchedules();
			schedule.setSchedulesData(list);

			// 画像のインデックスを決める。
			cell.setFixedLayout(mEachWidth, mEachWidth);
			cell.initializeView(container, calendar, true, schedule, day);
			int c = schedule.getStatus();
			// 最新でない可能性がある場合再計算
			if(c == -1){
				c = CalendarDateUtils.getSchedulesDayStatus(schedule.getDate(), schedule.getSchedulesData());
				schedule.setStatus(c);
			}
			container.setBackgroundResource(getCellResourceId(c));
			// This tag is what setProgressIconAnimation searches for to find the cell.
			container.setTag(progressIconViewTag);

			// focus/key/touc/dialog handling
			cell.setOnFocusChangeListener(mFocusChangeListener);
			cell.setOnTouchListener(mItemTouchListener);
			cell.setOnKeyListener(mItemKeyListener);
			cell.setOnDaySelectedEventListener(mDayItemSelectListener);
			CellTag oldTagInstance = (cell.getTag() instanceof CellTag)
					? (CellTag)cell.getTag()
					: null;
			// A recycled cell's existing CellTag is updated in place, so the focus listener reads
			// the current position and day after reuse.
			if (oldTagInstance == null) {
				cell.setTag(tagInstance);
			} else {
				oldTagInstance.update(tagInstance.position, tagInstance.dayOfWeek);
			}

			// Restores focus to the cell that held it before the row was rebuilt.
			if (showTemporalView) {
				container.requestFocus();
			}
			PerfTimer.end(start);
	}

	// ネストされたメソッドから呼ばれることを想定
	@Override
	protected void clearProgressIconImageView() {
		long start = PerfTimer.start();
		if (mCurrentCell != null) {
			mCurrentCell.stopAnimation();
		}
		PerfTimer.end(start);
	}

	@Override
	public synchronized void clearProgressIconAnimation() {
		long start = PerfTimer.start();
		clearProgressIconImageView();
		PerfTimer.end(start);
	}
}
