/*
 * Maps an AddressEntry into a ContactItemSet via ContactItemMapper, pushes it to the attached
 * identify view, and keeps the entry's contact id for getContactId.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.identify;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemMapper;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemSet;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.common.data.address2.AddressEntry;

/**
 * Presenter that shows the contact data of an address entry
 */
public class IdentifyContactPresenter extends BaseApiPresenter<IdentifyContactContract.IdentifyView>
    implements IdentifyContactContract.IdentifyPresenter {

    private AddressEntry addressHolder;

    /**
     * Empty until initData receives a non-null entry; a later null entry leaves the previous id in
     * place.
     */
    private String contactId = "";

    @Inject
    public IdentifyContactPresenter() {
    }

    public String getContactId() {
        return contactId;
    }

    @Override
    public void initData(AddressEntry addressHolder) {
        this.addressHolder = addressHolder;
        // A null entry clears the stored holder but leaves contactId and the view unchanged.
        if (this.addressHolder != null) {
            ContactItemSet contactItemSet = ContactItemMapper.transform(this.addressHolder);
            contactId = addressHolder.getContactId();
            // The id is stored even when no view is attached; the mapped data is then not
            // delivered, and nothing here resends it on a later attach.
            if (isViewAttached()) {
                // The contact id is what fills fillData's second parameter.
                getView().fillData(contactItemSet, contactId);
            }
        }
    }
}
