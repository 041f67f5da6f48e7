/*
 * Shows a department hierarchy as an expandable tree and reports taps, ticks and long presses on
 * departments to listeners set by the host. When the view is created, the root department comes
 * from a cache in BusinessChatManager; if nothing is cached, a background task fetches the tree
 * through the XML client, caches the chosen root and builds the view from it. Children are added
 * lazily: the first arrow tap on a node turns its child list into tree nodes, and later taps only
 * expand or collapse it. The selection flags and old departments are read when the tree and its
 * nodes are built, so values set later only reach nodes added afterwards.
 */
package jp.selrerex.businesschat.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.widget.menutree.custom.MenuTreeView;
import jp.selrerex.android.renew.core.widget.menutree.model.MenuGroup;
import jp.selrerex.android.renew.core.widget.menutree.model.MenuItem2;
import jp.selrerex.android.renew.core.widget.menutree.model.MenuTree;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.api.xml.BusinessChatXmlClient;
import jp.selrerex.businesschat.extendables.BaseAsyncTask;
import jp.selrerex.businesschat.extendables.CustomFragment;
import jp.selrerex.businesschat.views.department.DepartmentFolderItem;
import jp.selrerex.businesschat.views.department.DepartmentViewHolder;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.core.res.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Serves as the arrow, click and long-click listener for every node, since the tree view is given
 * this fragment as its default listeners.
 */
public class DepartmentTreeFragment extends CustomFragment
        implements MenuTree.ArrowClickListener,
        MenuTree.OnNodeClickListener, MenuTree.OnNodeLongClickListener {
    private static final String TAG = "DepartmentTreeFragment";
    /**
     * The four current* fields hold the node from the latest arrow tap and are shared by
     * onArrowClick, performGetChildFolder and addChild, so those two helpers only work after
     * onArrowClick has set them.
     */
    private MenuTree currentNode;
    private MenuTreeView currentTreeView;
    private ImageView currentArrowView;
    private RelativeLayout rlDepartmentTree;
    private DepartmentFolderItem currentFolderItem;
    /**
     * Holder of the visible root node, also used to update selection on any node's holder; it
     * stays null until initTreeView runs, so tick and click handling does nothing before then.
     */
    private DepartmentViewHolder leftMenuTreeIconHolder;
    private OnDepartmentClickedListener onDepartmentClickedListener;
    private OnDepartmentTickListener onDepartmentTickListener;
    private OnDepartmentLongClickedListener onDepartmentLongClickedListener;
    /**
     * Departments chosen earlier; nodes whose folder id matches one of them are shown ticked, and
     * a non-empty list switches the tree view to showing old departments.
     */
    private ArrayList<MenuItem2> departments = new ArrayList<>();
    private boolean isShowSelected = false;
    /**
     * When true a tap ticks or unticks only the tapped node; when false it also applies to every
     * loaded descendant.
     */
    private boolean isGetOnlySelectedDepartment;

    public static DepartmentTreeFragment newInstance() {
        return new DepartmentTreeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater,
                                          android.view.ViewGroup container,
                                          android.os.Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.department_tree_layout, container, false);
        rlDepartmentTree = (RelativeLayout) view.findViewById(R.id.rl_menu_tree);
        // Uses the cached root when present, so a recreated view skips the network request.
        reuseDepartmentTreeIfPossible();
        return view;
    }

    private void reuseDepartmentTreeIfPossible() {
        if (BusinessChatManager.INSTANCE.getRootDepartmentFolderItem() != null) {
            initTreeView(BusinessChatManager.INSTANCE.getRootDepartmentFolderItem());
        } else {
            doGetMenuTree();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void doGetMenuTree() {
        ArrayList<Integer> folderTypes = new ArrayList<>();
        folderTypes.add(0);
        FragmentActivity activity = getActivity();
        final BaseActivity baseActivity = ((BaseActivity) getActivity());
        BaseAsyncTask<Void, Void, MenuGroup<DepartmentFolderItem>> getBusinessChatTreeTask = new BaseAsyncTask<Void, Void, MenuGroup<DepartmentFolderItem>>(activity, true) {

            @Override
            protected void onPreExecute() {
                if (baseActivity != null && !baseActivity.isDestroyed()) {
                    baseActivity.showNetDialog(baseActivity.getString(R.string.loading));
                }
            }

            @Override
            protected MenuGroup<DepartmentFolderItem> doInBackground(Void... params) {
                // The request carries the session id and provider number; cancellation is checked
                // before the parser and the network call are created.
                FolderSearchRequest data = new FolderSearchRequest(baseActivity.getSessionId(),
                        jp.selrerex.businesschat.BusinessChatManager.INSTANCE.getProviderNo());
                if (isCancelled())
                    return null;

                XmlPullParser parser;
                try {
                    parser = XmlPullParserFactory.newInstance().newPullParser();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    return null;
                }
                // Any failure from parser creation or the request returns null, which
                // onPostExecute treats like an error response and builds nothing.
                BusinessChatXmlClient client = new BusinessChatXmlClient(parser, createHttpClient(baseActivity));
                try {
                    return client.getMenuTree(data);
                } catch (McopBaseException e) {
                    e.printStackTrace();
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onCancelled() {
                if (baseActivity != null && !baseActivity.isDestroyed()) {
                    baseActivity.dismissNetDialog();
                }
            }

            @Override
            protected void onPostExecute(MenuGroup<DepartmentFolderItem> result) {
                super.onPostExecute(result);
                if (baseActivity != null && !baseActivity.isDestroyed()) {
                    baseActivity.dismissNetDialog();
                }
                // Only a result with code 200 builds the tree; otherwise the dialog is closed and
                // the layout stays empty, with no cached root, so the next view creation fetches
                // again.
                if (result != null && result.getCode() == 200) {
                    initTree(result);
                }
            }
        };
        // Runs on the thread pool executor, so the request runs alongside other tasks rather than
        // waiting behind them on the serial executor.
        getBusinessChatTreeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void initTree(MenuGroup<DepartmentFolderItem> result) {
        List<DepartmentFolderItem> menus = result.getMenus();
        // A null or empty menu list leaves both the cache and the view unchanged.
        if (menus != null && menus.size() != 0) {
            // Store the root item of department tree in cache
            DepartmentFolderItem rootItem = menus.get(0).hasChild() || menus.size() < 2
                    ? menus.get(0) : menus.get(1);
            // Example: for menus [A without children, B] the root is B; for [A without children]
            // it is A; for [A with children, B] it is A.
            BusinessChatManager.INSTANCE.setRootDepartmentFolderItem(rootItem);
            // The tree shows the first entry if it has children or is the only entry, otherwise
            // the second entry. The cache holds the same entry, so a later reuse from the cache
            // shows the same tree.
            initTreeView(rootItem);
        }
    }

    private void initTreeView(DepartmentFolderItem rootFolderItem) {
        // Returns quietly when the fragment is detached or there is no root, leaving the layout
        // empty.
        if (getContext() == null)
            return;
        if (rootFolderItem == null)
            return;

        // The synthetic root holds one visible node, the department root at level 0.
        MenuTree root = MenuTree.root();
        rootFolderItem.setLevel(0);
        leftMenuTreeIconHolder = new DepartmentViewHolder(getContext(), this, isShowSelected);
        root.addChild(new MenuTree(rootFolderItem)
                .setViewHolder(leftMenuTreeIconHolder));

        MenuTreeView treeView = new MenuTreeView(getContext(), root);
        treeView.setDefaultAnimation(false);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        // With auto toggle off, nodes expand only through the explicit toggleNode calls made from
        // arrow taps.
        treeView.setUseAutoToggle(false);
        // use default view holder for other nodes
        treeView.setDefaultViewHolder(DepartmentViewHolder.class);
        treeView.setDefaultNodeClickListener(this);
        treeView.setDefaultNodeLongClickListener(this);
        treeView.setIsShowOldDepartments(departments.isEmpty() ? false : true);
        rlDepartmentTree.addView(treeView.getView());

        root.setExpanded(true);
        // Ticks the root when it is among the old departments.
        if (isExistDepartment(rootFolderItem)) {
            leftMenuTreeIconHolder.updateMultiNodeSelected(leftMenuTreeIconHolder, true);
        }
    }

    /**
     * Linear scan comparing folder ids; an empty list gives false.
     */
    private Boolean isExistDepartment(MenuItem2 model) {
        for (MenuItem2 d : departments) {
            if (d.getFolderId().equals(model.getFolderId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(MenuTree currentNode, Object value) {
        // Reads the tick state from the selected flag of the iv_selected view and passes its
        // inverse, so each tap toggles the tick.
        boolean isCurrentSelected = currentNode.getViewHolder().getView()
                .findViewById(R.id.iv_selected).isSelected();
        // On servers that support finding users from departments a tap ticks nodes and ends there
        // unless the parent is a SidebarFragment, which also gets the single-selection handling
        // below; other servers only get that single selection.
        if (BusinessChatManager.INSTANCE.isBusinessChatSupportSearchUserFromDepartments()) {
            if (isGetOnlySelectedDepartment) {
                handlingMenuTree(currentNode, !isCurrentSelected);
            } else {
                handlingUIChildNode(currentNode, !isCurrentSelected);
            }
            if (!(getParentFragment() instanceof SidebarFragment)) {
                return;
            }
        }
        handlingTreeNodeWhenOldServer(currentNode);
    }

    /**
     * Depth-first over children already added, so branches never expanded are not ticked.
     */
    private void handlingUIChildNode(MenuTree parent, boolean isCurrentSelected) {
        handlingMenuTree(parent, isCurrentSelected);
        if (!parent.getChildren().isEmpty()) {
            for (MenuTree menuTree : parent.getChildren()) {
                handlingUIChildNode(menuTree, isCurrentSelected);
            }
        }
    }

    private void handlingMenuTree(MenuTree data, boolean isCurrentSelected) {
        // Needs both the root holder and a tick listener; with either missing the tap changes
        // nothing.
        if (leftMenuTreeIconHolder != null && onDepartmentTickListener != null) {
            onDepartmentTickListener.onDepartmentTick((DepartmentFolderItem) data.getValue(), isCurrentSelected);
            leftMenuTreeIconHolder.updateMultiNodeSelected(data.getViewHolder(), isCurrentSelected);
        }
    }

    private void handlingTreeNodeWhenOldServer(MenuTree data) {
        // Single selection: the listener is told first, then updateNodeWhenOldServer gets the tree
        // root and the tapped node, and the tapped node is marked selected.
        if (leftMenuTreeIconHolder != null && onDepartmentClickedListener != null) {
            onDepartmentClickedListener.onDepartmentClicked((DepartmentFolderItem) data.getValue());
            leftMenuTreeIconHolder.updateNodeWhenOldServer(data.getRoot(), data);
            leftMenuTreeIconHolder.updateMultiNodeSelected(data.getViewHolder(), true);
        }
    }

    public void setOnDepartmentClickedListener(OnDepartmentClickedListener listener) {
        this.onDepartmentClickedListener = listener;
    }

    public void setIsShowSelected(boolean isShowSelected) {
        this.isShowSelected = isShowSelected;
    }

    public void setOldDepartments(ArrayList<MenuItem2> departments) {
        this.departments = departments;
    }

    public void setOnDepartmentTickListener(OnDepartmentTickListener listener) {
        this.onDepartmentTickListener = listener;
    }

    public void setOnDepartmentLongClickedListener(OnDepartmentLongClickedListener listener) {
        this.onDepartmentLongClickedListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onArrowClick(MenuTree currentNode, Object value,
                             ImageView ivArrow, MenuTreeView treeView) {
        DepartmentFolderItem menuItem2 = (DepartmentFolderItem) value;
        // A node with no value ignores the arrow tap.
        if (menuItem2 == null)
            return;

        this.currentTreeView = treeView;
        this.currentNode = currentNode;
        this.currentArrowView = ivArrow;
        this.currentFolderItem = menuItem2;
        // Only folders reporting children load or toggle them; for others the tap changes nothing.
        if (currentFolderItem.hasChild()) {
            performGetChildFolder();
        }

        // After each arrow tap, children matching an old department are ticked again, including
        // children that were already loaded.
        for (MenuTree tree : this.currentNode.getChildren()) {
            if (departments.size() != 0) {
                if (isExistDepartment((MenuItem2) tree.getValue())) {
                    if (leftMenuTreeIconHolder != null)
                        leftMenuTreeIconHolder.updateMultiNodeSelected(tree.getViewHolder(), true);
                }
            }
        }
    }

    private void performGetChildFolder() {
        // The parent's tick state is read before children are added so new children can take it
        // over.
        boolean isCurrentSelected = currentNode.getViewHolder().getView()
                .findViewById(R.id.iv_selected).isSelected();
        // Existing children are only toggled open or closed; with none, they are built from the
        // child list, and a null child list leaves the node as it is.
        if (currentNode.getChildren().size() > 0) {
            currentTreeView.toggleNode(currentNode, false, true);
        } else {
            if (currentFolderItem.getChildList() == null) {
                return;
            }
            addChild(isCurrentSelected);
        }
    }

    private void addChild(boolean isCurrentSelected) {
        // Each child gets level parent+1 and its own view holder; the cast requires every
        // child-list item to be a DepartmentFolderItem.
        for (MenuItem2 item : currentFolderItem.getChildList()) {
            MenuItem2 childNode = item;
            ((DepartmentFolderItem) childNode).setLevel(currentFolderItem.getLevel() + 1);
            MenuTree currentNodeChild = new MenuTree(childNode)
                    .setViewHolder(new DepartmentViewHolder(getActivity(), this, isShowSelected));
            currentNode.addChildren(currentNodeChild);
        }
        currentTreeView.setGetOnlySelectedDepartment(isGetOnlySelectedDepartment);
        // Only servers supporting department search pass the parent's tick state to the new
        // children; otherwise they are expanded unticked.
        if (BusinessChatManager.INSTANCE.isBusinessChatSupportSearchUserFromDepartments()) {
            currentTreeView.toggleNode(currentNode, isCurrentSelected, false);
        } else {
            currentTreeView.toggleNode(currentNode, false, false);
        }
    }

    @Override
    public boolean onLongClick(MenuTree data, Object value) {
        // The long press is consumed only when a listener is set and group chat creation is not
        // disabled; returning false leaves it to the tree view.
        if (onDepartmentLongClickedListener != null
                && !BusinessChatManager.INSTANCE.getBusinessChatConfig().isCreateGroupChatDisable()) {
            onDepartmentLongClickedListener.onDepartmentLongClicked((DepartmentFolderItem) value);
            return true;
        }
        return false;
    }

    public void setGetOnlySelectedDepartment(boolean getOnlySelectedDepartment) {
        this.isGetOnlySelectedDepartment = getOnlySelectedDepartment;
    }

    public interface OnDepartmentClickedListener {
        void onDepartmentClicked(DepartmentFolderItem item);
    }

    public interface OnDepartmentClickedNextListener {
        void onDepartmentClickedNext();
    }

    public interface OnDepartmentLongClickedListener {
        void onDepartmentLongClicked(DepartmentFolderItem item);
    }

    /**
     * isCurrentSelected is the new tick state after the tap, not the state before it.
     */
    public interface OnDepartmentTickListener {
        void onDepartmentTick(DepartmentFolderItem item, boolean isCurrentSelected);
    }

}
