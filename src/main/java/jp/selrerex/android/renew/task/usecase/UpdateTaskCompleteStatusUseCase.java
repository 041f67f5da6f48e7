/*
 * Sets or clears the completion flag of one task. It builds an UpdateTaskRequest from the session,
 * provider number, task ID and flag, then returns the markComplete observable of the TaskWriter.
 * Under javax.inject, @Singleton asks the injector for one instance per component, and that
 * instance shares its CompositeDisposable with every caller.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.TaskWriter;
import jp.selrerex.common.data.task.UpdateTaskRequest;
import jp.selrerex.common.data.task.UpdateTaskResponse;

@Singleton
public class UpdateTaskCompleteStatusUseCase extends UseCase<UpdateTaskResponse, UpdateTaskCompleteStatusUseCase.UpdateTaskCompleteStatusRequest> {

    private TaskWriter modifyTaskRepository;

    @Inject
    public UpdateTaskCompleteStatusUseCase(CompositeDisposable compositeDisposable, TaskWriter modifyTaskRepository) {
        super(compositeDisposable);
        this.modifyTaskRepository = modifyTaskRepository;
    }

    @Override
    protected Observable<UpdateTaskResponse> buildUseCaseObservable(UpdateTaskCompleteStatusRequest reqParams) {
        // This is the short UpdateTaskRequest constructor; UpdateTaskUseCase uses a longer one
        // that also sends subject, body, dates and repetition fields.
        UpdateTaskRequest request = new UpdateTaskRequest(reqParams.sessionId, reqParams.providerNo, reqParams.taskId, reqParams.isComplete);
        return modifyTaskRepository.markComplete(request);
    }

    /**
     * Holds the inputs for one status change.
     */
    public static class UpdateTaskCompleteStatusRequest extends RequestParams {
        public int providerNo;
        public String taskId;
        public boolean isComplete;

        public UpdateTaskCompleteStatusRequest(String sessionId, int providerNo, String taskId, boolean isComplete) {
            super(sessionId);
            this.providerNo = providerNo;
            this.taskId = taskId;
            this.isComplete = isComplete;
        }
    }

}
