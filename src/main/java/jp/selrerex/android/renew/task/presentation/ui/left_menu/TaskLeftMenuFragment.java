/*
 * Shows the task folder tree in the side menu of the task screen and passes folder selection to
 * the rest of the screen through the event bus. The factory method stores FolderParams in the
 * arguments. onViewReady reads them back, gives the provider number to the injected presenter,
 * marks the starting folder and then asks the presenter to load the tree. The presenter answers
 * through the View2 callbacks. The inherited tree code calls the overrides here to build cells,
 * test folders and switch between them.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu;

import android.os.Bundle;

import javax.inject.Inject;

import jp.selrerex.android.data.task.FolderParams;
import jp.selrerex.android.renew.core.custom.menu_tree.TreeBaseFragment;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode.MenuTreeHolder;
import jp.selrerex.android.renew.task.date.EventBusHelper;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuContract;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.di.LeftMenuPresenter;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.event.FolderSwitchEvent;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.node.TaskLeftMenuItemHolder;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * タスク画面のMenuツリー
 */
public class TaskLeftMenuFragment extends TreeBaseFragment<LeftMenuContract.View2, LeftMenuContract.Presenter>
        implements LeftMenuContract.View2 {

    /**
     * Packs the params under the task_params key, which onViewReady reads back, so FolderParams
     * has to be Serializable.
     */
    public static TaskLeftMenuFragment newInstance(FolderParams folderParams) {
        Bundle args = new Bundle();
        TaskLeftMenuFragment fragment = new TaskLeftMenuFragment();
        args.putSerializable("task_params", folderParams);
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    LeftMenuPresenter leftMenuPresenter;

    /**
     * Casts without a check, so the fragment must be hosted by a TaskActivity when showError runs.
     */
    private TaskActivity getTaskActivity() {
        return (TaskActivity) getActivity();
    }

    @Override
    protected TextScaler.FontSize getAppScaleLevel() {
        return TaskSettings.getInstance().getScaleLevel();
    }

    @Override
    protected int getServiceProviderNo() {
        return leftMenuPresenter.getProviderNo();
    }

    @Override
    protected String getActionUrl() {
        return leftMenuPresenter.getActionUrl();
    }

    /**
     * Returns true only for TASK and TASK_DEFAULT folders and false for every other type.
     */
    @Override
    protected boolean isSwitchFolder(FolderItem folderItem) {
        FolderType type = folderItem.getFolderType();
        return type == FolderType.TASK || type == FolderType.TASK_DEFAULT;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        // Without arguments, the presenter keeps its current provider number and selectedFolderId
        // is left unset, but the tree is still loaded.
        if (getArguments() != null) {
            FolderParams folderParams = (FolderParams) getArguments().getSerializable("task_params");

            leftMenuPresenter.setProviderNo(folderParams.getProviderNo());
            selectedFolderId = folderParams.getFolderId();
        }

        // Passing false marks a first load, so on failure the presenter shows the reload button
        // without reporting the error.
        leftMenuPresenter.setupMenuTree(getSessionIdFromActivity(), false);
    }

    @Override
    protected void reloadMenuTree() {
        // Passing true makes the presenter also report any failure through handleError.
        leftMenuPresenter.setupMenuTree(getSessionIdFromActivity(), true);
    }

    @Override
    protected LeftMenuContract.Presenter initPresenter() {
        return leftMenuPresenter;
    }

    @Override
    protected void switchFolder(FolderItem folderItem, MenuTreeNode currentNode) {
        // The event is posted before the tree focus moves to currentNode.
        EventBusHelper.post(new FolderSwitchEvent(folderItem));
        setFocusCurrentFolder(currentNode);
    }

    @Override
    protected void getFolderList(FolderItem parentItem) {
    }

    @Override
    protected MenuTreeHolder createMenuTreeHolder(FolderItem data) {
        // A holder built for the current node starts out highlighted and is kept in the inherited
        // currentHolder field, so the selected cell can be reached later.
        boolean isNodeSelected = isCurrentNode(data);

        TaskLeftMenuItemHolder holder = new TaskLeftMenuItemHolder(getActivity(), this, isNodeSelected);
        if (isNodeSelected) {
            currentHolder = holder;
        }
        return holder;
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
    protected void hideLeftMenu() {
        // have no item hide left menu in tree
    }

    @Override
    public void showError(String message, String notSendMailDate, boolean isKnownError) {
        getTaskActivity().showError(message, notSendMailDate, isKnownError);
    }
}
