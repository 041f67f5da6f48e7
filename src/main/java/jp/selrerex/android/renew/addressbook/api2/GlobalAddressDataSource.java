package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.ab;

import java.util.List;

import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.common.data.mail.AddressListResult;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MailSearchCondition;

public interface GlobalAddressDataSource {
    boolean canLoadMore();

    /**
     * Uses the same grouping shape as the other sources: String-keyed ContactSection lists, with
     * order and isFilter given per call.
     */
    ab<List<ContactSection<String, MailAddress>>> filterSortGlobal(List<MailAddress> addressList, List<String> orderString, boolean isFilter);

    /**
     * Search and load-more both take a MailSearchCondition and pair AddressListResult with
     * MailAddress entries.
     */
    ab<ConvertedPair<AddressListResult, List<MailAddress>>> loadMoreSearchGlobalAddress(MailSearchCondition query);

    ab<ConvertedPair<AddressListResult, List<MailAddress>>> searchFieldGlobalAddress(MailSearchCondition query);

    ab<ConvertedPair<AddressListResult, List<MailAddress>>> searchGlobalAddress(MailSearchCondition query);

    void setActionResponse(String request);
}
