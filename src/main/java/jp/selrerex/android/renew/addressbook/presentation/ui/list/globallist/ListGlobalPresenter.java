/*
 * Runs global address searches for the fragment. Each search, field search or page request is
 * handed to fetch together with a result listener built by the base presenter. Returned contacts
 * pass through filterSortListContact into the filter-sort use case. convertResponseToGroupID turns
 * grouped MailAddress sections into section and row adapters, marking chosen, online and first
 * rows from base-class state.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortGlobalUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GlobalAddressSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailSectionAdapter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenter;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.util.StringUtil;

public class ListGlobalPresenter extends BaseListPresenter<String, MailAddress, MailListAdapter, MailSectionAdapter>
        implements ListGlobalContract.Presenter {
    private final GlobalAddressSearchUseCase mSearchGAddressUseCase;
    private final GetListFilterSortGlobalUseCase mFilterSortGlobalUseCase;

    @Inject
    public ListGlobalPresenter(GlobalAddressSearchUseCase searchGAddressUseCase,
                               GetListFilterSortGlobalUseCase mFilterSortGlobalUseCase,
                               ScheduleUseCase scheduleUseCase,
                               GetAvailableFunctionUseCase getAvailableFunctionUseCase) {
        super(scheduleUseCase, getAvailableFunctionUseCase);
        this.mSearchGAddressUseCase = searchGAddressUseCase;
        this.mFilterSortGlobalUseCase = mFilterSortGlobalUseCase;
        // The search use case gets its response target from the AddressBookState singleton, and
        // that value is read only once, here at construction time.
        searchGAddressUseCase.setActionResponse(AddressBookState.getInstance().getUrlService());
    }

    @Override
    public void searchListContact(String sessionId, final int providerNo, final String keyword, String filterId,
                                  String sortKey, boolean firstTime) {
        // Field and list searches both pass true, false, firstTime to getResultListenerGlobal;
        // only loadMoreSearchListContact passes true as the second argument.
        fetch(mSearchGAddressUseCase.searchGlobal(sessionId, providerNo, keyword, filterId, sortKey),
                getResultListenerGlobal(true, false, firstTime));
    }

    @Override
    public void searchFieldContact(String sessionId, final int providerNo, final String searchField, final String keyword,
                                   boolean firstTime) {
        fetch(mSearchGAddressUseCase.searchFieldGlobal(sessionId, providerNo, searchField, keyword),
                getResultListenerGlobal(true, false, firstTime));
    }

    @Override
    public void loadMoreSearchListContact(String sessionId, int providerNo, String keyword, String filterId,
                                          String sortKey, int pageNo) {
        fetch(mSearchGAddressUseCase.loadMoreSearchGlobal(sessionId, providerNo, keyword, filterId, sortKey, pageNo),
                getResultListenerGlobal(true, true, true));
    }

    @Override
    public boolean canLoadMore() {
        // Returns false whenever the view is detached, without asking the use case.
        return isViewAttached() && mSearchGAddressUseCase.canLoadMore();
    }

    @Override
    public void getInfoAvatar(String sessionId, int providerNo, String filterId, String sortKey, String keyword, boolean isNewSearch) {
        // avatars are not requested for global contacts
    }

    @Override
    protected List<MailSectionAdapter> convertResponseToGroupID(List<ContactSection<String, MailAddress>> groupMailContacts) {
        List<MailSectionAdapter> newSection = new ArrayList<>();
        for (ContactSection<String, MailAddress> section : groupMailContacts) {
            // Sections with a null id, header or contact list are dropped without notice, so three
            // input sections may yield fewer adapters.
            if (section.getId() != null
                    && section.getHeader() != null
                    && section.getContactList() != null) {
                String id = section.getId();
                MailSectionAdapter newModelSection = new MailSectionAdapter(id, section.getHeader(), listener,
                        false);
                List<MailListAdapter> sectionItems = new ArrayList<>();
                List<MailAddress> addresses = section.getContactList();
                for (int i = 0, contactListLength = addresses.size(); i < contactListLength; i++) {
                    MailAddress address = addresses.get(i);
                    // The row id is the section id followed by the mail, so section "A" with mail
                    // "m1" gives "Am1". A null mail yields "Anull" under Java string
                    // concatenation.
                    MailListAdapter newItem = new MailListAdapter(id + address.getMail(), address, action);
                    newItem.setAllowGroup(isGrouping);
                    newItem.setSelectMode(selectMode);
                    // Selection is matched with contains on chosenList, so it relies on
                    // MailListAdapter equality.
                    newItem.setChooseContact(chosenList.contains(newItem));
                    List<String> emails = new ArrayList<>();
                    // The email list holds at most this one mail, and stays empty when
                    // StringUtil.isEmpty reports the mail empty.
                    if (!StringUtil.isEmpty(address.getMail()))
                        emails.add(address.getMail());
                    newItem.setEmailList(emails);
                    if (i == 0) {
                        newItem.setFirstItem(true);
                    }
                    // The online check uses the composed row id, not the bare mail.
                    if (onlineIdList.contains(newItem.getId())) {
                        newItem.setOnline(true);
                    }
                    sectionItems.add(newItem);
                }
                newModelSection.addAllContact(sectionItems);
                newSection.add(newModelSection);
            }
        }
        return newSection;
    }

    @Override
    protected void filterSortListContact(List<MailAddress> contacts, boolean isFirstPage, boolean shouldAppend) {
        // A non-appending page replaces the accumulated contacts, while an appending one adds to
        // them. So two 20-item pages, the second appended, give 40 contacts.
        if (!shouldAppend) {
            this.contacts.clear();
        }
        this.contacts.addAll(contacts);
        // The full accumulated list, not just this page, is filtered and sorted together with
        // onlineIdList.
        fetch(mFilterSortGlobalUseCase.getListFilterSortGlobal(this.contacts, onlineIdList, shouldAppend),
                getResultFilterListener(isFirstPage, shouldAppend));
    }

}
