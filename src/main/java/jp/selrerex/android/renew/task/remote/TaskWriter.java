package jp.selrerex.android.renew.task.remote;

import io.reactivex.ab;

import jp.selrerex.common.data.task.TaskCreateResponse;
import jp.selrerex.common.data.task.TaskSaveRequest;
import jp.selrerex.common.data.task.UpdateTaskRequest;
import jp.selrerex.common.data.task.UpdateTaskResponse;

/**
 * Remote write side for tasks. Each method sends one request and returns its typed response.
 */
public interface TaskWriter {

    ab<TaskCreateResponse> createTask(TaskSaveRequest request);

    ab<UpdateTaskResponse> updateTask(UpdateTaskRequest request);

    /**
     * Uses the same request and response types as updateTask.
     */
    ab<UpdateTaskResponse> markComplete(UpdateTaskRequest request);
}
