/*
 * Deletes one or more memos. The base UseCase passes a DeleteMemoParams to buildUseCaseObservable,
 * which copies session, provider, folder and ID list into a DeleteMemoRequest. That request goes
 * to the injected MemoRepository, and its Observable is returned as is.
 */
package jp.selrerex.android.renew.memo.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.memo.repository.MemoRepository;
import jp.selrerex.common.data.memo.DeleteMemoRequest;
import jp.selrerex.common.data.memo.DeleteMemoResponse;

public class DeleteMemoUseCase extends UseCase<DeleteMemoResponse,DeleteMemoUseCase.DeleteMemoParams>{
    MemoRepository memoRepository;

    @Inject
    public DeleteMemoUseCase(CompositeDisposable compositeDisposable, MemoRepository memoRepository) {
        super(compositeDisposable);
        this.memoRepository = memoRepository;
    }

    @Override
    protected Observable<DeleteMemoResponse> buildUseCaseObservable(DeleteMemoParams deleteMemoParams) {
        // The ID list reference is passed straight into the request, not copied here, so later
        // changes to the list are visible to it.
        return memoRepository.deleteMemo(new DeleteMemoRequest(deleteMemoParams.sessionId,deleteMemoParams.providerNo,deleteMemoParams.folderID,deleteMemoParams.listIds));
    }


    public static class DeleteMemoParams extends RequestParams {
        public String folderID;
        public List<String> listIds;
        public int providerNo;

        public DeleteMemoParams(String sessionId, int providerNo, String folderID, List<String> listIds){
            super(sessionId);
            this.providerNo = providerNo;
            this.folderID = folderID;
            this.listIds = listIds;
        }

        /**
         * folderID stays null with this constructor, so the delete request carries a null folder.
         */
        public DeleteMemoParams(String sessionId, int providerNo,List<String> listIds){
            super(sessionId);
            this.providerNo = providerNo;
            this.listIds = listIds;
        }
    }
}
