/*
 * Implements TaskWriter by forwarding each request to the TaskService looked up through the
 * application core's data access controller, and wraps the response in a single-item Observable.
 * Observable.defer delays the lookup and the request until subscription. Each new subscription
 * repeats both, on the subscribing thread.
 */
package jp.selrerex.android.renew.task.data;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.task.remote.TaskWriter;
import jp.selrerex.common.data.task.TaskCreateResponse;
import jp.selrerex.common.data.task.TaskSaveRequest;
import jp.selrerex.common.data.task.TaskService;
import jp.selrerex.common.data.task.UpdateTaskRequest;
import jp.selrerex.common.data.task.UpdateTaskResponse;

public class TaskModifyRepositoryImpl implements TaskWriter {
    @Override
    public Observable<TaskCreateResponse> createTask(TaskSaveRequest request) {
        // An exception from the service call, or a null response rejected by Observable.just,
        // reaches the subscriber as onError rather than being thrown from createTask.
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(TaskService.class).createTask(request)));
    }

    @Override
    public Observable<UpdateTaskResponse> markComplete(UpdateTaskRequest request) {
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(TaskService.class).markComplete(request)));
    }

    @Override
    public Observable<UpdateTaskResponse> updateTask(UpdateTaskRequest request) {
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(TaskService.class).updateTask(request)));
    }
}
