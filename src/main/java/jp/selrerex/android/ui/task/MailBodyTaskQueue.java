/*
 * Fetches mail bodies through queued tasks and relays task events to a MailBodyListener on the UI
 * thread. createTaskQueue stores the action string; initilizeCreateRequests resolves the mail
 * protocol class from it, queues the original request only when a protocol is found, and installs
 * a fresh MailBodyEventRelay. createTask builds an ExecutorTask whose MailBodyActionExecutor looks
 * up the MailService for that protocol and calls getMailMulti or getMail. Each event is wrapped in
 * a MailBodyEventDispatcher posted with runOnUiThread. initilizeCreateRequests must run before
 * tasks are created, since both protocol and eventListner come from it.
 */
package jp.selrerex.android.ui.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.async2.AsyncEventListener;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.MessageIdListRequest;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public class MailBodyTaskQueue extends ListTaskLoader<MailListRequest, ApiResponse, BaseAdapter, MailListRequest, Void, ApiResponse> {
	
	/**
	 * リスナークラス
	 */
	public class MailBodyEventRelay implements AsyncEventListener<MailListRequest, ApiResponse> {
		
		/**
		 *	リレー向け発行リスナー
		 * 
		 */
		private class MailBodyEventDispatcher implements Runnable {
			/**
			 * Event data is fixed at construction, because run executes later on the UI thread.
			 */
			final EventPhase event;
			final MailListRequest request;
			final ApiResponse response;
			final Object[] objects;
			MailBodyEventDispatcher(EventPhase event, MailListRequest request, ApiResponse response, Object... objects) {
				this.event = event;
				this.request = request;
				this.response = response;
				this.objects = objects;
			}

			/**
			 * 処理の開始
			 */
			private void onStart() {
				// Start has no listener callback; only the timer runs.
				long perfID = PerfTimer.start();
				
				PerfTimer.end(perfID);
			}
			
			/**
			 * 処理のエラー
			 */
			private void onError() {
				long perfID = PerfTimer.start();
				if (mailBodyListner != null) {
					// Error and Fatal events must carry the McopBaseException as the first extra
					// object; another type there throws ClassCastException, and an empty array
					// throws ArrayIndexOutOfBoundsException.
					mailBodyListner.onError(request, (McopBaseException) objects[0]);
				}
				PerfTimer.end(perfID);
			}
			
			/**
			 * 処理の成功
			 */
			private void onSucessfull() {
				long perfID = PerfTimer.start();
				if (mailBodyListner != null) {
					mailBodyListner.onSucessfull(request, response);
				}
				PerfTimer.end(perfID);
			}
			
			@Override
			public void run() {
				long perfID = PerfTimer.start();
				// Begin and Finish are handled before the null check, so they update queuing even
				// for events sent without a request; the per-request callbacks below need a
				// non-null request.
				switch (event) {
					case Begin:
						queuing = true;
						break;
					case Finish:
						queuing = false;
						break;
				}	
				if (request != null) {
					// 各イベントごとの処理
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
							if (mailBodyListner != null) {
								mailBodyListner.onCancel(request);
							}
							break;
						case Unknown:
							return;
					}
				}
				PerfTimer.end(perfID);
			}
		}

		// Relay向けに必要な情報
		MailListRequest orgRequest;
		
		@Override
		public void onEvent(EventPhase event, MailListRequest request, ApiResponse response, Object... objects) {
			long perfID = PerfTimer.start();
			// runOnUiThread runs the dispatcher at once when called on the UI thread and otherwise
			// posts it, so listener callbacks always execute on the UI thread, whatever thread the
			// task reports from.
			activity.runOnUiThread(new MailBodyEventDispatcher(event, request, response, objects));
			PerfTimer.end(perfID);
		}

		/**
		 * リレー用のための元ネタリクエストを追加
		 * @param orgRequest 元ネタリクエスト
		 */
		public void setOrgRequest(MailListRequest orgRequest) {
			this.orgRequest = orgRequest;
		}
	}
	
	/**
	 * アクションエクセキューター
	 */
	private class MailBodyActionExecutor implements ActionExecutor<MailListRequest, Void, ApiResponse> {

		@Override
		public Object getDAInstance() {
			// protocol is set by initilizeCreateRequests, and the ServiceLocator result is cast to
			// MailService, so the lookup must yield a MailService.
			return (MailService) controller.getInstance(protocol);
		}

		@Override
		public ApiResponse execute(Object dataAccess, MailListRequest params) throws AccountException,
				CommunicationException, ServerException, RequestException, ResourceException,
				SslConnectionException, ValidationException, SessionException {
			long perfID = PerfTimer.start();
			
			try {
				if(params instanceof MessageIdListRequest){
					// メッセージIDリクエストであれば、複数リクエスト
					return ((MailService)dataAccess).getMailMulti((MessageIdListRequest) params);
				} else {
					// 通常のリクエスト
					return ((MailService)dataAccess).getMail(params);
				}
			} catch (McopBaseException e) {
				// The McopBaseException is logged and rethrown unchanged, so the task sees the
				// original exception while finally still ends the timer.
				PerfTimer.err(e);
				// エラーは、再スロー
				throw e;
				
			} finally {
				PerfTimer.end(perfID);
			}
		}
	}
	
	/**
	 * メール本文取得用のリスナー
	 *
	 */
	public class MailBodyListener {
		/**
		 * メールボディのデータを取得した場合実行される
		 * @param params 要求時のパラメータ
		 * @param response 応答時のパラメータ
		 */
		public void onSucessfull(ApiRequest params, ApiResponse response) { }

		/**
		 * メールボディの取得でエラーがあった場合処理されるエラーハンドラ
		 * @param params 要求時のパラメータ
		 * @param error エラー事由
		 */
		public void onError(ApiRequest params, McopBaseException error) { }

		/**
		 * キャンセルを行った場合実行される
		 * @param params 要求時のパラメータ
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
	protected MailListRequest orgRequest = null;
	
	/**
	 * Service class chosen by initilizeCreateRequests from the action; getDAInstance reads it on
	 * each call.
	 */
	protected Class<?> protocol = null;
	
	private MailBodyListener mailBodyListner = null;
	
	/**
	 * True between Begin and Finish events; it is written by the dispatcher on the UI thread and
	 * read by isQueuing.
	 */
	private boolean queuing = false;

	/**
	 * Action string supplied through createTaskQueue and used as the key for the protocol lookup;
	 * the constructor leaves it null.
	 */
	private String action = null;
	
	/**
	 * Replaced on every initilizeCreateRequests call; each task keeps the relay it was given when
	 * it was created.
	 */
	protected MailBodyEventRelay eventListner = null;
	
	/**
	 * コンストラクタ
	 * @param activity このタスクを実行するアクティビティ
	 * @param controller サービスコントローラー
	 */
	protected MailBodyTaskQueue(Activity activity, ServiceLocator controller) {
		this.activity = activity;
		this.controller = controller;
	}
	
	/**
	 * アクティビが保持するインスタンス
	 * @param activity 該当のアクティビ
	 * @param controller サービスコントローラー
	 * @param action 対象のアクション（リクエストのActionから受け継がれる）
	 * @return MailBodyTaskQueue メール本文を取得するためのタスクキュー
	 */
	public static MailBodyTaskQueue createTaskQueue(Activity activity, ServiceLocator controller, String action) {
		// The constructor is protected, so this factory is the outside way to build a queue, and
		// it is the path shown that sets action.
		MailBodyTaskQueue multipleTaskQueue = new MailBodyTaskQueue(activity, controller);
		multipleTaskQueue.action = action;
		return multipleTaskQueue;
	}

	@Override
	protected ArrayList<MailListRequest> initilizeCreateRequests(MailListRequest orgRequest, BaseAdapter adapter) {
		this.orgRequest = orgRequest; 
		
		ArrayList<MailListRequest> postRequest = new ArrayList<MailListRequest>();
				
		// 発行用のリクエストを作成
		protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(this.action); 
		// Without a supported protocol the returned list is empty, so nothing is queued, yet the
		// relay below is still replaced.
		if (protocol != null) {
			postRequest.add(orgRequest);
		}
		
		eventListner = new MailBodyEventRelay();
		eventListner.setOrgRequest(this.orgRequest);
		
		return postRequest;
	}

	@Override
	protected boolean equalsRequestObject(MailListRequest requestA, MailListRequest requestB) {
		
		long perfID = PerfTimer.start();
		// Two requests match when provider number, page number, session id and folder id agree; a
		// null session or folder id on requestA throws NullPointerException once that check is
		// reached, while a null on requestB just gives false.
		boolean result = (requestA.getProviderNo() == requestB.getProviderNo()
				&& requestA.getPageNo() == requestB.getPageNo()
				&& requestA.getSessionId().equals(requestB.getSessionId())
				&& requestA.getFolderId().equals(requestB.getFolderId())
				? true : false);
		PerfTimer.debug("result:%s", (result ? "true" : "false"));
		PerfTimer.end(perfID);
		return result;
	}

	@Override
	protected MailListRequest[] genericsParamsRequestArray() {
		// A typed zero-length array, so toArray returns MailListRequest[].
		return new MailListRequest[0];
	}

	@Override
	protected ArrayList<MailListRequest> initilizeCreateRequests(ApiResponse response, BaseAdapter adapter) {
		// Always throws, so this queue can only be seeded from a MailListRequest, not from a
		// response.
		throw new RuntimeException();
	}

	@Override
	public void cancelAllTask(boolean mayInterruptIfRunning) {
		long perfID = PerfTimer.start();
		synchronized (queueStack) {
			List<ExecutorTask2<MailListRequest, Void, ApiResponse>> removeTasks = new ArrayList<ExecutorTask2<MailListRequest, Void, ApiResponse>>();
			for (ExecutorTask2<MailListRequest, Void, ApiResponse> task : queueStack) {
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
		// Returns true only for time-zone types 2 and 3 from the application; every other value
		// gives false.
		final int timeZone = SelrerexApplication.getTimeZoneType();
		switch (timeZone) {
		case 2:
		case 3:
			return true;
		}
		return false;
	}
	
	@Override
	protected ExecutorTask2<MailListRequest, Void, ApiResponse> createTask() {
		long perfID = PerfTimer.start();
		// Each call builds a new ExecutorTask, since an AsyncTask runs only once; it gets a fresh
		// executor and whatever relay eventListner holds right now, which is null if
		// initilizeCreateRequests has not run.
		ExecutorTask2<MailListRequest, Void, ApiResponse> task = new ExecutorTask<MailListRequest, Void, ApiResponse>();	
		((ExecutorTask) task).setActionExecutor(new MailBodyActionExecutor());
		task.setOnGetTaskEventListner(eventListner);
		PerfTimer.end(perfID);
		return task;
	}

	public boolean isQueuing() {
		return queuing;
	}

	public void setMailBodyListner(MailBodyListener mailBodyListner) {
		// A replaced listener also receives events whose dispatchers are already posted, since
		// each dispatcher reads the field when it runs, not when it is created.
		this.mailBodyListner = mailBodyListner;
	}

}
