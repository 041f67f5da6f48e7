/*
 * Searches contact cards using a mode read from the AddressBookState singleton on each call, and
 * passes that mode to CardListDataSource together with the query. Modes 1 and 2 search by keyword:
 * mode 1 builds its query from the session and 0 only, and mode 2 scopes it to provider, user and
 * folder. Mode 3 searches by display name with the department set to null. Any other mode returns
 * null instead of an Observable. The load-more call repeats the same choice and adds offset and
 * count, while searchFieldCard does not consult the mode at all.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.CardListDataSource;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;

public class CardSearchUseCase {

    private final CardListDataSource cardListDataSource;

    @Inject
    public CardSearchUseCase(CardListDataSource cardListDataSource) {
        this.cardListDataSource = cardListDataSource;
    }

    public boolean canLoadMore() {
        return cardListDataSource.canLoadMore();
    }

    /**
     * The mode is read on every call, so a first search and its load-more take different shapes if
     * the mode changes between them.
     */
    public Observable<ConvertedPair<ContactListResult, List<ContactItem>>> searchCard(String sessionId, int providerNo, String userId, FolderType folderType, String search) {
        ContactQuery contactQuery;
        // The shape of the query depends on the current contact exchange mode
        int typeSearchAddress = AddressBookState.getInstance().getModeExchangeContact();
        switch (typeSearchAddress) {
            case 1:
                // providerNo, userId and folderType are not used in this branch.
                contactQuery = new ContactQuery(sessionId, 0);
                contactQuery.setKeyword(search);
                break;
            case 2:
                contactQuery = new ContactQuery(sessionId, providerNo, userId, folderType);
                contactQuery.setKeyword(search);
                break;
            case 3:
                contactQuery = new ContactQuery(sessionId, providerNo, userId, folderType);
                // Searches by display name instead of keyword, and the department is cleared
                // explicitly.
                contactQuery.setSearchDisplayName(search);
                contactQuery.setSearchDepartment(null);
                break;
            default:
                // Callers must check for null: no Observable is returned and the data source is
                // never called.
                return null;
        }
        // The mode goes to the data source along with the query it was used to shape.
        return cardListDataSource.searchCard(typeSearchAddress, contactQuery);
    }

    /**
     * Same mode switch as searchCard; offset and limit are added only after a query exists, and
     * they apply in all three modes.
     */
    public Observable<ConvertedPair<ContactListResult, List<ContactItem>>> loadMoreSearchCard(String sessionId, int providerNo, String userId, FolderType folderType, String search, int offset, int limit) {
        ContactQuery contactQuery;
        // The shape of the query depends on the current contact exchange mode
        int typeSearchAddress = AddressBookState.getInstance().getModeExchangeContact();
        switch (typeSearchAddress) {
            case 1:
                contactQuery = new ContactQuery(sessionId, 0);
                contactQuery.setKeyword(search);
                break;
            case 2:
                contactQuery = new ContactQuery(sessionId, providerNo, userId, folderType);
                contactQuery.setKeyword(search);
                break;
            case 3:
                contactQuery = new ContactQuery(sessionId, providerNo, userId, folderType);
                contactQuery.setSearchDisplayName(search);
                contactQuery.setSearchDepartment(null);
                break;
            default:
                // Returns before offset or count are applied, so an unknown mode also yields null
                // here.
                return null;
        }

        contactQuery.setOffset(offset);
        contactQuery.setCount(limit);
        return cardListDataSource.loadMoreSearchCard(typeSearchAddress, contactQuery);
    }

    public Observable<ConvertedPair<ContactListResult, List<ContactItem>>> searchFieldCard(String sessionId, int providerNo, String target, String search) {
        // Uses the session-only constructor and sets the provider number separately; no user id or
        // folder is set.
        ContactQuery contactQuery = new ContactQuery(sessionId);
        contactQuery.setProviderNo(providerNo);
        contactQuery.setTarget(target);
        contactQuery.setKeyword(search);
        return cardListDataSource.searchFieldCard(contactQuery);
    }

    /**
     * Forwards to the same data source that performs the searches.
     */
    public void setActionResponse(String actionResponse) {
        cardListDataSource.setActionResponse(actionResponse);
    }

}
