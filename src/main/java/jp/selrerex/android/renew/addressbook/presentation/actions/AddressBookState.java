/*
 * Holds the address book screen state in one lazily created shared instance that callers read and
 * write through plain getters and setters, with two derived checks: the contact type and whether a
 * custom sort is active. Nothing here validates or links the values, so keeping related fields
 * consistent is up to the callers. CustomSpinner reads isGalaho each time a listener is set and on
 * each setSelection call, so that flag should be set before a spinner is wired up.
 */
package jp.selrerex.android.renew.addressbook.presentation.actions;

import jp.selrerex.android.renew.addressbook.model.SortFilterOption;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.address2.SortHolder;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * アドレス帳統合の状態管理クラス
 */
public final class AddressBookState {
    /**
     * Kinds of contact list the state can point at. Only Address has its own check, isAddressType;
     * the other values are compared by callers.
     */
    public enum ContactType {
        Address,
        Card,
        Global
    }

    /**
     * The single shared state, created on the first getInstance call. setInstance can replace it
     * at any time, so callers should look it up through getInstance instead of keeping an old
     * reference.
     */
    private static AddressBookState instance;

    private String folderId;
    private String idContact;
    private String urlService;
    private String keyWordSearch;
    private boolean typeGALContact;
    private ServiceItem chosenCalendarService;

    /**
     * Cache keys and offsets are kept separately for the card list and the address list. The
     * offsets are also split between normal and search mode. Nothing here ties them to
     * isSearchMode, so callers must pick the pair that matches the current mode.
     */
    private String keyCacheListCard;
    private String keyCacheListAddress;
    private int cacheOffsetCard;
    private int cacheOffsetAddress;
    private int cacheOffsetSearchCard;
    private int cacheOffsetSearchAddress;

    private int modeCard;

    /**
     * When this is null or holds no sort items, isCustomSort reports false.
     */
    private SortHolder sortHolder;
    private String selectedSortItemId;
    private SortFilterOption typeFilter;
    private SortFilterOption typeSort;

    private int serviceId;
    private int providerNo;
    private TextScaler.FontSize scaleLevel;
    private int modeExchangeContact;
    private ContactType contactType;

    /**
     * Read and written through isSearchMode and setSearchMode; it is not changed by any other
     * member.
     */
    private boolean isSearchMode;
    /**
     * Read by CustomSpinner. When it is false, that spinner drops every listener passed to
     * setOnItemSelectedListener, and its setSelection never calls one back.
     */
    private boolean isGalaho;

    /**
     * Only selectedSortItemId gets a starting value, so it is non-null at first. The other
     * references stay null and the ints stay 0 until they are set.
     */
    public AddressBookState() {
        selectedSortItemId = "";
    }

    /**
     * Creates the instance only when the static field is null. After setInstance(null), the next
     * call creates a fresh state with all its defaults.
     */
    public static AddressBookState getInstance() {
        if (instance == null) {
            instance = new AddressBookState();
        }
        return instance;
    }

    /**
     * Swaps the shared state wholesale, for example to restore a saved copy. Passing null makes
     * the next getInstance call start over.
     */
    public static void setInstance(AddressBookState instance) {
        AddressBookState.instance = instance;
    }

    public int getCacheOffsetAddress() {
        return cacheOffsetAddress;
    }

    public int getCacheOffsetCard() {
        return cacheOffsetCard;
    }

    public int getCacheOffsetSearchAddress() {
        return cacheOffsetSearchAddress;
    }

    public int getCacheOffsetSearchCard() {
        return cacheOffsetSearchCard;
    }

    public ServiceItem getChosenCalendarService() {
        return chosenCalendarService;
    }

    public ContactType getContactType() {
        return contactType;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getIdContact() {
        return idContact;
    }

    public String getKeyCacheListAddress() {
        return keyCacheListAddress;
    }

    public String getKeyCacheListCard() {
        return keyCacheListCard;
    }

    public String getKeyWordSearch() {
        return keyWordSearch;
    }

    public int getModeCard() {
        return modeCard;
    }

    public int getModeExchangeContact() {
        return modeExchangeContact;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public TextScaler.FontSize getScaleLevel() {
        return scaleLevel;
    }

    public String getSelectedSortItemId() {
        return selectedSortItemId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public SortHolder getSortHolder() {
        return sortHolder;
    }

    public SortFilterOption getTypeFilter() {
        return typeFilter;
    }

    public SortFilterOption getTypeSort() {
        return typeSort;
    }

    public String getUrlService() {
        return urlService;
    }

    /**
     * Returns false both for Card or Global and when no contact type has been set yet (null).
     */
    public boolean isAddressType() {
        return contactType == ContactType.Address;
    }

    /**
     * Requires all three conditions in order, so an empty list counts as no custom sort. For
     * example, a holder whose list has 0 items gives false, and one with 2 items gives true.
     */
    public boolean isCustomSort() {
        return sortHolder != null && sortHolder.getSortItems() != null
                && sortHolder.getSortItems().size() > 0;
    }

    public boolean isGalaho() {
        return isGalaho;
    }

    public boolean isSearchMode() {
        return isSearchMode;
    }

    public boolean isTypeGALContact() {
        return typeGALContact;
    }

    public void setCacheOffsetAddress(int cacheOffsetAddress) {
        this.cacheOffsetAddress = cacheOffsetAddress;
    }

    public void setCacheOffsetCard(int cacheOffsetCard) {
        this.cacheOffsetCard = cacheOffsetCard;
    }

    public void setCacheOffsetSearchAddress(int cacheOffsetSearchAddress) {
        this.cacheOffsetSearchAddress = cacheOffsetSearchAddress;
    }

    public void setCacheOffsetSearchCard(int cacheOffsetSearchCard) {
        this.cacheOffsetSearchCard = cacheOffsetSearchCard;
    }

    public void setChosenCalendarService(ServiceItem chosenCalendarService) {
        this.chosenCalendarService = chosenCalendarService;
    }

    public void setContactType(ContactType contactType) {
        this.contactType = contactType;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setGalaho(boolean galaho) {
        this.isGalaho = galaho;
    }

    public void setIdContact(String idContact) {
        this.idContact = idContact;
    }

    public void setKeyCacheListAddress(String keyCacheListAddress) {
        this.keyCacheListAddress = keyCacheListAddress;
    }

    public void setKeyCacheListCard(String keyCacheListCard) {
        this.keyCacheListCard = keyCacheListCard;
    }

    public void setKeyWordSearch(String keyWordSearch) {
        this.keyWordSearch = keyWordSearch;
    }

    public void setModeCard(int modeCard) {
        this.modeCard = modeCard;
    }

    public void setModeExchangeContact(int modeExchangeContact) {
        this.modeExchangeContact = modeExchangeContact;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setScaleLevel(TextScaler.FontSize scaleLevel) {
        this.scaleLevel = scaleLevel;
    }

    public void setSearchMode(boolean searchMode) {
        isSearchMode = searchMode;
    }

    public void setSelectedSortItemId(String selectedSortItemId) {
        this.selectedSortItemId = selectedSortItemId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setSortHolder(SortHolder sortHolder) {
        this.sortHolder = sortHolder;
    }

    public void setTypeFilter(SortFilterOption typeFilter) {
        this.typeFilter = typeFilter;
    }

    public void setTypeGALContact(boolean typeGALContact) {
        this.typeGALContact = typeGALContact;
    }

    public void setTypeSort(SortFilterOption typeSort) {
        this.typeSort = typeSort;
    }

    public void setUrlService(String urlService) {
        this.urlService = urlService;
    }
}
