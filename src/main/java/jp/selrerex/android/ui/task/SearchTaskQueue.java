/*
 * Runs one mail search in the background and reports its outcome to an optional SearchMailListener
 * on the UI thread. createTaskQueue stores an action string, which initilizeCreateRequests later
 * resolves to a protocol. If a protocol is found, the caller's MailRequest becomes the only
 * request, and a fresh SearchEventListener is created either way. createTask pairs that listener
 * with a SearchActionExecutor, whose getDAInstance looks up the service for the protocol and whose
 * execute calls searchMail on it. The listener also tracks Begin and Finish events in a queuing
 * flag that isQueuing reports.
 */
package jp.selrerex.android.ui.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.async2.AsyncEventListener;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.MailListAdapter2;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public class SearchTaskQueue extends
		ListTaskLoader<MailRequest, MailListResult, MailListAdapter2, MailRequest, Void, MailListResult> {

	protected MailRequest orgRequest = null;
	protected Class<?> protocol = null;
	/**
	 * Optional: each callback is skipped when it is null, and events then only update the queuing
	 * flag.
	 */
	private SearchMailListener searchMailListner = null;
	/**
	 * Written only on the UI thread by SearchEventListener; it is true between a Begin event and a
	 * Finish event.
	 */
	private boolean queuing = false;
	/**
	 * Set by createTaskQueue; an instance made through the protected constructor keeps null.
	 */
	private String action = null;

	protected SearchEventListener eventListner = null;

	protected final Activity activity;
	protected final ServiceLocator controller;

	public static SearchTaskQueue createTaskQueue(Activity activity,
			ServiceLocator controller, String action) {
		SearchTaskQueue rVal = new SearchTaskQueue(activity, controller);
		rVal.action = action;
		return rVal;
	}

	protected SearchTaskQueue(Activity activity,
			ServiceLocator controller) {
		this.activity = activity;
		this.controller = controller;
	}

	private class SearchActionExecutor
			implements ActionExecutor<MailRequest, Void, MailListResult> {

		/**
		 * Logs service errors and rethrows them unchanged, unlike MailListTaskQueue2, which wraps
		 * them in AsyncTaskException.
		 */
		@Override
		public MailListResult execute(Object impl, MailRequest requestParams)
				throws AccountException, CommunicationException,
						ServerException, RequestException, ResourceException,
						SslConnectionException, ValidationException,
						SessionException {
			final long i = PerfTimer.start();
			try {
				return ((MailService) impl).searchMail(requestParams);
			} catch (McopBaseException e) {
				PerfTimer.err(e);
				throw e;
			} finally {
				PerfTimer.end(i);
			}
		}

		/**
		 * Reads protocol when called, so the service follows the latest initilizeCreateRequests.
		 */
		@Override
		public Object getDAInstance() {
			return (MailService) controller.getInstance(protocol);
		}

	}

	@Override
	public void cancelAllTask(boolean cancelProgressOn) {
		final long i = PerfTimer.start();
		// Every status ends in removedStack, so all tasks present are removed; the removal waits
		// until after the loop so the collection is not changed while it is iterated.
		synchronized (queueStack) {
			ArrayList<ExecutorTask2<MailRequest, Void, MailListResult>> removedStack = new ArrayList<ExecutorTask2<MailRequest, Void, MailListResult>>();
			for (ExecutorTask2<MailRequest, Void, MailListResult> task : queueStack) {
				final AsyncTask.Status status = task.getStatus();
				switch (status) {
				case PENDING:
				// PENDING and RUNNING tasks are cancelled and then fall through to be removed; the
				// cast relies on queued tasks being ExecutorTask instances, which createTask
				// builds.
				case RUNNING:

					((ExecutorTask) task).cancelExictingTask();
					task.cancel(cancelProgressOn);

				case FINISHED:
				default:
					removedStack.add(task);
					break;
				}
			}
			queueStack.removeAll(removedStack);
		}
		PerfTimer.end(i);
	}

	// タイムゾーン種別が2または3の場合にtrue
	protected boolean checkMailTimeZone() {
		int timeZoneType = SelrerexApplication.getTimeZoneType();
		return 2 == timeZoneType || 3 == timeZoneType;
	}

	@Override
	protected ExecutorTask2<MailRequest, Void, MailListResult> createTask() {
		final long i = PerfTimer.start();
		ExecutorTask2<MailRequest, Void, MailListResult> rVal = new ExecutorTask<MailRequest, Void, MailListResult>();
		((ExecutorTask) rVal).setActionExecutor(new SearchActionExecutor());
		rVal.setOnGetTaskEventListner(this.eventListner);
		PerfTimer.end(i);
		return rVal;
	}

	@Override
	protected boolean equalsRequestObject(MailRequest a, MailRequest b) {
		final long i = PerfTimer.start();
		// The getters still run, so a null session or folder ID on a throws NullPointerException
		// even though the result is ignored.
		boolean r = a.getProviderNo() == b.getProviderNo()
						&& a.getPageNo() == b.getPageNo()
						&& a.getCount() == b.getCount()
						&& a.getSessionId().equals(b.getSessionId())
						&& a.getFolderId().equals(b.getFolderId());

		PerfTimer.debug("result:%s", r ? "true" : "false");
		PerfTimer.end(i);
		// 比較結果はログ出力のみで、常に同一として扱う
		return true;
	}

	@Override
	protected MailRequest[] genericsParamsRequestArray() {
		return new MailRequest[] {};
	}

	@Override
	protected ArrayList<MailRequest> initilizeCreateRequests(MailRequest requestParam, MailListAdapter2 listAdapter) {
		orgRequest = requestParam;

		ArrayList<MailRequest> rVal = new ArrayList<MailRequest>();

		// Resolved from the stored action rather than from the request, and without a protocol no
		// request is queued.
		protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(action);
		if (protocol != null) {
			rVal.add(requestParam);
		}

		// Recreated on every call, so only tasks created afterwards get the listener tied to this
		// request.
		eventListner = new SearchEventListener();
		eventListner.setOrgRequest(orgRequest);
		return rVal;
	}

	@Override
	protected ArrayList<MailRequest> initilizeCreateRequests(MailListResult paramsRequest, MailListAdapter2 listAdapter) {
		// Throws unconditionally, because a search always starts from a MailRequest.
		throw new RuntimeException();
	}

	public boolean isQueuing() {
		if (queuing) {
			return true;
		}
		return false;
	}

	/**
	 * Replaces any earlier listener, and passing null silences the callbacks.
	 */
	public void setAutoMailListner(SearchMailListener m) {
		this.searchMailListner = m;
	}

	public class SearchEventListener implements AsyncEventListener<MailRequest, MailListResult> {

		MailRequest orgRequest;

		@Override
		public void onEvent(EventPhase event, MailRequest request,
				MailListResult response, Object... params) {
			final long i = PerfTimer.start();
			class EventRunnable implements Runnable {

				final EventPhase event;
				final MailRequest request;
				final MailListResult response;
				final Object[] params;

				EventRunnable(EventPhase event, MailRequest request,
						MailListResult response, Object... params) {
					this.event = event;
					this.request = request;
					this.response = response;
					this.params = params;
				}

				private void onStart() {
					final long i = PerfTimer.start();
					PerfTimer.end(i);
				}

				private void onSucessfull() {
					final long i = PerfTimer.start();
					if (searchMailListner != null) {
						searchMailListner.onSucessfull(request, response);
					}
					PerfTimer.end(i);
				}

				private void onError() {
					final long i = PerfTimer.start();
					if (searchMailListner != null) {
						// params[0] must hold the McopBaseException; any other type throws
						// ClassCastException here.
						searchMailListner.onError(request, (McopBaseException) params[0]);
					}
					PerfTimer.end(i);
				}

				@Override
				public void run() {
					final long i = PerfTimer.start();
					// Begin and Finish update queuing even when the request is null.
					switch (event) {
					case Begin:
						queuing = true;
						break;
					case Finish:
						queuing = false;
						break;
					default:
						break;
					}

					if (request != null) {
						switch(event) {
						case Start:
							onStart();
							break;
						case Cancel:
							// Cancel is passed on to the listener, whereas MailListTaskQueue2
							// ignores it.
							if (searchMailListner != null) {
								searchMailListner.onCancel(request);
							}
							break;
						case Unknown:
							return;
						case Sucessfull:
							onSucessfull();
							break;
						case Fatal:		// no break
						case Error:
							onError();
							break;
						default:
							break;
						}
					}
					PerfTimer.end(i);
				}

			}

			// The callbacks and the queuing flag are touched only on the UI thread.
			activity.runOnUiThread(new EventRunnable(event, request,
					response, params));
			PerfTimer.end(i);
		}

		public void setOrgRequest(MailRequest orgRequest) {
			this.orgRequest = orgRequest;
		}
	}

	/**
	 * Every callback is empty, so a subclass overrides only the ones it needs; as a non-static
	 * inner class, an instance needs an enclosing SearchTaskQueue, as in queue.new
	 * SearchMailListener() {...}.
	 */
	public class SearchMailListener {
		public void onSucessfull(ApiRequest request, ApiResponse response) {}
		public void onCancel(ApiRequest request) {}
		public void onError(ApiRequest request, McopBaseException e) {}
	}
}
