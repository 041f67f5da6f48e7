/*
 * Declares remote task operations for listing, fetching one task's detail and deleting. Each takes
 * its own request type and emits the matching response through an RxJava Observable.
 */
package jp.selrerex.android.renew.task.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.task.TaskDeleteRequest;
import jp.selrerex.common.data.task.TaskDeleteResponse;
import jp.selrerex.common.data.task.TaskGetRequest;
import jp.selrerex.common.data.task.TaskGetResponse;
import jp.selrerex.common.data.task.TaskListRequest;
import jp.selrerex.common.data.task.TaskListResponse;

public interface TaskReader {

    Observable<TaskListResponse> getTaskList(TaskListRequest request);

    Observable<TaskGetResponse> getTaskDetail(TaskGetRequest request);

    Observable<TaskDeleteResponse> deleteTask(TaskDeleteRequest request);
}
