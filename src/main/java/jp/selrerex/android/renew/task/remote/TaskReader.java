package jp.selrerex.android.renew.task.remote;

import io.reactivex.ab;

import jp.selrerex.common.data.task.TaskDeleteRequest;
import jp.selrerex.common.data.task.TaskDeleteResponse;
import jp.selrerex.common.data.task.TaskGetRequest;
import jp.selrerex.common.data.task.TaskGetResponse;
import jp.selrerex.common.data.task.TaskListRequest;
import jp.selrerex.common.data.task.TaskListResponse;

/**
 * Remote read side for tasks. deleteTask is declared here too, next to the list and detail calls.
 */
public interface TaskReader {

    ab<TaskListResponse> getTaskList(TaskListRequest request);

    ab<TaskGetResponse> getTaskDetail(TaskGetRequest request);

    ab<TaskDeleteResponse> deleteTask(TaskDeleteRequest request);
}
