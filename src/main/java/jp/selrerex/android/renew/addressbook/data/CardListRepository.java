/*
 * Loads, caches and groups address-book contacts for a card list screen, exposing each operation
 * as a deferred RxJava Observable. List and field-search requests go to a Notes or Exchange
 * service chosen by a stored action string, while search modes go to a card service or to a
 * backend chosen by a URL held in AddressBookState. Each response is paired with its card list by
 * convertResponseToGroup, which also updates the flag read by canLoadMore. List results with code
 * 200 are cached per folder, and load-more pages are appended onto that cached result.
 * groupFilterSortCard turns a flat contact list into index sections, filters them by online status
 * and sorts each section.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import jp.selrerex.android.data.state.AddressBookIndex;
import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.api2.CardListDataSource;
import jp.selrerex.android.renew.addressbook.model.SortFilterOption;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.common.helper.DefaultSettings;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.util.StringUtil;

public class CardListRepository implements CardListDataSource {
  /**
   * Fallback section key, used when a string is empty or its first character matches no index
   * entry.
   */
  private static final String KEY_OTHER_GROUP_INDEX = "other";
  /**
   * Prefix for per-folder cache keys; buildCacheKey appends the folder id's hash code to it.
   */
  private static final String KEY_CACHE_LIST_CARD = "mock_card_default";
  /**
   * Cache key used whenever the folder id is empty, so all folderless list requests share one
   * cache entry.
   */
  private static final String KEY_CACHE_LIST_CARD_DEFAULT = "card_default";

  /**
   * Shared between calls: convertResponseToGroup overwrites it after every converted response, and
   * canLoadMore returns it, so it reflects only the most recent response handled.
   */
  private boolean mCanLoadMoreOver = true;
  /**
   * Selects the backend in getDefaultListAction and getSearchFieldCard. The empty default matches
   * neither case, so those methods return null until setActionResponse stores "Notes.do" or
   * "Exchange.do". A null value would make the string switch throw NullPointerException.
   */
  private String mAction = "";

  @Override public Observable<List<ContactSection<String, ContactItem>>> filterSortCard(
      final List<ContactItem> originList, final List<String> onlineIdList,
      final boolean isSearchResult) {
    // Deferred so the grouping, filtering and sorting run at subscription time and read
    // AddressBookState's sort and filter settings as they are then.
    return Observable.defer(
        new Callable<ObservableSource<? extends List<ContactSection<String, ContactItem>>>>() {
          @Override public ObservableSource<? extends List<ContactSection<String, ContactItem>>> call() {
            return Observable.just(groupFilterSortCard(originList, onlineIdList, isSearchResult));
          }
        });
  }

  @Override public Observable<ConvertedPair<ContactListResult, List<ContactItem>>> loadMoreSearchCard(
      final int mode, final ContactQuery request) {
    // Passing true makes the search record the request offset in AddressBookState before
    // converting the page.
    return searchCard(mode, request, true);
  }

  @Override public Observable<ConvertedPair<ContactListResult, List<ContactItem>>> getLoadMoreListCard(
      final ContactQuery request) {
    return Observable.defer(new Callable<ObservableSource<? extends ContactListResult>>() {
      @Override public ObservableSource<? extends ContactListResult> call()
          throws AccountException, CommunicationException, ServerException, RequestException,
          ResourceException, SslConnectionException, ValidationException, SessionException {
        // Fetches the next page from the backend picked by mAction, using the offset carried in
        // the request.
        final ContactListResult contactListResult = getDefaultListAction(request);
        if (contactListResult != null) {
          return Observable.just(contactListResult);
        }
        return null;
      }
    }).doOnNext(new Consumer<ContactListResult>() {
      @Override public void accept(ContactListResult contactListResult) {
        // Builds the key from the folder id returned in the response, not the request, so the page
        // is merged into the entry for the folder the server reports.
        final String key = buildCacheKey(contactListResult.getFolderId());
        // Pages are merged only when getListCard has already cached a first page for this folder;
        // otherwise the page is passed on uncached and no offset is recorded.
        if (ObjectCache.getInstance().hasCacheFor(key)) {
          final ContactListResult listResult =
              (ContactListResult) ObjectCache.getInstance().getCacheForKey(key);
          boolean isEmptyList = contactListResult.getCardList() == null
              || contactListResult.getCardList().isEmpty();
          if (!isEmptyList) {
            // Appends into the cached result's own list, so the cached object grows in place. An
            // empty or null page leaves it unchanged, yet the offset is still recorded below.
            listResult.getCardList().addAll(contactListResult.getCardList());
          }
          ObjectCache.getInstance().put(key, listResult);

          // Remembers how far the cached list reaches so the caller can resume paging from this
          // offset.
          AddressBookState.getInstance().setCacheOffsetCard(request.getOffset());
        }
      }
    }).map(new Function<ContactListResult, ConvertedPair<ContactListResult, List<ContactItem>>>() {
      @Override public ConvertedPair<ContactListResult, List<ContactItem>> apply(
          ContactListResult contactListResult) {
        // False here lets canLoadMore become true when the server reports more data.
        List<ContactItem> groupList = convertResponseToGroup(contactListResult, false);
        return new ConvertedPair<>(contactListResult, groupList);
      }
    });
  }

  @Override public Observable<ConvertedPair<ContactListResult, List<ContactItem>>> searchCard(final int mode,
      final ContactQuery request) {
    return searchCard(mode, request, false);
  }

  @Override public Observable<ConvertedPair<ContactListResult, List<ContactItem>>> getListCard(
      final ContactQuery request) {
    // The cache is checked once, when getListCard is called, not when the returned Observable is
    // subscribed, so a cache entry written in between is not seen by this Observable.
    final String key = buildCacheKey(request.getFolderId());
    Observable<ConvertedPair<ContactListResult, List<ContactItem>>> defer;
    if (ObjectCache.getInstance().hasCacheFor(key)) {
      // Cache hit: no backend call is made; the stored result, including any pages appended by
      // getListCard's load-more counterpart, is replayed.
      defer = Observable.fromCallable(new Callable<ContactListResult>() {
        @Override public ContactListResult call() {
          return (ContactListResult) ObjectCache.getInstance().getCacheForKey(key);
        }
      }).map(new Function<ContactListResult, ConvertedPair<ContactListResult, List<ContactItem>>>() {
        @Override public ConvertedPair<ContactListResult, List<ContactItem>> apply(
            ContactListResult contactListResult) {
          final List<ContactItem> groupList = convertResponseToGroup(contactListResult, false);
          return new ConvertedPair<>(contactListResult, groupList);
        }
      });
    } else {
      defer = Observable.defer(new Callable<ObservableSource<? extends ContactListResult>>() {
                @Override
              public ObservableSource<? extends ContactListResult> call()
                throws AccountException, CommunicationException, ServerException, RequestException,
                ResourceException, SslConnectionException, ValidationException, SessionException {
                  final ContactListResult contactListResult = getDefaultListAction(request);
                  if (contactListResult != null) {
                    return Observable.just(contactListResult);
                  }
                  return null;
                }
              }).doOnNext(new Consumer<ContactListResult>() {
                @Override public void accept(ContactListResult contactListResult) {
                  // Only responses with code 200 are cached, so a failed or non-OK response is
                  // still emitted but is fetched again on the next call.
                  if (contactListResult.getCode() == 200) {
                    ObjectCache.getInstance().put(key, contactListResult);
                  }
                }
              })
          .map(new Function<ContactListResult, ConvertedPair<ContactListResult, List<ContactItem>>>() {
            @Override public ConvertedPair<ContactListResult, List<ContactItem>> apply(
                ContactListResult contactListResult) {
              final List<ContactItem> groupList = convertResponseToGroup(contactListResult, false);
              return new ConvertedPair<>(contactListResult, groupList);
            }
          });
    }
    return defer;
  }


  @Override
  public Observable<ConvertedPair<ContactListResult, List<ContactItem>>> searchFieldCard(final ContactQuery request) {
    return Observable.defer(new Callable<ObservableSource<? extends ContactListResult>>() {
      @Override
      public ObservableSource<? extends ContactListResult> call() {
        ContactListResult response;
        try {
          response = getSearchFieldCard(request);
          if (response != null) {
            return Observable.just(response);
          }
        } catch (McopBaseException e) {
          // A failed search is handled the same as no result
        }
        return null;
      }
    })
        .map(new Function<ContactListResult, ConvertedPair<ContactListResult, List<ContactItem>>>() {
          @Override public ConvertedPair<ContactListResult, List<ContactItem>> apply(
              ContactListResult response) {
            // True marks the result as a search, which forces canLoadMore to false for this
            // response.
            List<ContactItem> groupList = convertResponseToGroup(response, true);
            return new ConvertedPair<>(response, groupList);
          }
        });
  }

  /**
   * Reports the value set by the last convertResponseToGroup call; it is false before any
   * non-empty response with more data has been converted.
   */
  @Override public boolean canLoadMore() {
    return mCanLoadMoreOver;
  }

  @Override public void setActionResponse(String action) {
    mAction = action;
  }

  /**
   * Build key to check or add cache
   *
   * @param id folder id
   */
  private String buildCacheKey(final String id) {
    if (StringUtil.isEmpty(id)) {
      return KEY_CACHE_LIST_CARD_DEFAULT;
    }
    return KEY_CACHE_LIST_CARD + id.hashCode();
  }

  /**
   * Returns the response's card list unchanged, or a new empty list for a null response or an
   * empty list, and sets mCanLoadMoreOver as a side effect. For search results the flag is always
   * false. For GAL folders it follows isOver; for other folders it is the negation of
   * isOverOffset. Null or empty input sets it to false.
   */
  private List<ContactItem> convertResponseToGroup(ContactListResult contactListResult,
      boolean isCharOtherList) {
    if (contactListResult != null) {
      List<ContactItem> cardList = contactListResult.getCardList();
      boolean isEmptyList = cardList == null || cardList.isEmpty();
      if (!isEmptyList) {
        if (contactListResult.getMenuId() == FolderType.GALCONTACT) {
          mCanLoadMoreOver = !isCharOtherList && contactListResult.isOver();
        } else {
          mCanLoadMoreOver = !isCharOtherList && !contactListResult.isOverOffset();
        }
        return cardList;
      }
    }
    mCanLoadMoreOver = false;
    return new ArrayList<>();
  }

  private String getCompanyContact(boolean isJP, ContactItem contactItem) {
    // In a Japanese locale the kana reading is preferred, falling back to the plain company name
    // when the kana is empty.
    return isJP && !StringUtil.isEmpty(contactItem.getCompanyNameKana())
        ? contactItem.getCompanyNameKana() : contactItem.getCompanyName();
  }

  private ContactListResult getDefaultListAction(ContactQuery request)
      throws AccountException, CommunicationException, ServerException, RequestException,
      ResourceException, SslConnectionException, ValidationException, SessionException {
    ContactListResult contactListResult = null;
    // Routes to the Notes or Exchange contact list; any other action returns null.
    switch (mAction) {
      case "Notes.do":
        contactListResult = ServiceFactory.createServiceAction(NotesService.class).getContactList(
            request);
        break;
      case "Exchange.do":
        contactListResult =
            ServiceFactory.createServiceAction(ExchangeService.class).getContactList(request);
        break;
      default:
        break;
    }
    return contactListResult;
  }

  private String getNameContact(boolean isJP, ContactItem contactItem) {
    String nameContact;
    if (isJP) {
      // Concatenates last then first name, so "Sato" and "Ichiro" compare as "SatoIchiro". In a
      // Japanese locale the kana pair is used unless its concatenation is empty.
      nameContact = contactItem.getLastNameKana() + contactItem.getFirstNameKana();
      if (StringUtil.isEmpty(nameContact)) {
        nameContact = contactItem.getLastName() + contactItem.getFirstName();
      }
    } else {
      nameContact = contactItem.getLastName() + contactItem.getFirstName();
    }
    return nameContact;
  }

  private ContactListResult getSearchFieldCard(ContactQuery query) throws McopException,
      NetworkException {
    ContactListResult contactListResult = null;
    // Same routing as getDefaultListAction, but for field searches; exceptions reach the caller,
    // where searchFieldCard catches them.
    switch (mAction) {
      case "Notes.do":
        contactListResult = ServiceFactory.createServiceAction(NotesService.class).searchFieldContact(query);
        break;
      case "Exchange.do":
        contactListResult = ServiceFactory.createServiceAction(ExchangeService.class).searchFieldContact(query);
        break;
      default:
        break;
    }
    return contactListResult;
  }

  private ContactListResult getSearchListAction(int searchMode, ContactQuery request) {
    ContactListResult result = null;
    // Mode 1 searches through the card service, 2 searches contacts and 3 searches the GAL through
    // the backend named by AddressBookState's URL; any other mode returns null.
    switch (searchMode) {
      case 1:
        result = searchCard(request);
        break;
      case 2:
        result = searchContact(request);
        break;
      case 3:
        result = searchGALContact(request);
        break;
      default:
        break;
    }
    return result;
  }

  private List<ContactSection<String, ContactItem>> groupFilterSortCard(List<ContactItem> originList,
      List<String> onlineIdList, boolean isSearchResult) {
    List<ContactSection<String, ContactItem>> filteredSections = new ArrayList<>();
    // A null id list is treated as no one online, so an online filter keeps nobody and any other
    // filter keeps everyone with a contact id.
    if (onlineIdList == null) {
      onlineIdList = new ArrayList<>();
    }
    List<ContactSection<String, ContactItem>> sectionList = new ArrayList<>();
    SortFilterOption typeSort;
    // Search results skip grouping, filtering and sorting; everything else is grouped by index,
    // filtered and sorted, with empty sections dropped at the end.
    if (!isSearchResult) {
      if (AddressBookState.getInstance().getTypeSort() != null) {
        typeSort = AddressBookState.getInstance().getTypeSort();
      } else {
        // Defaults to name order when no sort type has been chosen.
        typeSort = SortFilterOption.SORT_BY_NAME;
      }
      SortFilterOption typeFilter = AddressBookState.getInstance().getTypeFilter();

      Map<String, List<ContactItem>> mapStringListContactSectionHashMap =
          modernGroupList(typeSort, originList);
      for (Map.Entry<String, List<ContactItem>> entry :
          mapStringListContactSectionHashMap.entrySet()) {
        sectionList.add(new ContactSection<>(entry.getKey(), entry.getKey(), entry.getValue()));
      }
      for (ContactSection<String, ContactItem> contactSection : sectionList) {
        if (contactSection.getContactList() == null) {
          continue;
        }
        if (typeFilter != null) {
          boolean isOnlineFilter;
          List<ContactItem> filterContactOnlineList = new ArrayList<>();
          // FILTER_BY_USER_ONLINE keeps contacts whose id is in onlineIdList; any other non-null
          // filter keeps those whose id is absent. Contacts with a null id are dropped under
          // either filter.
          isOnlineFilter = SortFilterOption.FILTER_BY_USER_ONLINE.equals(typeFilter);
          for (ContactItem contactItem : contactSection.getContactList()) {
            if (contactItem.getContactId() == null) {
              continue;
            }
            if ((isOnlineFilter && onlineIdList.contains(contactItem.getContactId())) || (!isOnlineFilter
                && !onlineIdList.contains(contactItem.getContactId()))) {
              filterContactOnlineList.add(contactItem);
            }
          }
          filteredSections.add(new ContactSection<>(contactSection.getId(), contactSection.getHeader(),
              filterContactOnlineList));
        } else {
          filteredSections.add(new ContactSection<>(contactSection.getId(), contactSection.getHeader(),
              contactSection.getContactList()));
        }
      }

      // Sorting changes the section lists in filteredSections in place. Unfiltered sections hold the
      // same list objects from modernGroupList.
      for (final ContactSection<String, ContactItem> contactSection : filteredSections) {
        if (contactSection.getContactList() == null) {
          continue;
        }
        final SortFilterOption sortTypeCopy = typeSort;
        Collections.sort(contactSection.getContactList(), new Comparator<ContactItem>() {
          @Override public int compare(ContactItem first, ContactItem second) {
            int ret = 0;
            // Read per comparison, so the locale test runs once for every pair compared.
            boolean isJP = DefaultSettings.isJapanLocale();
            String contact1;
            String contact2;

            // SORT_BY_DEPARTMENT and other types leave ret at 0. Collections.sort is stable, so
            // those sections keep the order modernGroupList gave them.
            switch (sortTypeCopy) {
              case SORT_BY_NAME:
                contact1 = getNameContact(isJP, first);
                contact2 = getNameContact(isJP, second);
                if (isJP) {
                  Collator insCollator = Collator.getInstance(Locale.JAPAN);
                  // PRIMARY strength makes the Japanese collator count only primary differences
                  // between the names.
                  insCollator.setStrength(Collator.PRIMARY);
                  ret = insCollator.compare(contact1, contact2);
                } else {
                  ret = contact1.compareTo(contact2);
                }
                break;
              case SORT_BY_COMPANY:
                contact1 = getCompanyContact(isJP, first);
                contact2 = getCompanyContact(isJP, second);
                boolean isEmpty1 = StringUtil.isEmpty(contact1);
                boolean isEmpty2 = StringUtil.isEmpty(contact2);
                // Two contacts without a company compare equal before any collator or compareTo
                // call is reached.
                if (isEmpty1 && isEmpty2) {
                  return 0;
                }
                if (isJP) {
                  Collator insCollator = Collator.getInstance(Locale.JAPAN);
                  insCollator.setStrength(Collator.PRIMARY);
                  ret = insCollator.compare(contact1, contact2);
                } else {
                  ret = contact1.compareTo(contact2);
                }
                break;
              default:
                break;
            }
            return ret;
          }
        });
      }
    } else {
      // Search results become one section whose id and header are the upper-cased localized
      // search-group label, holding originList as given.
      String key =
          SelrerexRenewApplicationCore.getInstance().getApplicationContext().getString(
              AppResources.ResString.CardList_SearchGroup).toUpperCase();
      Map<String, List<ContactItem>> mapStringListContactSectionHashMap =
          new LinkedHashMap<String, List<ContactItem>>();
      mapStringListContactSectionHashMap.put(key , originList);
      for (Map.Entry<String, List<ContactItem>> entry :
          mapStringListContactSectionHashMap.entrySet()) {
        sectionList.add(new ContactSection<>(entry.getKey(), entry.getKey(), entry.getValue()));
      }
      // Returned directly, so this section is kept even when originList is empty, unlike the
      // non-search path.
      return sectionList;
    }
    List<ContactSection<String, ContactItem>> nonEmptySections = new ArrayList<>();
    for (ContactSection<String, ContactItem> contactSection : filteredSections) {
      // Sections left empty by the online filter are removed here; modernGroupList has already
      // removed buckets that received no contacts.
      if (contactSection.getContactList() == null || contactSection.getContactList().size() == 0) {
        continue;
      }
      nonEmptySections.add(contactSection);
    }
    filteredSections.clear();
    return nonEmptySections;
  }

  /**
   * Maps a name to an index key by its first character. Example in a Japanese locale: "カトウ" starts
   * with "カ", found in the "ka" row, so "ka" is returned. Strings with no match fall through to
   * the shared index pairs, compared case-insensitively, and finally to "other".
   */
  private String modernFindKey(String searchString) {
    String key = KEY_OTHER_GROUP_INDEX;
    if (StringUtil.isEmpty(searchString)) {
      return key;
    }
    final String firstCharAsString = String.valueOf(searchString.charAt(0));

    // Searching in 50 Kana keys
    if (DefaultSettings.isJapanLocale()) {
      // Kana rows are checked before the shared index pairs, so in a Japanese locale a kana
      // character maps to its row even if a pair also holds it.
      for (Map.Entry<String, String> entry : kanaSymbolMap.entrySet()) {
        String kanaSymbolString = entry.getValue();
        if (kanaSymbolString.contains(firstCharAsString)) {
          return entry.getKey();
        }
      }
    }
    // Searching alphanumeric symbols
    for (Map.Entry<String, String> entry : AddressBookIndex.getOtherPairs().entrySet()) {
      String otherString = entry.getValue();
      if (otherString.toLowerCase().contains(firstCharAsString.toLowerCase())) {
        key = entry.getKey();
        // The first pair, in the map's iteration order, whose characters contain the first
        // character wins.
        break;
      }
    }
    return key;
  }

  private Map<String, List<ContactItem>> modernGroupList(SortFilterOption typeSort,
      List<ContactItem> contactItems) {
    Map<String, List<ContactItem>> mapStringListContactSectionHashMap = new LinkedHashMap<>();
    // Null or empty input returns an empty map without building any buckets.
    if (contactItems == null || contactItems.isEmpty()) return mapStringListContactSectionHashMap;
    // Pre-creates one empty bucket per index key in AddressBookIndex order, so the LinkedHashMap
    // keeps sections in index order, not in the order contacts arrive. Every display name produced
    // below must be one of these keys, or get returns null and add throws.
    for (String indexString : AddressBookIndex.getKeyList()) {
      mapStringListContactSectionHashMap.put(AddressBookIndex.getDisplayName(indexString), new ArrayList<ContactItem>());
    }

    switch (typeSort) {
      case SORT_BY_NAME:
        if (DefaultSettings.isJapanLocale()) {
          for (ContactItem item : contactItems) {
            // The kana reading is preferred so kana names fall into their kana row; an empty kana
            // falls back to the plain last name.
            final String lastName =
                StringUtil.isEmpty(item.getLastNameKana()) ? item.getLastName() : item.getLastNameKana();
            final String key = modernFindKey(lastName);
            final String displayName = AddressBookIndex.getDisplayName(key); 
            mapStringListContactSectionHashMap.get(displayName).add(item);
          }
        } else {
          for (ContactItem item : contactItems) {
            final String key = modernFindKey(item.getLastName());
            final String displayName = AddressBookIndex.getDisplayName(key); 
            mapStringListContactSectionHashMap.get(displayName).add(item);
          }
        }
        break;
      case SORT_BY_COMPANY:
        if (DefaultSettings.isJapanLocale()) {
          for (ContactItem item : contactItems) {
            final String companyName =
                StringUtil.isEmpty(item.getCompanyNameKana()) ? item.getCompanyName()
                    : item.getCompanyNameKana();
            final String key = modernFindKey(companyName);
            final String displayName = AddressBookIndex.getDisplayName(key); 
            mapStringListContactSectionHashMap.get(displayName).add(item);
          }
        } else {
          for (ContactItem item : contactItems) {
            final String key = modernFindKey(item.getCompanyName());
            final String displayName = AddressBookIndex.getDisplayName(key); 
            mapStringListContactSectionHashMap.get(displayName).add(item);
          }
        }
        break;
      case SORT_BY_DEPARTMENT:
        // Departments are bucketed the same way in every locale, with no kana variant.
        for (ContactItem item : contactItems) {
          final String key = modernFindKey(item.getDepartment());
          final String displayName = AddressBookIndex.getDisplayName(key); 
          mapStringListContactSectionHashMap.get(displayName).add(item);
        }
        break;
      default:
        break;
    }

    Map<String, List<ContactItem>> resultMap = new LinkedHashMap<>();
    for (Map.Entry<String, List<ContactItem>> entry : mapStringListContactSectionHashMap.entrySet()) {
      // Buckets that received no contact are dropped, so only populated sections are returned.
      if (entry.getValue().size() != 0) {
        resultMap.put(entry.getKey(), entry.getValue());
      }
    }
    mapStringListContactSectionHashMap.clear();
    return resultMap;
  }

  private ContactListResult searchCard(ContactQuery contactQuery) {
    ContactListResult list = null;
    // Unlike searchContact and searchGALContact, this path does not consult the URL in
    // AddressBookState.
    CardService service = ServiceFactory.createServiceAction(CardService.class);
    try {
      list = service.searchCard(contactQuery);
    } catch (McopBaseException e) {
      // The failure is logged and null is returned to the caller.
      e.printStackTrace();
    }
    return list;
  }

  private ContactListResult searchContact(ContactQuery contactQuery) {
    String urlService = AddressBookState.getInstance().getUrlService();
    // With no URL an empty result is returned, which convertResponseToGroup treats as an empty
    // list and canLoadMore as false.
    if (urlService == null) {
      return new ContactListResult();
    }
    ContactListResult list = null;
    try {
      // A URL matching neither backend leaves list null; a service exception is logged and also
      // yields null.
      if ("Exchange.do".equals(urlService)) {
        list = ServiceFactory.createServiceAction(ExchangeService.class).searchContact(contactQuery);
      } else if ("Notes.do".equals(urlService)) {
        list = ServiceFactory.createServiceAction(NotesService.class).searchContact(contactQuery);
      }
    } catch (McopBaseException e) {
      e.printStackTrace();
    }
    return list;
  }

  private ContactListResult searchGALContact(ContactQuery contactQuery) {
    String urlService = AddressBookState.getInstance().getUrlService();
    // Same handling as searchContact: no URL gives an empty result, an unknown URL or a failed
    // call gives null.
    if (urlService == null) {
      return new ContactListResult();
    }
    ContactListResult list = null;
    try {
      if ("Exchange.do".equals(urlService)) {
        list =
            ServiceFactory.createServiceAction(ExchangeService.class).searchGALContact(contactQuery);
      } else if ("Notes.do".equals(urlService)) {
        list =
            ServiceFactory.createServiceAction(NotesService.class).searchGALContact(contactQuery);
      }
    } catch (McopBaseException e) {
      e.printStackTrace();
    }
    return list;
  }

  private Observable<ConvertedPair<ContactListResult, List<ContactItem>>> searchCard(
      final int searchMode, final ContactQuery request, final boolean isLoadMore) {
    return Observable.defer(new Callable<ObservableSource<? extends ContactListResult>>() {
      @Override public ObservableSource<? extends ContactListResult> call() {
        final ContactListResult contactListResult = getSearchListAction(searchMode, request);
        if (contactListResult != null) {
          return Observable.just(contactListResult);
        }
        return null;
      }
    }).map(new Function<ContactListResult, ConvertedPair<ContactListResult, List<ContactItem>>>() {
      @Override public ConvertedPair<ContactListResult, List<ContactItem>> apply(
          ContactListResult contactListResult) {
        // Only load-more searches record the request offset, and it is recorded before conversion,
        // for every emitted page including empty ones.
        if (isLoadMore) {
          AddressBookState.getInstance().setCacheOffsetSearchCard(request.getOffset());
        }
        // Passing true always sets canLoadMore to false after a search, whether or not this is a
        // load-more page.
        List<ContactItem> groupList = convertResponseToGroup(contactListResult, true);
        return new ConvertedPair<>(contactListResult, groupList);
      }
    });
  }

  /**
   * Each entry maps an index key to the full-width and half-width katakana of that row, voiced
   * forms included. Iteration follows insertion order, so rows are tried from "a" to "wa" and the
   * first row containing the character wins.
   */
  private static final Map<String, String> kanaSymbolMap = new LinkedHashMap<String, String>() {{
    put("a","アイウエオｱｲｳｴｵ");
    put("ka","カキクケコガギグゲゴｶｷｸｹｺ");
    put("sa","サシスセソザジズゼゾｻｼｽｾｿ");
    put("ta","タチツテトダヂヅデドﾀﾁﾂﾃﾄ");
    put("na","ナニヌネノﾅﾆﾇﾈﾉ");
    put("ha","ハヒフヘホバビブベボパピプペポﾊﾋﾌﾍﾎ");
    put("ma","マミムメモﾏﾐﾑﾒﾓ");
    put("ya","ヤユヨﾔﾕﾖ");
    put("ra","ラリルレロﾗﾘﾙﾚﾛ");
    put("wa","ワヲンﾜｦﾝ");
  }};

}
