/*
 * Fills the left drawer of the local file screen with the local file services of the provider
 * named by the ServiceItem passed in newInstance, marking the current one. onViewCreated reads
 * that item, records its provider number and builds the tree at once through getServiceList.
 * Choosing an item from another provider relaunches LocalFileActivity with that item and closes
 * the current one; the inherited fields selectedProviderNo and currentHolder carry the selection
 * between these steps.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.left_menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jp.selrerex.android.localfile.LocalFileServiceProviders;
import jp.selrerex.android.localfiles.sort.FileSortingManager;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.localfiles.base.viewmodel.TreeBaseFragment;
import jp.selrerex.android.renew.localfiles.presentation.ui.left_menu.node.LeftMenuHolder;
import jp.selrerex.android.renew.localfiles.presentation.ui.main.LocalFileActivity;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Left drawer of the local file screen: the offline (local file) services, the current one
 * selected. Choosing another reopens the screen on that service.
 */
public class FileLeftMenuFragment extends TreeBaseFragment {
    /**
     * Used both as the fragment argument key and as the extra key when the activity is relaunched.
     */
    private static final String KEY_SERVICE_ITEM = "KEY_SERVICE_ITEM";

    private ServiceItem serviceItem;

    /**
     * The item travels as a Serializable argument, so it is restored with the fragment when the
     * fragment is recreated.
     */
    public static FileLeftMenuFragment newInstance(ServiceItem serviceItem) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_SERVICE_ITEM, serviceItem);
        FileLeftMenuFragment fragment = new FileLeftMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        serviceItem = (ServiceItem) getArguments().getSerializable(KEY_SERVICE_ITEM);
        // With no item the tree is never built and hideLoading is never called.
        if (serviceItem != null) {
            // Set before the tree is built so getServiceProviderNo and isSwitchService already see
            // the current provider.
            selectedProviderNo = serviceItem.getProviderNo();
            getServiceList(serviceItem);
        }
    }

    @Override
    protected void getServiceList(ServiceItem item) {
        initTree(LocalFileServiceProviders.getInstance().getLocalFileServiceProvider(item.getProviderNo())
                .getLocalFileController().getOfflineService());
        hideLoading();
    }

    @Override
    protected void hideLeftMenu() {
        getBaseActivity().hideLeftMenuTree();
    }

    @Override
    protected int getServiceProviderNo() {
        return selectedProviderNo;
    }

    @Override
    protected TextScaler.FontSize getAppScaleLevel() {
        return FileSortingManager.getInstance().getScaleLevel();
    }

    @Override
    protected MenuTreeNode.MenuTreeHolder createMenuTreeHolder(ServiceItem item) {
        // The selected node's holder is kept in currentHolder; at most one holder per build is
        // expected to match.
        boolean selected = isCurrentNode(item);
        LeftMenuHolder holder = new LeftMenuHolder(getActivity(), selected);
        if (selected) {
            currentHolder = holder;
        }
        return holder;
    }

    @Override
    protected void switchServiceItem(ServiceItem item, MenuTreeNode node) {
        setFocusCurrentService(node);
        // Relaunches the screen instead of swapping content in place.
        Intent intent = new Intent(getActivity(), LocalFileActivity.class);
        if (getActivity().getIntent().getExtras() != null) {
            // The old extras are copied first so the putExtra below replaces the previous item
            // under the same key.
            intent.putExtras(getActivity().getIntent().getExtras());
        }
        intent.putExtra(KEY_SERVICE_ITEM, item);
        startActivity(intent);
        // Finishing here keeps the old screen from staying beneath the relaunched one.
        getActivity().finish();
    }

    @Override
    protected void reloadMenuTree() {
        // Reloads from the item this fragment was created with; a switch relaunches the activity
        // instead of changing this field.
        if (serviceItem != null) {
            getServiceList(serviceItem);
        }
    }

    @Override
    protected String getActionUrl() {
        // Returns an empty string rather than null when no item was passed.
        return serviceItem == null ? "" : serviceItem.getUri();
    }

    @Override
    protected boolean isSwitchService(ServiceItem item) {
        // Only a different provider number counts as a switch; another item of the current
        // provider does not relaunch.
        return item.getProviderNo() != selectedProviderNo;
    }

    @Override
    public void onExpandFolderClick(MenuTreeNode node, ServiceItem item) {
    }
}
