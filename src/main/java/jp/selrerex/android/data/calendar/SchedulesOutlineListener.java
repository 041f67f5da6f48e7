/*
 * Callbacks for schedules added to the outline and for the end of updating.
 */
package jp.selrerex.android.data.calendar;

public interface SchedulesOutlineListener {

	/**
	 * SchedulesOutlineに追加のスケジュールをセットしたときに呼ばれる。
	 */
	public void updatedSchedulesOutline();

	/**
	 * SchedulesOutlineの更新が終了したときに呼ばれる。
	 */
	public void finishedGetSchedulesOutline();
}
