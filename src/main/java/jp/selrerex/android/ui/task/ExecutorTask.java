/*
 * Runs a batch of API requests off the UI thread, one at a time, through the ActionExecutor set by
 * setActionExecutor, and reports each step to the event listener as a phase: Begin, then Start and
 * an outcome phase per request, then Finish. Each request's result is stored in a map keyed by
 * that request. A successful result may yield a follow-up request from nextActionListner, which is
 * appended to the same queue and run in the same loop. The data-access object for the current
 * request is kept in mCancelable so that cancelExictingTask can cancel it from another thread.
 */
package jp.selrerex.android.ui.task;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.CodedException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.ui.async2.AsyncEventListener.EventPhase;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * @param <Param>
 *            request type, implementing ApiRequest.
 * @param <Progress>
 *            periodic progress.
 * @param <Result>
 *            response type, implementing ApiResponse.
 */
public final class ExecutorTask<Param extends ApiRequest, Progress, Result extends ApiResponse> extends
		ExecutorTask2<Param, Progress, Result> {
	/**
	 * Replaced for each request in inProcessBackgroundWithSelrerexException, and only when the
	 * executor's data-access instance implements Cancelable.
	 */
	protected Cancelable mCancelable;
	protected ActionExecutor<Param, Progress, Result> mExecutor;

	/**
	 * The cancel call runs on a new thread, so the caller returns without waiting for it to
	 * finish.
	 */
	public void cancelExictingTask() {
		if (mCancelable != null) {
			new Thread(new Runnable() {

				public void run() {
					mCancelable.cancel();
				}
			}).start();
		}
	}

	/**
	 * Maps a response code to an exception: a null response gives code -1, 200 passes, 202 and 203
	 * give AuthException, 219 gives ResponseException, and any other code gives a plain
	 * CodedException that carries the code and text.
	 */
	protected void checkResponseCode(ApiResponse response) throws CodedException {
		if (response == null) {
			throw new CodedException(-1, "Error");
		}

		switch (response.getCode()) {
			case 200:
				// OK
				break;
			case 202:
			case 203:
				throw new AuthException(response.getCode(), response.getText());
			case 219:
				throw new ResponseException(response.getCode(), response.getText());
			default:
				// others
				throw new CodedException(response.getCode(), response.getText());
		}
	}

	/**
	 * A null result or any code other than 200 counts as Error.
	 */
	@Override
	protected EventPhase checkResult(Param request, Result result) {
		EventPhase status = EventPhase.Error;
		if (result != null && result.getCode() == 200) {
			status = EventPhase.Sucessfull;
		}

		return status;
	}

	@Override
	protected Map<Param, Result> doInBackground(Param... params) {
		final long startTime = PerfTimer.start();
		Map<Param, Result> retResult = new HashMap<Param, Result>();
		// Keeps the arguments in the inherited params field.
		this.params = params;

		// setActionExecutor must be called before the task runs.
		if (mExecutor == null) {
			throw new RuntimeException("executor is not instance");
		}

		try {
			Result result = null;

			if (params != null) {
				// ConcurrentLinkedQueue's iterator is weakly consistent, so follow-up requests
				// added to the tail inside the loop are still visited; a plain list iterator would
				// throw ConcurrentModificationException on the add.
				Queue<Param> queue = new ConcurrentLinkedQueue<Param>(Arrays.asList(params));

				// Begin fires only when params is non-null; Finish fires in both cases.
				callupEventListner(EventPhase.Begin, null, null);
				for (Param request : queue) {
					// This check only sends a notice; the request still runs, and the loop stops
					// at the cancel check after the result is stored.
					if (isCancelled()) {
						callupEventListner(EventPhase.Cancel, request, result);
					}

					McopBaseException mcopException;
					// a request that fails to execute leaves no result
					result = null;
					try {
						result = inProcessBackgroundWithSelrerexException(request);
						checkResponseCode(result);
						mcopException = null;
					} catch (CommunicationException e) {
						callupEventListner(EventPhase.Cancel, request, result);
						break;
					} catch (McopBaseException e) {
						mcopException = e;
						PerfTimer.err(e);
					}

					EventPhase phase = null;

					if (mcopException == null) {
						phase = checkResult(request, result);
					} else {
						phase = EventPhase.Error;
					}

					// Cancellation overrides Error and success alike.
					if (isCancelled()) {
						phase = EventPhase.Cancel;
					}
					callupEventListner(phase, request, result, mcopException);
					// queue the follow-up request built from a successful response
					if (nextActionListner != null && phase == EventPhase.Sucessfull) {
						// A null return ends the chain.
						Param nextParam = nextActionListner
								.onNextAction(result);
						if (nextParam != null) {
							queue.add(nextParam);
						}
					}
					// A failed request is stored with a null result, and an equal request later in
					// the queue overwrites the earlier entry.
					retResult.put(request, result);
					if (isCancelled()) {
						callupEventListner(EventPhase.Cancel, request, result);
						break;
					}

					// The queue is iterated, not drained, so the size counts finished requests
					// too: with two params and one follow-up it logs 3.
					PerfTimer.debug("Queue[%s]", queue.size());
				}
			}

			// result holds only the last request's result; the full set of results is passed as
			// the map.
			callupEventListner(EventPhase.Finish, null, result, retResult);
		} finally {
			// Logs the timing even when the missing-executor check throws.
			PerfTimer.end(startTime);
		}

		return retResult;
	}

	/**
	 * Runs a single request through the executor.
	 * 
	 * @param request
	 * @return the executor's response, or null when request is null
	 */
	protected Result inProcessBackgroundWithSelrerexException(Param request)
			throws AccountException, CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException, SessionException {

		final long startTime = PerfTimer.start();
		PerfTimer.debug("ParamsRequest:%s", request.toString());
		Result result = null;
		if (request != null) {
			PerfTimer.debug("Start");
			// Start fires once for each request, before the executor is called.
			callupEventListner(EventPhase.Start, request, null);
			PerfTimer.debug("Invoke");
			try {
				Object daInstance = null;

				// Set the parameters Execute the process corresponding to the
				// passed processes
				daInstance = mExecutor.getDAInstance();
				// Stored before execute so that a cancel issued while execute is running reaches
				// this instance.
				if (daInstance instanceof Cancelable) {
					mCancelable = (Cancelable) daInstance;
				}
				result = mExecutor.execute(daInstance, request);
			} catch (McopBaseException e) {
				// Logged here and rethrown, so the caller decides which phase to report.
				PerfTimer.err(e);
				throw e;
			}
		}

		PerfTimer.end(startTime);
		return result;
	}

	public final void setActionExecutor(ActionExecutor<Param, Progress, Result> actionExecutor) {
		this.mExecutor = actionExecutor;
	}
}
