/*
 * Base fragment for a folder tree menu. initTree turns FolderItems into MenuTreeNodes, using
 * holders from the subclass, and puts an AndroidTreeView into the container. Clicks arrive through
 * onNodeClicked, which either switches the shown folder or expands the node. A folder whose
 * children are not loaded yet is stored in expandingNode and fetched through getFolderList, and
 * the reply is expected back through addChildList. The container's reload button leads to
 * reloadMenuTree. Only one pending child fetch is tracked at a time.
 */
package jp.selrerex.android.renew.core.custom.menu_tree;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * Folder tree of a left menu: builds the nodes from folder items, loads a folder's children on expand and routes
 * clicks to switching the shown folder.
 */
public abstract class TreeBaseFragment<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
        extends BaseFragment<V, P> implements MenuTreeContainer.MenuTreeListener,
        MenuTreeNode.ExpandFolderClickListener<FolderItem>, MenuTreeNode.TreeNodeClickListener<FolderItem> {

    @Inject
    protected DumpToIgnoreCompiledError dumpToIgnoreCompiledError;

    protected MenuTreeNode rootNode;
    protected MenuTreeNode.MenuTreeHolder currentHolder;
    protected AndroidTreeView treeViewRoot;
    protected MenuTreeContainer rlContainerMenuTree;
    protected ProgressBar prgLoading;
    protected String selectedFolderId;
    /** the node whose children are being fetched by getFolderList */
    protected MenuTreeNode expandingNode;

    @Override
    protected int getResourceLayout() {
        return ResourceIds.Layout.fragment_menu_tree;
    }

    @Override
    protected void onSetMenuToolbar() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The container and progress bar are bound before super.onViewCreated runs, so they are
        // already set during that call.
        prgLoading = (ProgressBar) view.findViewById(ResourceIds.Id.prg_loading);
        rlContainerMenuTree = (MenuTreeContainer) view.findViewById(ResourceIds.Id.rl_menu_tree);
        rlContainerMenuTree.setReloadClickedListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    protected String getSessionIdFromActivity() {
        // Returns null when there is no host activity or it is not a BaseActivity.
        return getActivity() instanceof jp.selrerex.android.ui.BaseActivity
                ? ((jp.selrerex.android.ui.BaseActivity) getActivity()).getSessionId() : null;
    }

    protected abstract void hideLeftMenu();

    protected abstract int getServiceProviderNo();

    protected abstract String getActionUrl();

    protected abstract TextScaler.FontSize getAppScaleLevel();

    protected abstract MenuTreeNode.MenuTreeHolder createMenuTreeHolder(FolderItem folderItem);

    protected abstract boolean isSwitchFolder(FolderItem folderItem);

    protected abstract void switchFolder(FolderItem folderItem, MenuTreeNode node);

    /** fetches the children of a folder; the reply goes to addChildList */
    protected abstract void getFolderList(FolderItem folderItem);

    protected abstract void reloadMenuTree();

    public void initTree(List<FolderItem> folderItems) {
        // A null or empty list leaves the current tree as it is.
        if (folderItems == null || folderItems.isEmpty()) {
            return;
        }
        // Clearing the container also detaches the reload button; showFabReload adds it back when
        // needed.
        rlContainerMenuTree.removeAllViews();
        rootNode = MenuTreeNode.root();
        addNodes(rootNode, folderItems);
        treeViewRoot = new AndroidTreeView(getActivity(), rootNode);
        treeViewRoot.setDefaultAnimation(false);
        treeViewRoot.setDefaultContainerStyle(ResourceIds.Style.TreeNodeStyleCustom);
        // With auto toggle off, the tree view never expands a node on a click by itself;
        // onNodeClicked decides what happens.
        treeViewRoot.setUseAutoToggle(false);
        treeViewRoot.setDefaultNodeClickListener(this);
        treeViewRoot.setScaleLevel(getAppScaleLevel());
        // getView builds the whole node hierarchy here, so every node needs a holder by this
        // point.
        rlContainerMenuTree.addView(treeViewRoot.getView());
        rootNode.setExpanded(true);
    }

    private void addNodes(MenuTreeNode parent, List<FolderItem> items) {
        for (FolderItem item : items) {
            // Nested child lists become nodes recursively, so a preloaded subtree needs no fetch.
            MenuTreeNode node = new MenuTreeNode(item).setViewHolder(createMenuTreeHolder(item));
            parent.addChild(node);
            if (item.getChildList() != null) {
                addNodes(node, item.getChildList());
            }
        }
    }

    /** adds the fetched children under the node being expanded and shows them */
    public void addChildList(List<FolderItem> children) {
        // The pending node is cleared first, so any reply ends the fetch. An empty reply hides
        // that node's arrow, and a reply with no pending node is dropped.
        MenuTreeNode node = expandingNode;
        expandingNode = null;
        if (node == null || children == null || children.isEmpty()) {
            if (node != null) node.hideArrow();
            return;
        }
        addNodes(node, children);
        treeViewRoot.expandNode(node);
    }

    @Override
    public void onExpandFolderClick(MenuTreeNode node, FolderItem folderItem) {
        // A node with loaded children just toggles. A node without them starts a fetch only if the
        // folder reports having children; otherwise the click does nothing.
        if (!node.isEmptyChildren()) {
            treeViewRoot.toggleNode(node);
        } else if (folderItem.hasChild()) {
            // Only the latest pending node is kept, so a reply goes to whichever node was set
            // last.
            expandingNode = node;
            getFolderList(folderItem);
        }
    }

    @Override
    public void onNodeClicked(MenuTreeNode node, FolderItem folderItem) {
        if (isSwitchFolder(folderItem)) {
            // The id is stored before switching, so isCurrentNode already reports the new folder
            // during switchFolder.
            selectedFolderId = folderItem.getFolderId();
            switchFolder(folderItem, node);
        } else {
            onExpandFolderClick(node, folderItem);
        }
    }

    protected boolean isCurrentNode(FolderItem folderItem) {
        // Matches on the folder id string, so nothing counts as current until a folder has been
        // selected.
        return folderItem != null && selectedFolderId != null && selectedFolderId.equals(folderItem.getFolderId());
    }

    public void setFocusCurrentFolder(MenuTreeNode node) {
        // The previous holder is deselected first, so this method leaves only the new row
        // selected.
        if (currentHolder != null) {
            currentHolder.setSelected(false);
        }
        currentHolder = node.getViewHolder();
        currentHolder.setSelected(true);
    }

    @Override
    public void menuTreeReload() {
        rlContainerMenuTree.hideFabReload();
        reloadMenuTree();
    }

    public void showLoading() {
        prgLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // INVISIBLE keeps the progress bar's space in the layout, unlike GONE.
        prgLoading.setVisibility(View.INVISIBLE);
    }

    public void resetThemeFromRoot() {
        // Does nothing before the container is bound or when the host is not a
        // ModernMenuBaseActivity.
        if (rlContainerMenuTree != null && getActivity() instanceof ModernMenuBaseActivity) {
            rlContainerMenuTree.setReloadTheme(((ModernMenuBaseActivity) getActivity()).getPrimaryColor());
        }
    }
}
