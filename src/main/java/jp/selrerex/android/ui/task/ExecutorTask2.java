/*
 * Runs a batch of parameters through a pluggable executor on an AsyncTask background thread and
 * collects each result in a map keyed by its parameter. doInBackground walks a queue seeded with
 * the given params, calls inProcessBackground for each, lets the subclass's checkResult pick an
 * EventPhase, and reports every step to an optional event listener. A successful result can yield
 * a follow-up param that joins the same queue. Cancel or Fatal stops the loop, and the map then
 * reaches the refresh listener in onPostExecute; progress values go to the progress listener. An
 * executor must be set before execute.
 */
package jp.selrerex.android.ui.task;

import android.os.AsyncTask;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.selrerex.android.ui.async2.AsyncEventListener;
import jp.selrerex.android.ui.async2.AsyncEventListener.EventPhase;
import jp.selrerex.android.ui.async2.NextRequestFactory;
import jp.selrerex.android.ui.async2.ProgressListener;
import jp.selrerex.android.ui.async2.RefreshListener;
import jp.selrerex.android.ui.util.PerfTimer;

public abstract class ExecutorTask2<Param, Progress, Result> extends AsyncTask<Param, Progress, Map<Param, Result>>
{
	protected ParamExecutable<Param, Progress, Result> executor;
	/**
	 * Holds the varargs array passed to doInBackground; it is null until that method starts.
	 */
	protected Param[] params;

	/**
	 * Asked after each Sucessfull request for a follow-up param; a non-null return is appended to
	 * the queue being walked.
	 */
	protected NextRequestFactory<Param, Result> nextActionListner = null;

	protected AsyncEventListener<Param, Result> eventListner = null;

	public final void setOnNextActionListner(final NextRequestFactory<Param, Result> onTaskFactoryListner)
	{
		this.nextActionListner = onTaskFactoryListner;
	}

	protected RefreshListener<Map<Param, Result>> refreshListner = null;

	protected ProgressListener<Progress> progressUpdateListner = null;

	public ExecutorTask2()
	{}
	
	public ExecutorTask2(final ParamExecutable<Param, Progress, Result> actionExecutor)
	{
		this.executor = actionExecutor;
	}

	public final void setActionExecutor(final ParamExecutable<Param, Progress, Result> actionExecutor)
	{
		this.executor = actionExecutor;
	}

	protected final void callupEventListner(final EventPhase phase,final Param param, final Result result, final Object... objs)
	{
		// Reads the field once, so a reset to null from another thread between the check and the
		// call cannot cause a NullPointerException.
		AsyncEventListener<Param, Result> eventListner = this.eventListner;
		if(eventListner != null)
		{
			eventListner.onEvent(phase, param, result, objs);
		}
	}

	public final void setOnGetTaskEventListner(final AsyncEventListener<Param, Result> eventListner)
	{
		this.eventListner = eventListner;
	}

	public final void resetGetTaskQueueCallbackListner()
	{
		this.eventListner = null;
	}

	public final void setFinishedRefreshListner(final RefreshListener<Map<Param, Result>> refreshListner)
	{
		this.refreshListner = refreshListner;
	}

	public final void setProgressUpdateListner(final ProgressListener<Progress> progressUpdateListner)
	{
		this.progressUpdateListner = progressUpdateListner;
	}

	@Override
	protected Map<Param, Result> doInBackground(final Param... params)
	{
		long start = PerfTimer.start();
		Map<Param, Result> map = new HashMap<Param, Result>();

		this.params = params;

		if (this.executor == null)
		{
			// Thrown before any event is sent, so no Finish or Fatal event reaches the listener in
			// this case.
			throw new RuntimeException("executor is not instance");
		}

		Result lastResult=null;
		
		try
		{
			if (params != null)
			{
				// A ConcurrentLinkedQueue is used because follow-up params are added while the
				// for-each below iterates it; its iterator tolerates that, where an ArrayList
				// iterator would throw ConcurrentModificationException.
				Queue<Param> requestQueue = new ConcurrentLinkedQueue<Param>(Arrays.asList(params));

				if (isCancelled())
				{
					// Reports a cancel requested before the first request; the loop still starts
					// and checks isCancelled again after each request.
					callupEventListner(EventPhase.Cancel,null, null);
				}

				// 中断時もループを抜けてFinishを通知する
				requestLoop:
				for (Param reqParam : requestQueue)
				{
					EventPhase phase = null;
					Result result = null;
					Throwable ex = null;
					try
					{
						result = inProcessBackground(reqParam);
					}
					catch (AsyncTaskException e)
					{
						PerfTimer.err(e);
						ex = e;
						result = null;
					}

					// Is null after an AsyncTaskException; it is the result passed with the Finish
					// event.
					lastResult=result;
					
					if(ex == null)
					{
						phase = checkResult(reqParam, result);
					}
					else
					{
						phase = EventPhase.Error;
					}

					// Cancellation overrides whatever checkResult returned, so a result finished
					// after cancel is reported as Cancel and is not stored in the map.
					if (isCancelled())
					{
						phase = EventPhase.Cancel;
					}

					callupEventListner(phase,reqParam, result, ex);

					switch (phase)
					{
						case Cancel:
						case Fatal:
						{
							break requestLoop;
						}
						default:
						{
							// Example: with params [a, b], if a succeeds and onNextAction returns
							// c, the queue becomes a, b, c and, if all succeed, the map holds all
							// three.
							if ((this.nextActionListner != null) && (phase == EventPhase.Sucessfull))
							{
								Param re = this.nextActionListner.onNextAction(result);
								if (re != null)
								{
									requestQueue.add(re);
								}
							}

							// Every phase other than Cancel and Fatal reaches here, so an Error
							// stores its param with a null result; a duplicate param overwrites
							// the earlier entry.
							map.put(reqParam, result);

							if (isCancelled())
							{
								callupEventListner(EventPhase.Cancel,null, result);
								break requestLoop;
							}

							PerfTimer.debug("Queue[%s]", requestQueue.size());
						}
					}
				}
			}
			// Also reached after a break, carrying the last result and the partial map.
			callupEventListner(EventPhase.Finish,null, lastResult, map);
			return map;
		}
		catch (AsyncTaskError error)
		{
			PerfTimer.err(error);
			callupEventListner(EventPhase.Fatal,null, null);
			return map;
		}
		finally
		{
			PerfTimer.end(start);
		}
	}
	
	/**
	 * Maps one request's result to a phase: Cancel or Fatal stops the loop, and only Sucessfull
	 * allows a follow-up request.
	 */
	protected abstract EventPhase checkResult(Param param,Result result);

	@Override
	protected void onProgressUpdate(final Progress... values)
	{
		long start = PerfTimer.start();

		ProgressListener<Progress> progressUpdateListner = this.progressUpdateListner;
		if (progressUpdateListner != null)
		{
			progressUpdateListner.onProgressUpdate(values);
		}

		PerfTimer.end(start);
	}

	/**
	 * 本体処理をするメソッド.<br>
	 * executorでリクエストを実行する.
	 * 
	 * @param request リクエスト
	 * 
	 * @return 取得結果
	 * @throws AsyncTaskError
	 */
	protected Result inProcessBackground(final Param request) throws AsyncTaskException, AsyncTaskError
	{
		long start = PerfTimer.start();
		PerfTimer.debug("ParamsRequest:%s", request.toString());

		Result data = null;

		if (request != null)
		{
			PerfTimer.debug("Start");
			// Start is sent before execute, always with a null result.
			callupEventListner(EventPhase.Start,request, data);
			PerfTimer.debug("Invoke");

			try
			{
				data = this.executor.execute(request);
			}
			catch (AsyncTaskException e)
			{
				PerfTimer.err(e);
				// Logged and rethrown so doInBackground can turn an exception into an Error event
				// and an error into a Fatal one.
				throw e;
			}
			catch (AsyncTaskError e)
			{
				PerfTimer.err(e);
				throw e;
			}
		}

		PerfTimer.end(start);

		return data;
	}

	@Override
	protected void onPostExecute(Map<Param, Result> params)
	{
		long start = PerfTimer.start();

		super.onPostExecute(params);

		// Runs on the UI thread with the map returned by doInBackground.
		RefreshListener<Map<Param, Result>> refreshListner = this.refreshListner;
		if (refreshListner != null)
		{
			refreshListner.onRefresh(params);
		}

		PerfTimer.end(start);
	}

}
