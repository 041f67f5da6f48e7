/*
 * Shows one mail folder as a scrollable list and routes taps, long presses, searches and bulk
 * actions to a MailListPresenter, whose callbacks (the View2 and MailListView methods) redraw the
 * adapter, counters and toolbars. newInstance picks one of two subclasses by whether the provider
 * supports a message id as paging offset, and the subclass supplies the presenter and
 * onLoadNextMails. handleArguments must run before onViewReady: it reads the serialized params and
 * copies them into the presenter, which onViewReady then uses to build the adapter and request the
 * first page. Three toolbar layouts share one slot and settingToolbar shows only the matching one;
 * bulk mode also disables pull-to-refresh, hides the floating buttons and shows the bottom bar
 * until closeBulkMode reverses it. Folder switches and advanced searches arrive as EventBus events
 * while registered between onCreate and onDestroy.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jp.selrerex.android.data.params.MailCompositionParams;
import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeContainer;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.navigation.FragmentUtil;
import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.data.cache.MemoryCache;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.base.listener.ItemListener;
import jp.selrerex.android.renew.mail.presentation.custom.dialog.FolderTreeDialog;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.AddressToken;
import jp.selrerex.android.renew.mail.presentation.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.ui.list.adapter.MailListAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListContract;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.adapter.MailListView;
import jp.selrerex.android.renew.mail.util.EventBusHelper;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.util.MailViewHelper;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.service2.ServiceActionResponse;
import jp.selrerex.common.data.service2.ServiceActionUtil;
import jp.selrerex.common.util.StringUtil;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MailListFragment extends BaseMailFragment<MailListContract.View2, MailListContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, MenuTreeContainer.MenuTreeListener, ItemListener<MailItem>,
        MailListContract.View2, MailListView {

    /**
     * Request codes passed to setTargetFragment; onActivityResult uses them to tell a return from
     * the composition screen (1) from a return from the search screen (2).
     */
    public static final int MAIL_LIST_REQUEST_CODE = 1;
    public static final int MAIL_SEARCH_REQUEST_CODE = MAIL_LIST_REQUEST_CODE + 1;
    public static final int SENDING_READ_RECEPT_INDEX = 0;
    public static final int READ_RECEIPT_REQUESTED_INDEX = 1;

    /**
     * Intent extra keys read in onActivityResult when a draft composition returns: whether to
     * reload, which draft item to remove, and whether the draft came from the draft service
     * (treated as true when the extra is absent).
     */
    public static final String IS_NEED_RELOAD = "IS_NEED_RELOAD";
    public static final String MAIL_TO_DELETE_KEY = "MAIL_TO_DELETE";
    public static final String IS_FROM_DRAFT_SERVICE_KEY = "IS_FROM_DRAFT_SERVICE_KEY";

    @BindView(R2.id.rl_toolbar_normal_mode)
    RelativeLayout rlNormalMode;
    @BindView(R2.id.rl_toolbar_bulk_mode)
    RelativeLayout rlBulkMode;
    @BindView(R2.id.rv_mail)
    RecyclerView rvMail;
    @BindView(R2.id.prg_loading)
    ProgressBar prgLoading;
    @BindView(R2.id.lnBottom)
    LinearLayout bottomBar;
    @BindView(R2.id.swipe_layout)
    SwipeRefreshLayout swipeLayoutToRefresh;

    @BindView(R2.id.iv_back_bulk_mode)
    protected ImageView ivBackBulkMode;
    @BindView(R2.id.tv_selected_count)
    protected TextView tvSelectedCount;
    @BindView(R2.id.iv_move_mails)
    ImageView ivBulkMoveMails;
    @BindView(R2.id.iv_delete_mails)
    ImageView ivBulkDeleteMails;
    @BindView(R2.id.iv_bulk_update_read_status)
    ImageView ivBulkUpdateReadStatus;
    @BindView(R2.id.iv_toolbar_bulk_select_all)
    protected ImageView ivSelectAll;
    @BindView(R2.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R2.id.iv_clear)
    ImageView ivClear;
    @BindView(R2.id.iv_toggle)
    ImageView ivToggle;
    @BindView(R2.id.et_search)
    SecureEditText searchView;
    @BindView(R2.id.iv_search)
    ImageView ivSearch;

    @BindView(R2.id.tv_toolbar_list_title)
    TextView tvToolbarListTitle;
    @BindView(R2.id.rl_search_result)
    RelativeLayout rlSearchResult;
    @BindView(R2.id.tv_search_result_count)
    TextView tvSearchResultCount;

    /**
     * The three toolbar layouts settingToolbar switches between; onViewReady also applies the text
     * scale to each of them.
     */
    @BindViews({R2.id.rl_toolbar_bulk_mode, R2.id.rl_toolbar_normal_mode, R2.id.rl_toolbar_search})
    List<ViewGroup> toolbarList;
    @BindView(R2.id.app_bar_mails)
    protected AppBarLayout appBarLayout;
    @BindView(R2.id.tv_count_all)
    protected TextView tvCountAll;
    @BindView(R2.id.tv_count_unread)
    protected TextView tvCountUnread;
    @BindView(R2.id.fab_reload)
    FloatingActionButton fabReload;

    /**
     * Title shown in the toolbar; onSetMenuToolbar restores it and switchFolder replaces it with
     * the new folder's name.
     */
    private String currentTitle;
    protected MailListAdapter mailAdapter;
    /**
     * Row of the last tap in normal mode; checkDraft, handleDraft and the asynchronous callbacks
     * onGetMailBodySuccess and onGetMailDraftContentSuccess read it later, so onItemClick and
     * performFirstItemClick set it before dispatching.
     */
    private int currentPosition;

    protected MailListPresenter mailListPresenter;
    /**
     * When true, onFilteredLoadmoreOutOfTimes inserts a manual footer row instead of requesting
     * the next page.
     */
    private boolean stopLoadMore = false;
    protected MailListParams mailBundleParams;
    /**
     * Taken lazily from the toggle icon by setMenuLevel on first use.
     */
    private LevelListDrawable drawableMenu;
    /**
     * Created anew by every showMenuTree call; onGetMenuTree, onGetChildFolder and
     * onGetMenuTreeFailed write into it, and the last two assume showMenuTree has already created
     * it.
     */
    protected FolderTreeDialog menuTreeDialog;
    private SelrerexApplication selrerexApplication;
    /**
     * The level doubles as state: 0 means not all selected and 1 means all selected;
     * setSelectionForAllItems, changeSelectionAllIcon and isSelectAllMode all read or write it.
     */
    protected LevelListDrawable selectAllLevelList;
    /**
     * Level 2 when nothing is selected, 1 when the selection holds an unread mail, 0 otherwise;
     * isMarkRead treats level 1 as the direction for the bulk update.
     */
    protected LevelListDrawable mailReadStatusLevelList;
    /**
     * Latest confirmation dialog; the move confirmation's yes handler dismisses it through this
     * field.
     */
    protected Dialog appDialog;

    /**
     * Whether the reload button was shown before it was hidden temporarily
     */
    private boolean isFabReloadWasShow;

    /**
     * @return true when the adapter holds at least ten more items than the last visible position
     */
    private boolean canScrollingEventTriggerLoadmore() {
        // Casts the layout manager, so setupRecyclerView must have installed the
        // LinearLayoutManager. Example: 30 items and last visible position 19 gives 30 >= 29,
        // true; at position 21, 30 >= 31 is false.
        return mailAdapter.getItemCount() >= (((LinearLayoutManager) rvMail.getLayoutManager()).findLastVisibleItemPosition() + 10);
    }

    /**
     * Whether the search icon can be shown for the current action URL
     *
     * @return boolean
     */
    private boolean canSearch() {

        // An empty action URL hides the icon; beyond the three services serviceCanSearch excludes,
        // "Svgt.do" is excluded here too, so such a service keeps the advanced-search button but
        // not the toolbar icon.
        String actionUrl = mailListPresenter.getActionUrl();

        return !StringUtil.isEmpty(actionUrl)
                && !"Svgt.do".equals(actionUrl)
                && !"Draft.do".equals(actionUrl)
                && !"Pop.do".equals(actionUrl)
                && !"Announce.do".equals(actionUrl);
    }

    private void changeBulkReadStatusIcon() {

        // Level 2 marks the empty selection; otherwise level 1 when any selected mail is unread,
        // which makes updateReadStatusClicked pass true, and level 0 passes false.
        if (mailAdapter.getSelectedItemCount() == 0) {
            mailReadStatusLevelList.setLevel(2);
        } else {
            mailReadStatusLevelList.setLevel(mailAdapter.hasSelectedUnreadMail() ? 1 : 0);
        }
    }

    private void changeMailListTitle(String title) {

        tvToolbarListTitle.setText(title);
    }

    private void checkDraft() {

        // The folder type comes from the last list response rather than the bundle params, so it
        // follows a switchFolder; draft folders go to composition via handleDraft, all others to
        // the detail screen for currentPosition.
        FolderType menuId = mailListPresenter.getLastRespond().getMenuId();
        if (MailUtils.isDraftFolder(menuId)) {
            handleDraft();
        } else {
            moveToDetailActivity(currentPosition);
        }
    }
    private void doSetReadStatus(boolean markRead) {

        // Only the bulk-mode selection is sent, never a swiped item; onBulkReadStatusUpdatedResult
        // then closes bulk mode.
        List<MailItem> selectedItems = mailAdapter.getBulkModeSelectedItems();
        mailListPresenter.updateReadStatusOrReadReceipt(selectedItems, markRead);
    }

    /**
     * Loads the announce list based on a notification, or the first page of mails
     */
    private void getList() {

        // The announce path applies only when a base message id is present; every other case
        // fetches the first page with false, the flag refreshMailList passes as true.
        if (MailUtils.checkAnnounceService(mailBundleParams) && !StringUtil.isEmpty(mailBundleParams.getBaseMessageId())) {
            mailListPresenter.getAnnounceBaseOnNotification(mailBundleParams.getBaseMessageId());
        } else {
            mailListPresenter.getFirstListMail(false,getSessionId());
        }
    }

    /**
     * Opens the selected draft in the composition screen,
     * loading its content from the service first when needed
     */
    private void handleDraft() {

        // FolderType.DRAFT items already hold the draft, so composition opens at once with send
        // mode 1001 and fromDraftService false, on a copy of the bundle params carrying the
        // draft's provider. Other draft-like folders fetch the content first, and
        // onGetMailDraftContentSuccess opens composition with fromDraftService true.
        FolderType menuId = mailListPresenter.getLastRespond().getMenuId();
        final MailItem itemDraft = mailAdapter.getMailItemList().get(currentPosition);
        if (menuId == FolderType.DRAFT) {
            MailCompositionParams.Builder paramsBuilder = new MailCompositionParams.Builder();
            paramsBuilder.setSendMode(1001)
                    .setMailItem(itemDraft)
                    .setFromDraftFolder(true)
                    .setFromDraftService(false);
            MailListParams backParams = mailBundleParams.copy();
            backParams.setProviderNo(itemDraft.getProviderNo());
            backParams.setMailCompositionParams(paramsBuilder.build());
            moveToMailComposition(backParams);
        } else {
            mailListPresenter.getMailContent(itemDraft, getMailActivity().getSessionId(), true);
        }
    }

    /**
     * Decide what to do on these types:
     * Fetch new mail contents -> check draft service -> move to detail screen
     *
     * @param item     MailItem
     * @param position current position
     */
    private void handleMailItemClicked(final MailItem item, final int position) {

        // Announce items with an action id: async-body ones open the detail screen; the rest get a
        // read update and then a service action request. Otherwise a draft folder on a tablet only
        // selects the detail pane row, announce items without HTML body fetch content, async-body
        // items fetch the body, and the rest go to checkDraft.
        if (MailUtils.checkAnnounceService(mailBundleParams) && item.getActionId() != null) {
            if (item.isAsyncBody()) {
                moveToDetailActivity(currentPosition);
            } else {
                // canReadUnread gates only the row redraw; the read update below is sent either
                // way, with null as its flag.
                if (mailListPresenter.canReadUnread(item)) {
                    mailAdapter.notifyItemChanged(position);
                }
                //start service action
                List<MailItem> temp = new ArrayList<MailItem>() {
                    {
                        add(item);
                    }
                };
                mailListPresenter.updateReadStatusOrReadReceipt(temp, null);
                // The answer reaches onGetServiceActionMail, which stores the action for valid
                // providers and then goes back.
                mailListPresenter.getServiceAction(getSessionId(), item.getProviderNo(), item.getActionId(), item.getMessageId());
            }
        } else {
            // On tablets a draft only moves the detail pane selection; composition is not opened
            // from this branch.
            if (MailUtils.isDraftFolder(mailListPresenter.getLastRespond().getMenuId()) && isTablet()) {
                getMailActivity().setMailDetailSelectedItem(position);
            } else {
                if (!item.isAsyncBody()) {
                    if (MailUtils.checkAnnounceService(mailBundleParams) && TextUtils.isEmpty(item.getHTMLBody())) {
                        mailListPresenter.getMailContent(item, getSessionId(), false);
                    } else {
                        checkDraft();
                    }
                } else {
                    // Fetches the body asynchronously; onGetMailBodySuccess redraws the row at
                    // currentPosition and continues with checkDraft.
                    mailListPresenter.getMailBody(item);
                }
            }
        }
    }

    private void internalMoveToDetailActivity(int position, MailItem item) {

        // Tablets select the row in the detail pane and sync its read flag. Phones mark the
        // adapter busy, store the last list response under "MailList" for the detail screen and
        // navigate; checkGetMailListWhenReopening later clears the busy flag.
        MailActivity mailActivity = getMailActivity();
        if (isTablet()) {
            getMailActivity().setMailDetailSelectedItem(position);
            getMailActivity().updateReadStatusForMailDetail(item.isRead());
        } else {
            mailAdapter.setBusy(true);
            mailActivity.setGlobalObject("MailList", mailListPresenter.getLastRespond());
            mailActivity.moveToMailDetailFragment(buildMailBundleParams(), position, provideMailManagerKey());
        }
    }

    private boolean isDraftFolder() {

        return mailBundleParams.getFolderType() == FolderType.DRAFT;
    }

    private boolean isReloadButtonVisible() {

        // View.isShown is also false when an ancestor is hidden, not only when the button itself
        // is GONE.
        return fabReload.isShown();
    }

    private void moveMails(final FolderItem folderItem) {

        // Closes the folder tree first, then asks for confirmation; only yes moves. The mails are
        // read at yes time through getSelectedItemsForAllModes, so the bulk selection or swiped
        // item at that moment is moved, and onMoveMailsSuccessfully removes them afterwards.
        dismissMenuTreeDialog();
        String message = getString(R.string.MoveMail_Dialog_Message, folderItem.getName());
        final String title = getString(R.string.MoveMail_Dialog_Title);
        final Context context = getActivity();

        Dialog confirmDialog = DialogUtil.getConfirmDialog(context, title, message,
                AppResources.getString(R.string.YesNo_YesBtnLabel),
                AppResources.getString(R.string.YesNo_NoBtnLabel),
                (dialogInterface, i) -> {
                    appDialog.dismiss();
                    mailListPresenter.moveMails(getSelectedItemsForAllModes(), folderItem);
                },
                (dialogInterface, i) -> {
                }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme());

        // appDialog is assigned before showing so the yes handler dismisses this same dialog.
        DialogUtil.showSimply(appDialog = confirmDialog);
    }

    private void moveToSearchingFragment(SearchCondition condition) {

        // Params come from the presenter's current folder, which switchFolder may have changed,
        // not from the original bundle. The search box is emptied before leaving, tablets drop the
        // detail pane, and the target fragment lets onActivityResult see MAIL_SEARCH_REQUEST_CODE
        // on return.
        MailListParams.Builder paramsBuilder = new MailListParams.Builder();
        paramsBuilder.setFolderId(mailListPresenter.getFolderId())
                .setProviderNo(mailListPresenter.getProviderNo())
                .setRootUri(mailListPresenter.getActionUrl())
                .setFolderType(mailListPresenter.getFolderType())
                .setFolderItem(mailListPresenter.getFolderItem());
        this.searchView.setText("");
        Fragment fragment = SearchingMailFragment.newInstance(paramsBuilder.build(), condition);
        FragmentUtil.openFragmentWithAnim(getMailActivity(),
                R.id.mail_left_container, fragment, true);

        if (isTablet()) {
            getMailActivity().clearDetailFragment();
        }
        fragment.setTargetFragment(this, MAIL_SEARCH_REQUEST_CODE);
    }

    /**
     * Providers that accept a message id as offset get LoadingMailListByMsgIdFragment, the rest
     * LoadingMailListByPagingFragment. setArguments then replaces the subclass's arguments with a
     * fresh bundle holding only "params", the key handleArguments reads.
     */
    public static MailListFragment newInstance(MailListParams params, MailActivity mailActivity) {

        MailListFragment fragment;
        Bundle args = new Bundle();

        if (MailUtils.isSupportMailMessageIdAsOffset(params.getProviderNo(), mailActivity.getSelrerexApplication())) {
            fragment = LoadingMailListByMsgIdFragment.newInstance(params);
        } else {
            fragment = LoadingMailListByPagingFragment.newInstance(params);
        }
        args.putSerializable("params", params);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies the chosen filter mode to the filter icon and the counters;
     * the starred filter leaves the counters unchanged
     */
    private void onFilterModeSelected(int mode) {

        // Mode 1 shows the four counter views, mode 0 and unknown modes hide them with GONE, and
        // mode 2 only swaps the icon and returns before any visibility change. The locals shadow
        // the bound counter fields of the same ids; requireNonNull throws if the fragment has no
        // view.
        presenter.setFilterMode(mode);
        ImageView imageView = Objects.requireNonNull(getView()).findViewById(R.id.iv_filter_mode);
        ImageView ivCountUnread = Objects.requireNonNull(getView()).findViewById(R.id.iv_count_unread);
        TextView tvCountUnread = Objects.requireNonNull(getView()).findViewById(R.id.tv_count_unread);
        ImageView ivCountAll = Objects.requireNonNull(getView()).findViewById(R.id.iv_count_all);
        TextView tvCountAll = Objects.requireNonNull(getView()).findViewById(R.id.tv_count_all);
        if (imageView != null && ivCountUnread != null && tvCountUnread != null) {
            int visibility;
            switch (mode) {
                case 1:
                    visibility = View.VISIBLE;
                    imageView.setImageResource(R.drawable.ic_filter_unread);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.ic_yellow_star);
                    return;
                default:
                    visibility = View.GONE;
                    imageView.setImageResource(R.drawable.ic_filter_all);
                    break;
            }
            ivCountAll.setVisibility(visibility);
            tvCountAll.setVisibility(visibility);
            ivCountUnread.setVisibility(visibility);
            tvCountUnread.setVisibility(visibility);
        }
    }

    /**
     * Whether the current service supports searching mail
     * @return boolean
     */
    private boolean serviceCanSearch() {
        // A null URL disables advanced search; unlike canSearch, "Svgt.do" and the empty string
        // pass here. getSubActionButtonList uses this to decide on the advanced-search button.
        String actionUrl = mailListPresenter.getActionUrl();
        if (null == actionUrl) {
            return false;
        }
        return !actionUrl.equals("Pop.do")
                && !actionUrl.equals("Draft.do")
                && !actionUrl.equals("Announce.do");
    }

    /**
     * Set selection for all bulk mode items
     */
    private void setSelectionForAllItems() {

        // Acts as a toggle: level 0 selects every item and level 1 clears every selection.
        int toggleType = selectAllLevelList.getLevel();
        mailAdapter.setSelectionForAllItems(toggleType == 0);
    }

    private void showDialogSelectionNone() {

        // The title string comes from the shared resource module and the message from this module.
        showError(getString(jp.selrerex.android.res.R.string.Announce_Notice_Title),
                getString(R.string.MailActionList_UnselectedMail), false);
    }

    /**
     * Show Folder MenuTree Dialog
     *
     * @param data list FolderItem
     */
    private void showMenuTreeDialog(List<FolderItem> data) {

        // Null or empty folder lists leave the dialog unchanged, and nothing happens if
        // showMenuTree has not created one.
        if (data == null || data.size() < 1) {
            return;
        }
        if (menuTreeDialog != null) {
            menuTreeDialog.setupFolderTree(data);
        }
    }

    private void updateMailAdapter(int position) {

        // Runs after the read update completes, clearing the read-receipt request on the row that
        // was just opened.
        MailItem item = mailAdapter.getMailItemList().get(position);
        item.setReadReceiptRequested(false);
        mailAdapter.getMailItemList().set(position, item);
    }

    @Override
    protected final MailListContract.Presenter initPresenter() {

        // Returns the field set by handleArguments; before that call it is null.
        return mailListPresenter;
    }

    @Override
    protected void handleArguments(Bundle arguments) {

        super.handleArguments(arguments);
        // The subclass supplies the presenter; requireNonNull makes a null return fail here
        // instead of later.
        mailListPresenter = provideMailListPresenter();
        Objects.requireNonNull(mailListPresenter);
        mailBundleParams = (MailListParams) arguments.getSerializable("params");
        initPresenterParams();
    }

    /**
     * Copies each folder attribute and the activity's service accounts into the presenter; later
     * code reads them back from the presenter (buildMailBundleParams, moveToSearchingFragment),
     * and switchFolder overwrites folder item, type and id.
     */
    protected void initPresenterParams() {

        mailListPresenter.setProviderNo(mailBundleParams.getProviderNo());
        mailListPresenter.setFolderType(mailBundleParams.getFolderType());
        mailListPresenter.setFolderId(mailBundleParams.getFolderId());
        mailListPresenter.setTimeZoneId(mailBundleParams.getTimeZoneId());
        mailListPresenter.setCount(mailBundleParams.getCount());
        mailListPresenter.setActionUrl(mailBundleParams.getRootUri());
        mailListPresenter.setFolderItem(mailBundleParams.getFolderItem());
        mailListPresenter.setServiceAccountList(getMailActivity().getServiceAccountList());
        //set context
        mailListPresenter.setContext(getContext());
    }

    @Override
    protected int getResourceLayout() {

        return R.layout.fragment_mail_list;
    }

    @Override
    protected List<SubActionButton> getSubActionButtonList() {

        // The activity's default buttons are copied into a new list before adding, so the
        // activity's list is not changed; the advanced-search button is added only when
        // serviceCanSearch passes.
        SubActionButton advanceMailSearchBtn = new SubActionButton.Builder(getContext(),
                v -> getMailActivity().moveToAdvanceSearchFragment())
                .setButtonIcon(R.drawable.ic_search_advance)
                .build();
        List<SubActionButton> actionButtons = new ArrayList<>(getMailActivity().createDefaultSubActionButtonList());

        if (serviceCanSearch()) {
            actionButtons.add(advanceMailSearchBtn);
        }
        return actionButtons;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The adapter must exist before getList, since list callbacks such as onGetListMail write
        // into mailAdapter; the reload button starts hidden.
        selrerexApplication = getMailActivity().getSelrerexApplication();

        currentTitle = mailBundleParams.getServiceName();
        changeMailListTitle(currentTitle);
        setupRecyclerView();
        setVisibilityFabReload(false);
        getList();

        // set swipe-layout
        swipeLayoutToRefresh.setColorSchemeColors(getResources().getColor(R.color.primary_blue));
        swipeLayoutToRefresh.setOnRefreshListener(this);

        // Both casts require the icons' drawables to be LevelListDrawable instances, otherwise
        // they throw ClassCastException.
        this.selectAllLevelList = (LevelListDrawable) this.ivSelectAll.getDrawable();
        selectAllLevelList.setLevel(0);
        this.mailReadStatusLevelList = (LevelListDrawable) this.ivBulkUpdateReadStatus.getDrawable();
        selectAllLevelList.setLevel(0);

        // Folders that reject read changes lose the bulk read button; setReadStatusIconVisible
        // applies the same rule from setupRecyclerView.
        if (!MailUtils.enableRead(mailListPresenter.getFolderItem())) {
            this.ivBulkUpdateReadStatus.setVisibility(View.GONE);
        }
        // change text size
        TextScaler.FontSize scaleLevel = MenuTreeState.getInstance().getScaleLevel();
        TextScaler.setTextSizeForTextView(swipeLayoutToRefresh, scaleLevel);
        setupSearchView();

        // Each toolbar is sized at the current scale with LARGE reduced to MEDIUM, so toolbar text
        // stays at medium or smaller while the list uses the full scale.
        for (ViewGroup viewGroup : toolbarList) {
            TextScaler.resetTextSizeToTextView(viewGroup, scaleLevel);
            TextScaler.setTextSizeForTextView(viewGroup, scaleLevel == TextScaler.FontSize.LARGE ? TextScaler.FontSize.MEDIUM : scaleLevel);
        }
    }

    /**
     * Requests the async body of the mails once a list response exists
     */
    protected void checkGetAsyncBody() {

        // Without a list response nothing is fetched; otherwise async bodies are requested
        // starting from index 0.
        if (mailListPresenter.getLastRespond() != null) {
            mailListPresenter.getMailAsyncBody(0);
        }
    }

    protected void checkGetMailListWhenReopening() {

        // No previous response means a full fetch; otherwise the kept data is redrawn and the busy
        // flag set when the phone detail screen opened is cleared.
        if (mailListPresenter.getLastRespond() == null) {
            doGetMailList();
        } else {
            // render UI
            mailAdapter.notifyDataSetChanged();
            mailAdapter.setBusy(false);
        }
    }

    /**
     * Neu nút request vẫn đang được hiển thị thì tạm thời không request
     * More list request
     */
    @Override
    public void checkReloadState() {

        // While the reload button is showing, automatic paging is skipped until the user taps it
        // in handleFabReloadClick.
        if (!isReloadButtonVisible()) {
            onLoadNextMails();
        }
    }

    /**
     * Mặc định đóng bulk mode không select tất cả item
     */
    @Override
    public void closeBulkMode() {

        // Closes bulk mode while keeping each item's selection mark.
        closeBulkMode(false);
    }

    /**
     * Function to close bulk mode
     *
     * @param selectedAll if this param is true,
     *                    the selection status of all items will be unselection
     */
    @Override
    public void closeBulkMode(boolean selectedAll) {

        // Outside bulk mode nothing happens. Reverses openBulkMode: pull-to-refresh back on,
        // bottom bar hidden, extra bottom padding restored; without an activity only these view
        // changes run, otherwise the reload button returns to its saved visibility and the normal
        // toolbar and navigation come back.
        if (!mailAdapter.isBulkMode()) {
            return;
        }
        mailAdapter.setBulkMode(false);
        swipeLayoutToRefresh.setEnabled(true);
        if (selectedAll) {
            this.mailAdapter.setSelectionForAllItems(false);
        }
        setBottomBarVisible(false);
        setBottomPaddingForMailList(true);

        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        resetFabReloadState();
        mailActivity.setAllFabVisible(true);
        settingToolbar(R.id.rl_toolbar_normal_mode);
        mailActivity.enableNavigation();
    }

    @OnClick(R2.id.iv_cancel)
    public void closeSearchBar() {

        // Setting empty text fires the text watcher, so the activity's suggestion filter also
        // receives an empty query.
        UIUtil.hideKeyboard(getMailActivity());
        settingToolbar(R.id.rl_toolbar_normal_mode);
        getMailActivity().setLnSearchSuggestionVisible(false);
        getMailActivity().setAllFabVisible(true);
        searchView.setText("");
    }

    @OnClick(R2.id.iv_delete_mails)
    public void deleteMails() {

        // With nothing selected a notice replaces the confirmation dialog.
        if (mailAdapter.getSelectedItemCount() < 1) {
            showDialogSelectionNone();
        } else {
            showDeleteMailConfirm();
        }
    }

    @Override
    public void detectMailNum(int numUnread) {
        // Number formatting is left to MailViewHelper, for both this and detectMailSum.
        tvCountUnread.setText(MailViewHelper.textCountMail(numUnread));
    }

    @Override
    public void detectMailSum(int numAll) {
        tvCountAll.setText(MailViewHelper.textCountMail(numAll));
    }

    /**
     * Dismisses the folder tree dialog if it is showing
     */
    public void dismissMenuTreeDialog() {

        if (this.menuTreeDialog != null && this.menuTreeDialog.isShowing()) {
            this.menuTreeDialog.dismiss();
        }
    }

    /**
     * Dissmiss RefreshLayout
     */
    @Override
    public void dismissRefreshLayout() {

        if (swipeLayoutToRefresh.isRefreshing()) {
            swipeLayoutToRefresh.setRefreshing(false);
        }
    }

    protected void doDeleteMails() {

        // Deletes the bulk selection or, in normal mode, the swiped item; onDeleteMailSuccess
        // removes them from the list.
        mailListPresenter.deleteMail(getSelectedItemsForAllModes());
    }

    @Override
    public void doGetMailList() {

        // Requests still in flight are cancelled before the first page is requested again, with
        // the busy flag set first.
        mailAdapter.setBusy(true);
        mailListPresenter.cancelAllRequest();
        mailListPresenter.getFirstListMail(false,getSessionId());
    }

    public void doSearchMail(String query) {
        // Stores the query in the activity, then runs the from-address search.
        this.getMailActivity().setTextQuery(query);
        this.simpleSearchMail(query, this.searchView);
    }

    @Override
    public void endLoadMore() {

        // Removes the footer row added for paging and clears the busy flag.
        mailAdapter.removeBottomItem();
        mailAdapter.setBusy(false);
    }

    public FolderType getCurrentFolderType() {

        return mailListPresenter.getFolderType();
    }

    /**
     * tùy thuộc ng dùng đang select các items hay đang swipe
     * từ mail list để lấy sô mail phục vụ
     * xóa/move mail
     *
     * @return list items select
     */
    protected List<MailItem> getSelectedItemsForAllModes() {

        // Normal mode returns a one-element list holding the adapter's swiped item, so size checks
        // such as showMenuTree's pass in that mode.
        List<MailItem> mailItems;
        if (mailAdapter.isBulkMode()) {
            mailItems = mailAdapter.getBulkModeSelectedItems();
        } else {
            mailItems = new ArrayList<>(1);
            mailItems.add(mailAdapter.getSwipedItem());
        }
        return mailItems;
    }

    @Override
    public String getSessionId() {

        // Returns null when detached; callers hand the value to the presenter unchanged.
        if (getMailActivity() == null){
            return null;
        }else
            return getMailActivity().getSessionId();
    }

    @OnClick(R2.id.fab_reload)
    public void handleFabReloadClick() {
        // Cancels everything and turns automatic paging off before retrying: the next page when
        // the presenter allows a retry, otherwise a fresh load through getList.
        mailAdapter.setBusy(true);
        mailListPresenter.cancelAllRequest();
        setEnableLoadMore(false);
        if (presenter.canRetryLoadmore()) {
            onLoadNextMails();
        } else {
            getList();
        }
    }

    @Override
    public void hideLoading() {

        // Loading indicators belong to the activity; calls after detachment are ignored, as in
        // showLoading.
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.hideLoading();
        }
    }

    @Override
    public void hideLoadingProgressBar() {

        prgLoading.setVisibility(View.GONE);
    }

    /**
     * Builds the params describing the current folder
     *
     * @return MailListParams
     */
    protected MailListParams buildMailBundleParams() {

        // Built from the presenter's current state, so after switchFolder it describes the new
        // folder; count and service name are not set here.
        MailListParams.Builder mailListParams = new MailListParams.Builder();
        mailListParams.setFolderItem(mailListPresenter.getFolderItem())
                .setFolderType(mailListPresenter.getFolderType())
                .setRootUri(mailListPresenter.getActionUrl())
                .setProviderNo(mailListPresenter.getProviderNo())
                .setTimeZoneId(mailListPresenter.getTimeZoneId())
                .setFolderId(mailListPresenter.getFolderId());
        return mailListParams.build();
    }

    /**
     * Stops refreshing and cancels any pending load-more request
     */
    public void cancelRequestIfNecessary() {

        // Cancels only paging; switchFolder adds cancelAllRequest after calling this.
        dismissRefreshLayout();
        mailAdapter.setBusy(false);
        this.mailListPresenter.cancelLoadMore();
    }

    @Override
    public void changeDisplaySelectedCount(int selectedCount) {

        // The count fills the argument of a formatted resource string; needs an attached context.
        tvSelectedCount.setText(getContext().getString(R.string.selected_count, selectedCount));
    }

    public void changeSelectedPosition(int oldPosition) {

        // Reselects and scrolls to the row; on the last row the adapter is asked to check for more
        // so paging continues from there.
        mailAdapter.setItemSelected(oldPosition);
        rvMail.smoothScrollToPosition(oldPosition);
        if (mailAdapter.isLastPosition(oldPosition)) {
            mailAdapter.checkLoadMore();
        }
    }

    @Override
    public void changeSelectionAllIcon(boolean isSelectedAll) {

        // Level 1 means all selected; isSelectAllMode and setSelectionForAllItems read this level.
        selectAllLevelList.setLevel(isSelectedAll ? 1 : 0);
    }

    @OnClick(R2.id.iv_clear)
    public void ivClearClicked() {

        // Hides the clear icon at once, keeps focus and shows the keyboard; clearing the text also
        // runs the watcher, which filters suggestions with empty text.
        ivClear.setVisibility(View.INVISIBLE);
        searchView.requestFocus();
        UIUtil.showKeyboard(getContext(), searchView);
        searchView.setText("");
    }

    @OnClick(R2.id.iv_dropdown)
    public void ivDropdownClick(View view) {

        showMailListFilterPopup();
    }

    @Override
    public void menuTreeReload() {

        // Requests the folder tree again for the open dialog.
        mailListPresenter.doGetMenuTree();
    }

    @OnClick(R2.id.iv_move_mails)
    public void moveMailsClick() {

        // showMenuTree checks the selection and connectivity before opening the folder tree.
        showMenuTree();
    }

    /**
     * If mail has been read, inform that mail was read already
     * if not, send request to server to acknowledge read mail
     *
     * @param position current position
     */
    protected void moveToDetailActivity(int position) {

        // Items that cannot change read state, or are already read, open immediately. Otherwise
        // the item is marked read locally and redrawn, and navigation waits for the presenter's
        // completion callback, which also clears the read-receipt flag.
        MailItem mailItem = mailAdapter.getMailItemList().get(position);
        if (!mailListPresenter.canReadUnread(mailItem) || mailItem.isRead()) {
            // chuyen ngay den man hinh detail
            internalMoveToDetailActivity(position, mailItem);
        } else {
            mailItem.setRead(true);
            mailAdapter.notifyItemChanged(position);
            List<MailItem> temp = new ArrayList<MailItem>() {
                {
                    add(mailItem);
                }
            };
            mailListPresenter.updateReadStatusOrReadReceipt(temp, null, () -> {
                updateMailAdapter(position);
                internalMoveToDetailActivity(position, mailItem);
            });
        }
    }

    /**
     * The composition screen returns through onActivityResult with MAIL_LIST_REQUEST_CODE.
     */
    public void moveToMailComposition(MailListParams backParams) {

        MailCompositionFragment mailCompositionFragment = MailCompositionFragment.getInstance();
        mailCompositionFragment.setTargetFragment(this, MAIL_LIST_REQUEST_CODE);
        Bundle args = new Bundle();

        if (backParams != null) {
            args.putSerializable("params", backParams);
        }
        backParams.setFolderType(mailListPresenter.getFolderType());
        mailCompositionFragment.setArguments(args);
        getMailActivity().moveToSpecificFragment(mailCompositionFragment);
    }

    @Override
    public void notifyMailItemSetChanged() {

        // Selects row 0 for the detail pane, or -1 for an empty list; on phones
        // setupMailDetailWithPosition does nothing.
        int position = mailAdapter.getMailItemList().isEmpty() ? -1 : 0;
        setupMailDetailWithPosition(position);
    }

    @Override
    public void notifyNewItemInserted(int oldItemCount, int itemCount) {

        // A zero count skips the notification. Example: 20 old items and 10 new ones notify
        // positions 20 to 29.
        if (itemCount > 0) {
            mailAdapter.notifyItemRangeInserted(oldItemCount, itemCount);
        }
        if (mailAdapter.isBulkMode()) {
            changeDisplaySelectedCount(mailAdapter.getSelectedItemCount());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A return from search with items present reselects the adapter's selected row; this
        // branch ignores the result code. A composition return is handled only with RESULT_OK in a
        // draft folder.
        if (requestCode == MAIL_SEARCH_REQUEST_CODE && mailAdapter.getItemCount() > 0) {
            setupMailDetailWithPosition(mailAdapter.getSelectedPosition());
        } else if (resultCode == Activity.RESULT_OK && requestCode == MAIL_LIST_REQUEST_CODE) {
            if (MailUtils.isDraftFolder(mailListPresenter.getFolderType())) {
                // When the service flag is true or absent, setDeleteWithSeqNo(false) makes later
                // removals match by message id; false switches to sequence numbers.
                MailItem itemToDelete = (MailItem) data.getSerializableExtra(MAIL_TO_DELETE_KEY);
                final boolean isFromDraftService = data.getBooleanExtra(IS_FROM_DRAFT_SERVICE_KEY, true);
                mailAdapter.setDeleteWithSeqNo(!isFromDraftService);
                // If the draft was opened from the search screen, that screen is popped first.
                if (getMailActivity().getCurrentFragment() instanceof SearchingMailFragment) {
                    getMailActivity().onBackPressed();
                }
                // Tablets remove through removeMailFromDetail, keeping adapter state and updating
                // the detail pane; phones remove directly and redraw.
                if (itemToDelete != null) {
                    if (isTablet()) {
                        removeMailFromDetail(itemToDelete);
                    } else {
                        presenter.localRemoveMail(Collections.singletonList(itemToDelete));
                        mailAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With no item to remove, a reload request either refetches from the server
                    // with the progress bar shown (draft service) or applies the draft list sent
                    // in the "DraftList" extra.
                    if (data.getBooleanExtra(IS_NEED_RELOAD, false)) {
                        if (isFromDraftService) {
                            showLoadingProgressBar();
                            refreshMailList(true);
                        } else {
                            MailListResult result = (MailListResult) data.getSerializableExtra("DraftList");
                            mailListPresenter.updateMailListFromDraft(result);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBulkReadStatusUpdatedResult(List<MailItem> updatedItems, boolean isRead, boolean updateList) {

        // false skips the adapter's own update. On tablets the detail pane's read flag follows
        // when isCurrentSelectedItemAtBulkdMode passes, and bulk mode closes with every selection
        // cleared.
        if (updateList) {
            mailAdapter.updateReadStatus(isRead, updatedItems);
        }
        if (isTablet() && mailAdapter.isCurrentSelectedItemAtBulkdMode()) {
            getMailActivity().updateReadStatusForMailDetail(isRead);
        }
        closeBulkMode(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the @Subscribe handlers switchFolder and searchAdvanced; onDestroy unregisters
        // them.
        EventBusHelper.register(this);
    }

    @Override
    public void onDeleteMailSuccess(List<MailItem> items) {

        // update selected item when detail is open
        removeMails(items);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onFilteredLoadmoreOutOfTimes() {
        // With the last row visible: a stopped list gets a manual footer, while an enabled and
        // idle automatic pager requests the next page. With the last row off screen the footer row
        // is removed.
        if (mailAdapter.showLastVisibleItem()) {
            if (stopLoadMore) {
                mailAdapter.insertBottomItem(false);
            } else if (mailAdapter.isEnableLoadMore() && !mailAdapter.isAutoLoadingMore()) {
                onLoadNextMails();
            }
        } else {
            mailAdapter.removeBottomItem();
        }
    }

    @Override
    public void onGetChildFolder(List<FolderItem> data) {

        // Adds lazily loaded child folders to the dialog created by showMenuTree.
        menuTreeDialog.addChildren(data);
    }

    @Override
    public void onGetListMail(List<MailItem> mailItems) {

        // Replaces the whole list, then decides on the footer or next page through
        // onFilteredLoadmoreOutOfTimes.
        dismissRefreshLayout();
        mailAdapter.setMailItemList(mailItems);
        mailAdapter.notifyDataSetChanged();
        onFilteredLoadmoreOutOfTimes();
    }

    @Override
    public void onGetListMailBySearch(List<MailItem> mailItems, boolean isInitLoadInOfflineMode) {
        // Sub class override
    }

    @Override
    public void onGetMailBodySuccess(MailItem itemInfos) {

        // Relies on currentPosition still pointing at the tapped row when the body arrives.
        mailAdapter.notifyItemChanged(currentPosition);
        checkDraft();
    }

    @Override
    public void onGetMailDraftContentSuccess(MailItem itemInfos) {
        // Unlike the direct path in handleDraft, folder id and type come from the last list
        // response and fromDraftService is true.
        mailAdapter.notifyItemChanged(currentPosition);

        MailCompositionParams.Builder paramsBuilder = new MailCompositionParams.Builder();
        paramsBuilder.setSendMode(1001)
                .setMailItem(itemInfos)
                .setFromDraftFolder(true)
                .setFromDraftService(true);
        MailListParams backParams = mailBundleParams.copy();
        backParams.setProviderNo(itemInfos.getProviderNo());
        backParams.setFolderId(mailListPresenter.getLastRespond().getFolderId());
        backParams.setFolderType(mailListPresenter.getLastRespond().getMenuId());
        backParams.setMailCompositionParams(paramsBuilder.build());
        moveToMailComposition(backParams);
    }

    @Override
    public void onGetMenuTree(List<FolderItem> data) {

        showMenuTreeDialog(data);
    }

    @Override
    public void onGetMenuTreeFailed() {
        // Relies on showMenuTree having created the dialog before the folder tree request failed.
        menuTreeDialog.showReloadButton();
    }

    @Override
    public void onGetServiceActionMail(ServiceActionResponse actionResponse) {
        // The action is stored only when its provider appears in the activity's service list; the
        // back press runs in both cases.
        if (ServiceActionUtil.isValid(getMailActivity().getServiceList(),actionResponse.getProviderNo())){
            ServiceActionUtil.setServiceAction(actionResponse);
        }
        getMailActivity().onBackPressed();
    }

    /**
     * Method handle and dedicate to different action given the type
     * from scratch
     *
     * @param mailItem    current MailItem used to handle
     * @param currentPosition current position
     */
    @Override
    public void onItemClick(View v, final MailItem mailItem, final int currentPosition) {

        // Bulk mode only toggles the row. Otherwise tablets highlight the row, and phones cancel
        // pending paging, keep paging enabled only if the presenter can retry, and put back the
        // manual footer if the adapter had one; the field is set before dispatch because async
        // callbacks read it.
        if (mailAdapter.isBulkMode()) {
            mailAdapter.setItemSelection(currentPosition);
        } else {
            if (isTablet()) {
                mailAdapter.setItemSelected(currentPosition);
            }
            this.currentPosition = currentPosition;
            if (!isTablet()) {
                boolean insertLoadmoreItem = mailAdapter.isManualLoadmore();
                mailListPresenter.cancelLoadMore();
                mailAdapter.setEnableLoadMore(presenter.canRetryLoadmore());
                if (insertLoadmoreItem){
                    mailAdapter.insertBottomItem(false);
                }
            }
            handleMailItemClicked(mailItem, currentPosition);
        }
    }

    @Override
    public void onItemLongClick(View v, MailItem mailItem, int position) {

        // Uses the bundle's folder type, so a draft folder opened at start never enters bulk mode
        // even after switchFolder.
        if (mailBundleParams.getFolderType() == FolderType.DRAFT) {
            return;
        }
        if (!mailAdapter.isBulkMode()) {
            openBulkMode();
        }
        mailAdapter.setItemSelection(position);
    }

    /**
     * Implemented by the subclasses newInstance picks; called from checkReloadState,
     * handleFabReloadClick and onFilteredLoadmoreOutOfTimes.
     */
    public abstract void onLoadNextMails();

    @Override
    public void onMoveMailsSuccessfully(List<MailItem> listMailItem, String folderName) {
        // removeMails already closes bulk mode, so the following closeBulkMode returns at its
        // first check.
        removeMails(listMailItem);
        closeBulkMode(false);
    }

    @Override
    public void onReLogin() {

        // Hands the new session id to the presenter for the following list requests.
        mailListPresenter.updateSessionForMailList(getSessionId());
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh clears the data and fetches the first page with the refresh flag true.
        refreshMailList(true);
    }

    /**
     * check get mail list when start first mail list or refreshing mail list
     */
    @Override
    public void onReopen() {

        // Runs when this list is shown again: toolbar first, then data, then the footer check.
        if (isTablet()) {
            getMailActivity().showRightContainer();
        }
        onSetMenuToolbar();
        checkGetMailListWhenReopening();
        onFilteredLoadmoreOutOfTimes();
    }

    @Override
    protected void onSetMenuToolbar() {
        super.onSetMenuToolbar();

        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        // A null adapter, before onViewReady, counts as normal mode. The floating buttons are
        // rebuilt each time because the sub-action list depends on the current action URL.
        boolean isBulkMode = mailAdapter != null && mailAdapter.isBulkMode();
        settingToolbar(isBulkMode ? R.id.rl_toolbar_bulk_mode : R.id.rl_toolbar_normal_mode);

        changeMailListTitle(currentTitle);
        mailActivity.enableNavigation();
        mailActivity.hideKeyboard();
        setSearchIconVisible();
        mailActivity.setupFloatingButton(isTablet(),true, getSubActionButtonList());
        mailActivity.fabCreateMailVisible(true, isTablet());
        setupBulkToolbarView();
    }

    @Override
    public void onThemeChanged() {

        // The same resource sets the app bar and toolbar background resource and, resolved as a
        // color, the bulk and normal toolbar layouts.
        int themeColorDayColor = ThemeManager.getInstance().getPrimaryDarkColorRes();
        appBarLayout.setBackgroundResource(themeColorDayColor);
        toolbar.setBackgroundResource(themeColorDayColor);
        rlBulkMode.setBackgroundColor(AppResources.getColor(themeColorDayColor));
        rlNormalMode.setBackgroundColor(AppResources.getColor(themeColorDayColor));
    }

    /**
     * Adapter, refresh and bottom bar change even without an activity; toolbar, buttons and
     * navigation change only when this fragment is the activity's current one.
     * setVisibilityFabReload(false) first records the previous visibility, which closeBulkMode
     * later restores.
     */
    public void openBulkMode() {
        this.swipeLayoutToRefresh.setEnabled(false);
        this.mailAdapter.setBulkMode(true);
        this.selectAllLevelList.setLevel(0);
        setBottomBarVisible(true);
        setBottomPaddingForMailList(false);
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        if (mailActivity.getCurrentFragment() instanceof MailListFragment) {
            settingToolbar(R.id.rl_toolbar_bulk_mode);
            setVisibilityFabReload(false);
            mailActivity.setAllFabVisible(false);
            mailActivity.disableNavigation();

        }
    }

    @Override
    public void performFirstItemClick() {
        // An empty list is ignored; otherwise acts like tapping row 0 without the paging steps
        // onItemClick adds.
        int size = this.mailAdapter.getItemCount();
        if (size > 0) {
            this.currentPosition = 0;
            this.handleMailItemClicked(this.mailAdapter.getItemByPosition(0), 0);
        }
    }

    /**
     * Called once from handleArguments; a null return makes handleArguments throw.
     */
    protected abstract MailListPresenter provideMailListPresenter();

    /**
     * The list is cleared and redrawn before the request, so it shows empty while loading; with
     * false no fetch starts.
     */
    public void refreshMailList(boolean enableLoadmore) {

        mailAdapter.setBusy(true);
        mailListPresenter.cancelAllRequest();
        mailListPresenter.clearData();
        mailAdapter.notifyDataSetChanged();
        if (isTablet()) {
            getMailActivity().clearDetailFragment();
        }
        if (enableLoadmore) {
            this.mailListPresenter.getFirstListMail(true,getSessionId());
        }
    }

    /**
     * Removes the given mail item from the list, keeping the adapter state
     *
     * @param mailItem mail item to be deleted
     */
    public void removeMailFromDetail(final MailItem mailItem) {

        // save adapter state
        MailListAdapter.SavedState state = mailAdapter.saveState();

        // The key follows the flag onActivityResult sets: sequence number when the draft did not
        // come from the draft service, message id otherwise. The adapter state is saved before the
        // presenter's removal and restored after.
        if ( this.mailAdapter.isDeleteWithSeqNo()) {
            this.presenter.localRemoveMailBySeq(mailItem.getSeqNo());
        } else {
            this.presenter.localRemoveMailById(Collections.singletonList(mailItem.getMessageId()));
        }
        // restore state
        mailAdapter.restoreState(state);
        // After removal: redraw, async bodies, bulk count, then a load-more check so paging can
        // refill the list.
        mailAdapter.notifyMailItemsRemoved();
        checkGetAsyncBody();
        if (mailAdapter.isBulkMode()) {
            changeDisplaySelectedCount(mailAdapter.getSelectedItemCount());
        }
        mailAdapter.checkLoadMore();

        // update Detail list in tablet mode
        if (isTablet()) {
            getMailActivity().updateDetails(true);
            getMailActivity().setMailDetailSelectedItem(mailAdapter.getSelectedPosition());
        }
    }

    /**
     * Removes the given mails from the list and refreshes the detail pane on tablets
     */
    protected void removeMails(List<MailItem> listItem) {

        // Bulk mode closes first with selections kept, then the adapter state is saved around the
        // presenter's removal. On tablets -1 is passed when the list became empty.
        closeBulkMode(false);
        // save adapter state
        MailListAdapter.SavedState state = mailAdapter.saveState();
        presenter.localRemoveMail(listItem);
        // restore state
        mailAdapter.restoreState(state);
        checkGetAsyncBody();
        mailAdapter.checkLoadMore();

        // update Detail list in tablet mode
        if (isTablet()) {
            getMailActivity().updateDetails(true);
            getMailActivity().setMailDetailSelectedItem(mailAdapter.getItemCount() > 0 ? mailAdapter.getSelectedPosition() : -1);
        }
    }

    public void resetFabReloadState() {
        // Restores the visibility recorded by saveFabReloadState or by the last
        // setVisibilityFabReload call.
        setVisibilityFabReload(isFabReloadWasShow);
    }

    public void resetSearchState(String searchKey){
        // Turning focusability off and back on drops focus from the box while leaving it focusable
        // for later taps, so the focus listener's suggestion handling is not active after the text
        // is set.
        this.searchView.setText(searchKey);
        this.searchView.setFocusable(false);
        this.searchView.setFocusableInTouchMode(false);
        this.searchView.setFocusable(true);
        this.searchView.setFocusableInTouchMode(true);
    }

    public void saveFabReloadState(){
        this.isFabReloadWasShow = isReloadButtonVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchAdvanced(final SearchCondition condition) {

        moveToSearchingFragment(condition);
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        mailActivity.setTextQuery("");
        settingToolbar(R.id.rl_toolbar_search);
    }

    public void searchTextClicked(String searchKey) {
        this.doSearchMail(searchKey);
    }

    protected void setBottomBarVisible(boolean visible) {

        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds extra bottom padding to the mail list
     *
     * @param hasExtraPadding : boolean
     */
    protected void setBottomPaddingForMailList(boolean hasExtraPadding) {
        // Only bottom padding changes; left, top and right are kept. True applies the dimen_72
        // offset used in normal mode, false gives zero while bulk mode shows the bottom bar.
        int paddingRight = hasExtraPadding ? getResources().getDimensionPixelOffset(R.dimen.dimen_72) : 0;
        rvMail.setPadding(
                rvMail.getPaddingLeft(),
                rvMail.getPaddingTop(),
                rvMail.getPaddingRight(),
                paddingRight
        );
    }

    @Override
    public void setDeleteIconVisible() {
        // Both the adapter's delete option and the bulk icon follow the delete capability read
        // from the last list response.
        boolean serviceCanDelete = MailUtils.serviceCanDelete(mailListPresenter.getLastRespond());
        mailAdapter.setEnableDelete(serviceCanDelete);
        ivBulkDeleteMails.setVisibility(serviceCanDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        mailAdapter.setEnableLoadMore(enable);
    }

    public void setMenuLevel(int level) {

        if (drawableMenu == null) {
            drawableMenu = (LevelListDrawable) this.ivToggle.getDrawable();
        }
        drawableMenu.setLevel(level);
    }

    /**
     * Subclasses decide the move icon; setupRecyclerView calls it once the adapter exists.
     */
    protected abstract void setMoveIconVisible();

    public void setReadStatusIconVisible() {
        // Sets both the adapter's read option and the bulk icon from the folder item, as
        // onViewReady does for the icon.
        boolean enableRead = MailUtils.enableRead(mailListPresenter.getFolderItem());
        mailAdapter.setEnableSetRead(enableRead);
        ivBulkUpdateReadStatus.setVisibility(enableRead ? View.VISIBLE : View.GONE);
    }

    public void setSearchIconVisible() {
        // INVISIBLE keeps the icon's layout space.
        ivSearch.setVisibility(canSearch() ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSearchText(String text) {
        searchView.setText(text);
    }

    @Override
    public void setVisibilityCount(boolean visibleAll, boolean visibleUnread) {
        // INVISIBLE keeps the counters' space, whereas the filter popup hides them with GONE.
        tvCountAll.setVisibility(visibleAll ? View.VISIBLE : View.INVISIBLE);
        tvCountUnread.setVisibility(visibleUnread ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setVisibilityFabReload(boolean isReloadButtonVisible) {
        // Records visibility before the change, so hiding for bulk mode can be undone. Example:
        // button shown, openBulkMode calls this with false, the flag becomes true, and
        // resetFabReloadState later shows it again.
        isFabReloadWasShow = isReloadButtonVisible();
        fabReload.setVisibility(isReloadButtonVisible ? View.VISIBLE : View.GONE);
    }

    public void settingToolbar(int layoutId) {
        for (ViewGroup view : toolbarList) {
            // Shows only the toolbar whose id matches; an id outside the three hides them all.
            view.setVisibility(view.getId() == layoutId ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Noi dat cac su kien ben trong Bulk toolbar
     */
    protected void setupBulkToolbarView() {
        // One listener serves both icons and dispatches by view id.
        ivBackBulkMode.setOnClickListener(bulkToolbarIconClick);
        ivSelectAll.setOnClickListener(bulkToolbarIconClick);
    }

    protected void setupLoadingMore() {

        // Scroll-triggered paging is set up inside the adapter on this RecyclerView.
        mailAdapter.setupAutoLoading(rvMail);
    }

    /**
     * Selects the given position and shows its detail on tablets
     */
    protected void setupMailDetailWithPosition(int position) {
        // Phones ignore this. Tablets select the row and rebuild the detail pane from the current
        // folder params, storing the last response under "MailList", the key
        // internalMoveToDetailActivity also uses.
        if (isTablet()) {
            mailAdapter.setItemSelected(position);

            final MailActivity mailActivity = getMailActivity();
            if (mailActivity != null) {
                mailActivity.setGlobalObject("MailList", mailListPresenter.getLastRespond());

                mailActivity.setupMailDetailFragmentForTablet(buildMailBundleParams(), position, provideMailManagerKey());
            }
        }
    }

    /**
     * Sets up the mail list, its adapter and the bulk action icons
     */
    protected void setupRecyclerView() {
        // The adapter takes the bundle's folder type and this fragment as both item listener and
        // load-more callback; the icon setters run after it exists because each also configures
        // the adapter.
        rvMail.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvMail.setLayoutManager(mLayoutManager);
        mailAdapter = new MailListAdapter(getContext(), mailBundleParams.getFolderType(), this);
        mailAdapter.setLoadMoreCallback(this);
        mailAdapter.setAnnounceService(MailUtils.checkAnnounceService(mailBundleParams));
        setReadStatusIconVisible();
        setMoveIconVisible();
        setDeleteIconVisible();
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        rvMail.addItemDecoration(mDividerItemDecoration);
        rvMail.setAdapter(mailAdapter);
        mailAdapter.notifyDataSetChanged();

        setupLoadingMore();
    }

    /**
     * Setup Mail Address List Suggestion
     */
    protected void setupSearchView() {

        // On focus: saves reload visibility, hides floating buttons and shows suggestions filled
        // from the cached address map, skipped when absent or empty; values come in HashMap order,
        // which is unspecified.
        searchView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                saveFabReloadState();
                getMailActivity().setAllFabVisible(false);
                getMailActivity().setLnSearchSuggestionVisible(true);

                HashMap<String, AddressToken> addressList = (HashMap<String, AddressToken>) MemoryCache.getInstance()
                        .getCacheForKey("key_cache_mail_address");
                if (addressList != null && addressList.size() >= 1) {
                    ArrayList<AddressToken> autoCompleteAddressSuggestion = new ArrayList<>(addressList.values());
                    getMailActivity().setAdapterForSuggestionSearch(autoCompleteAddressSuggestion);
                }
            }
        });

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done starts a search; input is trimmed, so "  abc " searches "abc", and
                // blank input is consumed with true but not searched.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String keywordCur = searchView.getText().toString().trim();
                    if (!StringUtil.isEmpty(keywordCur))
                        searchTextClicked(keywordCur);
                    return true;
                }
                return false;
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Every change toggles the clear icon and filters the activity's suggestions; no
                // search runs until Done.
                ivClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                getMailActivity().filterSearch(s);
            }
        });
    }

    @Override
    public void showDeleteMailConfirm() {
        // Connectivity is checked before any dialog; offline shows a toast. The trash branch of
        // treeNodeClickListener also lands here, so choosing trash as move target becomes a
        // delete.
        if (!MailUtils.checkInterNetConnection(getContext())) {
            showNoInternetConnection();
            return;
        }
        final String title = getString(jp.selrerex.android.res.R.string.MailActionList_DeleteConfirmTitle);
        String message = getString(jp.selrerex.android.res.R.string.MailActionList_DeleteConfirm);
        final Context context = getActivity();

        final Dialog confirmDialog = DialogUtil.getConfirmDialog(context, title, message,
                AppResources.getString(R.string.YesNo_YesBtnLabel),
                AppResources.getString(R.string.YesNo_NoBtnLabel),
                (dialogInterface, i) -> {
                    dismissMenuTreeDialog();
                    doDeleteMails();
                },
                (dialogInterface, i) -> {
                }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme());

        DialogUtil.showSimply(appDialog = confirmDialog);
    }

    @Override
    public void showError(String title, String error, boolean canIgnore) {

        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.showError(title, error, canIgnore);
        }
    }

    @Override
    public void showLoading() {

        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.showLoading();
        }
    }

    @Override
    public void showLoadingProgressBar() {

        prgLoading.setVisibility(View.VISIBLE);
    }

    public void showMailListFilterPopup() {
        // Returns when detached. The current filter row is marked selected (0 all, 1 unread, 2
        // starred); only the all and unread rows get listeners here.
        if (getContext() == null) return;
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_mail_list_filter, null);
        PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);

        View lnAll = popupView.findViewById(R.id.lnFilterAll);
        View lnUnread = popupView.findViewById(R.id.lnFilterUnread);
        View lnMarked = popupView.findViewById(R.id.lnFilterStar);

        switch (presenter.getFilterMode()) {
            case 0:
                lnAll.setSelected(true);
                break;
            case 1:
                lnUnread.setSelected(true);
                break;
            case 2:
                lnMarked.setSelected(true);
                break;
        }
        lnUnread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onFilterModeSelected(1);
            }
        });

        lnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                onFilterModeSelected(0);
            }
        });

        // Tablets center the popup over the app bar and narrow its root to its content after
        // showing; phones drop it below the app bar with a one-pixel x offset.
        if (isTablet()) {
            popupWindow.showAtLocation(appBarLayout, Gravity.CENTER, 0, 0);
            View root = popupView.findViewById(R.id.root);
            root.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            popupView.invalidate();
        } else {
            popupWindow.showAsDropDown(appBarLayout, 1, 0, 0);

        }

        //support dim
        View container;
        // Dimming runs after showing, when the popup's window exists: its container's window
        // layout params get FLAG_DIM_BEHIND at half strength through WindowManager.
        View popupContentView = popupWindow.getContentView();
        if (popupContentView.getParent() instanceof View)
            container = (View) popupContentView.getParent();
        else
            container = popupContentView.getRootView();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.5f;
        wm.updateViewLayout(container, p);
        TextScaler.setTextSizeForTextView((ViewGroup) popupView, MenuTreeState.getInstance().getScaleLevel());
    }

    @Override
    public void showMenuTree() {

        // A normal-mode swipe counts as one selected item. A fresh dialog is created each time and
        // folder data is requested after it is shown.
        if (getSelectedItemsForAllModes().size() < 1) {
            showDialogSelectionNone();
            return;
        }
        if (!MailUtils.checkInterNetConnection(getContext())) {
            showNoInternetConnection();
            return;
        }
        this.menuTreeDialog = new FolderTreeDialog(getContext(),
                R.style.TransparentDialog, this,
                expandFolderClickListener,
                treeNodeClickListener);
        this.menuTreeDialog.show();
        this.mailListPresenter.doGetMenuTree();
    }

    @Override
    public void showNetworkError() {
        showNoInternetConnection();
    }

    @Override
    public void showNoInternetConnection() {

        Toast.makeText(getContext(), R.string.no_network_connection, Toast.LENGTH_LONG).show();
    }

    @OnClick(R2.id.iv_search)
    public void showSearchBar() {

        // Focusing the box fires the focus listener from setupSearchView, which hides the buttons
        // and shows suggestions.
        settingToolbar(R.id.rl_toolbar_search);
        this.searchView.requestFocus();
        UIUtil.showKeyboard(getContext(), searchView);
    }

    @Override
    public void showToastMessage(String messages) {
        Toast.makeText(getContext(), messages, Toast.LENGTH_LONG).show();
    }

    /**
     * Simple Search Mail by From
     */
    public void simpleSearchMail(String fromAddr, SecureEditText editText) {

        // Input longer than the fromAddr limit shows an error and stays on this screen; otherwise
        // search mode 10 runs with the text as the from address.
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null) {
            return;
        }
        if (!mailActivity.checkInputLength(RequestParam.fromAddr, fromAddr)) {

            showError(mailActivity.getInputLengthErrorTitle(),
                    mailActivity.getInputLengthErrorMessage(RequestParam.fromAddr), false);
            return;
        }
        mailActivity.setLnSearchSuggestionVisible(false);
        mailActivity.setAllFabVisible(true);
        SearchCondition condition = new SearchCondition();
        condition.setSearchMode(10);
        condition.setSearchFromAddr(fromAddr);
        moveToSearchingFragment(condition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchFolder(final FolderItem item) {

        // Null events are ignored. Order: clear data and UI, cancel paging and all requests, point
        // the presenter at the new folder, then fetch the first page; the adapter's folder type is
        // updated after the request is issued.
        if (item != null) {
            dismissRefreshLayout();
            mailListPresenter.clearData();
            mailAdapter.notifyDataSetChanged();
            changeMailListTitle(currentTitle = item.getName());
            searchView.setText("");
            if (isTablet()) {
                getMailActivity().expandDetail(false);
                getMailActivity().clearDetailFragment();
            }
            cancelRequestIfNecessary();
            mailListPresenter.cancelAllRequest();
            mailListPresenter.setFolderItem(item);
            mailListPresenter.setFolderType(item.getFolderType());
            mailListPresenter.setFolderId(item.getFolderId());
            mailListPresenter.getFirstListMail(false,getSessionId());

            // update folder type of the adapter
            mailAdapter.updateFolderItem(item.getFolderType());

        }
    }

    @OnClick(R2.id.iv_toggle)
    public void toggle(ImageView imageView) {

        this.getMailActivity().toggle();
    }

    public void updateCurrentItem() {

        // Redraws only the adapter's selected row.
        mailAdapter.notifyItemChanged(mailAdapter.getSelectedPosition());
    }

    @Override
    public void updateMailDetails() {

        // Tablets only; false here, whereas removals pass true.
        if (isTablet()) {
            getMailActivity().updateDetails(false);
        }
    }

    @Override
    public void updateMailItems(List<Integer> itemPositions) {
        // Null or empty lists are ignored; each position is redrawn separately.
        if (itemPositions == null || itemPositions.isEmpty()) {
            return;
        }
        for (Integer position : itemPositions) {
            mailAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void updateMailList() {

        // Full redraw, then the bulk count refresh when bulk mode is on.
        mailAdapter.notifyDataSetChanged();
        if (mailAdapter.isBulkMode()) {
            changeDisplaySelectedCount(mailAdapter.getSelectedItemCount());
        }
    }

    @Override
    public void updateReadStatus(final MailItem mailItem) {

        // Sends a single-item update with a null flag, then refreshes the bulk read icon and, on
        // tablets, the detail pane if this item is selected, using the item's isRead after the
        // call.
        List<MailItem> temp = new ArrayList<MailItem>() {
            {
                add(mailItem);
            }
        };
        mailListPresenter.updateReadStatusOrReadReceipt(temp, null);
        if (mailAdapter.isBulkMode()) {
            changeBulkReadStatusIcon();
        }
        if (isTablet() && mailAdapter.isSelectedItem(mailItem)) {
            getMailActivity().updateReadStatusForMailDetail(mailItem.isRead());
        }
    }

    @OnClick(R2.id.iv_bulk_update_read_status)
    public void updateReadStatusClicked() {

        // Connectivity is checked before the selection; the direction comes from the icon level
        // through isMarkRead.
        if (!MailUtils.checkInterNetConnection(getContext())) {
            showNoInternetConnection();
            return;
        }
        if (mailAdapter.getSelectedItemCount() < 1) {
            showDialogSelectionNone();
            return;
        }
        doSetReadStatus(isMarkRead());
    }

    protected boolean isMarkRead() {

        // True only at level 1; levels 0 and 2 give false, and level 2 cannot reach here because
        // an empty selection stops earlier.
        return this.mailReadStatusLevelList.getLevel() == 1;
    }

    @Override
    public boolean isSelectAllMode() {
        // False outside bulk mode whatever the icon level.
        return mailAdapter.isBulkMode() && selectAllLevelList.getLevel() == 1;
    }

    @Override
    public boolean isBulkMode() {
        return mailAdapter.isBulkMode();
    }

    @Override
    public void itemSelectionChanged() {
        // Refreshes the count, the select-all icon and the read icon together after any selection
        // change.
        changeDisplaySelectedCount(mailAdapter.getSelectedItemCount());
        changeSelectionAllIcon(mailAdapter.isSelectedAll());
        changeBulkReadStatusIcon();
    }

    /**
     * Null data is ignored. A node with children toggles; a node without children loads them from
     * the server when the folder's child list is null (answer in onGetChildFolder), otherwise adds
     * the known list, even an empty one.
     */
    private MenuTreeNode.ExpandFolderClickListener<FolderItem> expandFolderClickListener = new MenuTreeNode.ExpandFolderClickListener<FolderItem>() {
        @Override
        public void onExpandFolderClick(MenuTreeNode node, FolderItem data) {
            if (data == null) {
                return;
            }
            if (!node.isEmptyChildren()) {
                MailListFragment.this.menuTreeDialog.toggleNode(node);
            } else {
                if (data.getChildList() == null) {
                    mailListPresenter.getFolderList(data,getSessionId());
                } else {
                    MailListFragment.this.menuTreeDialog.addChild(data);
                }
            }
        }
    };

    /**
     * Refuses folders that disallow moving and the current folder; a trash target becomes the
     * delete confirmation, others go through moveMails. equals is called on the presenter's folder
     * id, so that id must be non-null.
     */
    private MenuTreeNode.TreeNodeClickListener<FolderItem> treeNodeClickListener = new MenuTreeNode.TreeNodeClickListener<FolderItem>() {
        @Override
        public void onNodeClicked(MenuTreeNode node, FolderItem data) {
            if (!data.isMoveToEnabled()) {
                MailListFragment.this.showError(MailListFragment.this.getResources().getString(jp.selrerex.shared.res.R.string.MailMove_ErrorTitle),
                        MailListFragment.this.getResources().getString(jp.selrerex.shared.res.R.string.MailMove_FolderMoveError),
                        false);
            } else {
                if (mailListPresenter.getFolderId().equals(data.getFolderId())) {
                    MailListFragment.this.showError(MailListFragment.this.getResources().getString(jp.selrerex.shared.res.R.string.MailMove_ErrorTitle),
                            MailListFragment.this.getResources().getString(jp.selrerex.shared.res.R.string.MailMove_FolderError),
                            false);
                } else if (data.getFolderType() == FolderType.TRASH) {
                    MailListFragment.this.showDeleteMailConfirm();
                } else {
                    MailListFragment.this.moveMails(data);
                }
            }
        }
    };

    /**
     * Back closes bulk mode and clears all selections; select-all toggles by the icon level.
     */
    private View.OnClickListener bulkToolbarIconClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back_bulk_mode) {
                MailListFragment.this.closeBulkMode(true);
            } else if (id == R.id.iv_toolbar_bulk_select_all) {
                MailListFragment.this.setSelectionForAllItems();
            }
        }
    };

}
