/*
 * Declares the interfaces that link the contact detail screen to its presenter. The presenter
 * methods start requests, and each result comes back to the view through one of the view
 * callbacks, such as a success carrying the loaded entry or an error notice.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.address.AddressHolderData;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.service.ServiceResponse;

public interface DetailContactContract {

    interface DetailContactView extends ViewContracts.ErrorView {

        void onDeleteContactSuccess();

        void onGetAddressItemSuccess(AddressHolderData addressHolderData);

        void onGetAddressItemError();

        void onOpenEditScreen(AddressEntry addressEntry);

        void onUpdateContactInfo(AddressEntry addressEntry);

        void onGetAvailableFunctionSuccess(ServiceResponse mAvailableFunction);

        void onGetAvailableFunctionError();
    }

    interface Presenter extends PresenterContracts.PresenterView<DetailContactView> {

        boolean allowRequest();

        /**
         * isSaveClick picks the callback. When it is true, the loaded entry goes to
         * onOpenEditScreen; otherwise it goes to onGetAddressItemSuccess wrapped in an
         * AddressHolderData.
         */
        void getAddressItem(String mMbrKey, int mMbrAuthLevel,
                            String mMbrsKey, boolean isSaveClick, boolean isAfterUpdate);

        void deleteContact(String mMbrKey, int mMbrAuthLevel, String mMbrsKey,
                           String deleteKey);

        void getDetailFormAddress(String mMbrKey, int mMbrAuthLevel, String mMbrsKey,
                                  String lastUpdate, boolean formDetail);

        void getAvailableFunction(String mMbrKey, int mMbrAuthLevel);
    }
}
