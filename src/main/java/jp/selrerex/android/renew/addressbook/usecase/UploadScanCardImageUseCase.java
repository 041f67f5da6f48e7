/*
 * Uploads one scanned card image by turning the params into an ImageUploadRequest and returning
 * ImageCardDataSource.getInfoScanCard's Observable of AddressResult. buildUseCaseObservable is
 * public, so SequenceUploadScanCardUseCase can compose it into its own stream.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.ImageCardDataSource;
import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.ImageUploadRequest;

public class UploadScanCardImageUseCase extends UseCase<AddressResult, UploadScanCardImageUseCase.UploadScanCardImageParams> {

    private final ImageCardDataSource imageCardDataSource;

    @Inject
    public UploadScanCardImageUseCase(CompositeDisposable compositeDisposable, ImageCardDataSource imageCardDataSource) {
        super(compositeDisposable);
        this.imageCardDataSource = imageCardDataSource;
    }

    /**
     * Public rather than protected, so the sequence use case can call it once for each image.
     */
    @Override
    public Observable<AddressResult> buildUseCaseObservable(UploadScanCardImageParams params) {
        ImageUploadRequest request = new ImageUploadRequest(params.providerNo, params.sessionId, params.imageData, params.filePath);
        return imageCardDataSource.getInfoScanCard(request);
    }

    /**
     * The constructor stores the imageData array by reference, so later changes to that array are
     * seen when the request is built.
     */
    public static class UploadScanCardImageParams extends RequestParams {
        public int providerNo;
        public byte[] imageData;
        public String filePath;

        public UploadScanCardImageParams(int providerNo, String sessionId, byte[] imageData, String filePath) {
            super(sessionId);
            this.providerNo = providerNo;
            this.imageData = imageData;
            this.filePath = filePath;
        }
    }
}
