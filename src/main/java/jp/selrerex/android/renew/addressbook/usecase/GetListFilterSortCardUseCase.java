/*
 * Passes contact cards, filter keys and the pinToTop flag straight to CardListDataSource, which
 * returns them grouped as string-headed ContactSection lists; this class adds no logic of its own.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.CardListDataSource;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.common.data.card.ContactItem;

public class GetListFilterSortCardUseCase {
    private final CardListDataSource mRepository;

    @Inject
    public GetListFilterSortCardUseCase(CardListDataSource repository) {
        mRepository = repository;
    }

    public Observable<List<ContactSection<String, ContactItem>>> getListFilterSortCard(List<ContactItem> contacts, List<String> keys, boolean pinToTop) {
        return mRepository.filterSortCard(contacts, keys, pinToTop);
    }
}
