/*
 * Presenter for the scan card list, created by injection with a sequential upload use case that it
 * stores. The handleError and isSuccess calls the activity makes on it come from its supertypes.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;

public class ScanCardListPresenter extends BaseApiPresenter<ScanCardListView> implements ScanCardListContract.Presenter {

    private SequenceUploadScanCardUseCase sequenceUploadUseCase;

    @Inject
    public ScanCardListPresenter(SequenceUploadScanCardUseCase sequenceUploadScanCard) {
        super();
        this.sequenceUploadUseCase = sequenceUploadScanCard;
    }
}
