/*
 * Shows the mail folder tree in the left menu and reacts to folder taps. onViewReady reads
 * MailListParams from the arguments, gives the presenter the provider number and root URI, and
 * starts the tree load only for action URLs that allow it. Folders of mailbox-like types are
 * switched to by posting them on the event bus. getFolderList asks the presenter for child
 * folders, which arrive in onGetChildFolder and are added to the tree. Loading, errors and the
 * reload button are relayed to the tree container or the hosting MailActivity, and theme resets
 * walk every node.
 */
package jp.selrerex.android.renew.mail.presentation.ui.menutree;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragment;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreeContract;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.di.MenuTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.node.FolderTreeNodeView;
import jp.selrerex.android.renew.mail.util.EventBusHelper;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.util.StringUtil;

public class MenuTreeFragment extends
    TreeBaseFragment<MenuTreeContract.View2, MenuTreeContract.Presenter> implements MenuTreeContract.View2 {

  @Inject
  MenuTreePresenter menuTreePresenter;

  /**
   * Stays null unless the arguments hold MailListParams under "params".
   */
  private MailListParams mMailBundleParams;

  private MailActivity getMailActivity() {
    return (MailActivity) getActivity();
  }

  @Override
  protected String getActionUrl() {
    return menuTreePresenter.getActionUrl();
  }

  /**
   * The Bundle is empty. onViewReady reads MailListParams from the "params" key, so a caller must
   * add it or the tree never loads.
   */
  public static MenuTreeFragment newInstance() {
    Bundle args = new Bundle();

    MenuTreeFragment fragment = new MenuTreeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Expects mMailBundleParams to be set; onViewReady calls this only after that null check. It
   * returns false for an empty root URI and for four action URLs matched exactly and
   * case-sensitively. For example, "Draft.do" gives false, while any other non-empty URL gives
   * true.
   */
  private boolean isEnableLoadingMenuTree() {
    String actionUrl = mMailBundleParams.getRootUri();
    if (StringUtil.isEmpty(actionUrl)) {
      return false;
    }
    // MenuTreeの読み込み無効なaction_url
    boolean isInvalidUrl =
        actionUrl.equals("Pop.do") || actionUrl.equals("Draft.do") ||
            actionUrl.equals("Svgt.do") || actionUrl
            .equals("Announce.do");
    return !isInvalidUrl;
  }

  @Override
  public void showLoading() {
    // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the tree does not
    // shift when loading ends.
    prgLoading.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideLoading() {
    prgLoading.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onGetChildFolder(List<FolderItem> data) {
    addChildList(data);
  }


  @Override
  public void showError(String title, String message, boolean isRequestControlError) {
    // Errors are shown by the host activity; getMailActivity casts, so the fragment must be hosted
    // by a MailActivity.
    getMailActivity().showError(title, message, isRequestControlError);
  }

  public void getFileFolderTree(FileManagerFolderItem selectedFolderItem) {
    menuTreePresenter.getFolderTree(selectedFolderItem, getSessionId());
  }

  @Override
  public void showReloadButton() {
    rlContainerMenuTree.showFabReload();
  }

  @Override
  public void hideReloadButton() {
    rlContainerMenuTree.hideFabReload();
  }

  @Override
  protected MenuTreeContract.Presenter initPresenter() {
    return menuTreePresenter;
  }

  @Override
  protected void reloadMenuTree() {
    menuTreePresenter.setupMenuTree(getSessionId(), false);
  }

  @Override
  protected int getServiceProviderNo() {
    return menuTreePresenter.getProviderNo();
  }

  @Override
  protected void getFolderList(FolderItem folder) {
    menuTreePresenter.getFolderList(folder, getSessionId());
  }

  @Override
  protected boolean isSwitchFolder(FolderItem item) {
    // Folders of these six types are switched to; any other type, including null, gives false.
    return (item.getFolderType() == FolderType.MAIL) ||
        (item.getFolderType() == FolderType.SERVICEDRAFT) ||
        (item.getFolderType() == FolderType.PUBLIC) ||
        (item.getFolderType() == FolderType.TRASH) ||
        (item.getFolderType() == FolderType.UNKNOWN) ||
        (item.getFolderType() == FolderType.SENT);
  }

  @Override
  protected void switchFolder(FolderItem folder, MenuTreeNode node) {
    // Closes the menu first, then posts the folder for event-bus listeners, then moves the focus
    // mark to the tapped node.
    if (getMailActivity() != null) {
      getMailActivity().hideLeftMenu();
    }
    EventBusHelper.post(folder);
    setFocusCurrentFolder(node);
  }

  @Override
  protected void hideLeftMenu() {
    getMailActivity().hideLeftMenu();
  }

  @Override
  protected TextScaler.FontSize getAppScaleLevel() {
    // The scale level is read from the shared MenuTreeState singleton, not from this fragment.
    return MenuTreeState.getInstance().getScaleLevel();
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState) {
    if (getArguments() != null) {
      mMailBundleParams = (MailListParams) getArguments().getSerializable("params");
      if (mMailBundleParams != null) {
        // The provider number comes from the shared MenuTreeState, not from the params; the root
        // URI and selected folder come from the params.
        menuTreePresenter
            .setProviderNo(MenuTreeState.getInstance().getMenuTreeProvideNo());
        menuTreePresenter.setActionUrl(mMailBundleParams.getRootUri());
        selectedFolderId = mMailBundleParams.getFolderId();
      }

      // MenuTreeの読み込み
      if (mMailBundleParams != null && isEnableLoadingMenuTree()) {
        menuTreePresenter.setupMenuTree(getSessionId(), false);
        rlContainerMenuTree.setReloadClickedListener(this);
      }
    }
  }

  @Override
  public String getSessionId() {
    return getSessionIdFromActivity();
  }

  @Override
  protected FolderTreeNodeView createMenuTreeHolder(FolderItem data) {

    // When the node being built is the current folder, its view is kept in currentHolder.
    boolean isCurrentNode = isCurrentNode(data);
    FolderTreeNodeView view =
        new FolderTreeNodeView(getActivity(), this, isCurrentNode);

    if (isCurrentNode) {
      currentHolder = view;
    }
    return view;
  }

  @Override
  public void resetThemeFromRoot() {
    // The base reset runs first, then every FolderTreeNodeView below rootNode refreshes its unread
    // view.
    super.resetThemeFromRoot();
    resetTheme(rootNode);
  }

  /**
   * Walks the tree depth-first from parentNode and refreshes the unread view of each
   * FolderTreeNodeView holder. Other holders are skipped, but their children are still visited. A
   * null node or a null child list ends that branch.
   */
  public void resetTheme(MenuTreeNode parentNode) {
    if (parentNode == null) {
      return;
    }

    if (parentNode.getViewHolder() instanceof FolderTreeNodeView) {
      ((FolderTreeNodeView) parentNode.getViewHolder()).setThemeUnreadView();
    }

    List<MenuTreeNode> childNodes = parentNode.getChildren();
    if (childNodes == null) {
      return;
    }

    for (MenuTreeNode childNode : childNodes) {
      resetTheme(childNode);
    }
  }
}
