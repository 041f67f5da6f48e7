/*
 * Presenter for the address list that runs list, search, paging, own-contact and avatar requests
 * through use cases and reports back to the attached view. Entries from each response are
 * accumulated in contacts, then filterSortListContact hands them to the filter/sort use case, and
 * convertResponseToGroupID turns the resulting sections into title rows holding contact items.
 * getListContact also stores the next-page token and sort holder, then queries the login user's
 * own contact unless grouping is active. Avatar fetches go through a separate RequestManager, and
 * the success callbacks written here return early when no view is attached.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.renew.addressbook.request.RequestManager;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.TitleItem;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemMapper;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemSet;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.ListContract;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressListResponse;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.android.renew.addressbook.usecase.AddressListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AddressSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.MyAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;

public class ListAddressPresenter extends BaseListPresenter<String, AddressEntry, ContactItem, TitleItem> implements AddressListContract.AddressListView {
    private AddressListUseCase mListAddressUseCase;
    private AddressSearchUseCase mSearchAddressUseCase;
    private GetListFilterSortAddressUseCase mFilterSortAddressUseCase;
    private MyAddressUseCase mMyAddressUseCase;
    private AvatarUseCase mGetAvatarUseCase;
    /**
     * Separate request runner for avatars, so avatar downloads can be cancelled as a group by
     * clearAllRequestListAva.
     */
    private RequestManager mFetcherAvatar;
    /**
     * Kept so a new filter/sort run can dispose the previous one, and so the own-contact request
     * has a handle.
     */
    private Disposable filterSortDispoable, myContactDisposable;

    /**
     * The own-contact lookup always queries this folder id, whatever folder the list shows.
     */
    private static final String FOLDER_COMPANY_ID = "CompanyContacts";


    @Inject
    public ListAddressPresenter(AddressListUseCase listAddressUseCase, AddressSearchUseCase searchAddressUseCase,
                                GetListFilterSortAddressUseCase filterSortAddressUseCase, MyAddressUseCase myAddressUseCase,
                                AvatarUseCase getAvatarUseCase, RequestManager fetcherAvatar, ScheduleUseCase scheduleUseCase,
                                GetAvailableFunctionUseCase checkAvailableFunctionUseCase) {
        super(scheduleUseCase, checkAvailableFunctionUseCase);
        this.mListAddressUseCase = listAddressUseCase;
        this.mSearchAddressUseCase = searchAddressUseCase;
        this.mFilterSortAddressUseCase = filterSortAddressUseCase;
        this.mMyAddressUseCase = myAddressUseCase;
        this.mGetAvatarUseCase = getAvatarUseCase;
        this.mFetcherAvatar = fetcherAvatar;
    }


    @Override
    public List<TitleItem> convertResponseToGroupID(List<ContactSection<String, AddressEntry>> responseList) {
        List<TitleItem> listGroup = new ArrayList<>();
        TitleItem group;
        //Check & Filter data
        for (ContactSection<String, AddressEntry> response : responseList) {
            group = new TitleItem(response.getId(), response.getHeader(), listener, false);
            if (response.getHeader() == null || response.getContactList() == null
                    || response.getContactList().size() == 0) {
                continue;
            }
            List<ContactItem> listContactItem = new ArrayList<>();
            ContactItem contactItem;
            List<AddressEntry> listResponse = response.getContactList();
            for (int i = 0, listResponseSize = listResponse.size(); i < listResponseSize; i++) {
                AddressEntry temp = listResponse.get(i);
                contactItem = new ContactItem(temp.getContactId(), temp, action);
                contactItem.setAllowGroup(isGrouping);
                contactItem.setSelectMode(selectMode);
                // Marked chosen when chosenList contains an equal item, so selections survive a
                // rebuild of the rows.
                contactItem.setChooseContact(chosenList.contains(contactItem));
                ContactItemSet contactItemSet = ContactItemMapper.transform(temp);
                // An entry the mapper turns into null gets an empty mail list rather than null.
                contactItem.setEmailList(contactItemSet != null ? contactItemSet.getListMail() : new ArrayList<>());
                if (i == 0)
                    contactItem.setFirstItem(true);
                if (onlineIdList.contains(contactItem.getId())) {
                    contactItem.setOnline(true);
                }
                listContactItem.add(contactItem);
            }
            group.addAllContact(listContactItem);
            listGroup.add(group);
        }
        return listGroup;
    }

    @Override
    public void filterSortListContact(List<AddressEntry> responses, boolean isSearchField, boolean isLoadMore) {
        // A fresh load replaces the accumulated contacts and load-more appends, so the sort runs
        // over every page fetched so far, e.g. a 50-entry first page plus a 50-entry second page
        // sorts 100 entries.
        if (!isLoadMore) {
            contacts.clear();
        }
        contacts.addAll(responses);

        // Disposing an unfinished sort keeps an older result from arriving after a newer one.
        if (filterSortDispoable != null && !filterSortDispoable.isDisposed()) {
            filterSortDispoable.dispose();
        }
        // A custom sort uses the stored sort holder; otherwise the default filter/sort also
        // receives the online id list.
        filterSortDispoable = fetch(AddressBookState.getInstance().isCustomSort() ?
                        mFilterSortAddressUseCase.getListFilterSortAddressBySortItem(contacts, isSearchField, AddressBookState.getInstance().getSortHolder()) :
                        mFilterSortAddressUseCase.getListFilterSortAddress(contacts, onlineIdList, isSearchField),
                getResultFilterListener(isSearchField, isLoadMore));
    }

    @Override
    public boolean canLoadMore() {
        // With no view there is no searching state to ask, so paging is refused; otherwise the
        // search or list use case decides, depending on whether the view is searching.
        if (!isViewAttached()){
            return false;
        }
        boolean isSearching = getView().isSearching();
        boolean canLoadMore = isSearching ? mSearchAddressUseCase.canLoadMore() : mListAddressUseCase.canLoadMore();
        return canLoadMore;
    }

    public void clearAllCacheListAvatar() {
        mGetAvatarUseCase.clearCacheAvatar();
    }

    public void clearAllRequestListAva() {
        mFetcherAvatar.cancelAllRequestAva();
        // Also resets the loading flag that avatar requests set in onRequestStart.
        setLoadingRequest(false);
    }

    @Override
    public void getListContact(final String sessionId, final int providerNo, final String folderId) {
        // Drops any pending requests before starting a fresh first-page load.
        cancelAllRequest();
        fetch(mListAddressUseCase.getListAddress(sessionId, providerNo, folderId), new RequestCallback<ConvertedPair<AddressResult, List<AddressEntry>>>() {
            @Override
            public void onRequestStart() {
                requestStart();
            }

            @Override
            public void onRequestSuccess(ConvertedPair<AddressResult, List<AddressEntry>> pair) {
                if (!isViewAttached()) {
                    return;
                }
                // A result that is not successful shows the error and the reload button instead of
                // the list.
                if (!isSuccess(pair.getOrigin())) {
                    handleError(pair.getOrigin());
                    getView().onShowReloadButton(true);
                    return;
                }
                AddressListResponse addressResponse = pair.getOrigin().getAddresses();
                // Kept for loadMoreListContact, which pages by this token when present and by page
                // number when it is empty.
                nextPageToken = addressResponse.getNextPageToken();
                List<AddressEntry> listAddresses = pair.getConverted();
                if (isViewAttached()) {
                    getView().setReadOnlyMode();
                }
                // Must be stored before filterSortListContact, because a custom sort reads the
                // sort holder from AddressBookState.
                AddressBookState.getInstance().setSortHolder(addressResponse.getSortHolder());
                filterSortListContact(listAddresses, false, false);
                // Query the login user's own contact
                String id = AddressBookState.getInstance().getIdContact();
                // The own-contact card is requested only outside grouping mode and when a login
                // contact id is known.
                if (!isGrouping && !StringUtil.isEmpty(id))
                    getMyContactLogin(sessionId, providerNo, folderId, id);
            }

            @Override
            public void onRequestError(Throwable e) {
                requestError(e);
            }
        });
    }

    @Override
    public void searchListContact(String session,int providerNo, String folderId, String nameContact, boolean isFirstLoad) {
        fetch(mSearchAddressUseCase.searchAddress(session, providerNo, folderId, nameContact), getResultListenerAddress(true, false, isFirstLoad));
    }

    @Override
    public void searchFieldAddress(String session, int providerNo, String contactField, String value, boolean isFirstLoad) {
        fetch(mSearchAddressUseCase.searchFieldAddress(session, providerNo, contactField, value), getResultListenerAddress(true, false, isFirstLoad));
    }

    @Override
    public void loadMoreListContact(String session, int providerNo, String folderID, int page) {
        // Pages by the server's next-page token when one was stored and by page number otherwise,
        // e.g. an empty token with page 3 asks for page 3.
        fetch(
                StringUtil.isEmpty(nextPageToken) ?
                        mListAddressUseCase.getLoadMoreListAddress(session, providerNo, folderID, page) :
                        mListAddressUseCase.getLoadMoreListAddress(session, providerNo, folderID, nextPageToken),
                getResultListenerAddress(false, true, false));
    }

    @Override
    public void loadMoreSearchListContact(String session, int providerNo, String folderId, String nameContact, int page) {
        // Same token-or-page choice as loadMoreListContact, using the token kept for search
        // results.
        fetch(
                StringUtil.isEmpty(nextPageTokenForSearch) ?
                        mSearchAddressUseCase.loadMoreSearchAddress(session, providerNo, folderId, nameContact, page) :
                        mSearchAddressUseCase.loadMoreSearchAddress(session, providerNo, folderId, nameContact, nextPageTokenForSearch),
                getResultListenerAddress(true, true, true));
    }

    @Override
    public void getInfoAvatar(String session, int providerNo, String folderId, final String contactId, final String cacheStoragePath, final boolean forLoginUser) {
        // forLoginUser decides which view callback gets the result: onGetAvatarForLoginUser for
        // the own-contact card or onGetAvatarInList for list rows; the loading flag set at start
        // is cleared after a success and on error.
        mFetcherAvatar.fetch(mGetAvatarUseCase.getAvatarInfo(session, providerNo, folderId, contactId, cacheStoragePath), new RequestCallback<String>() {

            @Override
            public void onRequestStart() {
                setLoadingRequest(true);
            }

            @Override
            public void onRequestSuccess(String response) {
                if (!isViewAttached()) {
                    return;
                }

                //Process on View
                if (forLoginUser) {
                    getView().onGetAvatarForLoginUser(contactId);
                } else {
                    getView().onGetAvatarInList(contactId);
                }
                setLoadingRequest(false);
            }

            @Override
            public void onRequestError(Throwable e) {
                setLoadingRequest(false);
            }
        });
    }

    /**
     * get login user
     */
    @Override
    public void getMyContactLogin(String session, int providerNo, String folderId, String userId) {
        // Always queries FOLDER_COMPANY_ID for the login user's entry; the handle is stored in
        // myContactDisposable and passed to ignoreDisposable.
        ignoreDisposable(myContactDisposable = fetch(mMyAddressUseCase.getMyAddress(session, providerNo, FOLDER_COMPANY_ID, userId), new RequestCallback<ConvertedPair<AddressResult, AddressEntry>>() {
            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }
                setLoadingRequest(true);
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(ConvertedPair<AddressResult, AddressEntry> pair) {
                if (!isViewAttached()) {
                    return;
                }
                // An unsuccessful result only stops the spinner and the loading flag; unlike the
                // list load, no error is shown.
                if (!isSuccess(pair.getOrigin())) {
                    getView().hideLoading();
                    setLoadingRequest(false);
                    return;
                }

                AddressEntry responseMyContact = pair.getConverted();
                ((ListContract.ListViewApi) getView()).onShowMyContact(responseMyContact);

                getView().hideLoading();
                setLoadingRequest(false);
            }

            @Override
            public void onRequestError(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                // Request failures, unlike unsuccessful results, are reported through handleError
                // before the spinner stops.
                handleError(e);
                getView().hideLoading();
                setLoadingRequest(false);
            }
        }));
    }
}
