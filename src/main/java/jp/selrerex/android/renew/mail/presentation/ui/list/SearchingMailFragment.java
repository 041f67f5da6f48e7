/*
 * Fragment that shows mail search results, built on the shared MailListFragment behaviour. It
 * keeps a SearchCondition taken from its arguments or built by a simple from-address search, and
 * runs it through the injected SearchMailListPresenter, starting at page 1 and moving one page
 * forward on each load-more. Results replace the adapter's list and update a result count header
 * that shows shown and total counts. Read-status changes, moves and draft removals are posted as
 * MailListUpdate events through EventBusHelper, so other lists can apply the same change. Delete
 * and move actions are switched off for these results.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.util.EventBusHelper;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.state.MailListUpdate;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.core.res.AppResources;

public class SearchingMailFragment extends MailListFragment {

    /**
     * Bundle key for the search condition; newInstance writes it and handleArguments reads it
     * back.
     */
    public static final String SEARCH_CONDITIONAL = "searchCondition";
    private SecureEditText searchView;
    /**
     * Filled by SearchingMailFragmentInjector, and returned from provideMailListPresenter so the
     * base class works with this same presenter.
     */
    @Inject
    SearchMailListPresenter mailListPresenter;
    /**
     * Starts as an empty condition, but handleArguments may replace it with null when the bundle
     * has no condition, which is why later code checks for null.
     */
    private SearchCondition mailSearchCondition = new SearchCondition();

    /**
     * Both values are stored as Serializable under the keys that handleArguments reads, "params"
     * and SEARCH_CONDITIONAL.
     */
    public static SearchingMailFragment newInstance(MailListParams bundleParams, SearchCondition searchCondition) {
        Bundle args = new Bundle();
        SearchingMailFragment fragment = new SearchingMailFragment();
        args.putSerializable("params", bundleParams);
        args.putSerializable(SEARCH_CONDITIONAL, searchCondition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The presenter parameters are set up before any view setup or search uses the presenter.
        initPresenterParams();

        setupBulkToolbarView();
        setupRecyclerView();
        setDeleteIconVisible();
        swipeLayoutToRefresh.setOnRefreshListener(this);
        selectAllLevelList = (LevelListDrawable) ivSelectAll.getDrawable();
        selectAllLevelList.setLevel(0);
        mailReadStatusLevelList = (LevelListDrawable) ivBulkUpdateReadStatus.getDrawable();
        selectAllLevelList.setLevel(0);

        // The bulk read-status button is hidden for folders where MailUtils.enableRead reports
        // false for the presenter's folder.
        if (!MailUtils.enableRead(mailListPresenter.getFolderItem())) {
            ivBulkUpdateReadStatus.setVisibility(View.GONE);
        }

        // An initial search runs only for a non-null condition that has criteria; it starts at
        // page 1 as a fresh search, not a load-more.
        if (mailSearchCondition != null && !mailSearchCondition.isConditionEmpty()) {
            mailListPresenter.setPage(1);
            mailListPresenter.searchMails(mailSearchCondition, false, getSessionId());
            getMailActivity().backToOriginalSearchState();
        }

        // Removing the listener makes the result count header not respond to taps.
        rlSearchResult.setOnClickListener(null);

        // The header text size follows the scale level held in MenuTreeState.
        TextScaler.setTextSizeForTextView(rlSearchResult, MenuTreeState.getInstance().getScaleLevel());

        setupSearchView();
    }

    @Override
    protected MailListPresenter provideMailListPresenter() {
        return mailListPresenter;
    }

    /**
     * Always hides the bulk delete icon and turns deletion off in the adapter for search results.
     */
    @Override
    public void setDeleteIconVisible() {
        ivBulkDeleteMails.setVisibility(View.GONE);
        mailAdapter.setEnableDelete(false);
    }

    @Override
    protected void setMoveIconVisible() {
        ivBulkMoveMails.setVisibility(View.GONE);
        mailAdapter.setEnableMove(false);
    }

    /**
     * After the base class opens the detail view, the tapped item is broadcast as read so other
     * lists can mark it read too.
     */
    @Override
    protected void moveToDetailActivity(int position) {
        super.moveToDetailActivity(position);
        EventBusHelper.post(MailListUpdate.getInstance(
                Collections.singletonList(mailAdapter.getMailItemList().get(position)), MailListUpdate.UpdateType.UNREAD_READ_STATUS, true));
    }

    @Override
    public String provideMailManagerKey() {
        return "SEARCH";
    }

    /**
     * Runs a search by sender address only when the activity exists and the length check passes;
     * otherwise it shows the input length error.
     */
    @Override
    public void simpleSearchMail(String from, SecureEditText searchView) {
        // Kept so onMoveMailsSuccessfully can later dismiss the keyboard for this input.
        this.searchView = searchView;
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null && mailActivity.checkInputLength(RequestParam.fromAddr, from)) {
            getMailActivity().backToOriginalSearchState();
            mailActivity.setAllFabVisible(true);
            if (mailSearchCondition == null) {
                mailSearchCondition = new SearchCondition();
            }
            // Earlier criteria are cleared, so the new search uses only the sender address.
            mailSearchCondition.resetCondition();
            mailSearchCondition.setSearchMode(10);
            mailSearchCondition.setSearchFromAddr(from);
            doSearchMail();
        } else {
            showError(mailActivity.getInputLengthErrorTitle(), mailActivity.getInputLengthErrorMessage(RequestParam.fromAddr), false);
        }
    }

    @Override
    protected List<SubActionButton> getSubActionButtonList() {
        return getMailActivity().createDefaultSubActionButtonList();
    }

    /**
     * Clears the presenter's data and redraws, so old results disappear before the new search
     * returns.
     */
    private void clearMailList() {
        presenter.clearData();
        mailAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the screen before a fresh search: on tablets it clears the detail pane, empties the
     * list, hides the count, resets to page 1 and cancels pending requests so an older response
     * cannot arrive after the new one starts.
     */
    private void doSearchMail() {
        if (isTablet()) {
            getMailActivity().clearDetailFragment();
        }
        clearMailList();
        rlSearchResult.setVisibility(View.GONE);
        mailListPresenter.setPage(1);
        mailListPresenter.cancelAllRequest();
        mailListPresenter.searchMails(mailSearchCondition, false, getSessionId());
    }

    @Override
    public void onGetListMail(List<MailItem> mails) {
        // An empty list shows the no-mail alert and leaves the adapter's items as they were.
        if (mails.size() < 1) {
            showError(getString(AppResources.StringRes.Alert_SearchTitle),
                    getString(AppResources.StringRes.Alert_SearchNoMail), false);
        } else {
            updateSearchResultCount(mails.size());
            mailAdapter.setMailItemList(mails);
            mailAdapter.notifyDataSetChanged();
            changeDisplaySelectedCount(mailAdapter.getSelectedItemCount());
        }
    }

    @Override
    public void onGetListMailBySearch(List<MailItem> results, boolean loadMore) {
        // A null or empty result shows the no-mail alert. Otherwise the result replaces the
        // adapter's list, so a load-more call is expected to deliver the full list rather than
        // only the new page.
        if (results == null || results.size() < 1) {
            showError(getString(AppResources.StringRes.Alert_SearchTitle),
                    getString(AppResources.StringRes.Alert_SearchNoMail), false);
        } else {
            updateSearchResultCount(results.size());
            mailAdapter.setMailItemList(results);
            mailAdapter.notifyDataSetChanged();
            changeDisplaySelectedCount(mailAdapter.getSelectedItemCount());
            // Only a fresh search, not a load-more, opens the first result in the detail view.
            if (!results.isEmpty() && !loadMore) {
                setupMailDetailWithPosition(0);
            }
        }
    }

    /**
     * Adds the current search condition to the base parameters, so screens opened with them carry
     * the search along.
     */
    @Override
    protected MailListParams buildMailBundleParams() {
        MailListParams mailListParams = super.buildMailBundleParams();
        mailListParams.setSearchCondition(mailSearchCondition);
        return mailListParams;
    }

    /**
     * Shows the number of results on screen next to the total from the presenter's last response,
     * for example 20 shown out of 57.
     */
    private void updateSearchResultCount(int searchResult) {
        rlSearchResult.setVisibility(View.VISIBLE);
        tvSearchResultCount.setText(getResources().getString(MailResources.MailStringResources.search_result_count, searchResult, mailListPresenter.getLastRespond().getTotalCount()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A draft that comes back marked for deletion is broadcast for removal, and the cached
        // total is reduced by one (57 becomes 56) before the header is refreshed.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (MailUtils.isDraftFolder(mailListPresenter.getFolderType())) {
                    MailItem mailItemToRemove = (MailItem) data.getSerializableExtra("MAIL_TO_DELETE");
                    EventBusHelper.post(MailListUpdate.getInstance(Collections.singletonList(mailItemToRemove), MailListUpdate.UpdateType.REMOVE));
                    MailListResult lastRespond = mailListPresenter.getLastRespond();
                    lastRespond.setTotalCount(lastRespond.getTotalCount() - 1);
                    updateSearchResultCount(mailAdapter.getMailItemList().size());
                }
            }
        }
    }

    /**
     * Adds a bottom item to the list, moves to the next page (1 becomes 2) and searches again as a
     * load-more.
     */
    @Override
    public void onLoadNextMails() {
        mailAdapter.insertBottomItem(true);
        mailListPresenter.setPage(mailListPresenter.getPage() + 1);
        mailListPresenter.searchMails(mailSearchCondition, true, getSessionId());
    }

    /**
     * The read-status change is broadcast before the base class handles the result.
     */
    @Override
    public void onBulkReadStatusUpdatedResult(List<MailItem> mailItems, boolean markRead, boolean success) {
        EventBusHelper.post(MailListUpdate.getInstance(mailItems, MailListUpdate.UpdateType.UNREAD_READ_STATUS, markRead));
        super.onBulkReadStatusUpdatedResult(mailItems, markRead, success);
    }

    /**
     * Broadcasts removal of the current selection before bulk mode is closed. It passes false to
     * closeBulkMode, which keeps item selection unchanged, and then runs a fresh search so the
     * moved mails leave the results.
     */
    @Override
    public void onMoveMailsSuccessfully(List<MailItem> mailItems, String folderName) {
        EventBusHelper.post(MailListUpdate.getInstance(getSelectedItemsForAllModes(), MailListUpdate.UpdateType.REMOVE));
        getMailActivity().dismissInputMethodKey(searchView);
        closeBulkMode(false);
        Toast.makeText(getContext(), getContext().getString(MailResources.MailStringResources.mail_was_moved), Toast.LENGTH_SHORT).show();
        doSearchMail();
    }

    /**
     * After the base update, the selected item's read state is broadcast using isMarkRead.
     */
    @Override
    public void updateCurrentItem() {
        super.updateCurrentItem();
        EventBusHelper.post(MailListUpdate.getInstance(
                Collections.singletonList(mailAdapter.getItemByPosition(mailAdapter.getSelectedPosition())),
                MailListUpdate.UpdateType.UNREAD_READ_STATUS, isMarkRead()));
    }

    /**
     * Broadcasts the item's own current read flag after the base class updates it.
     */
    @Override
    public void updateReadStatus(MailItem mailItem) {
        super.updateReadStatus(mailItem);
        EventBusHelper.post(MailListUpdate.getInstance(Collections.singletonList(mailItem),
                MailListUpdate.UpdateType.UNREAD_READ_STATUS, mailItem.isRead()));
    }

    /**
     * Reruns the search and hides the progress bar straight away, without waiting for the
     * response.
     */
    @Override
    public void onRefresh() {
        doSearchMail();
        hideLoadingProgressBar();
    }

    /**
     * If the target fragment is a mail list, it is sent an activity result with request code 2,
     * RESULT_OK and no data.
     */
    public void onRemoveFromBackStack() {
        Fragment parentFragment = getTargetFragment();
        if (parentFragment instanceof MailListFragment) {
            parentFragment.onActivityResult(2,
                    Activity.RESULT_OK,
                    null);
        }
    }

    /**
     * Does nothing without an activity. Otherwise it restores the tablet right pane, hides search
     * suggestions, rebuilds the toolbar and redraws the list, then clears the adapter's busy flag
     * before checking whether more items should load.
     */
    @Override
    public void onReopen() {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        if (isTablet()) {
            mailActivity.showRightContainer();
        }
        mailActivity.setLnSearchSuggestionVisible(false);
        onSetMenuToolbar();
        if (mailAdapter != null) {
            mailAdapter.notifyDataSetChanged();
            mailAdapter.setBusy(false);
            mailAdapter.checkLoadMore();
        }
    }

    /**
     * Shows the search toolbar, turns off navigation and sets up the floating buttons with the
     * default sub-action list.
     */
    @Override
    protected void onSetMenuToolbar() {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        settingToolbar(MailResources.MailIdResources.rl_toolbar_search);
        mailActivity.disableNavigation();
        mailActivity.setupFloatingButton(isTablet(), true, getSubActionButtonList());
        mailActivity.fabCreateMailVisible(true, isTablet());
    }

    @Override
    public void handleFabReloadClick() {
        doSearchMail();
    }

    /**
     * Does nothing outside bulk mode. Swipe refresh is turned on first, but when an activity is
     * present it ends up turned off again, so it stays on only if the activity is gone.
     */
    @Override
    public void closeBulkMode(boolean needChangeItemState) {
        if (!mailAdapter.isBulkMode()) {
            return;
        }
        mailAdapter.setBulkMode(false);
        swipeLayoutToRefresh.setEnabled(true);
        // When false, item selections are kept.
        if (needChangeItemState)
            mailAdapter.setSelectionForAllItems(false);

        setBottomBarVisible(false);
        setBottomPaddingForMailList(true);

        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        resetFabReloadState();
        mailActivity.setAllFabVisible(true);
        settingToolbar(MailResources.MailIdResources.rl_toolbar_search);
        swipeLayoutToRefresh.setEnabled(false);
    }

    @Override
    protected void setupLoadingMore() {
        mailAdapter.setupAutoLoading(rvMail);
    }

    @Override
    public void closeSearchBar() {
        // Hides the keyboard and restores the normal toolbar before the back press removes the
        // search screen.
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getMailActivity());
        settingToolbar(MailResources.MailIdResources.rl_toolbar_normal_mode);
        getMailActivity().setLnSearchSuggestionVisible(false);
        getMailActivity().onBackPressed();
    }

    @Override
    protected void handleArguments(Bundle data) {
        super.handleArguments(data);
        mailBundleParams = (MailListParams) data.getSerializable("params");
        // Bundle.get returns null for a missing key, which leaves the condition null.
        mailSearchCondition = (SearchCondition) data.get(SEARCH_CONDITIONAL);
    }
}
