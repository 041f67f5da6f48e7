/*
 * Builds one list row per group member, each with a user name and seven day cells for a week. Rows
 * are sized so that two fit on a landscape screen or four on a portrait one. The constructor fixes
 * the row height and cell width once from the display. getView inflates or reuses a row, keeps its
 * seven cells and containers in a ViewHolder, and passes each day's DailySchedules to
 * initializeView. initializeView lays out the cell, picks a background from the day's status, and
 * attaches listeners and a position tag.
 */
package jp.selrerex.android.ui.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.UserCalendarWeekAdapter;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.schedule2.UserSchedule;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.shared.res.AppResources;

public class WeekCalendarAdapter extends UserCalendarWeekAdapter {
	private int mEachHeight;
	private int mEachWidth;

	public WeekCalendarAdapter(Context context, List<UserSchedule> list, ScheduleGroup group) {
		// Delegates with no gesture detector and no item touch listener, so the cells get a null
		// touch listener.
		this(context,list,group,null,null);
	}

	public WeekCalendarAdapter(Context context, List<UserSchedule> list, ScheduleGroup group, GestureDetector detector, View.OnTouchListener itemTouchListener) {
		super(context, list, group, detector);
		mContext = context;
		mItemTouchListener = itemTouchListener;
		final int length = 25;
		AndroidDeviceHelper.Dimension screenSize = AndroidDeviceHelper.getDisplaySize(((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
		float density = mContext.getResources().getDisplayMetrics().density;
		int screenHeight = screenSize.getHeight();
		int screenWidth = screenSize.getWidth();
		// Converts the fixed header heights from dp to pixels, rounding to the nearest pixel;
		// these are the list, item and label headers taken off the screen height.
		int listHeaderHeight = (int)(length * density + 0.5f);
		int itemHeaderHeight = (int)(40f * density + 0.5f);
		int labelHeaderHeight = (int)(48f * density + 0.5f);
		int numberPerScreen = screenWidth > screenHeight ? 2 : 4;
		// Example: portrait 1080x1920 at density 3 gives headers of 75, 120 and 144 px, so (1920 -
		// 339) / 4 = 395 px per row; in landscape the divisor is 2.
		int eachCalendarHeight = (screenHeight - itemHeaderHeight - labelHeaderHeight - listHeaderHeight) / numberPerScreen;

		mEachHeight = eachCalendarHeight;
		// Splits the screen width into seven day columns less 5 px each, for example 1080 / 7 - 5
		// = 149 px.
		mEachWidth = screenWidth / 7 - 5;
	}

	/**
	 * Fills one day cell and its container; a separate DailySchedules holding the same schedule
	 * list carries the status, while the original day data is also handed to the cell.
	 */
	private void initializeView(CalendarCell calendarcell,
			DailySchedules schedulesDayData, ViewGroup container, String containerTag, boolean isWeek, CellTag cellTag) {
		Calendar targetcal = schedulesDayData.getDate();
		List<ScheduleItem> schedules = schedulesDayData.getSchedulesData();
		DailySchedules data = new DailySchedules();
		data.setSchedulesData(schedules);

		// fixedLayoutの場合みにLayoutをセットする
		calendarcell.setFixedLayout(mEachWidth, mEachWidth);
		calendarcell.initializeViewWithSchedulesDayData(container, targetcal, true, data, schedulesDayData);

		//画像の設定
		int status = data.getStatus();
		// A status of -1 means it has not been computed yet; it is derived from the date and
		// schedule list and cached on the copy, so the background choice below always has a value.
		if (status == -1)
		{
			status = CalendarDateUtils.getSchedulesDayStatus(data.getDate(),data.getSchedulesData());
			data.setStatus(status);
		}

		// The background drawable follows the status, and the container tag is the string
		// createProgressIconImageViewTag built for this row and date.
		container.setBackgroundResource(getCellResourceId(status));
		container.setTag(containerTag);

		//リスナーの設定
		calendarcell.setOnFocusChangeListener(mFocusChangeListener);
		calendarcell.setOnTouchListener(mItemTouchListener);

		//タグの設定
		CellTag tagData = (calendarcell.getTag() instanceof CellTag)? (CellTag) calendarcell.getTag() : null;
		if (tagData == null) {
			calendarcell.setTag(cellTag);
		} else {
			tagData.update(cellTag.position, cellTag.dayOfWeek);
		}
		//背景色をセットする
		calendarcell.setBackgroundColor(Color.WHITE);
	}



	/**
	 * Holds the seven cells and containers of a row so a reused row skips the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		public ViewGroup[] containers;
		public CalendarCell[] calendarcells;
	}

	/**
	 * Joins the row position, a space and the integer date from CalendarUtils, so the tag differs
	 * for every row and day pair.
	 */
	protected String createProgressIconImageViewTag(int position, Calendar cal) {
		String tag = "" + position + " " + CalendarUtils.getYearMonthDayAsInteger(cal);
		return tag;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// PerfTimer brackets the whole row binding to time it.
		long st = PerfTimer.start();
		CalendarCell[] calendarCells;
		ViewGroup[] containers;
		ViewGroup view;

		// Height, user name and holder are set only when a row is inflated; a reused convertView
		// already carries them from its first inflation.
		if (convertView == null) {
			view = (ViewGroup) mInflater.inflate(AppResources.LayoutResources.calendar_weekview_ux_item, parent, false);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.height = mEachHeight;
			view.setLayoutParams(layoutParams);
			// The member is looked up by the same position as mList, so group members and user
			// schedules must be in matching order; an empty user name falls back to the user ID.
			Attendee member = mGroup.getGroupMember().get(position);
			String userName = member.getUserName();
			if (StringUtil.isEmpty(userName)) {
				userName = member.getUserID();
			}
			TextView userNameView = (TextView) view.findViewById(AppResources.IdResources.WeekCalendar_UserName);
			userNameView.setText(userName);

			// Cells are ordered Sunday to Saturday, and this array index is the column i used with
			// the user's calendar list below.
			calendarCells = new CalendarCell[] {
					(CalendarCell) view.findViewById(AppResources.IdResources.WeekCell_Sunday),
					(CalendarCell) view.findViewById(AppResources.IdResources.WeekCell_Monday),
					(CalendarCell) view.findViewById(AppResources.IdResources.WeekCell_Tuesday),
					(CalendarCell) view.findViewById(AppResources.IdResources.WeekCell_Weadnesday),
					(CalendarCell) view.findViewById(AppResources.IdResources.WeekCell_Thursday),
					(CalendarCell) view.findViewById(AppResources.IdResources.WeekCell_Friday),
					(CalendarCell) view.findViewById(AppResources.IdResources.WeekCell_Saturday)};


			containers = new ViewGroup[] {
					(ViewGroup)view.findViewById(AppResources.IdResources.WeekCell_SundayContainer),
					(ViewGroup)view.findViewById(AppResources.IdResources.WeekCell_MondayContainer),
					(ViewGroup)view.findViewById(AppResources.IdResources.WeekCell_TuesdayContainer),
					(ViewGroup)view.findViewById(AppResources.IdResources.WeekCell_WeadnesdayContainer),
					(ViewGroup)view.findViewById(AppResources.IdResources.WeekCell_ThursdayContainer),
					(ViewGroup)view.findViewById(AppResources.IdResources.WeekCell_FridayContainer),
					(ViewGroup)view.findViewById(AppResources.IdResources.WeekCell_SaturdayContainer)};

			ViewHolder holder = new ViewHolder();
			holder.calendarcells = calendarCells;
			holder.containers = containers;

			view.setTag(holder);
		} else {
			view = (ViewGroup)convertView;

			ViewHolder holder = (ViewHolder)view.getTag();
			containers = holder.containers;
			calendarCells = holder.calendarcells;
		}

		//セルに値を設定
		UserSchedule schedulesDataForMultiDays = mList.get(position);

		// Each of the seven columns takes the DailySchedules at the same index in the user's
		// calendar list, so that list needs at least seven days in the same day order as the
		// cells.
		for (int i = 0; i < calendarCells.length; i++) {
			DailySchedules schedulesDayData = schedulesDataForMultiDays.getCalendar().get(i);

			String text = createProgressIconImageViewTag(position, schedulesDayData.getDate());
			CellTag cellTag = new CellTag(position, i);
			initializeView(calendarCells[i], schedulesDayData, containers[i], text, true, cellTag);
		}

		PerfTimer.end(st);
		return view;
	}
}
