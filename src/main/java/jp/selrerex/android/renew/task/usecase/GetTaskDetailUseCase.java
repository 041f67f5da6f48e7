/*
 * Fetches the data for one task by wrapping the session, provider number and task ID in a
 * TaskGetRequest. It sends that through the TaskReader and returns the resulting TaskGetResponse
 * observable unchanged.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.TaskReader;
import jp.selrerex.common.data.task.TaskGetRequest;
import jp.selrerex.common.data.task.TaskGetResponse;

public class GetTaskDetailUseCase extends UseCase<TaskGetResponse, GetTaskDetailUseCase.GetTaskDetailRequest> {

    private TaskReader taskRepository;

    @Inject
    public GetTaskDetailUseCase(CompositeDisposable compositeDisposable, TaskReader taskRepository) {
        super(compositeDisposable);
        this.taskRepository = taskRepository;
    }

    @Override
    protected Observable<TaskGetResponse> buildUseCaseObservable(GetTaskDetailRequest reqParams) {
        // No mapping or error handling happens here, so any failure from getTaskDetail reaches the
        // subscriber as is.
        TaskGetRequest request = new TaskGetRequest(reqParams.sessionId, reqParams.providerNo, reqParams.taskId);
        return taskRepository.getTaskDetail(request);
    }

    /**
     * Holds the inputs for one detail lookup; taskId is passed on with no null or empty check.
     */
    public static class GetTaskDetailRequest extends RequestParams {
        public int providerNo;
        public String taskId;

        public GetTaskDetailRequest(String sessionId, int providerNo, String taskId) {
            super(sessionId);
            this.providerNo = providerNo;
            this.taskId = taskId;
        }
    }

}
