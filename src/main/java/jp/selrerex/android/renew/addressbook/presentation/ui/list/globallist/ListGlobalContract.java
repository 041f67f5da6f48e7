/*
 * Declares the presenter contract for the global address list. It is the shared list-presenter
 * API, typed to String sections and MailAddress contacts, plus three search entry points.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailSectionAdapter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.ListContract;
import jp.selrerex.common.data.mail.MailAddress;

public interface ListGlobalContract {
    interface Presenter extends ListContract.ListPresenterApi<String, MailAddress, MailListAdapter, MailSectionAdapter> {
        void searchFieldContact(String sessionId, int providerNo, String searchField, String keyword, boolean isNewSearch);
        void searchListContact(String sessionId, int providerNo, String keyword, String filterId,
                                      String sortKey, boolean firstTime);
        /**
         * Page-based variant of searchListContact; ListGlobalFragment passes its scroll index as
         * pageNo and null filter and sort keys.
         */
        void loadMoreSearchListContact(String sessionId, int providerNo, String keyword,
                                       String filterId, String sortKey, int pageNo);
    }
}
