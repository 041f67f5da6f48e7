/*
 * Deletes a card image through the UseCase base class: the base holds the injected
 * CompositeDisposable, and buildUseCaseObservable turns a Params into an ImageCardDeleteRequest
 * for ImageCardDataSource.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.ImageCardDataSource;
import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.ImageCardDeleteRequest;

public class DeleteImageCardUseCase extends UseCase<AddressResult, DeleteImageCardUseCase.Params> {
    private final ImageCardDataSource mRepository;

    @Inject
    public DeleteImageCardUseCase(CompositeDisposable disposable, ImageCardDataSource repository) {
        super(disposable);
        mRepository = repository;
    }

    @Override
    public Observable<AddressResult> buildUseCaseObservable(DeleteImageCardUseCase.Params params) {
        ImageCardDeleteRequest entry = new ImageCardDeleteRequest(params.sessionId, params.providerNo, params.imageType, params.contactId);
        return mRepository.deleteImageCard(entry);
    }

    public static class Params extends RequestParams {
        public int providerNo;
        public String contactId, imageType;

        /**
         * Argument order differs from the request: Params takes providerNo, sessionId, type,
         * contactId, while buildUseCaseObservable passes sessionId, providerNo, imageType,
         * contactId; sessionId is kept by RequestParams.
         */
        public Params(int providerNo, String sessionId, String type, String contactId) {
            super(sessionId);
            this.providerNo = providerNo;
            this.contactId = contactId;
            this.imageType = type;
        }
    }
}
