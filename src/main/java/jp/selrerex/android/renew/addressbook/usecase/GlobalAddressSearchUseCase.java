/*
 * Searches a global address source. Each call builds a mail SearchCondition from session and
 * provider, sets its search keys, and returns the GlobalAddressDataSource's Observable of an
 * AddressListResult paired with mail addresses. A search uses either a type with two texts or a
 * named field with one keyword. Paging state and action responses live in the data source, not
 * here.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.GlobalAddressDataSource;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.common.data.mail.AddressListResult;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.SearchCondition;

public class GlobalAddressSearchUseCase {

    private final GlobalAddressDataSource globalAddressDataSource;

    @Inject
    public GlobalAddressSearchUseCase(GlobalAddressDataSource globalAddressDataSource) {
        this.globalAddressDataSource = globalAddressDataSource;
    }

    /**
     * Reports the data source's flag; nothing is stored in this class.
     */
    public boolean canLoadMore() {
        return globalAddressDataSource.canLoadMore();
    }

    public void setActionResponse(String actionResponse) {
        globalAddressDataSource.setActionResponse(actionResponse);
    }

    public Observable<ConvertedPair<AddressListResult, List<MailAddress>>> searchGlobal(String sessionId, int providerNo, String type, String text1, String text2) {
        SearchCondition searchCondition = new SearchCondition(sessionId, providerNo);
        // type, text1 and text2 are handed to setSearchKey together without any checks.
        searchCondition.setSearchKey(type, text1, text2);
        return globalAddressDataSource.searchGlobalAddress(searchCondition);
    }

    public Observable<ConvertedPair<AddressListResult, List<MailAddress>>> loadMoreSearchGlobal(String sessionId, int providerNo, String type, String text1, String text2, int offSet) {
        // Builds the same condition as searchGlobal and sends it to the data source's load-more
        // call.
        SearchCondition searchCondition = new SearchCondition(sessionId, providerNo);
        searchCondition.setSearchKey(type, text1, text2);
        return globalAddressDataSource.loadMoreSearchGlobalAddress(searchCondition);
    }

    public Observable<ConvertedPair<AddressListResult, List<MailAddress>>> searchFieldGlobal(String sessionId, int providerNo, String field, String search) {
        SearchCondition condition = new SearchCondition(sessionId, providerNo);
        // Uses the field plus single-keyword form, not the three-argument search key used by the
        // other two methods.
        condition.setSearchField(field);
        condition.setSearchKey(search);
        return globalAddressDataSource.searchFieldGlobalAddress(condition);
    }
}
