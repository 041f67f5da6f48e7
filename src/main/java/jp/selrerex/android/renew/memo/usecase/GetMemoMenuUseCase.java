/*
 * Loads the memo folder menu tree. The base UseCase passes a GetMemoMenuParams to
 * buildUseCaseObservable, which wraps session ID and provider number in a FolderSearchRequest.
 * That request goes to the injected MemoTreeRepository, whose Observable of MenuTree is returned
 * directly.
 */
package jp.selrerex.android.renew.memo.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.memo.repository.MemoTreeRepository;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;

public class GetMemoMenuUseCase extends UseCase<MenuTree, GetMemoMenuUseCase.GetMemoMenuParams> {

    private MemoTreeRepository memoTreeRepository;


    @Inject
    public GetMemoMenuUseCase(CompositeDisposable compositeDisposable, MemoTreeRepository memoTreeRepository) {
        super(compositeDisposable);
        this.memoTreeRepository = memoTreeRepository;
    }

    @Override
    protected Observable<MenuTree> buildUseCaseObservable(GetMemoMenuParams getMemoMenuParams) {
        // Only session ID and provider number are sent; no folder or memo ID is part of this
        // search.
        FolderSearchRequest folderSearchRequest = new FolderSearchRequest(getMemoMenuParams.sessionId, getMemoMenuParams.providerNo);
        return memoTreeRepository.getMemoMenu(folderSearchRequest);
    }


    public static class GetMemoMenuParams extends RequestParams {
        public int providerNo;

        public GetMemoMenuParams(String sessionId, int providerNo) {
            super(sessionId);
            this.providerNo = providerNo;
        }
    }
}
