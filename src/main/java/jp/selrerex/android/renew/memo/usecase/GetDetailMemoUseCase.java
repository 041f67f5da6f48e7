/*
 * Fetches the detail of one memo. The base UseCase hands a GetDetailMemoParams to
 * buildUseCaseObservable, which builds a GetMemoDetailRequest from session, provider, folder and
 * memo ID. That request goes to the injected MemoRepository, and the resulting Observable is
 * returned unchanged.
 */
package jp.selrerex.android.renew.memo.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.memo.repository.MemoRepository;
import jp.selrerex.common.data.memo.GetMemoDetailRequest;
import jp.selrerex.common.data.memo.MemoDetailResponse;

public class GetDetailMemoUseCase extends UseCase<MemoDetailResponse, GetDetailMemoUseCase.GetDetailMemoParams> {

    MemoRepository memoRepository;

    @Inject
    public GetDetailMemoUseCase(CompositeDisposable compositeDisposable, MemoRepository memoRepository) {
        super(compositeDisposable);
        this.memoRepository = memoRepository;
    }

    @Override
    protected Observable<MemoDetailResponse> buildUseCaseObservable(GetDetailMemoParams getMemoParams) {
        // Both folder ID and memo ID are sent, so the memo is looked up within the given folder.
        return memoRepository.getDetailMemo(new GetMemoDetailRequest(getMemoParams.sessionId,getMemoParams.providerNo,getMemoParams.folderID,getMemoParams.memoID));
    }

    public static class GetDetailMemoParams extends RequestParams {
        public String folderID;
        public String memoID;
        public int providerNo;
        public GetDetailMemoParams(String sessionId, int providerNo, String folderID, String memoID){
            super(sessionId);
            this.providerNo = providerNo;
            this.folderID = folderID;
            this.memoID = memoID;
        }
    }
}
