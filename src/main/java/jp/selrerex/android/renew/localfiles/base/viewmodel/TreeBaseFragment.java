/*
 * Base for a side menu that shows service items as a tree. onCreateView binds the progress bar and
 * tree container; initTree then builds a root whose direct children are the given items, each with
 * a subclass-made holder, and attaches an AndroidTreeView to the container. Node clicks come back
 * to onNodeClicked, and the container's reload button calls menuTreeReload. initTree needs
 * onCreateView to have run first, because it uses the container.
 */
package jp.selrerex.android.renew.localfiles.base.viewmodel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.custom.menu_tree.AndroidTreeView;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeContainer;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.localfiles.presentation.ui.main.LocalFileActivity;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.service.ServiceItem;

public abstract class TreeBaseFragment extends Fragment implements MenuTreeContainer.MenuTreeListener,
        MenuTreeNode.ExpandFolderClickListener<ServiceItem>,
        MenuTreeNode.TreeNodeClickListener<ServiceItem> {

    @Inject
    protected DumpToIgnoreCompiledError dumpToIgnoreCompiledError;

    /**
     * Rebuilt on each non-empty initTree call.
     */
    protected MenuTreeNode rootNode;
    /**
     * Holder currently highlighted; setFocusCurrentService keeps at most one selected.
     */
    protected MenuTreeNode.MenuTreeHolder currentHolder;
    protected AndroidTreeView treeViewRoot;
    protected MenuTreeContainer rlContainerMenuTree;
    protected ProgressBar prgLoading;
    /**
     * Provider number of the last item that switched service; it stays 0 until then and drives
     * isCurrentNode.
     */
    protected int selectedProviderNo;


    /**
     * Cast without a type check; null when detached.
     */
    public LocalFileActivity getBaseActivity() {
        return (LocalFileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceIds.Layout.fragment_menu_tree, container, false);
        prgLoading = (ProgressBar) v.findViewById(getResourceLoadingId());
        rlContainerMenuTree = (MenuTreeContainer) v.findViewById(getResourceTreeContainerId());
        // Reload clicks in the container call menuTreeReload on this fragment.
        rlContainerMenuTree.setReloadClickedListener(this);
        return v;
    }

    protected String getSessionIdFromActivity() {
        return getBaseActivity() == null ? null : getBaseActivity().getSessionId();
    }

    protected abstract void hideLeftMenu();

    protected abstract int getServiceProviderNo();

    protected abstract void getServiceList(ServiceItem serviceItem);

    public void initTree(List<ServiceItem> listServiceItem) {

        // Null or empty input keeps whatever tree is already shown.
        if (listServiceItem == null || listServiceItem.isEmpty()) {
            return;
        }
        // Clearing first makes a repeated call replace the tree instead of stacking a second one.
        rlContainerMenuTree.removeAllViews();
        rootNode = MenuTreeNode.root();

        for (ServiceItem serviceItem : listServiceItem) {
            MenuTreeNode nextNode = new MenuTreeNode(serviceItem).setViewHolder(createMenuTreeHolder(serviceItem));
            rootNode.addChild(nextNode);
        }

        treeViewRoot = new AndroidTreeView(getActivity(), rootNode);
        treeViewRoot.setDefaultAnimation(false);
        treeViewRoot.setDefaultContainerStyle(ResourceIds.Style.TreeNodeStyleCustom);
        // Auto toggle is off and node clicks are routed to onNodeClicked.
        treeViewRoot.setUseAutoToggle(false);
        treeViewRoot.setDefaultNodeClickListener(this);
        treeViewRoot.setScaleLevel(getAppScaleLevel());
        rlContainerMenuTree.addView(treeViewRoot.getView());
        // The root is expanded after its view is attached to the container.
        rootNode.setExpanded(true);
    }

    protected abstract TextScaler.FontSize getAppScaleLevel();

    protected abstract MenuTreeNode.MenuTreeHolder createMenuTreeHolder(ServiceItem serviceItem);

    protected int getResourceTreeContainerId() {
        return ResourceIds.Id.rl_menu_tree;
    }

    protected int getResourceLoadingId() {
        return ResourceIds.Id.prg_loading;
    }

    protected abstract void switchServiceItem(ServiceItem serviceItem, MenuTreeNode nodeItem);

    protected abstract void reloadMenuTree();

    protected abstract String getActionUrl();

    protected abstract boolean isSwitchService(ServiceItem serviceItem);

    @Override
    public void onNodeClicked(MenuTreeNode node, ServiceItem serviceItem) {
        // A switchable item records its provider number, closes the left menu, then lets the
        // subclass switch; any other item goes to openNewService.
        if (isSwitchService(serviceItem)) {
            selectedProviderNo = serviceItem.getProviderNo();
            hideLeftMenu();
            switchServiceItem(serviceItem, node);
        } else {
            openNewService(serviceItem);
        }
    }

    private void openNewService(ServiceItem svi) {
    }

    protected boolean isCurrentNode(ServiceItem serviceItem) {
        if (serviceItem != null) {
            // An item with service id -1 is never current; otherwise the provider numbers must
            // match, e.g. selectedProviderNo 3 makes an item with provider 3 and id 7 current.
            return serviceItem.getServiceId() != -1 && selectedProviderNo == serviceItem.getProviderNo();
        } else {
            return false;
        }
    }

    public void setFocusCurrentService(MenuTreeNode node) {
        // Clears the previous highlight before selecting the node's holder; the node must have a
        // view holder.
        if (currentHolder != null) {
            currentHolder.setSelected(false);
        }
        currentHolder = node.getViewHolder();
        currentHolder.setSelected(true);
    }

    @Override
    public void menuTreeReload() {
        // The reload button is hidden before the subclass reload starts.
        rlContainerMenuTree.hideFabReload();
        reloadMenuTree();
    }

    public void showLoading() {
        prgLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        prgLoading.setVisibility(View.INVISIBLE);
    }

    public void resetThemeFromRoot() {
        // Does nothing before onCreateView or when the host is not a ModernMenuBaseActivity.
        if (rlContainerMenuTree != null && getActivity() instanceof ModernMenuBaseActivity) {
            rlContainerMenuTree.setReloadTheme(((ModernMenuBaseActivity) getActivity()).getPrimaryColor());
        }
    }

}
