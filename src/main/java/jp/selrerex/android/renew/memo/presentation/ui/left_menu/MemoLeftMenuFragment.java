/*
 * Shows the memo folder tree in a left menu, built on TreeBaseFragment and driven by an injected
 * MemoLeftMenuPresenter. newInstance stores a ServiceFolder, and onViewReady reads it to set the
 * presenter's provider number and the selected folder id before asking the presenter to build the
 * tree with false as its second argument. reloadMenuTree passes true instead. Picking a folder of
 * type NOTE or NOTE_DEFAULT posts a FolderItemHolder on the event bus and moves focus to that
 * node. Errors go to the host MemoActivity, and some base hooks such as getActionUrl,
 * getFolderList and hideLeftMenu return an empty string or do nothing here.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu;

import android.os.Bundle;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.util.ScaleLevelHolder;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragment;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuContract;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.model.FolderItemHolder;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.node.FolderItemNodeView;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.memo.util.EventBusUtil;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServiceFolder;
import jp.selrerex.common.data.mail.FolderItem;

public class MemoLeftMenuFragment extends TreeBaseFragment<MemoLeftMenuContract.MemoLeftMenuView, MemoLeftMenuContract.MemoLeftMenuPresenterContract> implements MemoLeftMenuContract.MemoLeftMenuView {

    @Inject
    MemoLeftMenuPresenter leftMenuPresenter;

    /**
     * The cast assumes the host is a MemoActivity; any other host throws ClassCastException.
     */
    private MemoActivity getMemoActivity() {
        return (MemoActivity) getActivity();
    }

    public static MemoLeftMenuFragment newInstance(ServiceFolder serviceFolder) {
        final Bundle bundle = new Bundle();
        final MemoLeftMenuFragment fragment = new MemoLeftMenuFragment();
        // The key "service_params" must match the one read in onViewReady.
        bundle.putSerializable("service_params", serviceFolder);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MenuTreeNode.MenuTreeHolder createMenuTreeHolder(FolderItem item) {
        // Only the holder built for the current folder is stored in currentHolder; for any other
        // folder the field is left as it was.
        boolean isSelected = isCurrentNode(item);
        FolderItemNodeView holder = new FolderItemNodeView(getActivity(), this, isSelected);
        if (isSelected) {
            currentHolder = holder;
        }
        return holder;
    }

    @Override
    protected String getActionUrl() {
        return "";
    }

    @Override
    protected TextScaler.FontSize getAppScaleLevel() {
        return ScaleLevelHolder.getInstance().getScaleLevel();
    }

    /**
     * メモでは何もしない.
     */
    @Override
    protected void getFolderList(FolderItem parent) {

    }

    @Override
    protected int getServiceProviderNo() {
        // Returns the number the presenter received in onViewReady from the ServiceFolder
        // argument.
        return leftMenuPresenter.getProviderNo();
    }

    /**
     * メモでは何もしない.
     */
    @Override
    protected void hideLeftMenu() {
    }

    @Override
    public void hideReloadButton() {
        rlContainerMenuTree.hideFabReload();
    }

    @Override
    protected MemoLeftMenuContract.MemoLeftMenuPresenterContract initPresenter() {
        return leftMenuPresenter;
    }

    @Override
    protected boolean isSwitchFolder(FolderItem model) {
        FolderType folderType = model.getFolderType();
        // Only these two types return true; every other folder type returns false.
        return folderType == FolderType.NOTE || folderType == FolderType.NOTE_DEFAULT;
    }

    @Override
    protected void onViewReady(final Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Assumes the argument holds a non-null ServiceFolder, as newInstance stores it; a
            // Bundle without it would throw here.
            ServiceFolder serviceFolder = (ServiceFolder) getArguments().getSerializable("service_params");
            leftMenuPresenter.setProviderNo(serviceFolder.getProviderNo());
            // Set before setupMenuTree runs, so the selected id is in place when the tree is
            // built.
            selectedFolderId = serviceFolder.getFolderId();
        }
        leftMenuPresenter.setupMenuTree(getSessionIdFromActivity(), false);
    }

    @Override
    protected void reloadMenuTree() {
        // Same call as in onViewReady, but with true rather than false as the second argument.
        leftMenuPresenter.setupMenuTree(getSessionIdFromActivity(), true);
    }

    @Override
    public void showError(String title, String errorMessage, boolean callFeedBackMail) {
        // Error display is left to the host activity.
        getMemoActivity().showError(title, errorMessage, callFeedBackMail);
    }

    @Override
    public void showReloadButton() {
        rlContainerMenuTree.showFabReload();
    }

    /**
     * フォルダの切り替え
     *
     * @param model フォルダデータ.
     * @param node  ノード
     */
    @Override
    protected void switchFolder(FolderItem model, MenuTreeNode node) {
        // 選択したフォルダを通知.
        EventBusUtil.post(new FolderItemHolder(model));
        // 選択したフォルダのフォーカスを当てる.
        setFocusCurrentFolder(node);
    }

}
