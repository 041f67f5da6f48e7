/*
 * Presenter for the business-card scan screen. Dependency injection builds it and passes in the
 * sequence-upload use case. The shown class declares no methods, so its behaviour comes from
 * BaseApiPresenter.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardMvp.ScanBusinessCardContract;
import jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;

public class ScanBusinessCardPresenter extends BaseApiPresenter<ScanCardView> implements ScanBusinessCardContract {

    private SequenceUploadScanCardUseCase sequenceUploadUseCase;

    @Inject
    public ScanBusinessCardPresenter(SequenceUploadScanCardUseCase sequenceUploadUseCase) {
        this.sequenceUploadUseCase = sequenceUploadUseCase;
    }
}
