/*
 * Passes mail addresses, filter keys and the pinToTop flag straight to GlobalAddressDataSource,
 * which returns them grouped as string-headed ContactSection lists; this class adds no logic of
 * its own.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.GlobalAddressDataSource;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.common.data.mail.MailAddress;

public class GetListFilterSortGlobalUseCase {
    private final GlobalAddressDataSource mRepository;

    @Inject
    public GetListFilterSortGlobalUseCase(GlobalAddressDataSource repository) {
        mRepository = repository;
    }

    public Observable<List<ContactSection<String, MailAddress>>> getListFilterSortGlobal(List<MailAddress> contacts, List<String> keys, boolean pinToTop) {
        return mRepository.filterSortGlobal(contacts, keys, pinToTop);
    }
}
