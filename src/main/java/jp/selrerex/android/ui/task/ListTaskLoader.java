/*
 * Seeds the inherited request list of an AsyncTaskQueue from either an initial request or an
 * initial response. Each initilizeCreateTasks overload locks on this, clears tasks, asks the
 * subclass to build params, appends them to requestList and returns how many were added.
 */
package jp.selrerex.android.ui.task;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;

public abstract class ListTaskLoader<InitilizeRequest extends ApiRequest, InitilizeResponse extends ApiResponse, BasicAdapter extends BaseAdapter, Param, Progress, Result>
		extends AsyncTaskQueue<Param, Progress, Result>
{
	protected abstract ArrayList<Param> initilizeCreateRequests(InitilizeRequest request, BasicAdapter adapter);

	protected abstract ArrayList<Param> initilizeCreateRequests(InitilizeResponse response, BasicAdapter adapter);

	protected BasicAdapter adapter;

	public final int initilizeCreateTasks(InitilizeRequest request,BasicAdapter adapter)
	{
		synchronized (this)
		{
			long start = PerfTimer.start();

			try
			{
				// Clears with the FINISHED status, while the response overload calls clearTask
				// with no argument.
				clearTask(AsyncTask.Status.FINISHED);
				ArrayList<Param> params = initilizeCreateRequests(request, adapter);
				
				this.requestList.addAll(params);

				return params.size();
			}
			finally
			{
				PerfTimer.end(start);
			}
		}
	}
	

	public final int initilizeCreateTasks(InitilizeResponse response,BasicAdapter adapter)
	{
		synchronized (this)
		{
			long start = PerfTimer.start();

			try
			{
				// Only this overload stores the adapter in the field.
				this.adapter = adapter;
				clearTask();

				ArrayList<Param> params = initilizeCreateRequests(response, adapter);
				
				this.requestList.addAll(params);

				return params.size();
			}
			finally
			{
				PerfTimer.end(start);
			}
		}
	}
}
