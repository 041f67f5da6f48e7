/*
 * Declares the presenter operations for a card-style contact list whose ContactItem entries are
 * grouped under String-keyed sections, shown with ContactListAdapter rows and TitleListAdapter
 * headers. Every request carries a session id and provider number. Callers choose between a first
 * page, a keyword search, further pages of either, or a search limited to one field.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import jp.selrerex.android.renew.addressbook.presentation.adapter.contact2.ContactListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact2.TitleListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.ListContract;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactItem;

public interface ListCardContract {
    interface Presenter
            extends ListContract.ListPresenterApi<String, ContactItem, ContactListAdapter, TitleListAdapter> {

        void getListContact(String sessionId, int providerNo, String folderId,
                            FolderType folderType, int pagingVolume);

        void searchListContact(String sessionId, int providerNo, String folderId, FolderType folderType, String keyword, boolean isLoadMore);

        void loadMoreListContact(String sessionId, int providerNo, String folderId,
                                 FolderType folderType, int offset, int pagingVolume);

        void loadMoreSearchListContact(String sessionId, int providerNo, String folderId, FolderType folderType, String keyword, int offset, int pagingVolume);

        /**
         * field names the single attribute to match; unlike the other searches this one takes no
         * folder id or folder type.
         */
        void searchFieldContact(String sessionId, int providerNo, String field, String keyword, boolean isLoadMore);
    }
}
