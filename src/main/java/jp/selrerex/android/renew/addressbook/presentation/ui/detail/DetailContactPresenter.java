/*
 * Drives the contact detail screen. Each public method hands a use case request to fetch together
 * with a callback. If the view is still attached, that callback shows loading, then reports the
 * result to the view or passes a failed status or thrown error to handleError. Two flags record
 * in-flight requests: both detail loads set isRequestEdit, deleteContact sets isRequestDelete, and
 * allowRequest reports false while either is set. The available-function request touches neither
 * flag.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.android.renew.addressbook.usecase.DeleteAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetDetailAddressUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.common.data.address.AddressHolderData;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.service.ServiceResponse;

public class DetailContactPresenter extends BaseApiPresenter<DetailContactContract.DetailContactView>
        implements DetailContactContract.Presenter {

    private GetDetailAddressUseCase mDetailAddressUseCase;
    private DeleteAddressUseCase mDeleteAddressUseCase;
    private GetAvailableFunctionUseCase availableFunctionUseCase;

    /**
     * Set in onRequestStart of deleteContact and cleared on its success, failed status or error.
     */
    private boolean isRequestDelete;
    /**
     * Set in onRequestStart of getAddressItem and getDetailFormAddress, and cleared when either
     * ends by success, failed status or error. Both methods share this one flag, so if the two
     * overlap, the first to finish clears it for both.
     */
    private boolean isRequestEdit;

    @Inject
    public DetailContactPresenter(GetDetailAddressUseCase detailAddressUseCase,
                                  DeleteAddressUseCase deleteAddressUseCase,
                                  GetAvailableFunctionUseCase availableFunctionUseCase) {
        this.mDetailAddressUseCase = detailAddressUseCase;
        this.mDeleteAddressUseCase = deleteAddressUseCase;
        this.availableFunctionUseCase = availableFunctionUseCase;
    }

    /**
     * Lets callers refuse a new action while a delete or a detail load is running. For example,
     * once deleteContact starts, isRequestDelete is true and this returns false until that request
     * ends.
     */
    @Override
    public boolean allowRequest() {
        return !isRequestDelete && !isRequestEdit;
    }

    /**
     * isEdit selects the view callback, and doAfterUpdate is passed to the use case's boolean
     * overload of getDetailAddress. The result pairs the raw AddressResult, whose status is
     * checked, with the converted AddressEntry that goes to the view.
     */
    @Override
    public void getAddressItem(String memberKey, int memberType, String mbrsKey, boolean isEdit,
                               boolean doAfterUpdate) {
        fetch(mDetailAddressUseCase.getDetailAddress(memberKey, memberType, mbrsKey, doAfterUpdate),
                new RequestCallback<ConvertedPair<AddressResult, AddressEntry>>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        isRequestEdit = true;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(ConvertedPair<AddressResult, AddressEntry> wrapper) {
                        if (!isViewAttached()) return;
                        // The status is checked on the raw result before the converted entry is
                        // used. The flag is cleared first, so allowRequest is already true again
                        // when handleError runs.
                        if (!isSuccess(wrapper.getOrigin())) {
                            isRequestEdit = false;
                            handleError(wrapper.getOrigin());
                            return;
                        }

                        // The holder is built before the branch, but only the non-edit path passes
                        // it on; the edit path sends the bare entry.
                        AddressHolderData addressHolderData = new AddressHolderData();
                        addressHolderData.setAddressHolder(wrapper.getConverted());
                        if (isEdit) {
                            getView().onOpenEditScreen(wrapper.getConverted());
                        } else {
                            getView().onGetAddressItemSuccess(addressHolderData);
                        }
                        // Loading is hidden and the flag cleared only after the view callback, so
                        // allowRequest still returns false while that callback runs.
                        getView().hideLoading();
                        isRequestEdit = false;
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) return;
                        handleError(e);
                        getView().hideLoading();
                        isRequestEdit = false;
                    }
                });
    }

    /**
     * detailKey goes straight to deleteAddress. On success the view receives
     * onDeleteContactSuccess before loading is hidden.
     */
    @Override
    public void deleteContact(String memberKey, int memberType, String mbrsKey,
                              String detailKey) {
        fetch(mDeleteAddressUseCase.deleteAddress(memberKey, memberType, mbrsKey, detailKey),
                new RequestCallback<AddressResult>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        isRequestDelete = true;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(AddressResult data) {
                        if (!isViewAttached()) return;
                        // A response can reach this callback and still carry a failed status,
                        // when the server refused the delete. That case goes to handleError.
                        if (!isSuccess(data)) {
                            isRequestDelete = false;
                            handleError(data);
                            return;
                        }
                        getView().onDeleteContactSuccess();
                        getView().hideLoading();
                        isRequestDelete = false;
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) return;
                        handleError(e);
                        getView().hideLoading();
                        isRequestDelete = false;
                    }
                });
    }

    /**
     * key goes to the use case's String overload of getDetailAddress, whereas getAddressItem
     * passes a boolean. formDetail chooses between refreshing the shown contact through
     * onUpdateContactInfo and opening the edit screen.
     */
    @Override
    public void getDetailFormAddress(String memberKey, int memberType, String mbrsKey,
                                     String key, boolean formDetail) {
        fetch(mDetailAddressUseCase.getDetailAddress(memberKey, memberType, mbrsKey, key),
                new RequestCallback<ConvertedPair<AddressResult, AddressEntry>>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        isRequestEdit = true;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(ConvertedPair<AddressResult, AddressEntry> wrap) {
                        if (!isViewAttached()) return;
                        // Loading is hidden and the flag cleared before the status check, so both
                        // the failed-status path and the success path leave them reset.
                        getView().hideLoading();
                        isRequestEdit = false;
                        if (!isSuccess(wrap.getOrigin())) {
                            handleError(wrap.getOrigin());
                            return;
                        }

                        AddressEntry addressHolder = wrap.getConverted();
                        if (formDetail) {
                            getView().onUpdateContactInfo(addressHolder);
                        } else {
                            getView().onOpenEditScreen(addressHolder);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) return;
                        handleError(e);
                        getView().hideLoading();
                        isRequestEdit = false;
                    }
                });
    }

    /**
     * This request sets no flag, so it never changes what allowRequest returns.
     */
    @Override
    public void getAvailableFunction(String memberKey, int memberType) {
        fetch(availableFunctionUseCase.getAvailableFunction(memberKey, memberType),
                new RequestCallback<ServiceResponse>() {
                    @Override
                    public void onRequestStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(ServiceResponse data) {
                        if (!isViewAttached()) return;
                        // A failed status tells the view as a thrown error does, then reaches
                        // handleError.
                        if (!isSuccess(data)) {
                            getView().onGetAvailableFunctionError();
                            handleError(data);
                            return;
                        }
                        getView().hideLoading();
                        getView().onGetAvailableFunctionSuccess(data);
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        if (!isViewAttached()) return;
                        // The view is told of the error before handleError runs, in the same order
                        // as the failed-status path.
                        getView().onGetAvailableFunctionError();
                        handleError(e);
                    }
                });

    }
}
