/*
 * Loads card contacts through the list and search use cases and merges each page into the
 * inherited contacts list. The merged list then goes through a filter and sort use case, and the
 * resulting sections become header and row adapters. Each request goes through the inherited
 * fetch, with a listener from getResultListenerCard whose three flags mean search, load-more and
 * append. While the view reports searching, the search use case answers canLoadMore; otherwise the
 * list use case does. Only one filter and sort run is kept, because starting a new one disposes of
 * the one before it.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.android.renew.addressbook.usecase.CardListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact2.ContactListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact2.TitleListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.util.StringUtil;

public class ListCardPresenter extends
        BaseListPresenter<String, ContactItem, ContactListAdapter, TitleListAdapter>
        implements ListCardContract.Presenter {

    private CardListUseCase mListCardUseCase;
    private CardSearchUseCase mSearchCardUseCase;
    private GetListFilterSortCardUseCase mFilterSortCardUseCase;
    /**
     * The current filter and sort subscription; null until filterSortListContact first runs.
     */
    private Disposable filterDisposable;

    @Inject
    public ListCardPresenter(CardListUseCase processData, CardSearchUseCase searchData,
                             GetListFilterSortCardUseCase filterData,
                             ScheduleUseCase scheduleUseCase,
                             GetAvailableFunctionUseCase availableFunctionUseCase) {
        super(scheduleUseCase, availableFunctionUseCase);
        this.mListCardUseCase = processData;
        this.mSearchCardUseCase = searchData;
        this.mFilterSortCardUseCase = filterData;
        // Both use cases are given the service URL that AddressBookState holds when the presenter
        // is constructed.
        String url = AddressBookState.getInstance().getUrlService();
        this.mListCardUseCase.setActionResponse(url);
        this.mSearchCardUseCase.setActionResponse(url);
    }

    @Override
    public void getListContact(String sessionId, int providerNo, String folderId, FolderType folderType, int pagingVolume) {
        // A fresh first page cancels every outstanding request before fetching; the load-more and
        // search methods here fetch without cancelling.
        cancelAllRequest();
        fetch(mListCardUseCase.getListCard(sessionId, providerNo,
                folderId, folderType, pagingVolume), getResultListenerCard(false, false, false));
    }

    @Override
    public void loadMoreListContact(String sessionId, int providerNo, String folderId, FolderType folderType, int offset, int pagingVolume) {
        fetch(mListCardUseCase.getLoadMoreListCard(sessionId, providerNo,
                folderId, folderType, offset, pagingVolume), getResultListenerCard(false, true, false));
    }

    @Override
    public void loadMoreSearchListContact(String sessionId, int providerNo, String folderId, FolderType folderType, String keyword, int offset, int pagingVolume) {
        // All three listener flags are true, so the search results are appended as a further page.
        fetch(mSearchCardUseCase.loadMoreSearchCard(sessionId, providerNo, folderId,
                folderType, keyword, offset, pagingVolume), getResultListenerCard(true, true, true));
    }

    @Override
    public void searchListContact(String sessionId, int providerNo, String folderId, FolderType folderType, String keyword, boolean isLoadMore) {
        // Search results are flagged as search and not load-more, and the caller's isLoadMore
        // decides the append flag. The same combination is used for the field search below.
        fetch(mSearchCardUseCase.searchCard(sessionId, providerNo, folderId, folderType, keyword),
                getResultListenerCard(true, false, isLoadMore));
    }

    @Override
    public void searchFieldContact(String sessionId, int providerNo, String field, String keyword, boolean isLoadMore) {
        fetch(mSearchCardUseCase.searchFieldCard(sessionId, providerNo, field, keyword),
                getResultListenerCard(true, false, isLoadMore));
    }

    @Override
    public void getInfoAvatar(String url, int providerNo, String personId, String folderId, String type, boolean isSearchMode) {
        //Do nothing
    }

    @Override
    protected void filterSortListContact(List<ContactItem> listResult, boolean isSearch, boolean isLoadMore) {
        // A first page replaces the accumulated list, and a load-more page is appended to it. For
        // example, 30 results with isLoadMore false leave 30 contacts; 30 more with isLoadMore
        // true make 60, and all 60 are filtered and sorted again.
        if (!isLoadMore) {
            contacts.clear();
        }
        contacts.addAll(listResult);
        // The previous filter run is disposed of if it is still active, so its result can't arrive
        // after the newer one.
        if (filterDisposable != null && !filterDisposable.isDisposed()) {
            filterDisposable.dispose();
        }
        filterDisposable = fetch(mFilterSortCardUseCase.getListFilterSortCard(contacts,
                onlineIdList, isSearch), getResultFilterListener(isSearch, isLoadMore));
    }

    @Override
    public List<TitleListAdapter> convertResponseToGroupID(List<ContactSection<String, ContactItem>> listResult) {
        List<TitleListAdapter> listTitle = new ArrayList<>();
        for (ContactSection<String, ContactItem> info : listResult) {
            // A section with a null id, header or contact list is skipped entirely, so it adds
            // neither a header nor rows.
            if (info.getId() == null || info.getHeader() == null || info.getContactList() == null) {
                continue;
            }
            String id = info.getId();
            TitleListAdapter titleListAdapter = new TitleListAdapter(id, info.getHeader(), listener,
                    false);
            List<ContactListAdapter> listPerson = new ArrayList<>();
            List<ContactItem> listContact = info.getContactList();
            int nSize = listContact.size();
            for (int index = 0; index < nSize; index++) {
                ContactItem contact = listContact.get(index);
                // A contact with an empty id gets the section id followed by its position. For
                // example, the third contact in section "A" becomes "A2", which keeps row ids
                // distinct within the section.
                String contactId = !StringUtil.isEmpty(contact.getContactId()) ? contact.getContactId() : id + index;
                ContactListAdapter contactListAdapter = new ContactListAdapter(contactId, contact, action);
                contactListAdapter.setAllowGroup(isGrouping);
                contactListAdapter.setSelectMode(selectMode);
                // Grouping and select mode come from inherited state, and a row is marked chosen
                // when chosenList already contains an equal adapter.
                contactListAdapter.setChooseContact(chosenList.contains(contactListAdapter));
                List<String> emailList = new ArrayList<>();
                // Up to three addresses are collected in order, and empty ones are skipped, so the
                // list holds between 0 and 3 entries.
                if (!StringUtil.isEmpty(contact.getEmail1())) {
                    emailList.add(contact.getEmail1());
                }
                if (!StringUtil.isEmpty(contact.getEmail2())) {
                    emailList.add(contact.getEmail2());
                }
                if (!StringUtil.isEmpty(contact.getEmail3())) {
                    emailList.add(contact.getEmail3());
                }
                contactListAdapter.setEmailList(emailList);
                //Set attribute first item
                if (index == 0) {
                    contactListAdapter.setFirstItem(true);
                }
                //Set online status
                if (onlineIdList.contains(contactListAdapter.getId())) {
                    contactListAdapter.setOnline(true);
                }
                //Add contact to list Contact
                listPerson.add(contactListAdapter);
            }
            titleListAdapter.addAllContact(listPerson);
            listTitle.add(titleListAdapter);
        }
        return listTitle;
    }

    @Override
    public boolean canLoadMore() {
        // A detached view always gives false, so no further page is requested.
        if (isViewAttached()) {
            return getView().isSearching() ? mSearchCardUseCase.canLoadMore()
                    : mListCardUseCase.canLoadMore();
        }
        return false;
    }
}
