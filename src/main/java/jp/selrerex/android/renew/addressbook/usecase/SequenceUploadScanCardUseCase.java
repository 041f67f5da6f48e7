/*
 * Uploads each child image of a list of scanned cards through UploadScanCardImageUseCase and emits
 * one AddressScanResult per image, tagged with the image's file path. The upload use case is a
 * field set by members injection after construction, so it is null until that step runs. Because
 * flatMap merges the upload streams, results may arrive in a different order from the input.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.ScanCardModel;
import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.common.data.address2.AddressScanResult;

public class SequenceUploadScanCardUseCase extends UseCase<AddressScanResult, SequenceUploadScanCardUseCase.SequenceUploadScanCardParams> {

    @Inject
    UploadScanCardImageUseCase uploadListImage;

    @Inject
    public SequenceUploadScanCardUseCase(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    @Override
    protected Observable<AddressScanResult> buildUseCaseObservable(SequenceUploadScanCardParams params) {
        // A failed upload yields a result with no address instead of failing the whole sequence
        return Observable.defer(() -> Observable.fromIterable(params.listCard))
                .flatMap(scanCardModel -> Observable.fromIterable(scanCardModel.getScanCardChildModels()))
                .flatMap(scanCardChildModel -> uploadListImage.buildUseCaseObservable(new UploadScanCardImageUseCase.UploadScanCardImageParams(params.providerNo, params.sessionId, scanCardChildModel.getBytes(), scanCardChildModel.getPathFile()))
                        .map(addressResult -> new AddressScanResult(scanCardChildModel.getPathFile(), addressResult))
                        .onErrorResumeNext(throwable -> {
                            // The throwable is dropped, and a null AddressResult marks the image
                            // whose upload failed.
                            return Observable.just(new AddressScanResult(scanCardChildModel.getPathFile(), null));
                        }));
    }

    /**
     * listCard and providerNo are read only when the built Observable is subscribed.
     */
    public static class SequenceUploadScanCardParams extends RequestParams {
        public int providerNo;
        public List<ScanCardModel> listCard;

        public SequenceUploadScanCardParams(int providerNo, String sessionId, List<ScanCardModel> listCard) {
            super(sessionId);
            this.providerNo = providerNo;
            this.listCard = listCard;
        }
    }
}
