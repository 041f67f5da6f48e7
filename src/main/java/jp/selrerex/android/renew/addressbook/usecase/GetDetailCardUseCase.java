/*
 * Loads one contact card as a raw ContactListResult paired with a ContactItem, choosing the query
 * shape from the exchange mode held in the AddressBookState singleton.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.DetailCardDataSource;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;

public class GetDetailCardUseCase {
    private final DetailCardDataSource mRepository;

    @Inject
    public GetDetailCardUseCase(DetailCardDataSource repository) {
        mRepository = repository;
    }

    public Observable<ConvertedPair<ContactListResult, ContactItem>> getDetailCard(String contactId, String sessionId, int providerNo, String folderId, FolderType type, int cardNo, ContactItem contact) {
        final AddressBookState state = AddressBookState.getInstance();
        // Read at each call, so a change of mode takes effect on the next request.
        int mode = state.getModeExchangeContact();
        ContactQuery query;
        // Mode 1 queries by card number; otherwise by folder and contact id
        if (mode == 1) {
            query = new ContactQuery(sessionId);
            query.setCardNo(cardNo);
        } else {
            query = new ContactQuery(sessionId, providerNo, folderId, type);
            query.setContactId(contactId);
        }
        return mRepository.getDetailCard(mode, query, contact);
    }
}
