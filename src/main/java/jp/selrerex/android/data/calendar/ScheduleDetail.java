package jp.selrerex.android.data.calendar;

import java.io.Serializable;

import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.common.data.schedule2.RecurrenceType;

/**
 * スケジュール詳細画面の各画面用のデータ
 */
public class ScheduleDetail implements Serializable {

	/**
	 * Changing this value stops instances serialized under the old value from deserializing.
	 */
	private static final long serialVersionUID = 4759252944257731234L;

	/**
	 * Every field stays null or false until its setter runs, and setters keep the given references
	 * without copying.
	 */
	private FolderKey mAction;
	private RecurrenceType mCalendarType;
	private CalendarDay mCalendarDay;
	private String mUserId;
	private String mGroupId;
	private boolean mEditable;

	/**
	 * @return the action
	 */
	public FolderKey getAction() {
		return mAction;
	}

	/**
	 * @return the calendarDay
	 */
	public CalendarDay getCalendarDay() {
		return mCalendarDay;
	}

	/**
	 * @return the calendarType
	 */
	public RecurrenceType getCalendarType() {
		return mCalendarType;
	}

	/**
	 * @return the editable
	 */
	public boolean getEditable() {
		return mEditable;
	}

	/**
	 * @return the groupId
	 */
	public String getGroupId() {
		return mGroupId;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return mUserId;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(FolderKey action) {
		mAction = action;
	}

	/**
	 * @param calendarDay the calendarDay to set
	 */
	public void setCalendarDay(CalendarDay calendarDay) {
		// Stored by reference, so later changes to that CalendarDay show through getCalendarDay.
		mCalendarDay = calendarDay;
	}

	/**
	 * @param calendarType the calendarType to set
	 */
	public void setCalendarType(RecurrenceType calendarType) {
		mCalendarType = calendarType;
	}

	/**
	 * @param editable the editable to set
	 */
	public void setEditable(boolean editable) {
		mEditable = editable;
	}

	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(String groupId) {
		mGroupId = groupId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		mUserId = userId;
	}

}
