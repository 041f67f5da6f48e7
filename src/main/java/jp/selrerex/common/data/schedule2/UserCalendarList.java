package jp.selrerex.common.data.schedule2;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

/**
 * カレンダー取得のレスポンス出力
 */
public class UserCalendarList extends ApiResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/** グループID */
	private String mGroupID;

	/** スケジュール開始日 */
	private Calendar mStartdate;

	/** スケジュール終了日 */
	private Calendar mEnddate;

	/** Calendar ユーザーごとに日付単位でスケジュールが入る */
	List<UserSchedule> mCalendar = new Vector<UserSchedule>();

	/**
	 * @return the calendar
	 */
	public List<UserSchedule> getCalendar() {
		// This is never null unless setCalendar(null) was called. The list starts as an empty
		// Vector and is returned live, so callers can add entries through it.
		return mCalendar;
	}

	/**
	 * @return the enddate
	 */
	public Calendar getEnddate() {
		return mEnddate;
	}

	/**
	 * @return the groupID
	 */
	public String getGroupID() {
		return mGroupID;
	}

	/**
	 * @return the startdate
	 */
	public Calendar getStartdate() {
		return mStartdate;
	}

	/**
	 * @param calendar the calendar to set
	 */
	public void setCalendar(List<UserSchedule> calendar) {
		// This replaces the list reference and drops the default Vector. Any List implementation
		// is accepted.
		this.mCalendar = calendar;
	}

	/**
	 * @param enddate the enddate to set
	 */
	public void setEnddate(Calendar enddate) {
		this.mEnddate = enddate;
	}

	/**
	 * @param groupID the groupID to set
	 */
	public void setGroupID(String groupID) {
		mGroupID = groupID;
	}

	/**
	 * @param startdate the startdate to set
	 */
	public void setStartdate(Calendar startdate) {
		this.mStartdate = startdate;
	}
}
