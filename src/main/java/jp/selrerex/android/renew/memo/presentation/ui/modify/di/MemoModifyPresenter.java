/*
 * Turns save and delete requests from the modify screen into use case calls. A missing item takes
 * the create path, and any other item is updated. Each call gets its own DisposableObserver from
 * callback. That observer shows loading when it is subscribed, hides loading on the first response
 * or error, and sends responses that are not a success to the inherited handleError. The success
 * lambdas hand the created, updated or deleted item to the view.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify.di;

import io.reactivex.observers.DisposableObserver;

import java.util.Collections;
import java.util.Date;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;
import jp.selrerex.android.renew.memo.usecase.CreateMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.UpdateMemoUseCase;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.memo.CreateMemoResponse;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.data.memo.MemoUpdateResponse;

/**
 * Sends the memo written on the modify screen as a create, update or delete request.
 */
public class MemoModifyPresenter extends BaseApiPresenterV2<MemoModifyContract.View> implements MemoModifyContract.Presenter {

    private final DeleteMemoUseCase deleteMemoUseCase;
    private final UpdateMemoUseCase updateMemoUseCase;
    private final CreateMemoUseCase createMemoUseCase;

    @Inject
    public MemoModifyPresenter(DeleteMemoUseCase deleteMemoUseCase, UpdateMemoUseCase updateMemoUseCase,
                               CreateMemoUseCase createMemoUseCase) {
        this.deleteMemoUseCase = deleteMemoUseCase;
        this.updateMemoUseCase = updateMemoUseCase;
        this.createMemoUseCase = createMemoUseCase;
    }

    @Override
    public void saveMemo(String sessionId, int providerNo, String folderId, MemoItem item, String content) {
        // A null item is created and stamped with the current time; any other item is updated by
        // its id.
        if (item == null) {
            createMemoUseCase.execute(new CreateMemoUseCase.CreateMemoParams(sessionId, providerNo, folderId, new Date(), content),
                    this.<CreateMemoResponse>callback(r -> getView().onCreateMemoSuccess(r.getItem())));
        } else {
            updateMemoUseCase.execute(new UpdateMemoUseCase.UpdateMemoParams(sessionId, providerNo, folderId, item.getId(), content),
                    this.<MemoUpdateResponse>callback(r -> getView().onUpdateMemoSuccess(r.getItem())));
        }
    }

    @Override
    public void deleteMemo(String sessionId, int providerNo, String folderId, MemoItem item) {
        // Deletes a single id. item must not be null, because its id is read here, and the view
        // gets this same item back because the response body is not used.
        deleteMemoUseCase.execute(new DeleteMemoUseCase.DeleteMemoParams(sessionId, providerNo, folderId,
                Collections.singletonList(item.getId())), callback(r -> getView().onDeleteMemoSuccess(item)));
    }

    /**
     * Lets each call site give only its success step, typed by the response class so callback can
     * pass the response on.
     */
    private interface Success<R> {
        void on(R response);
    }

    /**
     * A response that is not a success goes to handleError, like a thrown error. Nothing reaches
     * a detached view.
     */
    private <R extends ApiResponse> DisposableObserver<R> callback(Success<R> success) {
        return new DisposableObserver<R>() {
            @Override
            protected void onStart() {
                if (isViewAttached()) getView().showLoading();
            }

            @Override
            public void onNext(R response) {
                // A view that detached before the answer arrived gets no call at all, not even
                // hideLoading.
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(response)) {
                    success.on(response);
                } else {
                    // isSuccess and handleError are inherited; a response that is not a success
                    // takes the same error path as a thrown error.
                    handleError(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(e);
            }

            // Nothing happens on completion; all view work is done in onNext or onError.
            @Override
            public void onComplete() {
            }
        };
    }
}
