/*
 * Loads the task folder tree as a MenuTree. Only the session and provider number are needed; they
 * go into a FolderSearchRequest from the mail package and through MailTaskReader.getTaskList. That
 * observable is returned unchanged.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.MailTaskReader;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;

public class GetTaskTreeUseCase extends UseCase<MenuTree, GetTaskTreeUseCase.GetTaskTreeRequest> {

    private MailTaskReader taskTreeRepository;

    @Inject
    public GetTaskTreeUseCase(CompositeDisposable compositeDisposable, MailTaskReader taskTreeRepository) {
        super(compositeDisposable);
        this.taskTreeRepository = taskTreeRepository;
    }

    @Override
    protected Observable<MenuTree> buildUseCaseObservable(GetTaskTreeRequest reqParams) {
        // No folder or task ID narrows this request; only sessionId and providerNo are sent.
        FolderSearchRequest request = new FolderSearchRequest(reqParams.sessionId, reqParams.providerNo);
        return taskTreeRepository.getTaskList(request);
    }

    /**
     * Holds the inputs for one tree load.
     */
    public static class GetTaskTreeRequest extends RequestParams {
        public int providerNo;

        public GetTaskTreeRequest(String sessionId, int providerNo) {
            super(sessionId);
            this.providerNo = providerNo;
        }
    }
}
