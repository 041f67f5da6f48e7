/*
 * Requests tasks in a folder relative to a base task ID by forwarding the session, provider
 * number, folder, base task and the isAfter flag to the TaskReader as a TaskListRequest. The
 * caller chooses the flag, but the four-argument constructor fixes it to true.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.TaskReader;
import jp.selrerex.common.data.task.TaskListRequest;
import jp.selrerex.common.data.task.TaskListResponse;

public class GetTaskListUseCase extends UseCase<TaskListResponse, GetTaskListUseCase.GetTaskListRequest> {

    TaskReader taskRepository;

    @Inject
    public GetTaskListUseCase(CompositeDisposable compositeDisposable, TaskReader taskRepository) {
        super(compositeDisposable);
        this.taskRepository = taskRepository;
    }

    @Override
    protected Observable<TaskListResponse> buildUseCaseObservable(GetTaskListRequest reqParams) {
        TaskListRequest request = new TaskListRequest(reqParams.sessionId, reqParams.providerNo, reqParams.folderId, reqParams.baseTaskId, reqParams.isAfter);
        return taskRepository.getTaskList(request);
    }

    public static class GetTaskListRequest extends RequestParams {
        public int providerNo;
        public String folderId;
        public String baseTaskId;

        /**
         * This flag defaults to true through the four-argument constructor; only the five-argument
         * constructor can set it to false.
         */
        public boolean isAfter;
        /**
         * No check is made on folderId or baseTaskId, so null values reach the request unchanged.
         */
        public GetTaskListRequest(String sessionId, int providerNo, String folderId, String baseTaskId) {
            super(sessionId);
            this.providerNo = providerNo;
            this.folderId = folderId;
            this.baseTaskId = baseTaskId;
            this.isAfter = true;
        }

        public GetTaskListRequest(String sessionId, int providerNo, String folderId, String baseTaskId, boolean isAfter) {
            super(sessionId);
            this.providerNo = providerNo;
            this.folderId = folderId;
            this.baseTaskId = baseTaskId;
            this.isAfter = isAfter;
        }
    }

}
