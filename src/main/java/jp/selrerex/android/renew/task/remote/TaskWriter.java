/*
 * Declares remote task writes as RxJava Observables: creating, updating and marking complete.
 * Marking complete uses the same request and response types as an update.
 */
package jp.selrerex.android.renew.task.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.task.TaskCreateResponse;
import jp.selrerex.common.data.task.TaskSaveRequest;
import jp.selrerex.common.data.task.UpdateTaskRequest;
import jp.selrerex.common.data.task.UpdateTaskResponse;

public interface TaskWriter {

    Observable<TaskCreateResponse> createTask(TaskSaveRequest request);

    Observable<UpdateTaskResponse> updateTask(UpdateTaskRequest request);

    Observable<UpdateTaskResponse> markComplete(UpdateTaskRequest request);
}
