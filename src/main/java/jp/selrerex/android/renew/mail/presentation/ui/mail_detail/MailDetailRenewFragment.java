/*
 * Shows one mail per page in a swipeable pager backed by the presenter's mail list. It handles
 * everything the reader does on a mail: loading full content, marking it read, loading more mails,
 * deleting or moving it, answering meeting requests, following links and opening reply or draft
 * composition. onViewReady reads the arguments, sets up the mail manager, decides search mode and
 * then calls setupConfigData, which configures the presenter before building the pager, so the
 * first onPageSelected already sees that setup. selectedPosition is the shared cursor: page
 * callbacks, load-more, delete, move and reply all read or change it. Phones and tablets differ in
 * several places, for example who removes a deleted mail and whether a loading page is appended
 * for load-more.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.params.MailCompositionParams;
import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeContainer;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.custom.dialog.FolderTreeDialog;
import jp.selrerex.android.renew.mail.presentation.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.ui.list.state.MailListUpdate;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter.MailDetailActionListener;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter.MailDetailPagerAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailContract;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.MailItemDetailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.util.EventBusHelper;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.LinkifyBaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.android.ui.util.SchemeUrls;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MeetingResponseType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.util.StringUtil;

/**
 * Acts as the view for the mail detail presenter, the pager's page listener, the menu tree
 * listener for the folder dialog and the action listener that detail pages call back into.
 */
public class MailDetailRenewFragment extends BaseMailFragment<MailDetailContract.View2, MailDetailContract.Presenter> implements
    ViewPager.OnPageChangeListener, MenuTreeContainer.MenuTreeListener, MailDetailActionListener,
    MailDetailContract.View2 {

  /**
   * Argument key for the page index to open first; onViewReady reads it into selectedPosition.
   */
  public static final String INDEX_KEY = "INDEX_KEY";
  /**
   * Argument key for the account number; when it is present, onViewReady passes it to
   * presenter.initMailManager.
   */
  public static final String MAIL_MANAGER_PROVIDER_NAME = "MAIL_MANAGER_PROVIDER_NAME";

  /**
   * Action to run once getMailContent has returned full content: onGetMailContentSuccess sends
   * REPLY_MAIL to replyMail with the saved replyMode and OPEN_DRAFT to openDraftMail, and NONE
   * runs nothing further.
   */
  public enum PendingAction {
    REPLY_MAIL, OPEN_DRAFT, NONE
  }

  /**
   * Returned from initPresenter; many calls below go through this field directly.
   */
  @Inject
  MailDetailRenewPresenter mailDetailRenewPresenter;

  // region ui property
  @BindView(R.id.vp_mail_detail)
  ViewPager vpMailDetail;

  @BindView(R.id.fab_reload)
  FloatingActionButton fabReload;

  @BindView(R.id.iv_close_detail)
  ImageView ivCloseDetail;

  @BindView(R.id.iv_expand_detail)
  public ImageView ivExpandDetail;

  @BindView(R.id.iv_toolbar_delete_mail)
  ImageView ivToolbarDeleteMail;

  @BindView(R.id.iv_toolbar_move_mail)
  ImageView ivToolbarMoveMail;

  @BindView(R.id.iv_toolbar_compose_mail)
  ImageView ivToolbarComposeMail;

  @BindView(R.id.rl_toolbar_detail)
  RelativeLayout rlToolbarDetail;

  @BindView(R.id.toolbar)
  protected Toolbar toolbar;

  @BindView(R.id.abl_main)
  protected AppBarLayout appBarLayout;

  /**
   * A new dialog is built on every showFolderTreeDialog call; the expand and node listeners below
   * and the menu tree callbacks act on whichever instance was built last.
   */
  protected FolderTreeDialog menuTreeDialog;

  // endregion

  // region data member
  private SelrerexApplication mApplication = SelrerexRenewApplicationCore.getInstance();
  /**
   * Built in setupConfigData for the current activity and handed to presenter.webLinkClick when
   * web link queries go through the server.
   */
  private WebLinkActionHandler webLinkNetDelegate = null;
  private MailListParams mailBundleParams;
  /**
   * Index of the current page in the adapter. onPageSelected, resetData, setupViewPager and
   * onLoadMoreSuccess change it, and delete, move, reply and reload use it.
   */
  private int selectedPosition;
  private MailDetailPagerAdapter mailDetailViewPagerAdapter;
  /**
   * Send mode kept while a reply waits for the mail's full content; onGetMailContentSuccess passes
   * it back into replyMail.
   */
  private int replyMode;
  /**
   * Only read while isSearchMode is true, when load-more runs searchMails with it.
   */
  private SearchCondition searchCondition;
  /**
   * Set by checkSearchMode; while true, load-more searches instead of paging and the delete and
   * move icons stay hidden.
   */
  private boolean isSearchMode;
  // endregion

  private MenuTreeNode.ExpandFolderClickListener<FolderItem> expandFolderClickListener =
      new MenuTreeNode.ExpandFolderClickListener<FolderItem>() {
        // A node with no children yet either fetches its subfolders from the server, when the
        // folder has no cached child list (they arrive in onGetChildFolder), or adds the cached
        // ones. A node that already has children only opens or closes.
        @Override
        public void onExpandFolderClick(MenuTreeNode node, FolderItem data) {
          if (data == null) {
            return;
          }

          if (node.isEmptyChildren()) {
            if (data.getChildList() == null) {
              mailDetailRenewPresenter.getFolderList(data, getSessionId());
            } else {
              menuTreeDialog.addChild(data);
            }
          } else {
            menuTreeDialog.toggleNode(node);
          }
        }
      };

  private MenuTreeNode.TreeNodeClickListener<FolderItem> treeNodeClickListener = new MenuTreeNode.TreeNodeClickListener<FolderItem>() {
    // Rejects folders that refuse moves, and the folder the mail is already in, with an error
    // dialog. A trash folder goes through the delete flow with its own confirmation, and any other
    // folder goes to moveMails.
    @Override
    public void onNodeClicked(MenuTreeNode node, final FolderItem folderItem) {

      if (!folderItem.isMoveToEnabled()) {
        showError(
            getResources().getString(jp.selrerex.shared.resources.R.string.MailMove_ErrorTitle),
            getResources().getString(jp.selrerex.shared.resources.R.string.MailMove_FolderMoveError),
            false);
        return;
      }

      if (mailDetailRenewPresenter.getFolderId().equals(folderItem.getFolderId())) {
        showError(
            getResources().getString(jp.selrerex.shared.resources.R.string.MailMove_ErrorTitle),
            getResources().getString(jp.selrerex.shared.resources.R.string.MailMove_FolderError),
            false);
        return;
      }

      // ごみ箱を選択した場合は削除の処理
      if (folderItem.getFolderType() == FolderType.TRASH) {
        dismissMenuTreeDialog();
        deleteMail();
        return;
      }

      moveMails(folderItem);
    }
  };

  /**
   * Builds the fragment arguments for opening the detail at a given index; the params are stored
   * under the "params" key that onViewReady reads.
   */
  public static MailDetailRenewFragment getInstance(int selectedPosition,
      String accountNumber, MailListParams params) {
    Bundle bundle = new Bundle();
    bundle.putInt(INDEX_KEY, selectedPosition);
    bundle.putString(MAIL_MANAGER_PROVIDER_NAME, accountNumber);
    bundle.putSerializable("params", params);
    MailDetailRenewFragment mailDetailFragment = new MailDetailRenewFragment();
    mailDetailFragment.setArguments(bundle);

    return mailDetailFragment;
  }

  /**
   * Same as the three-argument version but also stores the condition under "MailSearchCondition".
   * checkSearchMode decides search mode from the condition inside params.
   */
  public static MailDetailRenewFragment getInstance(int selectedPosition,
      String accountNumber, MailListParams params, SearchCondition condition) {
    Bundle bundle = new Bundle();
    bundle.putInt(INDEX_KEY, selectedPosition);
    bundle.putString(MAIL_MANAGER_PROVIDER_NAME, accountNumber);
    bundle.putSerializable("params", params);
    bundle.putSerializable("MailSearchCondition", condition);
    MailDetailRenewFragment mailDetailFragment = new MailDetailRenewFragment();
    mailDetailFragment.setArguments(bundle);

    return mailDetailFragment;
  }

  // region override method
  @Override
  protected int getResourceLayout() {
    return R.layout.fragment_mail_detail;
  }

  @Override
  protected MailDetailContract.Presenter initPresenter() {
    return mailDetailRenewPresenter;
  }

  @Override
  public void mailReceiverClick(MailItem.MailAddress mailAddress) {
    mailLinkActionClicked(mailAddress.getAddress());
  }

  /**
   * The adapter is created before the null-arguments return, so resetData and
   * setSelectedItemPosition still find one on a fragment built without arguments.
   */
  @Override
  protected void onViewReady(Bundle savedInstanceState) {

    mailDetailViewPagerAdapter = new MailDetailPagerAdapter(getFragmentManager());
    mailDetailViewPagerAdapter.setTablet(isTablet());

    ivCloseDetail.setVisibility(isTablet() ? View.INVISIBLE : View.VISIBLE);

    if (getArguments() == null) {
      return;
    }
    selectedPosition = getArguments().getInt(INDEX_KEY);
    mailBundleParams = (MailListParams) getArguments().getSerializable("params");
    String accountNumber = getArguments().getString(MAIL_MANAGER_PROVIDER_NAME);
    if (accountNumber != null) {
      presenter.initMailManager(accountNumber);
    }
    // checkSearchMode has to run before setupConfigData, because setToolbarIconVisible inside it
    // reads isSearchMode.
    checkSearchMode();
    setupConfigData();

    showFloatingButton();
  }

  /**
   * Needs mailBundleParams to be set. When the new params carry no condition, searchCondition
   * keeps its old value, which is harmless because it is only read in search mode.
   */
  private void checkSearchMode() {
    if (mailBundleParams.getSearchCondition() != null) {
      this.searchCondition = mailBundleParams.getSearchCondition();
      this.isSearchMode = true;
    } else {
      this.isSearchMode = false;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (isTablet() && getArguments() == null) {
      mailDetailRenewPresenter.setContext(getContext());
    }
  }

  @Override
  protected void handleArguments(Bundle arguments) {
    mailDetailRenewPresenter.setContext(getContext());
  }

  @Override
  protected void onSetMenuToolbar() {

    MailActivity activity = getMailActivity();
    if (activity == null) {
      return;
    }

    hideReloadButton();

    activity.hideKeyboard();
    setToolbarIconVisible();

    if (!isTablet()) {
      activity.disableNavigation();
    }
  }

  @Override
  public boolean isSearchMode() {
    return isSearchMode;
  }

  @Override
  public void onReopen() {
    onSetMenuToolbar();
    showFloatingButton();
  }

  // endregion

  // region callback on event network

  @Override
  public void onThemeChanged() {
    // The theme gives a color resource id. The app bar and toolbar take it as a background
    // resource, while the detail toolbar needs the resolved color value from
    // AppResources.getColor.
    final ThemeManager themeManager = ThemeManager.getInstance();
    final int primaryDarkColor = themeManager.getPrimaryDarkColorRes();
    appBarLayout.setBackgroundResource(primaryDarkColor);
    toolbar.setBackgroundResource(primaryDarkColor);
    rlToolbarDetail.setBackgroundColor(AppResources.getColor(primaryDarkColor));
  }

  @Override
  public void onUpdateMailReadStatus(MailItem mailItem) {
    if (mailItem == null) {
      return;
    }
    EventBusHelper.post(MailListUpdate.getInstance(Collections.singletonList(mailItem),
        MailListUpdate.UpdateType.UNREAD_READ_STATUS,
        mailItem.isRead()));

    if (isSearchMode && isTablet()) {
      getMailActivity().updateMailListItemPosition();
    }
  }

  @Override
  public void onGetMailContentSuccess(int requestSelectedPosition, MailItem mailItem,
      PendingAction pendingAction, ApiResponse apiResponse) {

    if (requestSelectedPosition >= 0) {
      // show the loaded content in its page
      MailItemDetailFragment page =
          mailDetailViewPagerAdapter.getFragmentByPosition(vpMailDetail, requestSelectedPosition);
      if (page != null) {
        page.initViewData(mailItem);
      }

      if (isTablet()) {
        getMailActivity().updateMailListItemPosition();
      }

      if (pendingAction == PendingAction.REPLY_MAIL) {
        replyMail(replyMode);
      } else if (pendingAction == PendingAction.OPEN_DRAFT) {
        openDraftMail();
      }
    }

    // Sets the flag locally and then sends it to the server; a mail that was already read sends
    // nothing.
    boolean hasReadBefore = mailItem.isRead();
    if (!hasReadBefore) {
      mailItem.setRead(true);
      updateReadStatusOrReadReceipt(mailItem);
    }
  }

  @Override
  public void onGetMailContentFailed() {
    showReloadButton();
    MailItemDetailFragment fragment = mailDetailViewPagerAdapter
        .getFragmentByPosition(vpMailDetail, selectedPosition);
    if (fragment == null) {
      return;
    }

    fragment.setLoadingProgressbarVisibility(false);
    fragment.initErrorData();
  }

  @Override
  public void onLoadMoreSuccess() {
    // Remove the loading item
    mailDetailViewPagerAdapter.removeLoadingMoreItem();
    mailDetailViewPagerAdapter.notifyDataSetChanged();

    // After load more success refresh view here
    if (selectedPosition < mailDetailViewPagerAdapter.getCount() - 1) {
      // load more then go to next page,
      vpMailDetail.setCurrentItem(++selectedPosition, false);
      handlePageSelected();
    } else if (presenter.needLoadmore() && mailDetailViewPagerAdapter
        .isLastItem(selectedPosition) && !isTablet()) {
      // no data be loaded here, add loading fragment for loadmore once again
      mailDetailViewPagerAdapter.addLoadingMoreItem();
      mailDetailViewPagerAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onLoadMoreFailed() {
    hideLoading();
  }

  @Override
  public void onRespondMeetingSuccess() {
    net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getActivity());

    final MailItem currentMailItem = getCurrentMailItem();
    if (currentMailItem == null) {
      return;
    }
    currentMailItem.setMeetingRequest(false);

    if (!isTablet()) {
      getMailActivity().onBackPressed();
      return;
    }

    MailItemDetailFragment fragment =
        mailDetailViewPagerAdapter.getFragmentByPosition(vpMailDetail, selectedPosition);
    fragment.disableMeetingRequest();
    getMailActivity().updateMailListItemPosition();
  }

  @Override
  public void onMoveMailSuccess() {
    removeCurrentItem();
  }

  @Override
  public void onDeleteMailSuccess() {
    removeCurrentItem();
  }

  /**
   * Passes the zip link to the current page; nothing happens when that page is not instantiated.
   */
  public void openZipLink(String url, String password, int requestConvert) {
    MailItemDetailFragment fragment =
        mailDetailViewPagerAdapter.getFragmentByPosition(vpMailDetail, selectedPosition);

    if (fragment == null) {
      return;
    }

    fragment.openZipLink(url, password, requestConvert);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    this.selectedPosition = position;

    if (!MailUtils.checkAnnounceService(mailBundleParams)) {
      handlePageSelected();
    }

    if (isTablet()) {
      // update item selected in mail list
      getMailActivity().changeMailListSelected(selectedPosition);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  // endregion

  public void deleteMail() {
    if (!MailUtils.checkInterNetConnection(getContext())) {
      showNoInternetConnection();
      return;
    }

    String title = getString(jp.selrerex.android.base.R.string.MailActionList_DeleteConfirmTitle);
    String message = getString(jp.selrerex.android.base.R.string.MailDetail_DeleteMail);

    DialogUtil.showSimply(DialogUtil
        .getConfirmDialog(getActivity(), title, message, AppResources.getString(
            R.string.YesNo_YesBtnLabel),
            AppResources.getString(R.string.YesNo_NoBtnLabel),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                MailItem mail = mailDetailViewPagerAdapter.getMailItem(selectedPosition);

                List<MailItem> mailForDeleting = new ArrayList<>();
                mailForDeleting.add(mail);

                mailDetailRenewPresenter.deleteMail(mailForDeleting, getSessionId());
              }
            }, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme()));
  }

  @OnClick(R.id.fab_reload)
  public void handleFabReloadClick() {
    doGetMailContent(selectedPosition);
  }

  @Override
  public void showToastMessage(String message) {
    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
  }

  private void handlePageSelected() {

    if (mailDetailViewPagerAdapter.isDummyMailItem(selectedPosition)) {
      // roll back because it's displaying a dummy item
      vpMailDetail.setCurrentItem(mailDetailViewPagerAdapter.getLastLoadedMail(), false);
    } else if (mailDetailViewPagerAdapter.isLoadingMoreItem(selectedPosition)) {
      // roll back to not show loading item.
      vpMailDetail.setCurrentItem(selectedPosition - 1);

      if (isSearchMode) {
        mailDetailRenewPresenter.searchMails(searchCondition, getMailActivity().getSessionId());
      } else {
        // Load-more either pages by mail message id as offset or by page number, depending on the
        // provider; search mode repeats the search instead.
        if (isSupportMailMessageIdAsOffset()) {
          mailDetailRenewPresenter.loadMoreMailList(getMailActivity().getSessionId());
        } else {
          mailDetailRenewPresenter.loadMoreByPage(getMailActivity().getSessionId());
        }
      }
    } else {
      // If have reach last mail, add loading fragments for loadmore
      if (presenter.needLoadmore() && mailDetailViewPagerAdapter.isLastItem(selectedPosition)) {
        if (!isTablet()) {
          mailDetailViewPagerAdapter.addLoadingMoreItem();
          mailDetailViewPagerAdapter.notifyDataSetChanged();
        }
      }

      doGetMailContent(selectedPosition);
    }
  }

  /**
   * Always check for item is loaded all or not. If not, need to load all before display
   */
  private void doGetMailContent(int position) {
    // Returns without doing anything when the page at this position is not instantiated.
    MailItem itemForGettingContent = mailDetailViewPagerAdapter.getMailItem(position);

    MailItemDetailFragment fragment = mailDetailViewPagerAdapter.
        getFragmentByPosition(vpMailDetail, position);
    if (fragment == null) {
      return;
    }

    // Only FolderType.DRAFT skips fetching; SERVICEDRAFT mails are fetched like any other.
    if (isDraftFolder()) {
      hideReloadButton();
      return;
    }

    // mail is gotten all content
    if (itemForGettingContent.isGotAll()) {
      if (isTablet()) {
        // On tablets the page is refilled only when it currently shows a different mail.
        if (!itemForGettingContent.equals(fragment.getMailItem())) {
          fragment.initViewData(itemForGettingContent);
        }
      }
      hideReloadButton();
    }

    // Exactly one of these branches runs, in this order. A mail without full content gets a
    // spinner and a fetch, and onGetMailContentSuccess later marks it read. A mail with an async
    // body is loaded through getMailAsync. Otherwise the page marks the mail read itself, or this
    // method does when the page has no view yet.
    if (!itemForGettingContent.isGotAll()) {
      fragment.setLoadingProgressbarVisibility(true);
      mailDetailRenewPresenter
          .getMailContent(itemForGettingContent, getMailActivity().getSessionId(),
              PendingAction.NONE);

    } else if (itemForGettingContent.isAsyncBody()) {
      mailDetailRenewPresenter.getMailAsync(itemForGettingContent, getMailActivity().getSessionId());
    } else if (fragment.getView() != null) {
      fragment.markRead();
    } else if (!itemForGettingContent.isRead()) {
      // the page is not laid out yet (the pager fills in once attached): mark the mail itself
      itemForGettingContent.setRead(true);
      updateReadStatusOrReadReceipt(itemForGettingContent);
    }
  }

  /**
   * Builds fresh params from the presenter's provider, folder and root URI only; time zone, search
   * condition and composition data are not carried over.
   */
  public MailListParams getBaseBundleParams() {
    MailListParams.Builder builder = new MailListParams.Builder();
    builder.setProviderNo(mailDetailRenewPresenter.getProviderNo() )
        .setFolderId(mailDetailRenewPresenter.getFolderId())
        .setFolderItem(mailDetailRenewPresenter.getFolderItem())
        .setFolderType(mailDetailRenewPresenter.getFolderType())
        .setRootUri(mailDetailRenewPresenter.getActionUrl());
    return builder.build();
  }

  @OnClick(R.id.iv_toolbar_compose_mail)
  public void composeMailFromDraft() {
    composeMail();
  }

  @OnClick(R.id.iv_toolbar_delete_mail)
  public void ivDeleteMailClicked() {
    if (isBlank()) {
      return;
    }

    deleteMail();
  }

  @OnClick(R.id.iv_toolbar_move_mail)
  public void ivMoveMailClicked() {
    if (isBlank()) {
      return;
    }

    showFolderTreeDialog();
  }

  @OnClick(R.id.iv_expand_detail)
  public void expandClicked(ImageView expandView) {
    MailActivity mailActivity = getMailActivity();
    if (mailActivity != null) {
      boolean isActivate = expandView.isActivated();
      mailActivity.expandDetail(isActivate);
      expandView.setActivated(!isActivate);
    }
  }

  @OnClick(R.id.iv_close_detail)
  public void closeDetailFragment() {
    getMailActivity().onBackPressed();
  }

  @Override
  public void onReLogin() {

  }

  public void collapseIfNecessary() {
    ivExpandDetail.setActivated(true);
    getMailActivity().expandDetail(false);
  }

  /**
   * The order matters: the mail manager switches to the new account, the old pages are cleared and
   * pending requests cancelled, the new params and search mode are set, the position is stored,
   * and only then is the pager rebuilt.
   */
  public void resetData(MailListParams bundleParams, int selectedItemPosition,
      String itemProviderNo) {
    presenter.initMailManager(itemProviderNo);
    clearDetailFragment();

    this.mailBundleParams = bundleParams;
    checkSearchMode();
    this.selectedPosition = selectedItemPosition;
    setupConfigData();
  }

  @Override
  public MailListParams getMailBundleParams() {
    return mailBundleParams;
  }

  /**
   * The adapter's change-position flag is raised only around this one notifyDataSetChanged, so
   * later refreshes keep their pages.
   */
  public void updateData(boolean refreshList) {
    mailDetailViewPagerAdapter.setNeedToChangePosition(refreshList);
    mailDetailViewPagerAdapter.notifyDataSetChanged();
    mailDetailViewPagerAdapter.setNeedToChangePosition(false);
  }

  public void setSelectedItemPosition(int position) {
    // An empty or missing list clears the pages without cancelling pending requests, and a
    // negative position is ignored.
    List<MailItem> mailList = presenter.getMailList();
    if (mailList == null || mailList.size() == 0) {
      clearDetailFragment(false);
      return;
    } else if (position < 0) {
      return;
    }

    // Announcement-service params show only the chosen mail as a one-page list instead of moving
    // the pager.
    if (MailUtils.checkAnnounceService(mailBundleParams)) {
      MailItem item = mailList.get(position);
      mailDetailViewPagerAdapter.setMailList(Collections.singletonList(item));
      mailDetailViewPagerAdapter.setNeedToChangePosition(true);
      mailDetailViewPagerAdapter.notifyDataSetChanged();
    } else {
      if (position == selectedPosition) {
        // the page does not change, so run the selection handling directly
        onPageSelected(position);
      } else {
        vpMailDetail.setCurrentItem(position);
      }
    }
  }

  /**
   * On tablets the activity removes the mail from the list and refreshes from there. On phones the
   * mail is removed here by message id and the presenter is told. For example, with 5 mails and
   * index 2 deleted, the count drops to 4 and index 2 now holds the mail that was at 3. Deleting
   * index 4 leaves 4 < 4 false, so no page is selected or fetched here.
   */
  public void removeCurrentItem() {

    // On tablets the activity removes the item from the mail list
    if (isTablet()) {
      getMailActivity()
          .deleteMailListFromMailDetail(mailDetailViewPagerAdapter.getMailItem(selectedPosition));
      return;
    }

    MailItem itemToBeDeleted = mailDetailViewPagerAdapter.getMailItem(selectedPosition);
    mailDetailViewPagerAdapter.removeMailItem(itemToBeDeleted.getMessageId());
    presenter.onRemoveCurrentItem();
    mailDetailViewPagerAdapter.notifyDataSetChanged();

    if (mailDetailViewPagerAdapter.getCount() == 0) {
      // Nothing to show on detail, back to previous fragment
      getMailActivity().onBackPressed();
      return;
    }

    // If there're items left, go to the next one
    if (selectedPosition < mailDetailViewPagerAdapter.getCount()) {
      vpMailDetail.setCurrentItem(selectedPosition);
      handlePageSelected();
    }
  }

  /**
   * Shows the floating reload button that retries the current page's content.
   */
  public void showReloadButton() {
    setVisibilityFabReload(true);
  }

  @Override
  public void hideReloadButton() {
    setVisibilityFabReload(false);
  }

  private MailItem getCurrentMailItem() {

    if (selectedPosition >= mailDetailViewPagerAdapter.getCount()) {
      return null;
    }

    return mailDetailViewPagerAdapter.getMailList().get(selectedPosition);
  }

  public void setVisibilityFabReload(boolean isVisible) {
    fabReload.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * The presenter is configured first because both the toolbar icon checks and the content fetch
   * started by setupViewPager read the provider and folder from it.
   */
  private void setupConfigData() {
    mailDetailRenewPresenter.setProviderNo(mailBundleParams.getProviderNo());
    mailDetailRenewPresenter.setActionUrl(mailBundleParams.getRootUri());
    mailDetailRenewPresenter.setTimeZoneId(mailBundleParams.getTimeZoneId());
    mailDetailRenewPresenter.setFolderType(mailBundleParams.getFolderType());
    mailDetailRenewPresenter.setFolderItem(mailBundleParams.getFolderItem());
    mailDetailRenewPresenter.setFolderId(mailBundleParams.getFolderId());
    mailDetailRenewPresenter.setServiceAccountList(getMailActivity().getServiceAccountList());

    mailDetailViewPagerAdapter.setMailBundleParams(mailBundleParams);

    setToolbarIconVisible();
    setupViewPager();
    webLinkNetDelegate = new WebLinkActionHandler(getMailActivity());

    // Tablets start with the expand icon visible and activated and show the compose icon only for
    // drafts; phones always hide the compose icon.
    if (isTablet()) {
      // tablet should be expand
      ivExpandDetail.setVisibility(View.VISIBLE);
      ivExpandDetail.setActivated(true);

      // support edit item in drafts
      checkDraftMode();
    } else {
      // phone
      ivToolbarComposeMail.setVisibility(View.GONE);
    }
  }

  private void checkDraftMode() {
    // Both draft folder types show the compose icon, while isDraftFolder and composeMail only
    // treat FolderType.DRAFT as the plain draft case.
    FolderType folderType = mailBundleParams.getFolderType();
    boolean isDraft =
        folderType == FolderType.DRAFT || folderType == FolderType.SERVICEDRAFT;

    ivToolbarComposeMail.setVisibility(isDraft ? View.VISIBLE : View.GONE);
  }

  private void setToolbarIconVisible() {

    if (mailBundleParams == null) {
      return;
    }

    setIconDeleteMailDetailVisibility(!isSearchMode && presenter.serviceCanDelete());

    setIconMoveMailDetailVisibility(
            MailUtils.canMove(SelrerexRenewApplicationCore.getInstance(),
                    mailDetailRenewPresenter.getProviderNo(), mailDetailRenewPresenter.getFolderItem())
                    && isSupportMailMessageIdAsOffset() && !isSearchMode
        );
  }

  /**
   * Changes the expand icon only on tablets; phones leave it as it is.
   */
  public void setExpandIconVisibility(boolean isVisible) {
    if (isTablet()) {
      ivExpandDetail.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
  }

  public void setIconDeleteMailDetailVisibility(boolean isDeleteEnable) {
    ivToolbarDeleteMail.setVisibility(isDeleteEnable ? View.VISIBLE : View.INVISIBLE);
  }

  public void setIconMoveMailDetailVisibility(boolean isVisible) {
    ivToolbarMoveMail.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
  }


  private boolean isDraftFolder() {
    return mailBundleParams.getFolderType() == FolderType.DRAFT;
  }

  private boolean isFolderFileLinkActionFlag() {
    return mApplication.isFolderFileLinkActionFlag();
  }

  private boolean isMailLinkActionFlag() {
    return mApplication.isMailLinkActionFlag();
  }

  private boolean isTelLinkActionFlag() {
    // Phone links need both the tel link flag and a device that can call. In that mode with an
    // action URI set, the result is true when the activity reports exists050Application, else the
    // app boot mode flag; in every other allowed case it is true.
    if (mApplication.isTelLinkActionFlag() && canCallPhone()) {
      if (mApplication.isMcfgwMode()) {
        //050plusのアクション先が指定されたか？
        String zero50plusActionUri = mApplication.getZero50plusActionUri();
        boolean appBootMode = mApplication.isAppBootMode();
        if (!StringUtil.isEmpty(zero50plusActionUri)) {
          if (((BaseActivity) getActivity()).exists050Application()) { // 050plusのアクション先が既にインストール済みかチェック
            return true;
          } else {
            return appBootMode;
          }
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Returns false while the fragment is not attached to a MailActivity.
   */
  protected boolean canCallPhone() {
    if (getMailActivity() != null) {
      return MailUtils.calCallPhone(getMailActivity());
    }
    return false;
  }

  private boolean isBlank() {
    return isTablet() ? mailDetailViewPagerAdapter.isBlank() : false;
  }

  public void showFolderTreeDialog() {

    boolean isConnected = MailUtils.checkInterNetConnection(getContext());

    if (!isConnected) {
      showNoInternetConnection();
      return;
    }

    menuTreeDialog = new FolderTreeDialog(getContext(), R.style.TransparentDialog,
        this, expandFolderClickListener, treeNodeClickListener);

    menuTreeDialog.show();

    mailDetailRenewPresenter.doGetMenuTree(getSessionId());
  }

  @Override
  public void onGetMenuTree(List<FolderItem> folderItems) {
    showMenuTreeDialog(folderItems);
  }

  @Override
  public void onGetMenuTreeFailed() {
    menuTreeDialog.showReloadButton();
  }

  @Override
  public void onGetChildFolder(List<FolderItem> childList) {
    menuTreeDialog.addChildren(childList);
  }

  @Override
  public void replyMail(int sendMode) {
    MailItem selectedMail = getCurrentMailItem();
    if (selectedMail != null && !selectedMail.isGotAll()) {
      replyMode = sendMode;
      mailDetailRenewPresenter.getMailContent(selectedMail, getMailActivity().getSessionId(),
          PendingAction.REPLY_MAIL);
      return;
    }

    MailCompositionParams.Builder builder = new MailCompositionParams.Builder();
    builder.setSendMode(sendMode).setMailItem(getCurrentMailItem());
    MailListParams params = getBaseBundleParams();
    params.setMailCompositionParams(builder.build());
    moveToMailComposition(params);
  }

  /**
   * Handle the web link tap action.
   *
   * @param url url of web link
   */
  @Override
  public boolean webViewLinkActionClicked(String url) {

    if (SchemeUrls.isSchemeUrl(mApplication.getCustomSchemeUrl(), url)) {

      TimerBaseActivity activity = (TimerBaseActivity) getActivity();
      boolean valid = SchemeHelper.isValid(activity.getServiceList(),
          activity.getAccountList(), mApplication.getCustomSchemeUrl(), url);
      if (valid) {
        SchemeHelper.setUrlScheme(url);
        getActivity().finish();
      }

      return true;
    } else if (url.startsWith("tel:") && isTelLinkActionFlag()) {
      // 電話番号リンク
      return LinkActionHelper
          .shouldOverrideUrlLoadingTel(url, (TimerBaseActivity) getActivity());

    } else if (url.startsWith("mailto:") && isMailLinkActionFlag()) {
      // リンク種類:MAIL
      mailLinkActionClicked(url.replaceAll("mailto:", ""));
      return true;

    } else if (LinkActionHelper.isFolderFile(url) && isFolderFileLinkActionFlag()) {
      // リンク種類:フォルダのファイルのリンク
      return ((LinkifyBaseActivity) getActivity()).shouldOverrideUrlLoadingFileLink(url);
    } else if (LinkActionHelper.isUrlLinkActionFlag(url, mApplication)) {
      return shouldOverrideUrlLoadingURLNew(url);
    }
    return true;
  }

  /**
   * メールリンク押下処理
   */
  private void mailLinkActionClicked(String to) {
    List<String> toListWorked = new ArrayList<>(1);
    toListWorked.add(to);

    final MailCompositionParams.Builder mailCompParamsBuilder = new MailCompositionParams.Builder();

    mailCompParamsBuilder.setSendMode(1001)
        .setToList(toListWorked);

    MailListParams params = getBaseBundleParams();
    params.setMailCompositionParams(mailCompParamsBuilder.build());

    moveToMailComposition(params);
  }

  private void moveToMailComposition(MailListParams params) {
    if (getMailActivity() != null) {
      getMailActivity().moveToMailComposition(params);
    }
  }

  /**
   * URLテキストを押下時のページスキーム遷移
   *
   * @param urlStr 遷移先URL
   * @return boolean 遷移した際のtrue/false
   */
  private boolean shouldOverrideUrlLoadingURLNew(String urlStr) {
    // When the server supports web link queries, only http and https URLs go to the presenter with
    // the web link handler, and any other scheme is swallowed by returning true. Otherwise the
    // link helper decides.
    if (mApplication.isWeblinkQuerySupportServer()) {
      if (!WebLinkActionHandler.isHttpOrHttpsScheme(urlStr)) {
        return true;
      }
      mailDetailRenewPresenter
          .webLinkClick(getSessionId(), urlStr, webLinkNetDelegate);
      return true;
    } else {
      TimerBaseActivity activity = (TimerBaseActivity) getActivity();
      return LinkActionHelper
          .shouldOverrideUrlLoadingURL(activity, urlStr, mApplication);
    }
  }

  /**
   * 移動先選択ダイアログ表示
   */
  private void showMenuTreeDialog(List<FolderItem> treeItems) {
    if (treeItems == null || treeItems.size() < 1) {
      // no items: nothing to set up
      return;
    }

    // A null or empty folder list leaves the already open dialog without a tree.
    if (menuTreeDialog != null) {
      menuTreeDialog.setupFolderTree(treeItems);
    }
  }

  public void dismissMenuTreeDialog() {
    if (menuTreeDialog != null && menuTreeDialog.isShowing()) {
      menuTreeDialog.dismiss();
    }
  }

  private void showFloatingButton() {
    // Phones only. The first argument is false for announcement-service params, and the sub action
    // buttons come from the activity's default list.
    if (!isTablet()) {
      getMailActivity().setupFloatingButton(!MailUtils.checkAnnounceService(mailBundleParams),
          true, getSubActionButtonList());
      getMailActivity().fabCreateMailVisible(true, true);
    }
  }

  @Override
  public List<SubActionButton> getSubActionButtonList() {
    return getMailActivity().createDefaultSubActionButtonList();
  }

  // region mail move
  private void moveMails(final FolderItem item) {

    dismissMenuTreeDialog();

    String title = getString(R.string.MoveMail_Dialog_Title);
    String message = getString(R.string.MoveMail_Dialog_Message, item.getName());
    DialogUtil.showSimply(
        DialogUtil.getConfirmDialog(getActivity(), title, message, AppResources.getString(
            R.string.YesNo_YesBtnLabel), AppResources.getString(
            R.string.YesNo_NoBtnLabel), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            MailItem mailItem = mailDetailViewPagerAdapter.getMailList().get(selectedPosition);
            List<MailItem> mailItems = new ArrayList<MailItem>() {
              {
                add(mailItem);
              }
            };
            mailDetailRenewPresenter.moveMails(mailItems, getSessionId(), item);
          }
        }, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme()));
  }

  /**
   * Decides whether load-more pages by message id and, through setToolbarIconVisible, whether the
   * move icon can show.
   */
  public boolean isSupportMailMessageIdAsOffset() {
    return MailUtils
        .isSupportMailMessageIdAsOffset(mailBundleParams.getProviderNo(), getMailActivity().getSelrerexApplication());
  }

  @Override
  public void respondMeetingRequest(MeetingResponseType responseType, String message) {
    MailItem currentMailItem = getCurrentMailItem();
    if (currentMailItem == null) {
      return;
    }

    String messageId = currentMailItem.getMessageId();
    String responseCode = responseType.getType();
    ArrayList<String> toList = new ArrayList<>();
    toList.add(currentMailItem.getFromAddress().getAddress());
    String subject =
        responseType.getDisplayName() + ": " + currentMailItem.getSubject();

    mailDetailRenewPresenter.respondMeeting(getSessionId(), mailDetailRenewPresenter.getProviderNo(),
        subject, message, toList, messageId, responseCode, currentMailItem.getProviderNo(), currentMailItem.getFolderId());
  }

  public List<MeetingResponseType> getMeetingResponseTypes() {
    return presenter.getMeetingResponseTypes();
  }

  @Override
  public void menuTreeReload() {
    mailDetailRenewPresenter.doGetMenuTree(getSessionId());
  }

  @Override
  public void updateReadStatusOrReadReceipt(MailItem mailItem) {

    if (!MailUtils.checkInterNetConnection(getContext())) {
      showNoInternetConnection();
      return;
    }

    if (mailItem == null) {
      return;
    }

    mailDetailRenewPresenter.updateReadStatusOrReadReceipt(mailItem, getSessionId());
  }

  /**
   * Updates only the read icon of the current page; nothing changes when the index is negative or
   * the page is not instantiated.
   */
  public void updateReadStatusUiForCurrentItem(boolean isRead) {
    if (selectedPosition < 0) {
      return;
    }

    MailItemDetailFragment fragment =
        mailDetailViewPagerAdapter.getFragmentByPosition(vpMailDetail, selectedPosition);

    if (fragment != null) {
      fragment.changeReadIcon(isRead);
    }
  }

  public void showNoInternetConnection() {
    Toast.makeText(getContext(), R.string.no_network_connection,
        Toast.LENGTH_LONG).show();
  }

  @Override
  public void removeLoadmoreIndicator() {
    mailDetailViewPagerAdapter.removeLoadingMoreItem();
  }

  public void clearDetailFragment() {
    clearDetailFragment(true);
  }

  /**
   * Shows an empty list with the change-position flag raised only for this one notify, and hides
   * the toolbar icons with GONE. The no-argument form also cancels pending requests;
   * setSelectedItemPosition passes false to keep them.
   */
  public void clearDetailFragment(boolean isCancelAllRequest) {
    if (isCancelAllRequest) {
      mailDetailRenewPresenter.cancelAllRequest();
    }

    mailDetailViewPagerAdapter.setMailList(new ArrayList<MailItem>());
    mailDetailViewPagerAdapter.setNeedToChangePosition(true);
    mailDetailViewPagerAdapter.notifyDataSetChanged();
    mailDetailViewPagerAdapter.setNeedToChangePosition(false);

    ivExpandDetail.setVisibility(View.GONE);
    ivToolbarDeleteMail.setVisibility(View.GONE);
    ivToolbarMoveMail.setVisibility(View.GONE);
    ivToolbarComposeMail.setVisibility(View.GONE);
  }

  /**
   * Works on a copy of the params so mailBundleParams stays unchanged. It takes the provider from
   * the mail and the folder from the presenter and marks the composition as coming from a draft
   * service; composeMail and the OPEN_DRAFT pending action both end here.
   */
  private void openDraftMail() {
    MailItem itemDraft = getCurrentMailItem();
    if (itemDraft == null) {
      return;
    }

    MailCompositionParams.Builder builder = new MailCompositionParams.Builder();
    builder.setSendMode(1001).setMailItem(itemDraft)
        .setFromDraftFolder(true).setFromDraftService(true);

    MailListParams params = mailBundleParams.copy();
    params.setProviderNo(itemDraft.getProviderNo());
    params.setFolderId(mailDetailRenewPresenter.getFolderId());
    params.setFolderType(mailDetailRenewPresenter.getFolderType());
    params.setMailCompositionParams(builder.build());

    getMailActivity().moveToMailCompositionFromMailList(params);
  }

  @Override
  public int getSelectedPosition() {
    return selectedPosition;
  }

  @Override
  public void showLoading() {
    MailActivity activity = getMailActivity();
    if (activity != null) {
      activity.showLoading();
    }
  }

  @Override
  public void hideLoading() {
    MailActivity activity = getMailActivity();
    if (activity != null) {
      activity.hideLoading();
    }
  }

  @Override
  public void showError(String title, String message, boolean isClearMenu) {
    MailActivity activity = getMailActivity();
    if (activity != null) {
      activity.showError(title, message, isClearMenu);
    }

  }

  private void setupViewPager() {
    // Announcement-service params show a one-mail list at selectedPosition, with a negative index
    // first raised to 0; other params show the presenter's whole list.
    if (MailUtils.checkAnnounceService(mailBundleParams)) {
      List<MailItem> mailList = presenter.getMailList();
      if (mailList == null || mailList.size() <= 0) {
        mailDetailViewPagerAdapter.setMailList(Collections.<MailItem>emptyList());
      } else {
        if (selectedPosition < 0) {
          selectedPosition = 0;
        }
        MailItem item = presenter.getMailList().get(selectedPosition);
        mailDetailViewPagerAdapter.setMailList(Collections.singletonList(item));
      }
    } else {
      mailDetailViewPagerAdapter.setMailList(presenter.getMailList());
    }

    vpMailDetail.setAdapter(mailDetailViewPagerAdapter);
    mailDetailViewPagerAdapter.notifyDataSetChanged();
    // Existing listeners are cleared before this one is added, so rebuilding through resetData
    // does not register it twice; one offscreen page is kept on each side.
    vpMailDetail.clearOnPageChangeListeners();
    vpMailDetail.addOnPageChangeListener(this);
    vpMailDetail.setOffscreenPageLimit(1);

    // Check if we got anything to show here
    if (mailDetailViewPagerAdapter.getCount() == 0) {
      ivExpandDetail.setVisibility(View.GONE);

      // Unsupport actions for these
      ivToolbarDeleteMail.setVisibility(View.GONE);
      ivToolbarMoveMail.setVisibility(View.GONE);
      ivToolbarComposeMail.setVisibility(View.GONE);

      return;
    }

    // switch to selected index
    vpMailDetail.setCurrentItem(selectedPosition);

    // Uses getCurrentItem rather than selectedPosition because the pager clamps the index: in
    // announcement mode with selectedPosition 4 and a one-mail list, it reports 0. It is called
    // directly because a freshly set current item does not always raise the page callback.
    onPageSelected(vpMailDetail.getCurrentItem());
  }

  public void composeMail() {
    // Does nothing without a current mail. A DRAFT folder opens composition straight away, not
    // marked as a draft service. Any other folder opens through openDraftMail, fetching full
    // content first with OPEN_DRAFT when needed.
    FolderType folderType = mailBundleParams.getFolderType();
    MailItem currentMail = getCurrentMailItem();

    if (currentMail == null) {
      return;
    }

    if (folderType == FolderType.DRAFT) {
      // Move to draft mail normally
      MailCompositionParams.Builder builder = new MailCompositionParams.Builder();
      builder.setSendMode(1001).setMailItem(currentMail)
          .setFromDraftFolder(true).setFromDraftService(false);

      MailListParams params = mailBundleParams.copy();
      params.setProviderNo(currentMail.getProviderNo());
      params.setMailCompositionParams(builder.build());

      getMailActivity().moveToMailCompositionFromMailList(params);
    } else {
      if (currentMail.isGotAll()) {
        openDraftMail();
      } else {
        mailDetailRenewPresenter
            .getMailContent(currentMail, getMailActivity().getSessionId(),
                PendingAction.OPEN_DRAFT);
      }
    }
  }

  // endregion

}
