/*
 * Serializable holder for a single Calendar reference: the setter stores the given instance as is
 * and the getter returns it, null until set.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;

/**
 * カレンダーを保持する。
 */
public class CalendarHolder implements Serializable {

	private static final long serialVersionUID = 1L;

	/** カレンダー */
	private Calendar mCalendar;
	
	public Calendar getCalendar() { 
		return mCalendar;
	}

	public void setCalendar(Calendar calendar) {
		mCalendar = calendar;
	}
	
}
