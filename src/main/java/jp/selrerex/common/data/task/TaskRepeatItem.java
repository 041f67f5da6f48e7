/*
 * Serializable repeat rule for a task: a repeat type string, an interval and a day-of-week
 * selection string, all plain values with no validation.
 */
package jp.selrerex.common.data.task;

import java.io.Serializable;

public class TaskRepeatItem implements Serializable {
	private String dayOfWeekSelectedList;
	/**
	 * Defaults to 1, which the no-argument and one-argument constructors keep; only the
	 * three-argument constructor or setInterval changes it.
	 */
	private int interval = 1;
	private String repeatType;

	public TaskRepeatItem() {
	}

	public TaskRepeatItem(String repeatType) {
		this.repeatType = repeatType;
	}

	public TaskRepeatItem(String repeatType, int interval, String dayOfWeekSelectedList) {
		this.repeatType = repeatType;
		this.interval = interval;
		this.dayOfWeekSelectedList = dayOfWeekSelectedList;
	}

	public String getDayOfWeekSelectedList() {
		return dayOfWeekSelectedList;
	}

	public int getInterval() {
		return interval;
	}

	public String getRepeatType() {
		return repeatType;
	}

	public void setDayOfWeekSelectedList(String dayOfWeekSelectedList) {
		this.dayOfWeekSelectedList = dayOfWeekSelectedList;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setRepeatType(String repeatType) {
		this.repeatType = repeatType;
	}
}
