package jp.selrerex.android.data.calendar;

import jp.selrerex.common.data.ApiResponse;

/**
 * response may be null; the task passes null when the fetch failed.
 */
public interface OutlineTaskObserver {

	/**
	 * CalendarAsyncTaskが完了した時のイベント
	 * @param response			CalendarAsyncTaskの処理結果
	 * @param calendarOutlineTask	CalendarOutlineTask
	 */
	public void finishedCalendarAsyncTask(ApiResponse response, CalendarOutlineTask calendarOutlineTask);

}
