/*
 * Runs a schedule-outline API call off the UI thread and passes the response to an
 * OutlineTaskObserver. The response is null when the task was already cancelled, when the request
 * is not a SchedulesOutlineRequest, or when the call throws. execute expects a ScheduleApi and
 * then an ApiRequest; the API object is kept so onCancelled can call cancel on it through
 * Cancelable.
 */
package jp.selrerex.android.data.calendar;

import android.os.AsyncTask;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.SchedulesOutlineRequest;

/**
 * スケジュール概要を取得するAsyncTaskクラス
 */
public class CalendarOutlineTask extends AsyncTask<Object, Void, ApiResponse> {

	private OutlineTaskObserver mObserver;

	private ScheduleApi mCalendarAction;

	public CalendarOutlineTask(OutlineTaskObserver observer) {
		mObserver = observer;
		mCalendarAction = null;
	}

	@Override
	protected ApiResponse doInBackground(Object... params) {

		if (isCancelled()) {
			return null;
		}

		ApiResponse response = null;
		// The parameter order is fixed, and an argument of another type throws ClassCastException
		// here.
		ScheduleApi calendarAction = (ScheduleApi) params[0];
		ApiRequest request = (ApiRequest) params[1];

		// AsyncTaskを中断する際にAPIの通信も中断するためにクラスのローカル変数にセット
		mCalendarAction = calendarAction;

		// リクエストのディスパッチャ
		if (request instanceof SchedulesOutlineRequest) {
			try {
				response = calendarAction.getSchedulesOutline((SchedulesOutlineRequest) request);
			} catch (Exception e) {
				// 取得失敗時はnullを返す
			}
		}
		return response;

	}

	@Override
	protected void onCancelled() {

		if (mCalendarAction == null) {
			// doInBackgroundでcalendarActionがセットされていない場合
			// 通信を始めていないので中断する必要もない
			return;
		}

		// The cast assumes the ScheduleApi object also implements Cancelable; a failed cast or a
		// failing cancel is caught and ignored.
		try {
			((Cancelable) mCalendarAction).cancel();
		} catch (Exception e) {
			// 基本的に何もしない
		}

	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		// AsyncTask does not call onPostExecute after cancellation, so the observer is told only
		// about tasks that ran to completion.
		if (mObserver == null) {
			return;
		}
		mObserver.finishedCalendarAsyncTask(result, this);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
