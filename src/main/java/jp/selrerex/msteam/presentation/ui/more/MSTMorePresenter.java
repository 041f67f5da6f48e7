/*
 * Presenter that loads the add-on list through the use case, using the inherited fetch with a
 * callback. A result is passed to the view only while the view is attached. The avatar use case
 * field is not used here and is read by MSTMoreFragment.
 */
package jp.selrerex.msteam.presentation.ui.more;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.team.AddOnSearchResponse;

public class MSTMorePresenter extends MSTBaseApiPresenter<MSTMoreContract.View> implements MSTMoreContract.Presenter {
    @Inject
    GetAvatarUseCase getAvatarUseCase;
    @Inject
    GetMoreApplicationUseCase moreApplicationUseCase;

    /**
     * The constructor sets the use case, and field injection later sets the same field again from
     * the provider.
     */
    @Inject
    MSTMorePresenter(GetMoreApplicationUseCase moreApplicationUseCase) {
        this.moreApplicationUseCase = moreApplicationUseCase;
    }

    @Override
    public void getMoreApplicationData(int i) {
        fetch(this.moreApplicationUseCase.getMoreApplicationData(i), new RequestCallback<AddOnSearchResponse>() {
            @Override
            public void onRequestError(Throwable throwable) {
                // A result that arrives after the view has detached is dropped, so no view method
                // runs once the view is gone.
                if (MSTMorePresenter.this.isViewAttached()) {
                    MSTMorePresenter.this.getView().onGetMoreApplicationDataFail();
                }
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AddOnSearchResponse addOnSearchResponse) {
                if (MSTMorePresenter.this.isViewAttached()) {
                    MSTMorePresenter.this.getView().onGetMoreApplicationDataSuccess(addOnSearchResponse.getAddOnList());
                }
            }
        });
    }
}
