/*
 * Declares both sides of the identify-contact screen: a view that can report errors and render a
 * ContactItemSet with a name string, and a presenter bound to that view that receives the
 * AddressEntry to display.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.identify;

import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemSet;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.address2.AddressEntry;

/**
 * Define contract between the identify contact view and presenter
 */
public interface IdentifyContactContract {
    interface IdentifyView extends ViewContracts.ErrorView {
        void fillData(ContactItemSet addressHolder, String imageCardName);
    }

    interface IdentifyPresenter extends PresenterContracts.PresenterView<IdentifyContactContract.IdentifyView> {
        void initData(AddressEntry cardHolder);
    }
}
