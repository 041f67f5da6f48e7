/*
 * Implements TaskReader with three pass-through calls for delete, single fetch and list. Each call
 * resolves TaskService from the application core's data access controller when subscribed, then
 * emits the one response and completes. Nothing is cached, so every subscription looks the service
 * up again and repeats the call.
 */
package jp.selrerex.android.renew.task.data;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.task.remote.TaskReader;
import jp.selrerex.common.data.task.TaskDeleteRequest;
import jp.selrerex.common.data.task.TaskDeleteResponse;
import jp.selrerex.common.data.task.TaskGetRequest;
import jp.selrerex.common.data.task.TaskGetResponse;
import jp.selrerex.common.data.task.TaskListRequest;
import jp.selrerex.common.data.task.TaskListResponse;
import jp.selrerex.common.data.task.TaskService;

public class TaskRepositoryImpl implements TaskReader {
    @Override
    public Observable<TaskDeleteResponse> deleteTask(TaskDeleteRequest request) {
        // Because defer re-runs the lambda for every subscriber, subscribing twice sends the
        // delete request twice.
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(TaskService.class).deleteTask(request)));
    }

    @Override
    public Observable<TaskGetResponse> getTaskDetail(TaskGetRequest request) {
        // Maps to the service method getTask; a null result arrives as onError because
        // Observable.just rejects null.
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(TaskService.class).getTask(request)));
    }

    @Override
    public Observable<TaskListResponse> getTaskList(TaskListRequest request) {
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(TaskService.class).getTaskList(request)));
    }
}
