/*
 * Creates a memo. The UseCase base class calls buildUseCaseObservable with a CreateMemoParams,
 * whose fields are copied into a CreateMemoRequest and sent to the injected MemoRepository. The
 * repository's Observable is returned unchanged. The CompositeDisposable is only handed on to the
 * base class.
 */
package jp.selrerex.android.renew.memo.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.memo.repository.MemoRepository;
import jp.selrerex.common.data.memo.CreateMemoRequest;
import jp.selrerex.common.data.memo.CreateMemoResponse;

public class CreateMemoUseCase extends UseCase<CreateMemoResponse,CreateMemoUseCase.CreateMemoParams>{


    private MemoRepository memoRepository;

    @Inject
    public CreateMemoUseCase(CompositeDisposable compositeDisposable, MemoRepository memoRepository) {
        super(compositeDisposable);
        this.memoRepository = memoRepository;
    }

    @Override
    protected Observable<CreateMemoResponse> buildUseCaseObservable(CreateMemoParams background) {
        // The request takes its arguments in the order session, provider, folder, date, content.
        return memoRepository.createMemo(new CreateMemoRequest(background.sessionId,background.providerNo,background.folderId,background.createdDate,background.content));
    }

    public static class CreateMemoParams extends RequestParams{

        public Date createdDate;
        public int providerNo;
        public String folderId;
        public String content;

        public CreateMemoParams(String sessionId, int providerNo,String folderId, Date createdDate,String content) {
            super(sessionId);
            this.providerNo = providerNo;
            this.folderId = folderId;
            this.createdDate = createdDate;
            this.content = content;
        }
        /**
         * folderId is never assigned here, so it stays null and the request is built with a null
         * folder.
         */
        public CreateMemoParams(String sessionId, int providerNo, Date createdDate, String content) {
            super(sessionId);
            this.providerNo = providerNo;
            this.createdDate = createdDate;
            this.content = content;
        }
    }
}
