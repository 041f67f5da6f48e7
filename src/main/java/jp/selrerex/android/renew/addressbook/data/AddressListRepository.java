/*
 * Fetches address lists and search results from an AddressService obtained through the application
 * core, and returns each response as an RxJava Observable of a ConvertedPair that holds the raw
 * AddressResult and its entry list. A folder's list result is cached in ObjectCache under a key
 * built from the folder id. Later pages are appended into that cached result, and paging offsets
 * are recorded in the AddressBookState singleton. A second path takes an entry list and returns it
 * as ContactSection groups sorted within each section: it groups by name, company or department
 * field values, or by a server-supplied SortItem, and can also filter entries. Every response
 * conversion resets the flag that canLoadMore reports, so the flag reflects the most recently
 * converted response.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import jp.selrerex.android.data.state.ContactGrouping;
import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.SortFilterOption;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.android.renew.addressbook.api2.AddressListDataSource;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.address2.AddressListRequest;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.address2.SearchCondition;
import jp.selrerex.common.data.address2.SortHolder;
import jp.selrerex.common.data.address2.SortItem;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.helper.DefaultSettings;
import jp.selrerex.common.util.StringUtil;

public class AddressListRepository implements AddressListDataSource {

    /**
     * Values that sortWithSortItem compares, ignoring case, against a SortItem's compare type and
     * sort order; any other value makes the entries compare as equal.
     */
    private static final String COMPARE_TEXT = "TEXT";
    private static final String COMPARE_NUM = "NUM";
    private static final String ORDER_ASC = "ASC";
    private static final String ORDER_DESC = "DESC";
    /**
     * Cache key used when no folder id is given, so every request without a folder shares one
     * cache entry.
     */
    private static final String KEY_CACHE_LIST_ADDRESS_DEFAULT = "address_default";
    /**
     * Prefix that buildCacheKey joins with the folder id's hash code to make a per-folder cache
     * key.
     */
    private static final String KEY_CACHE_LIST_ADDRESS = "mock_address_default";

    /**
     * Overwritten by every call to convertResponseToGroup, including calls from the list,
     * load-more and search paths. It starts true, so canLoadMore reports true before any response
     * has been converted.
     */
    private boolean mCanLoadMoreOver = true;

    /**
     * Maps a folder id to its ObjectCache key. An id that StringUtil.isEmpty accepts gets the
     * default key; any other id gets the prefix plus String.hashCode, so "ab" (97 * 31 + 98 =
     * 3105) becomes "mock_address_default3105".
     */
    private String buildCacheKey(String folderId) {
        if (StringUtil.isEmpty(folderId)) {
            return KEY_CACHE_LIST_ADDRESS_DEFAULT;
        }
        int hashcode = folderId.hashCode();
        return KEY_CACHE_LIST_ADDRESS + hashcode;
    }

    /**
     * Reports the flag left by the last converted response. Callers should read it only after a
     * list or search Observable has emitted, or they get the value from an earlier response.
     */
    @Override
    public boolean canLoadMore() {
        return mCanLoadMoreOver;
    }

    /**
     * Grouping is deferred, so it runs on the subscriber's thread and scheduler. It reads sort and
     * filter settings from AddressBookState at subscription time, not when this method is called.
     */
    @Override
    public Observable<List<ContactSection<String, AddressEntry>>> filterSortAddress(final List<AddressEntry> mAddress,
                                                                                    final List<String> mContactBookDictionary, final boolean isSearch) {
        // Each subscription runs a new grouping pass over the same input list and sorts that
        // list's sections again.
        return Observable.defer(new Callable<ObservableSource<? extends List<ContactSection<String, AddressEntry>>>>() {
            @Override
            public ObservableSource<? extends List<ContactSection<String, AddressEntry>>> call() throws Exception {
                List<ContactSection<String, AddressEntry>> sectionList = groupFilterSortAddress(mAddress, mContactBookDictionary, isSearch);
                return Observable.just(sectionList);
            }
        });
    }

    /**
     * Deferred like filterSortAddress, but sections and their order come from the given
     * SortHolder. The selected SortItem id is read from AddressBookState at subscription time.
     */
    @Override
    public Observable<List<ContactSection<String, AddressEntry>>> filterSortAddressBySortItem(final List<AddressEntry> mAddress, final boolean isSearch, final SortHolder sortHolder) {
        return Observable.defer(new Callable<ObservableSource<? extends List<ContactSection<String, AddressEntry>>>>() {
            @Override
            public ObservableSource<? extends List<ContactSection<String, AddressEntry>>> call() throws Exception {
                List<ContactSection<String, AddressEntry>> sectionList = groupFilterSortAddressBySortItem(mAddress, isSearch, sortHolder);
                return Observable.just(sectionList);
            }
        });
    }

    /**
     * Serves the folder's cached result when one exists, so no service call is made. Otherwise it
     * calls the service when subscribed, caches a successful response, and converts the result
     * into a pair either way.
     */
    @Override
    public Observable<ConvertedPair<AddressResult, List<AddressEntry>>> getListAddress(final AddressListRequest request) {
        String cacheKey = buildCacheKey(request.getFolderID());
        // The key is stored in shared state before the cache lookup, so other code reading it
        // always sees the folder of the latest request, even when the cache answers.
        AddressBookState.getInstance().setKeyCacheListAddress(cacheKey);
        // A cache hit skips the service entirely and never refreshes the entry. The entry changes
        // only through getLoadMoreListAddress merging pages into it.
        if (ObjectCache.getInstance().hasCacheFor(cacheKey)) {
            return Observable.fromCallable(() -> (AddressResult) ObjectCache.getInstance().getCacheForKey(cacheKey))
                    .map(result -> {
                        List<AddressEntry> addressEntries = convertResponseToGroup(result);
                        return new ConvertedPair<>(result, addressEntries);
                    });
        }
        // The service call runs only on subscription and runs again for each subscriber.
        return Observable.defer(() -> {
                    AddressResult listAddressResult = getDefaultListAction(request);
                    if (listAddressResult != null) {
                        return Observable.just(listAddressResult);
                    }
                    // Reached when getDefaultListAction caught a McopBaseException or the service
                    // returned null.
                    return null;
                }
        ).doOnNext(result -> {
            // Only responses with code 200 are cached, so a failed response is fetched again on
            // the next call instead of being served from the cache.
            if (result.getCode() == 200) {
                ObjectCache.getInstance().put(cacheKey, result);
            }

        }).map(result -> {
            // Conversion runs after caching, so the pair carries the same AddressResult object
            // that is now stored in the cache.
            List<AddressEntry> addressEntries = convertResponseToGroup(result);
            return new ConvertedPair<>(result, addressEntries);
        });
    }

    /**
     * Always calls the service and never serves from the cache. When the folder already has a
     * cached result, the new page is merged into it so that a later getListAddress returns all
     * pages loaded so far.
     */
    @Override
    public Observable<ConvertedPair<AddressResult, List<AddressEntry>>> getLoadMoreListAddress(final AddressListRequest request) {
        return Observable.defer(() -> {
                    AddressResult listAddressResult = getDefaultListAction(request);
                    if (listAddressResult != null) {
                        return Observable.just(listAddressResult);
                    }
                    return null;
                }
        ).doOnNext(result -> {
            // The key is built from the folder id that the response carries, not from the request,
            // so a response without a folder id merges into the default entry.
            String cacheKey = buildCacheKey(result.getFolderId());
            if (ObjectCache.getInstance().hasCacheFor(cacheKey)) {
                AddressResult cacheValue = (AddressResult) ObjectCache.getInstance().getCacheForKey(cacheKey);

                // A response counts as empty when it has no address container or its address list
                // has no entries. An empty page leaves the cached entries and next-page token
                // untouched.
                boolean responseIsEmpty = result.getAddresses() == null || result.getAddresses().getAddress().isEmpty();
                if (!responseIsEmpty && cacheValue.getAddresses() != null) {
                    cacheValue.getAddresses().getAddress().addAll(result.getAddresses().getAddress());
                    cacheValue.getAddresses().setNextPageToken(result.getAddresses().getNextPageToken());
                }
                // The cached object is put back even when nothing was appended. The request offset
                // is recorded only on a cache hit, so state tracks how far the cached list
                // reaches.
                ObjectCache.getInstance().put(cacheKey, cacheValue);
                AddressBookState.getInstance().setCacheOffsetAddress(request.getOffset());
            }
        }).map(result -> {
            List<AddressEntry> addressEntries = convertResponseToGroup(result);
            return new ConvertedPair<>(result, addressEntries);
        });
    }

    /**
     * Same request as searchAddress, but the request offset is also stored as the search paging
     * offset once a result arrives.
     */
    @Override
    public Observable<ConvertedPair<AddressResult, List<AddressEntry>>> loadMoreSearchAddress(final SearchCondition con) {
        return searchAddress(con, true);
    }

    @Override
    public Observable<ConvertedPair<AddressResult, List<AddressEntry>>> searchAddress(final SearchCondition con) {
        return searchAddress(con, false);
    }

    /**
     * Uses the service's field search (getSearchListAction with true). Nothing is cached and no
     * offset is recorded.
     */
    @Override
    public Observable<ConvertedPair<AddressResult, List<AddressEntry>>> searchFieldAddress(SearchCondition con) {
        return Observable.defer(() -> {
                    AddressResult listAddressResult = getSearchListAction(con, true);
                    if (listAddressResult != null) {
                        return Observable.just(listAddressResult);
                    }
                    return null;
                }
        ).map(result -> {
            List<AddressEntry> addressEntries = convertResponseToGroup(result);
            return new ConvertedPair<>(result, addressEntries);
        });
    }

    /**
     * Shared by plain and load-more search; the flag only decides whether the condition's offset
     * is written to AddressBookState.
     */
    private Observable<ConvertedPair<AddressResult, List<AddressEntry>>> searchAddress(final SearchCondition con, final boolean isLoadMore) {
        return Observable.defer(() -> {
                    AddressResult listAddressResult = getSearchListAction(con, false);
                    if (listAddressResult != null) {
                        return Observable.just(listAddressResult);
                    }
                    return null;
                }
        ).map(result -> {
            // The offset is written inside the map step, so it changes only when a non-null result
            // is emitted, not when the request is made.
            if (isLoadMore) {
                AddressBookState.getInstance().setCacheOffsetSearchAddress(con.getOffset());
            }
            List<AddressEntry> addressEntries = convertResponseToGroup(result);
            return new ConvertedPair<>(result, addressEntries);
        });
    }

    /**
     * Resolves the service from the data access controller on each call and keeps no reference
     * between calls.
     */
    private AddressService createListAddressAction() {
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(AddressService.class);
    }

    /**
     * Returns the service's list response, or null when the service throws McopBaseException.
     * Other exceptions are not caught here and reach the Observable as an error.
     */
    private AddressResult getDefaultListAction(final AddressListRequest listAddressRequest) {
        AddressService listAddressAction = createListAddressAction();
        try {
            return listAddressAction.getAddressList(listAddressRequest);
        } catch (McopBaseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * isSearchMulti selects the field search method over the plain search method; a
     * McopBaseException from either is caught and turned into null.
     */
    private AddressResult getSearchListAction(final SearchCondition searchCondition, boolean isSearchMulti) {
        AddressService addressService = createListAddressAction();
        try {
            if (isSearchMulti) {
                return addressService.searchFieldAddress(searchCondition);
            } else {
                return addressService.searchAddress(searchCondition);
            }

        } catch (McopBaseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns entries into header sections: it groups them, or puts them all in one section when
     * searching, applies the filter, sorts inside each section, and drops empty sections. Returns
     * an empty list for null or empty input.
     */
    private List<ContactSection<String, AddressEntry>> groupFilterSortAddress(final List<AddressEntry> mAddress,
                                                                              List<String> mContactBookDictionary, boolean isSearch) {
        List<ContactSection<String, AddressEntry>> returnSectionList = new ArrayList<>();
        if (mAddress == null || mAddress.isEmpty()) {
            return returnSectionList;
        }

        // A null dictionary becomes empty. With the online filter this keeps no entry; with any
        // other filter it keeps every entry that has a contact id.
        if (mContactBookDictionary == null) {
            mContactBookDictionary = new ArrayList<String>();
        }
        List<ContactSection<String, AddressEntry>> tempSectionList = new ArrayList<>();
        /*-----------------------------------------------------
                            Group Address
        -------------------------------------------------------*/
        AddressEntry firstAddress = mAddress.get(0);
        // Sort type defaults to name when unset. A null filter type means no filtering at all. The
        // first entry is passed to the sort helpers, which use it to choose the item ids that
        // every entry is sorted by.
        SortFilterOption sortType = AddressBookState.getInstance().getTypeSort() != null ? AddressBookState.getInstance().getTypeSort() : SortFilterOption.SORT_BY_NAME;
        SortFilterOption filterType = AddressBookState.getInstance().getTypeFilter();
        boolean isSortByName = SortFilterOption.SORT_BY_NAME.equals(sortType);
        boolean isSortByDepartment = SortFilterOption.SORT_BY_DEPARTMENT.equals(sortType);
        if (!isSearch) { // Do Not run function Group when search
            int serviceContract = AddressBookState.getInstance().getServiceId();
            // Name sorting groups with modernAddressBookGetList; company and department sorting
            // both group by company, with the department flag passed through.
            Map<String, List<AddressEntry>> groupSection = isSortByName ?
                    ContactGrouping.modernAddressBookGetList(mAddress, serviceContract) :
                    ContactGrouping.modernAddressBookGroupByCompany(mAddress, isSortByDepartment, serviceContract);
            // Each group key becomes both the section id and its header, and sections follow the
            // map's iteration order.
            for (Map.Entry<String, List<AddressEntry>> group : groupSection.entrySet()) {
                tempSectionList.add(new ContactSection<String, AddressEntry>(group.getKey(), group.getKey(), group.getValue()));
            }

            for (ContactSection<String, AddressEntry> section : tempSectionList) {
                if (null == section.getContactList()) {
                    continue;
                }
                // Without a filter, the section keeps its original contact list object.
                if (null == filterType) {
                    returnSectionList.add(new ContactSection<String, AddressEntry>(
                            section.getId(), section.getHeader(), section.getContactList()));
                    continue;
                }
                // With a filter set, entries without a contact id are always dropped.
                List<AddressEntry> contactList = new ArrayList<>();
                boolean needOnlineFilter = SortFilterOption.FILTER_BY_USER_ONLINE.equals(filterType);
                for (AddressEntry entry : section.getContactList()) {
                    String contactId = entry.getContactId();
                    if (contactId == null) {
                        continue;
                    }
                    // The online filter keeps entries whose contact id is in the dictionary, and
                    // any other filter keeps those that are not. With dictionary ["c1"] and
                    // entries c1 and c2, the online filter keeps c1 and any other filter keeps c2.
                    if (needOnlineFilter && mContactBookDictionary.contains(contactId) ||
                            !needOnlineFilter && !mContactBookDictionary.contains(contactId)) {
                        contactList.add(entry);
                    }
                }
                returnSectionList.add(new ContactSection<String, AddressEntry>(
                        section.getId(), section.getHeader(), contactList));
            }
        } else {
            // Search results are neither grouped nor filtered: all entries go into one section
            // headed by the upper-cased search-group resource string.
            String titleGroup = SelrerexRenewApplicationCore.getInstance().getApplicationContext().getString(AppResources.ResString.CardList_SearchGroup);
            Map<String, List<AddressEntry>> groupSection = new LinkedHashMap<>();
            groupSection.put(titleGroup.toUpperCase(), mAddress);
            for (Map.Entry<String, List<AddressEntry>> group : groupSection.entrySet()) {
                returnSectionList.add(new ContactSection<String, AddressEntry>(group.getKey(), group.getKey(), group.getValue()));
            }
        }

        // Only entries inside each section are reordered; the order of the sections is left as
        // grouping produced it.
        if (isSortByName) {
            sortByName(returnSectionList, firstAddress);
        } else if (isSortByDepartment) {
            sortByDepartment(returnSectionList, firstAddress);
        } else {
            sortByCompany(returnSectionList, firstAddress);
        }
        // Sections left empty, for example when the filter removed every entry, are dropped here;
        // a new list is returned and the working list is cleared.
        List<ContactSection<String, AddressEntry>> newSectionList = new ArrayList<>();
        for (ContactSection<String, AddressEntry> section : returnSectionList) {
            if (section.getContactList() != null && section.getContactList().size() != 0) {
                newSectionList.add(section);
            }
        }
        returnSectionList.clear();
        return newSectionList;
    }

    /**
     * Groups entries by the chosen SortItem, or into one search section, then sorts inside each
     * section with that item. Unlike groupFilterSortAddress it does not filter and does not drop
     * empty sections. Returns an empty list when there are no entries or no sort items. sortHolder
     * must be non-null.
     */
    private List<ContactSection<String, AddressEntry>> groupFilterSortAddressBySortItem(final List<AddressEntry> mAddress, boolean isSearch, SortHolder sortHolder) {
        List<ContactSection<String, AddressEntry>> returnSectionList = new ArrayList<>();
        List<SortItem> sortItems = sortHolder.getSortItems();
        if (mAddress == null || mAddress.isEmpty() || sortItems == null || sortItems.isEmpty()) {
            return returnSectionList;
        }
        // The first sort item is the default choice. AddressBookState's selected sort item id must
        // be non-null, because isEmpty is called on it when more than one item exists.
        List<ContactSection<String, AddressEntry>> tempSectionList = new ArrayList<>();
        /*-----------------------------------------------------
                            Group Address
        -------------------------------------------------------*/
        SortItem sortItem = sortItems.get(0);
        String sortType = AddressBookState.getInstance().getSelectedSortItemId();
        // The holder's selected id is used only when the state's id is empty. If several items
        // match, the last one wins; if none match, the first item stays. Example: items [a, b],
        // state id "" and holder selection "b" pick b.
        if (sortItems.size() > 1) {
            for (SortItem sort : sortItems) {
                String selectedItem = sortType.isEmpty() ? sortHolder.getSelected() : sortType;
                if (sort.getId().equals(selectedItem)) {
                    sortItem = sort;
                }
            }
        }
        // Only the non-search path asks ContactGrouping for sections; a search gives one section
        // holding all entries.
        if (!isSearch) { // Do Not run function Group when search
            Map<String, List<AddressEntry>> groupSection = ContactGrouping.groupContactWithSortItem(mAddress, sortItem);
            for (Map.Entry<String, List<AddressEntry>> group : groupSection.entrySet()) {
                tempSectionList.add(new ContactSection<>(group.getKey(), group.getKey(), group.getValue()));
            }
        } else {
            String titleGroup = SelrerexRenewApplicationCore.getInstance().getApplicationContext().getString(AppResources.ResString.CardList_SearchGroup);
            Map<String, List<AddressEntry>> groupSection = new LinkedHashMap<>();
            groupSection.put(titleGroup.toUpperCase(), mAddress);
            for (Map.Entry<String, List<AddressEntry>> group : groupSection.entrySet()) {
                tempSectionList.add(new ContactSection<>(group.getKey(), group.getKey(), group.getValue()));
            }
        }
        // The working list is returned as is, and sortWithSortItem sorts its sections' contact
        // lists in place.
        returnSectionList = tempSectionList;
        sortWithSortItem(returnSectionList, sortItem);
        return returnSectionList;
    }

    /**
     * Sorts each section's entries by company. getPairSortCompany with false gives the two sort
     * item ids, and with true gives the group item id; all three ids are taken from the first
     * entry and used for every entry.
     */
    private void sortByCompany(List<ContactSection<String, AddressEntry>> returnSectionList, AddressEntry firstAddress) {
        int serviceId = AddressBookState.getInstance().getServiceId();
        String[] sortProperties = ContactGrouping.getPairSortCompany(firstAddress, false, serviceId);
        String sortFirstId = sortProperties[0];
        String sortSecondId = sortProperties[1];
        String[] groupProperties = ContactGrouping.getPairSortCompany(firstAddress, true, serviceId);
        String groupId = groupProperties[0];
        for (ContactSection<String, AddressEntry> section : returnSectionList) {
            if (section.getContactList() == null) {
                continue;
            }
            Collections.sort(section.getContactList(), new Comparator<AddressEntry>() {
                @Override
                public int compare(AddressEntry addr1, AddressEntry addr2) {
                    // Locale is checked on every comparison, so the outcome follows
                    // DefaultSettings at the moment the sort runs.
                    if (DefaultSettings.isJapanLocale()) {
                        String firstValue = "";
                        String secondValue = "";
                        String groupValue = "";
                        // Scans items until the first, second and group values have all been found
                        // with non-empty text. The loop breaks only when the value just read
                        // completes the set; an empty text value counts as not found, and a later
                        // duplicate item id overwrites the value.
                        for (AddressItem item : addr1.getItems()) {
                            if (sortSecondId.equals(item.getId())) {
                                secondValue = item.getTextValue();
                                if (firstValue.isEmpty() || groupValue.isEmpty()) {
                                    continue;
                                }
                            } else if (sortFirstId.equals(item.getId())) {
                                firstValue = item.getTextValue();
                                if (secondValue.isEmpty() || groupValue.isEmpty()) {
                                    continue;
                                }
                            } else if (groupId.equals(item.getId())) {
                                groupValue = item.getTextValue();
                                if (secondValue.isEmpty() || firstValue.isEmpty()) {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                            break;
                        }
                        // Same scan for the second entry, with its own three values.
                        String secondValue2 = "";
                        String firstValue2 = "";
                        String groupValue2 = "";
                        for (AddressItem item : addr2.getItems()) {
                            if (sortSecondId.equals(item.getId())) {
                                secondValue2 = item.getTextValue();
                                if (firstValue2.isEmpty() || groupValue2.isEmpty()) {
                                    continue;
                                }
                            } else if (sortFirstId.equals(item.getId())) {
                                firstValue2 = item.getTextValue();
                                if (secondValue2.isEmpty() || groupValue2.isEmpty()) {
                                    continue;
                                }
                            } else if (groupId.equals(item.getId())) {
                                groupValue2 = item.getTextValue();
                                if (secondValue2.isEmpty() || firstValue2.isEmpty()) {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                            break;
                        }
                        // Compare address
                        String value1 = "";
                        // The key uses the first value and falls back to the second value only
                        // when the first is empty.
                        if (firstValue.isEmpty()) {
                            value1 = secondValue;
                        } else {
                            value1 = firstValue;
                        }

                        String value2 = "";
                        if (firstValue2.isEmpty()) {
                            value2 = secondValue2;
                        } else {
                            value2 = firstValue2;
                        }
                        // Include the department in the comparison
                        if (!value1.isEmpty()) {
                            // The group value is appended only when the key is non-empty. Example:
                            // first "Acme" and group "Sales" give "Acme/Sales"; an entry with
                            // neither sort value keeps "" and ignores its group.
                            value1 += "/" + groupValue;
                        }
                        if (!value2.isEmpty()) {
                            value2 += "/" + groupValue2;
                        }
                        // Case insensitive compare
                        Collator collator = Collator.getInstance(Locale.JAPAN);
                        // Primary strength ignores case and accent differences, so "acme" and
                        // "ACME" compare equal. A new Collator is created for every comparison.
                        collator.setStrength(Collator.PRIMARY);
                        return collator.compare(value1, value2);
                    } else {
                        // The non-Japan branch ignores the first sort id. Its key is the second
                        // value plus "/" and the group value, held here in firstValue.
                        String firstValue = "";
                        String secondValue = "";
                        for (AddressItem item : addr1.getItems()) {
                            if (sortSecondId.equals(item.getId())) {
                                secondValue = item.getTextValue();
                                if (firstValue.isEmpty()) {
                                    continue;
                                }
                            } else if (groupId.equals(item.getId())) {
                                firstValue = item.getTextValue();
                                if (secondValue.isEmpty()) {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                            break;
                        }
                        String secondValue2 = "";
                        String firstValue2 = "";
                        for (AddressItem item : addr2.getItems()) {
                            if (sortSecondId.equals(item.getId())) {
                                secondValue2 = item.getTextValue();
                                if (firstValue2.isEmpty()) {
                                    continue;
                                }
                            } else if (groupId.equals(item.getId())) {
                                firstValue2 = item.getTextValue();
                                if (secondValue2.isEmpty()) {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                            break;
                        }
                        // Example: "acme/Sales" against "Acme/HR" compares "acme/sales" with
                        // "acme/hr" ignoring case; "s" is after "h", so the HR entry sorts first.
                        if (!secondValue.isEmpty()) {
                            secondValue += "/" + firstValue;
                        }
                        if (!secondValue2.isEmpty()) {
                            secondValue2 += "/" + firstValue2;
                        }
                        // Ordering is by UTF-16 character values with case folded, not by locale
                        // rules.
                        return secondValue.compareToIgnoreCase(secondValue2);
                    }
                }
            });
        }
    }

    /**
     * Sorts each section's entries by the group item's text alone, using the group id chosen from
     * the first entry.
     */
    private void sortByDepartment(List<ContactSection<String, AddressEntry>> returnSectionList, AddressEntry firstAddress) {
        // Index 0 of the pair returned when the flag is true is the same group id that
        // sortByCompany uses.
        String groupId = ContactGrouping.getPairSortCompany(firstAddress, true, AddressBookState.getInstance().getServiceId())[0];
        for (ContactSection<String, AddressEntry> section : returnSectionList) {
            if (section.getContactList() == null) {
                continue;
            }
            Collections.sort(section.getContactList(), new Comparator<AddressEntry>() {
                @Override
                public int compare(AddressEntry entry1, AddressEntry entry2) {
                    // Takes the first item with the group id; an entry without one compares as "".
                    String groupValue = "";
                    for (AddressItem item : entry1.getItems()) {
                        if (groupId.equals(item.getId())) {
                            groupValue = item.getTextValue();
                            break;
                        }
                    }
                    String  groupValue2 = "";
                    for (AddressItem item : entry2.getItems()) {
                        if (groupId.equals(item.getId())) {
                            groupValue2 = item.getTextValue();
                            break;
                        }
                    }


                    // Japan locale compares with a primary-strength Collator, which ignores case
                    // and accent differences.
                    if (DefaultSettings.isJapanLocale()) {
                        // Case insensitive compare
                        Collator collator = Collator.getInstance(Locale.JAPAN);
                        collator.setStrength(Collator.PRIMARY);
                        return collator.compare(groupValue, groupValue2);
                    }
                    // Outside Japan, case-folded character comparison puts entries with an empty
                    // group value before all others.
                    return groupValue.compareToIgnoreCase(groupValue2);
                }
            });
        }
    }

    /**
     * Sorts each section's entries by name. getPairSortName gives the family and given item ids,
     * chosen from the first entry and applied to every entry.
     */
    private void sortByName(List<ContactSection<String, AddressEntry>> returnSectionList, AddressEntry firstAddress) {
        int serviceId = AddressBookState.getInstance().getServiceId();
        // Index 0 is the family name id and index 1 the given name id.
        String[] properties = ContactGrouping.getPairSortName(firstAddress, serviceId);
        String familyId = properties[0];
        String givenId = properties[1];
        for (ContactSection<String, AddressEntry> section : returnSectionList) {
            if (section.getContactList() == null) {
                continue;
            }
            Collections.sort(section.getContactList(), new Comparator<AddressEntry>() {
                @Override
                public int compare(AddressEntry firstEntry, AddressEntry secondEntry) {
                    // In the Japan locale the family name is the key. Outside it only the given
                    // name is used, and the family name is ignored.
                    if (DefaultSettings.isJapanLocale()) {
                        String firstFamily = "";
                        String firstGiven = "";
                        // Stops once both family and given names are found with non-empty text; an
                        // empty value counts as not found.
                        for (AddressItem item : firstEntry.getItems()) {
                            if (givenId.equals(item.getId())) {
                                firstGiven = item.getTextValue();
                                if (firstFamily.isEmpty()) {
                                    continue;
                                }
                            } else if (familyId.equals(item.getId())) {
                                firstFamily = item.getTextValue();
                                if (firstGiven.isEmpty()) {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                            break;
                        }
                        String secondFamily = "";
                        String secondGiven = "";
                        for (AddressItem item : secondEntry.getItems()) {
                            if (givenId.equals(item.getId())) {
                                secondGiven = item.getTextValue();
                                if (secondFamily.isEmpty()) {
                                    continue;
                                }
                            } else if (familyId.equals(item.getId())) {
                                secondFamily = item.getTextValue();
                                if (secondGiven.isEmpty()) {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                            break;
                        }
                        // So sánh theo tên của addressentry
                        String firstAddressName = "";
                        // The given name is used only when the family name is empty. Example:
                        // family "" with given "Ann" against family "Baker" compares "Ann" with
                        // "Baker".
                        if (firstFamily.isEmpty()) {
                            firstAddressName = firstGiven;
                        } else {
                            firstAddressName = firstFamily;
                        }
                        String secondAddressName = "";
                        if (secondFamily.isEmpty()) {
                            secondAddressName = secondGiven;
                        } else {
                            secondAddressName = secondFamily;
                        }
                        // So sánh không phân biệt hoa thường
                        Collator collator = Collator.getInstance(Locale.JAPAN);
                        collator.setStrength(Collator.PRIMARY);
                        return collator.compare(firstAddressName, secondAddressName);
                    } else {
                        // Uses the text of the first item with the given name id; an entry without
                        // one sorts as "".
                        String sortFirst = "";
                        String sortFirst2 = "";

                        for (AddressItem addressItem : firstEntry.getItems()) {
                            if (givenId.equals(addressItem.getId())) {
                                sortFirst = addressItem.getTextValue();
                                break;
                            }
                        }

                        for (AddressItem addressItem : secondEntry.getItems()) {
                            if (givenId.equals(addressItem.getId())) {
                                sortFirst2 = addressItem.getTextValue();
                                break;
                            }
                        }

                        // Case-folded character comparison, so "ann" and "Ann" compare equal and
                        // their order is decided by the stable sort.
                        return sortFirst.compareToIgnoreCase(sortFirst2);

                    }
                }
            });
        }
    }

    /**
     * Sorts each section's entries by one item's text, using the SortItem's compare type and
     * order. Collections.sort is stable, so entries that compare equal keep their grouped order.
     */
    private void sortWithSortItem(List<ContactSection<String, AddressEntry>> returnSectionList, SortItem sortItem) {
        for (final ContactSection<String, AddressEntry> section : returnSectionList) {
            if (section.getContactList() == null) {
                continue;
            }
            Collections.sort(section.getContactList(), new Comparator<AddressEntry>() {
                @Override
                public int compare(AddressEntry entry1, AddressEntry entry2) {
                    // The sort item id is read for every comparison; a null id makes all entries
                    // equal, which leaves every section unchanged.
                    String itemId = sortItem.getSortItemId();
                    if (itemId == null) {
                        return 0;
                    }

                    // Each value is the text of the first item whose id matches; an entry without
                    // that item compares as "".
                    String value1 = "";
                    for (AddressItem item : entry1.getItems()) {
                        if (itemId.equals(item.getId())) {
                            value1 = item.getTextValue();
                            break;
                        }
                    }

                    String value2 = "";
                    for (AddressItem item : entry2.getItems()) {
                        if (itemId.equals(item.getId())) {
                            value2 = item.getTextValue();
                            break;
                        }
                    }


                    String sortCompare = sortItem.getSortCompare();
                    String sortOrder = sortItem.getSortOrder();
                    // Text comparison in the Japan locale uses a primary-strength Collator and
                    // returns 0 for an unknown order. Outside Japan it folds case, and an unknown
                    // order falls through to the final return 0.
                    if (COMPARE_TEXT.equalsIgnoreCase(sortCompare)) {
                        if (DefaultSettings.isJapanLocale()) {
                            // So sánh không phân biệt hoa thường
                            Collator collator = Collator.getInstance(Locale.JAPAN);
                            collator.setStrength(Collator.PRIMARY);
                            if (ORDER_ASC.equalsIgnoreCase(sortOrder)) {
                                return collator.compare(value1, value2);
                            } else if (ORDER_DESC.equalsIgnoreCase(sortOrder)) {
                                return collator.compare(value2, value1);
                            } else {
                                return 0;
                            }
                        }
                        if (ORDER_ASC.equalsIgnoreCase(sortOrder)) {
                            return value1.compareToIgnoreCase(value2);
                        } else if (ORDER_DESC.equalsIgnoreCase(sortOrder)) {
                            return value2.compareToIgnoreCase(value1);
                        }
                    } else if (COMPARE_NUM.equalsIgnoreCase(sortCompare)) {
                        // Numeric comparison converts both texts with 0 as the fallback passed to
                        // StringUtil.toInt. Example: "9" and "10" in ascending order put 9 first,
                        // while text comparison would put "10" first.
                        int num1 = StringUtil.toInt(value1, 0);
                        int num2 = StringUtil.toInt(value2, 0);
                        if (ORDER_ASC.equalsIgnoreCase(sortOrder)) {
                            return Integer.compare(num1, num2);
                        } else if (ORDER_DESC.equalsIgnoreCase(sortOrder)) {
                            return Integer.compare(num2, num1);
                        }
                    }
                    // Reached when the compare type is neither TEXT nor NUM, or when the order is
                    // neither ASC nor DESC outside the Japan locale; the pair then counts as
                    // equal.
                    return 0;
                }
            });
        }
    }

    /**
     * Pulls the entry list out of a response and updates the load-more flag and the login contact
     * id as side effects.
     */
    private List<AddressEntry> convertResponseToGroup(AddressResult addressResult) {
        // A missing result, address container or address list disables load-more and yields a new
        // empty list.
        if (addressResult == null || addressResult.getAddresses() == null || addressResult.getAddresses().getAddress() == null) {
            mCanLoadMoreOver = false;
            List<AddressEntry> addressArrayList = new ArrayList<>();
            return addressArrayList;
        }
        // The response's isOver value becomes the flag that canLoadMore returns.
        mCanLoadMoreOver = addressResult.getAddresses().isOver();
        // Save login contact id
        String loginId = addressResult.getAddresses().getLoginAddressId();
        // The login contact id is stored only when it is non-empty, so an empty value keeps the id
        // stored earlier.
        if (!StringUtil.isEmpty(loginId)) {
            AddressBookState.getInstance().setIdContact(loginId);
        }
        // Returns the response's own address list, the same list that getLoadMoreListAddress
        // appends to when this result is the cached one.
        return addressResult.getAddresses().getAddress();
    }

}
