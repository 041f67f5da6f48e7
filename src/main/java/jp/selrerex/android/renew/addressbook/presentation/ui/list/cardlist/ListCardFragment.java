/*
 * Shows a paged, sectioned card contact list for one provider and folder, and hands every fetch
 * and search to the injected ListCardPresenter. newInstance packs the provider number, folder id,
 * folder type and URL into the fragment arguments. onProcessView reads them back, and onViewReady
 * copies the folder type into the inherited field. The hooks onCallApi, onSearchByKeyWord and
 * onCallSearchField pick a presenter call from the folder type, the last index, the load-more flag
 * and the stored keyword. Avatar loading, image caching and read-only mode do nothing in card
 * mode.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AlphabetSearchAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.FabActionListener;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact2.ContactListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact2.TitleListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.ListContract;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.async.CardListHelper;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactItem;

public class ListCardFragment extends BaseListContactFragment<String, ContactItem, ContactListAdapter, TitleListAdapter>
        implements FabActionListener<ContactItem>, ListCardView {
    /**
     * mSearchField and mCurrentKeywordSearch come from the "addressSearchField" and
     * "addressSearchKey" arguments, and each onSearchByKeyWord query overwrites the keyword.
     */
    private String mSearchField;
    private String mCurrentKeywordSearch;
    /**
     * Null when the arguments had no "folderType"; onCallApi and onSearchByKeyWord then return
     * without any request.
     */
    private FolderType mFolderType;
    @Inject
    ListCardPresenter mListCardPresenter;

    /**
     * These keys must match the ones onProcessView reads, or the fragment starts with its
     * inherited defaults.
     */
    public static ListCardFragment newInstance(int providerNo, String folderId, FolderType folderType, String actionUrl) {
        Bundle args = new Bundle();
        args.putInt("providerNo", providerNo);
        args.putString("folderId", folderId);
        args.putSerializable("folderType", folderType);
        args.putString("url", actionUrl);
        ListCardFragment fragment = new ListCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCallApi(int lastIndex, boolean isLoadMore) {
        if (mFolderType == null) {
            return;
        }
        if (mFolderType == FolderType.GALCONTACT && !isLoadMore) {
            // GAL contacts are only fetched through a search: show the filter instead
            ListContactActivity activity = getListContactActivity();
            activity.setVisibleItemFilter(true);
            return;
        }
        setLoadMoreMode();
        if (lastIndex == -1) {
            //First Call api
            if (!isLoadMore) {
                // The page size depends on the provider and the host activity, which must be a
                // BaseActivity or this cast throws ClassCastException.
                int maxSyncEntries = CardListHelper.getAsyncPaging((BaseActivity) getActivity(), providerNo);
                mListCardPresenter.getListContact(getSessionId(), providerNo, folderId, mFolderType, maxSyncEntries);
            } else {
                mListCardPresenter.searchListContact(getSessionId(), providerNo, folderId, mFolderType, mCurrentKeywordSearch, true);
            }
        } else {
            int maxSyncEntries = CardListHelper.getAsyncPaging((BaseActivity) getActivity(), providerNo);
            if (!isLoadMore) {
                mListCardPresenter.loadMoreListContact(getSessionId(), providerNo, folderId, mFolderType, lastIndex, maxSyncEntries);
            }
        }
    }

    @Override
    protected void onCallSearchField() {
        // Repeats the field search with the stored field and keyword, passing true for isLoadMore.
        mListCardPresenter.searchFieldContact(getSessionId(), providerNo, mSearchField, mCurrentKeywordSearch, true);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // Copies the folder type taken from the arguments into the base class field; a null
        // mFolderType leaves that field null.
        folderType = mFolderType;
    }

    @Override
    protected void onProcessView(Bundle bundle) {
        // Each argument key is optional: a missing provider number, folder id or folder type
        // leaves the current value in place. The two search keys are read unconditionally, and
        // Bundle.getString gives null when a key is absent.
        if (bundle.containsKey("providerNo"))
            providerNo = bundle.getInt("providerNo");
        if (bundle.containsKey("folderId"))
            folderId = bundle.getString("folderId");
        if (bundle.containsKey("folderType"))
            mFolderType = (FolderType) bundle.getSerializable("folderType");
        mSearchField = bundle.getString("addressSearchField");
        mCurrentKeywordSearch = bundle.getString("addressSearchKey");
    }

    @Override
    public void onShowLinkServiceOptions(float imgAvatarPos, ContactItem contact) {
        // The host activity must be a ListContactActivity, or this cast throws ClassCastException.
        ListContactActivity activity = (ListContactActivity) getActivity();
        activity.showLinkServiceFragment(imgAvatarPos, contact);
    }

    @Override
    public void onGetAvatarForLoginUser(String result) {

    }

    @Override
    public void onSearchByKeyWord(String query) {
        if (mFolderType == null) {
            return;
        }
        // The query is stored so that later onCallApi and onCallSearchField calls reuse it. The
        // inherited isSearchFieldMode decides between a field search and a folder search, and both
        // pass false for isLoadMore.
        mCurrentKeywordSearch = query;
        if (isSearchFieldMode) {
            mListCardPresenter.searchFieldContact(getSessionId(), providerNo, mSearchField, mCurrentKeywordSearch, false);
        } else {
            mListCardPresenter.searchListContact(getSessionId(), providerNo, folderId, mFolderType, query, false);
        }
    }

    @Override
    protected ListContract.ListPresenterApi<String, ContactItem, ContactListAdapter, TitleListAdapter> initPresenter() {
        return mListCardPresenter;
    }

    @Override
    protected AlphabetSearchAdapter<String, ContactItem> createQuickIndexAdapter() {
        // Quick-index rows show the String section key exactly as the presenter grouped it.
        return new AlphabetSearchAdapter<String, ContactItem>() {
            @Override
            protected void bindInfoToVH(AlphabetViewHolder holder, String info) {
                holder.mAlphabet.setText(info);
            }
        };
    }

    @Override
    protected void callApiGetListAvatar(List<ContactListAdapter> listAdapters) {
        //Do nothing
    }

    @Override
    protected void disableRequestListAva() {
        //Do nothing
    }

    @Override
    protected TitleListAdapter createDumpItemToPadding() {
        // The padding placeholder and the progress row both use TitleListAdapter with a fixed id
        // and a null listener. They differ only in the final flag: false here, true in
        // createProgressItem.
        return new TitleListAdapter("id_dump_view", "id_dump_view", null, false);
    }

    @Override
    protected void clearAllCacheImage() {
        //Do nothing in Card mode
    }

    @Override
    public void setReadOnlyMode() {
        //Do nothing
    }

    @Override
    protected TitleListAdapter createProgressItem() {
        return new TitleListAdapter("id_progress_item", "id_progress_item", null, true);
    }

    @Override
    public void cancelPreviousRequestIfNeed() {
        // A cancel is sent only while the presenter reports a request in progress.
        if (mListCardPresenter.isLoadingRequest()) {
            mListCardPresenter.cancelAllRequest();
        }
    }
}
