/*
 * Shows the global address list screen by reading the provider number, search field and keyword
 * from a Bundle. It forwards keyword, field and paging requests to the injected
 * ListGlobalPresenter, always with null filter and sort keys. Hooks for avatars, cached images,
 * link options and read-only mode are left empty here. The presenter field must be injected before
 * initPresenter or any search call runs, or those calls dereference null.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AlphabetSearchAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.FabActionListener;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.mail.MailSectionAdapter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.ListContract;
import jp.selrerex.common.data.mail.MailAddress;

public class ListGlobalFragment extends BaseListContactFragment<String, MailAddress, MailListAdapter, MailSectionAdapter>
        implements FabActionListener<MailAddress>, ListGlobalView {

    @Inject
    ListGlobalPresenter mListGlobalPresenter;
    private int mProviderNo;
    private String mSearchField;
    private String mCurrentKeywordSearch;

    /**
     * Stores providerNo under the key "providerNo", the same key onProcessView reads back, so the
     * two must stay in step.
     */
    public static ListGlobalFragment newInstance(int providerNo) {

        Bundle args = new Bundle();

        ListGlobalFragment fragment = new ListGlobalFragment();
        args.putInt("providerNo", providerNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void cancelPreviousRequestIfNeed() {
        // Cancels only while the presenter reports a request in flight; otherwise nothing happens.
        if (mListGlobalPresenter.isLoadingRequest()) {
            mListGlobalPresenter.cancelAllRequest();
        }
    }

    @Override
    protected void disableRequestListAva() {
        // do nothing
    }

    @Override
    protected ListContract.ListPresenterApi<String, MailAddress, MailListAdapter, MailSectionAdapter> initPresenter() {
        return mListGlobalPresenter;
    }

    @Override
    public void onCallApi(int scrollIndex, boolean isNewSearch) {
        // Load-more mode is switched on before the new-search check, so it is set even when no
        // request is sent.
        setLoadMoreMode();
        if (!isNewSearch) return;
        // A scrollIndex of -1 starts a fresh first search; any other value, say 3, is sent as
        // pageNo 3 to fetch a further page for the same keyword.
        if (scrollIndex == -1) {
            mListGlobalPresenter.searchListContact(getSessionId(), mProviderNo, mCurrentKeywordSearch, null, null, true);
        } else {
            mListGlobalPresenter.loadMoreSearchListContact(getSessionId(), mProviderNo, mCurrentKeywordSearch, null, null, scrollIndex);
        }
    }

    @Override
    protected void onProcessView(Bundle savedState) {
        // Without the key, mProviderNo keeps its previous value, which is 0 on a new fragment;
        // missing strings come back null.
        if (savedState.containsKey("providerNo")) {
            mProviderNo = savedState.getInt("providerNo");
        }
        mSearchField = savedState.getString("addressSearchField");
        mCurrentKeywordSearch = savedState.getString("addressSearchKey");
    }

    @Override
    protected void onCallSearchField() {
        // Passes true for isNewSearch, unlike onSearchByKeyWord, which passes false for the same
        // call.
        mListGlobalPresenter.searchFieldContact(getSessionId(), mProviderNo,
                mSearchField, mCurrentKeywordSearch, true);
    }

    @Override
    protected void onShowLinkServiceOptions(float heightScreen, MailAddress contact) {

    }

    @Override
    protected void callApiGetListAvatar(List<MailListAdapter> contactListIsShowed) {
        // don't call api
    }

    @Override
    protected AlphabetSearchAdapter<String, MailAddress> createQuickIndexAdapter() {
        return new AlphabetSearchAdapter<String, MailAddress>() {
            @Override
            protected void bindInfoToVH(AlphabetViewHolder holder, String alphabet) {
                holder.mAlphabet.setText(alphabet);
            }
        };
    }

    @Override
    public void setReadOnlyMode() {
        // no need read mode
    }

    @Override
    protected void clearAllCacheImage() {
        // do nothing
    }

    @Override
    protected MailSectionAdapter createProgressItem() {
        // These are placeholder section rows with fixed ids and no listener. The progress row
        // passes true as the last argument, while the padding row and real sections pass false.
        return new MailSectionAdapter("id_progress_item", "id_progress_item", null, true);
    }

    @Override
    protected MailSectionAdapter createDumpItemToPadding() {
        return new MailSectionAdapter("id_dump_view", "id_dump_view", null, false);
    }

    @Override
    public void onSearchByKeyWord(String key) {
        // The keyword is saved first so later paging in onCallApi and onCallSearchField reuses it.
        // The base-class flag isSearchFieldMode picks field search or list search.
        mCurrentKeywordSearch = key;
        if (isSearchFieldMode) {
            mListGlobalPresenter.searchFieldContact(getSessionId(), mProviderNo,
                    mSearchField, mCurrentKeywordSearch, false);
        } else {
            mListGlobalPresenter.searchListContact(getSessionId(), mProviderNo,
                    key, null, null, false);
        }
    }

    @Override
    public void onGetAvatarForLoginUser(String personalAvatar) {
        // don't implement
    }
}
