/*
 * Queues request parameters and runs them as Android AsyncTasks. Callers append requests with
 * addRequestTasks, which first drops finished tasks. They then call executeTask, which cancels and
 * forgets every task in queueStack before execute turns all of requestList into new tasks, starts
 * them and empties requestList. Subclasses supply the task factory, the typed array used for
 * toArray, and the request comparison that createTargetRequests uses to skip requests a queued
 * task already holds. The public entry points lock this first and queueStack second, in that
 * order.
 */
package jp.selrerex.android.ui.task;

import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.ui.util.PerfTimer;

public abstract class AsyncTaskQueue<Param, Progress, Result> {

	public enum ExecutionMode {
		StepBy,  // QueueStackで管理。一括実行
		Multi,  // 個別で生成し実行
	}
	
	/**
	 * Tasks started by execute and not yet removed; cancelAllTask and clearTask lock the list
	 * itself while looping, since the synchronized wrapper only makes single calls atomic.
	 */
	protected final List<ExecutorTask2<Param, Progress, Result>> queueStack = Collections.synchronizedList(new ArrayList<ExecutorTask2<Param, Progress, Result>>());
	/**
	 * Requests waiting for the next execute; execute empties it in its finally block, even if task
	 * creation or start throws.
	 */
	protected final List<Param> requestList = Collections.synchronizedList(new ArrayList<Param>());
	
	public AsyncTaskQueue() {
		long perfID = PerfTimer.start();
		PerfTimer.end(perfID);
	}
	
	/**
	 * リクエストを追加します。
	 * 
	 * @param params 追加リクエスト
	 * @return 追加されたリクエストの個数
	 */
	public final int addRequestTasks(ArrayList<Param> params) {
		synchronized (this) {
			long perfID = PerfTimer.start();
			try {
				// Finished tasks are pruned here so queueStack does not grow across repeated add
				// and execute cycles; pending and running tasks stay.
				clearTask(AsyncTask.Status.FINISHED);
				requestList.addAll(params);
				// Returns the size of the argument, not of requestList, so earlier queued requests
				// are not counted; a null list throws NullPointerException after finished tasks
				// were already pruned.
				return params.size();
			} finally {
				PerfTimer.end(perfID);
			}
		}
	}

	/**
	 * リクエストとタスクの比較を行う
	 * @param request1 対象のリクエスト1
	 * @param request2 対象のリクエスト2
	 * @return boolean 比較一致した場合true
	 */
	protected abstract boolean equalsRequestObject(Param request1, Param request2);

	/**
	 * Cancels every pending or running task and removes all tasks, finished ones included, so
	 * queueStack ends up empty.
	 */
	public void cancelAllTask(boolean mayInterruptIfRunning) {
		long perfID = PerfTimer.start();
		
		synchronized (queueStack) {
			List<ExecutorTask2<Param, Progress, Result>> removeTasks = new ArrayList<ExecutorTask2<Param, Progress, Result>>();
			for (ExecutorTask2<Param, Progress, Result> task : queueStack) {
				final AsyncTask.Status status = task.getStatus();
				switch (status) {
					case PENDING:
					case RUNNING:
						task.cancel(mayInterruptIfRunning);
						break;
					case FINISHED:
						break;
				}
				removeTasks.add(task);
			}
			// Removal happens after the loop, because removing inside the for-each would throw
			// ConcurrentModificationException.
			queueStack.removeAll(removeTasks);
		}
		
		PerfTimer.end(perfID);
	}
	
	/**
	 * Removes tasks whose status equals any of the given statuses, e.g. clearTask(FINISHED) keeps
	 * PENDING and RUNNING tasks; passing no status at all removes every task.
	 */
	public final void clearTask(AsyncTask.Status... status) {
		long perfID = PerfTimer.start();
		
		synchronized (queueStack) {
			for (Iterator<ExecutorTask2<Param, Progress, Result>> it = queueStack.iterator(); it.hasNext();) {
				ExecutorTask2<Param, Progress, Result> task = it.next();
				if (status == null || status.length <= 0) {
					// it.remove is the only way to delete during this iteration without
					// ConcurrentModificationException.
					it.remove();
					continue;
				}
				for (AsyncTask.Status t : status) {
					if (t == task.getStatus()) {
						it.remove();
						// The break stops after the first match so it.remove runs at most once per
						// element; a second call would throw IllegalStateException.
						break;
					}
				}
			}
		}
		
		PerfTimer.end(perfID);
	}

	/**
	 * ポスト対象のリクエスト
	 * @param paramsRequests リクエスト配列の可変長配列
	 * @return postRequest このタスクキューに追加対象にするリクエスト
	 */
	protected ArrayList<Param> createTargetRequests(Param... paramsRequests) {
		// Returns the requests no queued task already carries, in input order; a null varargs
		// array gives an empty list and null elements are dropped.
		long perfID = PerfTimer.start();
		
		// A request is added unless some task's non-null params contain a match by identity,
		// equals or equalsRequestObject. If queueStack is empty, or every task has null params,
		// the request is added.
		boolean exist = false;
		ArrayList<Param> postRequest = new ArrayList<Param>();
		if (paramsRequests != null) {
			PerfTimer.debug("paramsRequests not null");
			for (Param request : paramsRequests) {
				PerfTimer.debug("for loop request");
				if (request != null) {					
					PerfTimer.debug("request not null");
					// exist is reset for each request so a match found for an earlier request does
					// not suppress later ones.
					exist = false;
					for (ExecutorTask2<Param, Progress, Result> task : queueStack) {	
						PerfTimer.debug("for loop task");
						AsyncTask.Status status = task.getStatus();
						exist = false;
						if (status != AsyncTask.Status.RUNNING || 
							status != AsyncTask.Status.FINISHED) {							
							PerfTimer.debug("for loop task");
							if (task.params != null) {								
								for (Param reqx : task.params) {
									if (reqx != null) {
										if (request == reqx || request.equals(reqx)) {
											exist = true;
										} else {
											if (equalsRequestObject(request, reqx)) {
												exist = true;
											}
										}
										// Stop scanning this task's params at the first match; the
										// check one level out then stops scanning further tasks.
										if (exist == true) break;
									}
								}
							} else {
								// A task without params cannot hold a duplicate, so move on to the
								// next task.
								continue;
							}
							if (exist == true) break;
						}
					}
					if (exist == false) {
						postRequest.add(request);
					}
				}
			}
		}
		
		PerfTimer.end(perfID);
		
		return postRequest;
	}

	/**
	 * Must return a new, unstarted task on each call, because an AsyncTask can be executed only
	 * once and execute creates one per run.
	 */
	protected abstract ExecutorTask2<Param, Progress, Result> createTask();

	/**
	 * Must return a typed zero-length array; execute passes it to toArray so the result's runtime
	 * type is Param[], which the cast in StepBy and the varargs in Multi rely on.
	 */
	protected abstract Param[] genericsParamsRequestArray();
	
	protected final void doExcecuteTask(ExecutorTask2<Param, Progress, Result> task, Param... param) {
		long perfID = PerfTimer.start();
		// From Honeycomb on, plain execute runs tasks one at a time on a serial executor, so the
		// thread pool is used to let queued tasks run concurrently; older releases already run
		// execute on a pool.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			PerfTimer.debug("task.executeOnExecutor.");
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
		} else {
			PerfTimer.debug("task.execute.");
			task.execute(param);
		}
		PerfTimer.end(perfID);
	}
	
	protected final int execute(final ExecutionMode executionMode) {
		synchronized (queueStack) {
			long perfID = PerfTimer.start();
			Object[] array = requestList.toArray(genericsParamsRequestArray());
			
			ExecutorTask2<Param, Progress, Result> task = null;
			List<Param> params = null;
		
			try {
				int addedQueue = 0;
				
				// StepBy gives one task all requests, while Multi gives each request its own task.
				// With three requests StepBy returns 1 and Multi returns 3; with none, StepBy
				// still starts one task with an empty array and returns 1, while Multi returns 0.
				switch (executionMode) {
					case StepBy:
						PerfTimer.debug("StepBy");
						task = createTask();
						doExcecuteTask(task, (Param[])array);
						// The task is recorded only after it has started, so if doExcecuteTask
						// throws, the task is not added, yet requestList is still cleared in
						// finally.
						queueStack.add(task);
						addedQueue ++;
						break;
						
					case Multi:
						PerfTimer.debug("Multi");
						for (Object request : array) {
							task = createTask();
							params = new ArrayList<Param>();
							params.add((Param) request);
							
							doExcecuteTask(task, params.toArray(genericsParamsRequestArray()));
							queueStack.add(task);
							addedQueue ++;
						}
						break;
				}
				
				return addedQueue;
				
			} finally {
				requestList.clear();
				
				PerfTimer.end(perfID);
			}
		}
	}

	/**
	 * 登録されたリクエストのタスクキューを実行する
	 * @param executionMode タスクキューを実行する場合の実行モード
	 */
	public int executeTask(ExecutionMode executionMode) {
		long perfID = PerfTimer.start();
		try {
			// Holding this across cancel and execute keeps addRequestTasks from slipping requests
			// in between the two, and the cancel leaves queueStack holding only the tasks this
			// call creates.
			synchronized (this) {
				// 既存のタスクを停止
				cancelAllTask(true);
				// 新しいタスクを生成して実行
				return execute(executionMode);
			}
		} finally {
			PerfTimer.end(perfID);
		}
	}
}
