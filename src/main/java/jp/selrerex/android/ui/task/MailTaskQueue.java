/*
 * Loads mail lists for a MessageActionItem on background tasks and relays each task event to an
 * AutoMailListener on the UI thread. initilizeCreateRequests picks the mail protocol class from
 * the item's action; when one is supported, it queues the item itself, and in every case it
 * installs a new MailEventRelay. createTask wires each new ExecutorTask to a MailActionExecutor,
 * which asks the ServiceLocator for the MailService of that protocol and calls getMails. Events
 * are wrapped in MailEventDispatcher objects posted through runOnUiThread, which update the
 * queuing flag and call the listener. initilizeCreateRequests must run before tasks are created.
 */
package jp.selrerex.android.ui.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.async2.AsyncEventListener;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.MailListAdapter2;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.MessageActionItem;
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
 * メールリスト用のタスクキュー
 * 新しいキューとタスクを作成
 */
public class MailTaskQueue extends ListTaskLoader<MessageActionItem, MailListResult, MailListAdapter2, MessageActionItem, Void, MailListResult> {
	
	/**
	 * リスナークラス
	 */
	public class MailEventRelay implements AsyncEventListener<MessageActionItem, MailListResult> {
		
		/**
		 *	リレー向け発行リスナー
		 */
		private class MailEventDispatcher implements Runnable {
			/**
			 * Event data is fixed at construction, because run executes later on the UI thread.
			 */
			final EventPhase event;
			final MessageActionItem request;
			final MailListResult response;
			final Object[] objects;
			MailEventDispatcher(EventPhase event, MessageActionItem request, MailListResult response, Object... objects) {
				this.event = event;
				this.request = request;
				this.response = response;
				this.objects = objects;
			}

			/**
			 * Start is only timed; the listener has no method for it.
			 */
			private void onStart() {
				long perfID_sub  = PerfTimer.start();
				
				PerfTimer.end(perfID_sub);
			}
			
			private void onSucessfull() {
				long perfID_sub  = PerfTimer.start();
				if (autoMailListner != null) {
					autoMailListner.onSucessfull(request, response);
				}
				PerfTimer.end(perfID_sub);
			}
			
			private void onError() {
				long perfID_sub  = PerfTimer.start();
				// Error and Fatal must pass the McopBaseException as objects[0]; another type
				// throws ClassCastException, and an empty array throws
				// ArrayIndexOutOfBoundsException.
				if (autoMailListner != null) {
					autoMailListner.onError(request, (McopBaseException) objects[0]);
				}
				PerfTimer.end(perfID_sub);
			}
			
			@Override
			public void run() {
				long perfID_sub  = PerfTimer.start();
				// queuing changes on Begin and Finish even when request is null, because this
				// switch comes before the null check; the listener callbacks below need a request.
				switch (event) {
					case Begin:
						queuing = true;
						break;
					case Finish:
						queuing = false;
						break;
				}
				
				if (request != null) {
					switch (event) {
						case Start:
							onStart();
							break;
						case Sucessfull:
							onSucessfull();
							break;
						case Error:
						case Fatal:
							onError();
							break;
						case Cancel:
							if (autoMailListner != null) {
								autoMailListner.onCancel(request);
							}
							break;
						case Unknown:
							return;
					}
				}
				PerfTimer.end(perfID_sub);
			}
		}

		// Relay向けに必要な情報
		MessageActionItem orgRequest;
		
		@Override
		public void onEvent(EventPhase event, MessageActionItem request, MailListResult response, Object... objects) {
			long perfID = PerfTimer.start();
			// Posting to the UI thread lets listeners touch views; the dispatcher runs at once
			// when already on that thread.
			activity.runOnUiThread(new MailEventDispatcher(event, request, response, objects));
			PerfTimer.end(perfID);
		}

		/**
		 * リレー用のための元ネタリクエストを追加
		 * @param orgRequest 元ネタリクエスト
		 */
		public void setOrgRequest(MessageActionItem orgRequest) {
			this.orgRequest = orgRequest;
		}
	}
	
	/**
	 * アクションエクセキューター
	 */
	private class MailActionExecutor implements ActionExecutor<MessageActionItem, Void, MailListResult> {

		@Override
		public Object getDAInstance() {
			// Reads protocol as set by initilizeCreateRequests at the time the task asks for data
			// access, and casts the ServiceLocator result to MailService.
			return (MailService) controller.getInstance(protocol);
		}

		@Override
		public MailListResult execute(Object dataAccess, MessageActionItem params) throws AccountException,
				CommunicationException, ServerException, RequestException, ResourceException,
				SslConnectionException, ValidationException, SessionException {
			long perfID  = PerfTimer.start();
			try {
				return ((MailService)dataAccess).getMails(params);
				
			} catch (McopBaseException e) {
				PerfTimer.err(e);
				// Logged, then rethrown as is, so the task receives the original
				// McopBaseException.
				throw e;
				
			} finally {
				PerfTimer.end(perfID);
			}
		}
	}
	
	/**
	 * Its callbacks do nothing; callers override only the ones they need and pass the object to
	 * setAutoMailListner. As an inner class, it is created through an outer MailTaskQueue
	 * instance.
	 */
	public class AutoMailListener {
		
		/**
		 * @param params
		 * @param response
		 */
		public void onSucessfull(ApiRequest params, ApiResponse response) { }

		/**
		 * @param params
		 * @param error
		 */
		public void onError(ApiRequest params, McopBaseException error) { }

		/**
		 * @param params
		 */
		public void onCancel(ApiRequest params) { }
	}
	
	/**
	 * メンバーアクティフ
	 */
	protected final Activity activity;
	
	/**
	 * サービスコントローラー
	 */
	protected final ServiceLocator controller;
	
	/**
	 * オリジナルのリクエスト
	 */
	protected MessageActionItem orgRequest = null;
	
	/**
	 * Service class resolved from the item's action; getDAInstance reads it on each call.
	 */
	protected Class<?> protocol = null;
	
	private AutoMailListener autoMailListner = null;
	
	/**
	 * True between Begin and Finish events; it is written by the dispatcher on the UI thread and
	 * read by isQueuing.
	 */
	private boolean queuing = false;

	/**
	 * Replaced on every initilizeCreateRequests call; each task keeps the relay it was given when
	 * it was created.
	 */
	protected MailEventRelay eventListner = null;
	
	/**
	 * @param activity
	 * @param controller
	 */
	protected MailTaskQueue(Activity activity, ServiceLocator controller) {
		this.activity = activity;
		this.controller = controller;
	}
	
	/**
	 * @param activity
	 * @param controller
	 * @return Mltiple
	 */
	public static MailTaskQueue createTaskQueue(Activity activity, ServiceLocator controller) {
		// The constructor is protected, so this factory is the outside way to obtain a queue.
		MailTaskQueue multipleTaskQueue = new MailTaskQueue(activity, controller);
		return multipleTaskQueue;
	}

	@Override
	protected ArrayList<MessageActionItem> initilizeCreateRequests(MessageActionItem orgRequest, MailListAdapter2 adapter) {
		this.orgRequest = orgRequest; 
		
		ArrayList<MessageActionItem> postRequest = new ArrayList<MessageActionItem>();
				
		// 発行用のリクエストを作成
		protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(orgRequest.getAction()); 
		// With no supported protocol nothing is queued, but the relay is still replaced.
		if (protocol != null) {
			postRequest.add(orgRequest);
		}
		
		eventListner = new MailEventRelay();
		eventListner.setOrgRequest(this.orgRequest);
		
		return postRequest;
	}

	@Override
	protected boolean equalsRequestObject(MessageActionItem requestA, MessageActionItem requestB) {
		
		long perfID = PerfTimer.start();
		// Seven fields must agree: provider, page and count by value, then session id, folder id,
		// message id and direction by equals. Two items that differ only in message id do not
		// match, so both are queued. A null in one of requestA's four objects throws
		// NullPointerException once it is reached, while a null in requestB yields false.
		boolean result = (requestA.getProviderNo() == requestB.getProviderNo()
				&& requestA.getPageNo() == requestB.getPageNo()
				&& requestA.getCount() == requestB.getCount()
				&& requestA.getSessionId().equals(requestB.getSessionId())
				&& requestA.getFolderId().equals(requestB.getFolderId())
				&& requestA.getMessageId().equals(requestB.getMessageId())
				&& requestA.getDirection().equals(requestB.getDirection())
				? true : false);
		PerfTimer.debug("result:%s", (result ? "true" : "false"));
		PerfTimer.end(perfID);
		
		return result;
	}

	@Override
	protected MessageActionItem[] genericsParamsRequestArray() {
		// A zero-length typed array that lets toArray return MessageActionItem[].
		return new MessageActionItem[0];
	}

	@Override
	protected ArrayList<MessageActionItem> initilizeCreateRequests(MailListResult response, MailListAdapter2 adapter) {
		// Always throws, so this queue cannot be seeded from a MailListResult.
		throw new RuntimeException();
	}

	@Override
	public void cancelAllTask(boolean mayInterruptIfRunning) {
		long perfID = PerfTimer.start();
		
		synchronized (queueStack) {
			List<ExecutorTask2<MessageActionItem, Void, MailListResult>> removeTasks = new ArrayList<ExecutorTask2<MessageActionItem, Void, MailListResult>>();
			for (ExecutorTask2<MessageActionItem, Void, MailListResult> task : queueStack) {
				final AsyncTask.Status status = task.getStatus();
				switch (status) {
					case PENDING:
					case RUNNING:
						((ExecutorTask) task).cancelExictingTask();
						task.cancel(mayInterruptIfRunning);
						break;
					case FINISHED:
						break;
				}
				removeTasks.add(task);
			}
			queueStack.removeAll(removeTasks);
		}
		
		PerfTimer.end(perfID);
	}
	
	protected boolean checkMailTimeZone() {
		// True only for time-zone types 2 and 3; any other value returns false.
		final int timeZone = SelrerexApplication.getTimeZoneType();
		switch (timeZone) {
		case 2:
		case 3:
			return true;
		}
		return false;
	}
	
	@Override
	protected ExecutorTask2<MessageActionItem, Void, MailListResult> createTask() {
		long perfID = PerfTimer.start();
		
		// A fresh task is built per call because an AsyncTask executes only once; it carries the
		// relay that eventListner holds at this moment.
		ExecutorTask2<MessageActionItem, Void, MailListResult> task = new ExecutorTask<MessageActionItem, Void, MailListResult>();	
		
		((ExecutorTask) task).setActionExecutor(new MailActionExecutor());
		task.setOnGetTaskEventListner(eventListner);
		
		PerfTimer.end(perfID);
		
		return task;
	}

	public boolean isQueuing() {
		return queuing;
	}

	public void setAutoMailListner(AutoMailListener autoMailListner) {
		// A replaced listener also receives events whose dispatchers are already posted, since
		// each dispatcher reads the field when it runs, not when it is posted.
		this.autoMailListner = autoMailListner;
	}

}
