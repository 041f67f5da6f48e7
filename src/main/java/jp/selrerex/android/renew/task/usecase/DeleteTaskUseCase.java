/*
 * Deletes tasks in a single call by packing the session, provider number and list of task IDs into
 * a TaskDeleteRequest. It returns the deleteTask observable of the injected TaskReader unchanged.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.TaskReader;
import jp.selrerex.common.data.task.TaskDeleteRequest;
import jp.selrerex.common.data.task.TaskDeleteResponse;

public class DeleteTaskUseCase extends UseCase<TaskDeleteResponse, DeleteTaskUseCase.DeleteTaskRequest> {

    private TaskReader taskRepository;

    @Inject
    public DeleteTaskUseCase(CompositeDisposable compositeDisposable, TaskReader taskRepository) {
        super(compositeDisposable);
        this.taskRepository = taskRepository;
    }

    @Override
    protected Observable<TaskDeleteResponse> buildUseCaseObservable(DeleteTaskRequest reqParams) {
        // A null or empty taskIdList is forwarded as is, because nothing here checks it.
        TaskDeleteRequest request = new TaskDeleteRequest(reqParams.sessionId, reqParams.providerNo, reqParams.taskIdList);
        return taskRepository.deleteTask(request);
    }

    /**
     * Holds the inputs for one delete call; the constructor sets every field once.
     */
    public static class DeleteTaskRequest extends RequestParams {
        public int providerNo;
        public List<String> taskIdList;

        public DeleteTaskRequest(String sessionId, int providerNo, List<String> taskIdList) {
            super(sessionId);
            this.providerNo = providerNo;
            this.taskIdList = taskIdList;
        }
    }

}
