/*
 * Address-list screen that turns the arguments written by newInstance into folder, provider and
 * search state, then forwards list, search, load-more and avatar requests to the injected
 * ListAddressPresenter. The presenter answers through callback methods here, such as
 * onShowMyContact and onGetAvatarForLoginUser, which fill the login user's own contact card and
 * adjust the host ListContactActivity. Avatars are looked up in ObjectCache under a per-contact
 * key whose value is a file path, and a download is requested only on a miss. onProcessView must
 * run before any request method, because it sets providerNo, folderId and the keyword those
 * requests use.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.ContactField;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.TitleItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AlphabetSearchAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.FabActionListener;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.ListContract;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.util.StringUtil;

public class ListAddressFragment extends BaseListContactFragment<String, AddressEntry, ContactItem, TitleItem> implements FabActionListener<AddressEntry>, AddressListCallbacks {

    /**
     * Prefix of the ObjectCache key whose value is the local file path of a contact's avatar, e.g.
     * contact 42 is looked up under key_cache_list_avatar_42.
     */
    private static final String PREFIX_KEY_CACHE_AVATAR = "key_cache_list_avatar_";
    /**
     * Bundle key for the serialized ListAddressParams; newInstance writes it and onProcessView
     * reads it back.
     */
    private static final String BUNDLE_PARAM = "params";
    /**
     * Contact field searched in search-field mode, read from the addressSearchField argument.
     */
    private String mSearchField;
    @Inject
    ListAddressPresenter mListAddressPresenter;
    /**
     * Last keyword from the user, reused by paging and by onCallSearchField.
     */
    private String mCurrentKeywordSearch;
    private ListAddressParams mParams;

    private boolean isStartService = false;

    /**
     * Launch arguments carried through the Bundle as one Serializable object; the public fields
     * are not set by the constructor, so they stay null unless assigned after construction.
     */
    static class ListAddressParams implements Serializable {
        final int providerNo;
        final String folderId;
        final String folderName;
        final String selectMode;
        final boolean canEditGroup;

        ListAddressParams(int providerNo, String folderId, String folderName, String selectMode, boolean canEditGroup) {
            this.providerNo = providerNo;
            this.folderId = folderId;
            this.folderName = folderName;
            this.selectMode = selectMode;
            this.canEditGroup = canEditGroup;
        }

        public String phoneNumber;
        public MailItem.MailAddress mailAddress;
        public String treeMode;
        public String treeAddFrom;
    }

    @Override
    protected TitleItem createProgressItem() {
        return new TitleItem("id_progress_item", "id_progress_item", null, true);
    }

    @Override
    protected TitleItem createDumpItemToPadding() {
        return new TitleItem("id_dump_view", "id_dump_view", null, false);
    }

    @Override
    protected void onProcessView(Bundle savedInstance) {
        // Reads back what newInstance stored; without params, folderId stays empty and providerNo
        // stays 0, so later requests still get non-null values.
        mParams = (ListAddressParams) savedInstance.getSerializable(BUNDLE_PARAM);
        folderId = "";
        providerNo = 0;
        if (mParams != null) {
            // A null folderId in the params keeps the empty string set above.
            if(mParams.folderId != null)
                folderId = mParams.folderId;
            providerNo = mParams.providerNo;
        }
        // Either string is null when the caller passed none.
        mSearchField = savedInstance.getString("addressSearchField");
        mCurrentKeywordSearch = savedInstance.getString("addressSearchKey");
    }

    /**
     * Returns true only when the cache holds a path for this contact and that file decodes to a
     * bitmap, which is then shown in the own-contact avatar view; a cache miss or an undecodable
     * file returns false so the caller can fetch.
     */
    private boolean checkAndShowAva(String contactId) {
        String key = PREFIX_KEY_CACHE_AVATAR + contactId;
        if (ObjectCache.getInstance().hasCacheFor(key)) {
            Bitmap bitmapAva = BitmapFactory.decodeFile((String) ObjectCache.getInstance().getCacheForKey(key));
            if (bitmapAva != null) {
                imgAva.setImageBitmap(bitmapAva);
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the entry's fields for the one whose id matches ContactField.imageId and returns its
     * text value; a null entry, a null field list or no matching field gives null.
     */
    private String getImgId(AddressEntry addressItem) {
        if (addressItem == null || addressItem.getItems() == null) {
            return null;
        }
        for (AddressItem temp : addressItem.getItems()) {
            if (ContactField.imageId.getId().equals(temp.getId())) {
                return temp.getTextValue();
            }
        }
        return null;
    }

    @Override
    protected void disableRequestListAva() {
        mListAddressPresenter.clearAllRequestListAva();
    }

    @Override
    public void onShowMyContact(AddressEntry data) {
        // The base class handles the call first; a null entry then stops here, before the
        // own-contact card is made visible.
        super.onShowMyContact(data);
        if (data == null) {
            return;
        }
        lLMyContact.setVisibility(View.VISIBLE);

        String contactId = data.getContactId();
        if (!StringUtil.isEmpty(data.getFormattedValue()) && !StringUtil.isEmpty(data.getFormat())) {
            // The formatted value holds display lines separated by newlines, e.g.
            // "Name\nDept\nStatus" fills line1, line2 and line3; lines past the third are ignored
            // and missing ones leave their views unchanged.
            String[] lines = data.getFormattedValue().split("\n");
            if (lines.length > 0) {
                line1.setText(lines[0]);
            }
            if (lines.length > 1) {
                line2.setText(lines[1]);
            }
            if (lines.length > 2) {
                line3.setText(lines[2]);
                // check third line
                String thirdItemID = data.getFormat();
                CharSequence targetThirdItemID = ContactField.statusMessage.getId();
                boolean isEqualItemID = thirdItemID.contains(targetThirdItemID);
                int colorResourceID = isEqualItemID ? AppResources.Color2.ds_gray_dark : AppResources.Color2.black;
                int textColor = ContextCompat.getColor(getContext(), colorResourceID);
                line3.setTextColor(textColor);
            }
        }

        // Downloads the avatar only when it is not already cached and the entry has an image id;
        // forLoginUser true routes the result to onGetAvatarForLoginUser, which repeats the cache
        // lookup.
        if (!checkAndShowAva(contactId) && !StringUtil.isEmpty(getImgId(data))) {
            String cacheStoragePath = ((BaseContactActivity) getActivity()).getCacheDirPath();
            mListAddressPresenter.getInfoAvatar(getSessionId(), this.providerNo, this.folderId, contactId, cacheStoragePath, true);
        }

        // case: check grouping status for showing filter/sort items
        String key = AddressBookState.getInstance().getKeyCacheListAddress();
        // The cached list result decides read-only mode and the toolbar; when it is absent the
        // activity is left untouched.
        AddressResult resultAddress = (AddressResult) ObjectCache.getInstance().get(key);
        if (resultAddress == null) {
            return;
        }
        ListContactActivity activity = (ListContactActivity) getActivity();
        activity.setReadOnly(resultAddress.getAddresses().getReadOnly());
        // The first two toolbar flags are opposite values of isGrouping, and menu items are
        // visible only when not grouping; the search container is shown in both cases.
        activity.setToolbarLayout(!isGrouping, isGrouping, false);
        activity.setVisibilityItemMenu(!isGrouping);
        activity.setVisibilitySearchContainer(true);
    }

    @Override
    public void onGetAvatarForLoginUser(final String contactId) {
        // Repeats the cache lookup so the freshly fetched avatar is shown; nothing changes if no
        // decodable path is cached.
        checkAndShowAva(contactId);
    }

    @Override
    protected ListContract.ListPresenterApi initPresenter() {
        return mListAddressPresenter;
    }

    @Override
    public void onCallApi(int page, boolean isSearchField) {
        // page -1 means the first page, either the whole folder or a keyword search; any other
        // value asks for that page of the list or of the search, e.g. onCallApi(2, true) pages
        // through the current keyword results.
        setLoadMoreMode();
        if (page == -1) {
            if (!isSearchField) {
                mListAddressPresenter.getListContact(getSessionId(), providerNo, folderId);
            } else {
                mListAddressPresenter.searchListContact(getSessionId(), mParams.providerNo, mParams.folderId, mCurrentKeywordSearch, true);
            }
        } else {
            if (!isSearchField) {
                mListAddressPresenter.loadMoreListContact(getSessionId(), providerNo, folderId, page);
            } else {
                mListAddressPresenter.loadMoreSearchListContact(getSessionId(), providerNo, folderId, mCurrentKeywordSearch, page);
            }
        }
    }

    @Override
    public void cancelPreviousRequestIfNeed() {
        // Cancels only while a request is in flight, so calling this with nothing pending does
        // nothing.
        if (mListAddressPresenter.isLoadingRequest()) {
            mListAddressPresenter.cancelAllRequest();
        }
    }

    @Override
    public void onShowLinkServiceOptions(float yPos, AddressEntry contact) {
        ((ListContactActivity) getActivity()).showLinkServiceFragment(yPos, contact);
    }

    @Override
    protected void clearAllCacheImage() {
        mListAddressPresenter.clearAllCacheListAvatar();
    }

    /**
     * Stores the launch data as fragment arguments: the params object under BUNDLE_PARAM plus the
     * search field and key as plain strings, the keys onProcessView reads.
     */
    public static ListAddressFragment newInstance(int providerNo, String folderId, String folderName, String selectMode, boolean canEditGroup, String searchField, String searchKey) {
        Bundle args = new Bundle();
        ListAddressParams params = new ListAddressParams(providerNo, folderId, folderName, selectMode, canEditGroup);
        ListAddressFragment fragment = new ListAddressFragment();
        args.putSerializable(BUNDLE_PARAM, params);
        args.putString("addressSearchField", searchField);
        args.putString("addressSearchKey", searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCallSearchField() {
        // The final true marks a first field-search load, while onSearchByKeyWord passes false.
        mListAddressPresenter.searchFieldAddress(getSessionId(), providerNo, mSearchField, mCurrentKeywordSearch, true);
    }

    @Override
    public void onSearchByKeyWord(String searchKey) {
        // Keeps the keyword for later paging; isSearchFieldMode picks a field search over a name
        // search in the current folder.
        mCurrentKeywordSearch = searchKey;
        if (isSearchFieldMode) {
            mListAddressPresenter.searchFieldAddress(getSessionId(), providerNo, mSearchField, mCurrentKeywordSearch, false);
        } else {
            mListAddressPresenter.searchListContact(getSessionId(), mParams.providerNo, mParams.folderId, mCurrentKeywordSearch, false);
        }
    }

    @Override
    protected void callApiGetListAvatar(List<ContactItem> listPrepareRequest) {
        // Requests an avatar for each prepared row that has an image id, passing that id with
        // forLoginUser false so results go to onGetAvatarInList; rows without one are skipped.
        String cacheStoragePath = ((BaseContactActivity) getActivity()).getCacheDirPath();
        for (ContactItem contactItem : listPrepareRequest) {
            String ava = getImgId(contactItem.getItem());
            if (!StringUtil.isEmpty(ava)) {
                mListAddressPresenter.getInfoAvatar(getSessionId(),
                        this.providerNo, this.folderId,
                        ava, cacheStoragePath, false);
            }
        }
    }

    @Override
    protected AlphabetSearchAdapter<String, AddressEntry> createQuickIndexAdapter() {
        return new AlphabetSearchAdapter<String, AddressEntry>() {
            @Override
            protected void bindInfoToVH(AlphabetViewHolder viewHolder, String item) {
                // A null index letter is shown as an empty label.
                viewHolder.mAlphabet.setText(item == null ? "" : item);
            }
        };
    }

    @Override
    public void setReadOnlyMode() {
        // Same cached-result lookup as in onShowMyContact; without a cached result the read-only
        // flag is not changed.
        String key = AddressBookState.getInstance().getKeyCacheListAddress();
        AddressResult resultAddress = (AddressResult) ObjectCache.getInstance().get(key);
        if (resultAddress == null) {
            return;
        }
        ((ListContactActivity) getActivity()).setReadOnly(resultAddress.getAddresses().getReadOnly());
    }
}
