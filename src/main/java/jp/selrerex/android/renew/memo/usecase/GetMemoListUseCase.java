/*
 * Fetches a list of memos for a folder. The base UseCase passes a GetMemoListParams to
 * buildUseCaseObservable, which turns session, provider, folder and base memo ID into a
 * MemoListRequest. The request goes to the injected MemoRepository, and its Observable is returned
 * unchanged.
 */
package jp.selrerex.android.renew.memo.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.memo.repository.MemoRepository;
import jp.selrerex.common.data.memo.MemoListRequest;
import jp.selrerex.common.data.memo.MemoListResponse;

public class GetMemoListUseCase extends UseCase<MemoListResponse, GetMemoListUseCase.GetMemoListParams> {

    MemoRepository memoRepository;

    @Inject
    public GetMemoListUseCase(CompositeDisposable compositeDisposable, MemoRepository memoRepository) {
        super(compositeDisposable);
        this.memoRepository = memoRepository;
    }

    @Override
    protected Observable<MemoListResponse> buildUseCaseObservable(GetMemoListParams getMemoParams) {
        // baseMemoId is forwarded as given, including null, with no checks here.
        return memoRepository.getMemoList(new MemoListRequest(getMemoParams.sessionId,getMemoParams.providerNo,getMemoParams.folderId,getMemoParams.baseMemoId));
    }

    public static class GetMemoListParams extends RequestParams {
        public String folderId;
        public String baseMemoId;
        public int providerNo;
        public GetMemoListParams(String sessionId, int providerNo, String folderId, String baseMemoId){
            super(sessionId);
            this.providerNo = providerNo;
            this.folderId = folderId;
            this.baseMemoId = baseMemoId;
        }
    }
}
