package jp.selrerex.common.data.schedule2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

/**
 * スケジュールの内容
 */
public class DailySchedules implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 基準日 */
	private Calendar mDate;

	/** 状態フラグ */
	private int mStatus = CalendarDateUtils.SCHEDULE_UNKNOWN;

	/** マーク表示用フラグ: 要/不要 */
	private boolean mMore;

	/** スケジュール情報 */
	List<ScheduleItem> mSchedulesData = new Vector<ScheduleItem>();

	/**
	 * A new instance has status SCHEDULE_UNKNOWN (-1), which is kept distinct from SCHEDULE_NONE
	 * (0), and an empty Vector of schedules.
	 */
	public DailySchedules() {
	}

	/**
	 * The copy uses a new ArrayList of new ScheduleItem copies, so adding or removing items leaves
	 * target untouched. The date Calendar and each item's Calendars and lists are still shared. A
	 * null schedule list in target throws NullPointerException.
	 */
	public DailySchedules(DailySchedules target) {
		mDate = target.getDate();
		mMore = target.isMore();
		mStatus = target.getStatus();
		mSchedulesData = new ArrayList<ScheduleItem>();
		for (ScheduleItem sche : target.getSchedulesData()) {
			mSchedulesData.add(new ScheduleItem(sche));
		}
	}

	/**
	 * @return the date
	 */
	public Calendar getDate() {
		return mDate;
	}

	/**
	 * @return the schedulesData
	 */
	public List<ScheduleItem> getSchedulesData() {
		return mSchedulesData;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return mStatus;
	}

	/**
	 * @return the more
	 */
	public boolean isMore() {
		return mMore;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(Calendar date) {
		mDate = date;
	}

	/**
	 * @param more
	 *            the more to set
	 */
	public void setMore(boolean more) {
		mMore = more;
	}

	/**
	 * @param schedulesData
	 *            the schedulesData to set
	 */
	public void setSchedulesData(List<ScheduleItem> schedulesData) {
		mSchedulesData = schedulesData;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		mStatus = status;
	}
}
