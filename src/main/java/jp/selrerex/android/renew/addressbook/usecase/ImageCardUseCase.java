/*
 * Fetches a contact card image as a String through the UseCase base class. Callers supply an
 * ImageCardParams, which buildUseCaseObservable turns into an ImageCardGetRequest, and the result
 * is the ImageCardDataSource's Observable. The CompositeDisposable is handed to the base class
 * constructor.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.ImageCardDataSource;
import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.common.data.address2.ImageCardGetRequest;

public class ImageCardUseCase extends UseCase<String, ImageCardUseCase.ImageCardParams> {
    private final ImageCardDataSource imageCardDataSource;

    @Inject
    public ImageCardUseCase(CompositeDisposable compositeDisposable,
                            ImageCardDataSource imageCardDataSource) {
        super(compositeDisposable);
        this.imageCardDataSource = imageCardDataSource;
    }

    @Override
    protected Observable<String> buildUseCaseObservable(ImageCardParams params) {
        // Argument order differs from the params constructor: the request takes the provider
        // number first, then the session id, image type and contact id.
        ImageCardGetRequest imageCardGetRequest = new ImageCardGetRequest(params.providerNo,
                params.sessionId, params.imageType, params.contactId);
        return imageCardDataSource.getImageCard(imageCardGetRequest);
    }

    /**
     * Holds the request values; the session id is kept by RequestParams, and the other fields are
     * public and mutable, read when the Observable is built.
     */
    public static class ImageCardParams extends RequestParams {
        public int providerNo;
        public String imageType;
        public String contactId;

        public ImageCardParams(int providerNo, String sessionId, String imageType, String contactId) {
            super(sessionId);
            this.providerNo = providerNo;
            this.imageType = imageType;
            this.contactId = contactId;
        }
    }
}
