/*
 * Builds ContactQuery objects for one folder of contact cards and passes them to the injected
 * CardListDataSource, returning its Observable. The first page sets only a count. Later pages set
 * both an offset and a count. canLoadMore and setActionResponse go straight to the same data
 * source.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.CardListDataSource;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;

public class CardListUseCase {

    private final CardListDataSource cardListDataSource;

    @Inject
    public CardListUseCase(CardListDataSource cardListDataSource) {
        this.cardListDataSource = cardListDataSource;
    }

    public boolean canLoadMore() {
        return cardListDataSource.canLoadMore();
    }

    /**
     * limit becomes the query count, and the offset keeps whatever default ContactQuery gives it.
     */
    public Observable<ConvertedPair<ContactListResult, List<ContactItem>>> getListCard(String sessionId, int providerNo, String userId, FolderType folderType, int limit) {
        ContactQuery query = new ContactQuery(sessionId, providerNo, userId, folderType);
        query.setCount(limit);
        return cardListDataSource.getListCard(query);
    }

    /**
     * offset and limit are passed through unchanged, so the caller owns the paging arithmetic.
     */
    public Observable<ConvertedPair<ContactListResult, List<ContactItem>>> getLoadMoreListCard(String sessionId, int providerNo, String userId, FolderType folderType, int offset, int limit) {
        ContactQuery query = new ContactQuery(sessionId, providerNo, userId, folderType);
        query.setOffset(offset);
        query.setCount(limit);
        return cardListDataSource.getLoadMoreListCard(query);
    }

    /**
     * Only forwards the value; what it changes is decided by the data source.
     */
    public void setActionResponse(String actionResponse) {
        cardListDataSource.setActionResponse(actionResponse);
    }
}
