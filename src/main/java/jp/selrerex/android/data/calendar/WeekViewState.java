/*
 * Holds the state of the week view: the target week, the schedule group, the focused day and
 * member index, and the current member views. Serialization keeps all fields except the views,
 * which are transient and come back null, so callers must set them again. The accessors store and
 * return values as given, with no validation.
 */
package jp.selrerex.android.data.calendar;

import android.view.View;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.common.data.schedule2.ScheduleGroup;

/**
 * 週表示の状態を保持するクラス
 */
public class WeekViewState implements Serializable {

	private static final long serialVersionUID = -1237329868330190521L;

	/**
	 * Stored and returned by reference, so changing the returned Calendar changes this state too.
	 */
	private Calendar mTargetWeek;

	private ScheduleGroup mGroup;

	/**
	 * Both focus values start at 0 and are not range-checked against any calendar constant or
	 * group size.
	 */
	private int mFocusedDayOfWeek;

	private int mFocusedMemberIndex;

	private transient List<View> mCurrentMemberViews;

	public WeekViewState() {
		mTargetWeek = null;
		mGroup = null;
		mFocusedDayOfWeek = 0;
		mFocusedMemberIndex = 0;
		mCurrentMemberViews = null;
	}

	/**
	 * @return the currentMemberViews
	 */
	public List<View> getCurrentMemberViews() {
		return mCurrentMemberViews;
	}

	/**
	 * @return the focusedDayOfWeek
	 */
	public int getFocusedDayOfWeek() {
		return mFocusedDayOfWeek;
	}

	/**
	 * @return the focusedMemberIndex
	 */
	public int getFocusedMemberIndex() {
		return mFocusedMemberIndex;
	}

	/**
	 * @return the group
	 */
	public ScheduleGroup getGroup() {
		return mGroup;
	}

	/**
	 * @return the targetWeek
	 */
	public Calendar getTargetWeek() {
		return mTargetWeek;
	}

	/**
	 * Keeps the list reference as passed; it is not kept when this object is serialized.
	 */
	public void setCurrentMemberViews(List<View> currentMemberViews) {
		this.mCurrentMemberViews = currentMemberViews;
	}

	public void setFocusedDayOfWeek(int focusedDayOfWeek) {
		this.mFocusedDayOfWeek = focusedDayOfWeek;
	}

	public void setFocusedMemberIndex(int focusedMemberIndex) {
		this.mFocusedMemberIndex = focusedMemberIndex;
	}

	/**
	 * @param group the group to set
	 */
	public void setGroup(ScheduleGroup group) {
		this.mGroup = group;
	}

	/**
	 * @param targetWeek the targetWeek to set
	 */
	public void setTargetWeek(Calendar targetWeek) {
		this.mTargetWeek = targetWeek;
	}

}
