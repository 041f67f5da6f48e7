/*
 * Saves edited memo content. The base UseCase passes an UpdateMemoParams to
 * buildUseCaseObservable, which builds a MemoUpdateRequest from session, provider, folder, memo ID
 * and content. The request goes to the injected MemoRepository, and its Observable is returned
 * unchanged.
 */
package jp.selrerex.android.renew.memo.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.memo.repository.MemoRepository;
import jp.selrerex.common.data.memo.MemoUpdateRequest;
import jp.selrerex.common.data.memo.MemoUpdateResponse;

public class UpdateMemoUseCase extends UseCase<MemoUpdateResponse,UpdateMemoUseCase.UpdateMemoParams>{

    MemoRepository memoRepository;

    @Inject
    public UpdateMemoUseCase(CompositeDisposable compositeDisposable, MemoRepository memoRepository) {
        super(compositeDisposable);
        this.memoRepository = memoRepository;
    }

    @Override
    protected Observable<MemoUpdateResponse> buildUseCaseObservable(UpdateMemoParams getMemoParams) {
        // The whole content string is sent in one request, together with the folder and memo IDs
        // that identify the memo.
        return memoRepository.updateMemmo(new MemoUpdateRequest(getMemoParams.sessionId,getMemoParams.providerNo,getMemoParams.folderId,getMemoParams.memoId,getMemoParams.content));
    }

    public  static class UpdateMemoParams extends RequestParams {
        public String folderId;
        public String memoId;
        public String content;
        public int providerNo;
        public UpdateMemoParams(String sessionId, int providerNo, String folderId, String memoId, String content){
            super(sessionId);
            this.providerNo = providerNo;
            this.folderId = folderId;
            this.memoId = memoId;
            this.content = content;
        }
    }
}
