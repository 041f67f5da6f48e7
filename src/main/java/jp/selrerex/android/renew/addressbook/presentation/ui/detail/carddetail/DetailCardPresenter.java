/*
 * Loads a single card for the card-detail screen and reports it to the attached view.
 * getDetailCard builds a callback, then hands the use case's request and that callback to the base
 * class's fetch. The callback shows loading when the request starts. It ignores results once the
 * view is detached, and it sends failure statuses and thrown errors to handleError. On success it
 * hides loading and passes the converted ContactItem to the view.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetDetailCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenter;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;

public class DetailCardPresenter extends BaseDetailPresenter<ContactItem> implements DetailCardContract.Presenter {

    /**
     * Holds the only use case this class adds; the location, schedule and available-function use
     * cases go to the base presenter.
     */
    private GetDetailCardUseCase detailCardUseCase;

    @Inject
    public DetailCardPresenter(LocationUseCase locationUseCase, ScheduleUseCase scheduleDataUseCase,
                               GetDetailCardUseCase getDetailCardUseCase,
                               GetAvailableFunctionUseCase availableFunctionUseCase) {
        super(locationUseCase, scheduleDataUseCase, availableFunctionUseCase);
        this.detailCardUseCase = getDetailCardUseCase;
    }

    @Override
    public void getDetailCard(String contactId, String sessionId, int providerNo, String folderId,
                              FolderType folderType, int cardNo, ContactItem data) {
        RequestCallback<ConvertedPair<ContactListResult, ContactItem>> requestCallback = new RequestCallback<ConvertedPair<ContactListResult, ContactItem>>() {
            @Override
            public void onRequestStart() {
                // Unlike the success and error branches, this branch does not check isViewAttached
                // before calling getView.
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(ConvertedPair<ContactListResult, ContactItem> result) {
                if (!isViewAttached()) return;
                // The pair holds the raw ContactListResult (origin) and the ContactItem built from
                // it (converted); a failed origin goes to handleError and returns before
                // hideLoading and onGetDetail.
                if (!isSuccess(result.getOrigin())) {
                    handleError(result.getOrigin());
                    return;
                }
                // The cast needs the view to implement BaseDetailContract.View2, which
                // DetailCardView does through extension.
                getView().hideLoading();
                ((BaseDetailContract.View2) getView()).onGetDetail(result.getConverted());
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) return;
                handleError(throwable);
            }
        };

        // The use case builds the request from all seven arguments, and fetch links it to the
        // callback above.
        fetch(detailCardUseCase.getDetailCard(contactId, sessionId, providerNo,
                folderId, folderType, cardNo, data), requestCallback);
    }

}
