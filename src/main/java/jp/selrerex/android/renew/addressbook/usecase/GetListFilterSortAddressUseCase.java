/*
 * Hands an in-memory address list to AddressListDataSource, which filters, sorts and groups it
 * into sections with string headers; no network request is built here.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.AddressListDataSource;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.SortHolder;

public class GetListFilterSortAddressUseCase {
    private final AddressListDataSource mRepository;

    @Inject
    public GetListFilterSortAddressUseCase(AddressListDataSource repository) {
        mRepository = repository;
    }

    public Observable<List<ContactSection<String, AddressEntry>>> getListFilterSortAddress(List<AddressEntry> contacts, List<String> keys, boolean pinToTop) {
        return mRepository.filterSortAddress(contacts, keys, pinToTop);
    }

    /**
     * Sorts by the given SortHolder instead of by a key list; pinToTop is passed through in both
     * variants.
     */
    public Observable<List<ContactSection<String, AddressEntry>>> getListFilterSortAddressBySortItem(List<AddressEntry> contacts, boolean pinToTop, SortHolder sortHolder) {
        return mRepository.filterSortAddressBySortItem(contacts, pinToTop, sortHolder);
    }
}
