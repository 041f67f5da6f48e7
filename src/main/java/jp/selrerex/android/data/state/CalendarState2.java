package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;

import jp.selrerex.common.data.form.AppointmentList;

/**
 * Serializable calendar screen state, with all four fields null until set. The Calendar values are
 * kept by reference, so a caller that later changes the same Calendar instance also changes the
 * month or day held here.
 */
public class CalendarState2 implements Serializable {

    private static final long serialVersionUID = 1L;
	/** 日付マップ */
	private AppointmentIndex mMap;
	/** 表示月 */
	private Calendar mCurrentMonth;
	/** フォーカス日 */
	private Calendar mFocusedDay;
	/** スケジュールデータ */
	private AppointmentList mScheduledData;
	
	
	
	/**
	 * @return currentMonth
	 */
	public Calendar getCurrentMonth() {
		return mCurrentMonth;
	}
	/**
	 * @return focusedDay
	 */
	public Calendar getFocusedDay() {
		return mFocusedDay;
	}
	/**
	 * @return map
	 */
	public AppointmentIndex getMap() {
		return mMap;
	}
	/**
	 * @return スケジュールデータ
	 */
	public AppointmentList getScheduledData() {
		return mScheduledData;
	}
	/**
	 * @param currentMonth セットする currentMonth
	 */
	public void setCurrentMonth(Calendar currentMonth) {
		this.mCurrentMonth = currentMonth;
	}
	/**
	 * @param focusedDay セットする focusedDay
	 */
	public void setFocusedDay(Calendar focusedDay) {
		this.mFocusedDay = focusedDay;
	}
	/**
	 * @param map セットする map
	 */
	public void setMap(AppointmentIndex map) {
		this.mMap = map;
	}
	/**
	 * @param appointmentList セットするスケジュールデータ
	 */
	public void setScheduledData(AppointmentList appointmentList) {
		this.mScheduledData = appointmentList;
	}

}
