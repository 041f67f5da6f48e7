/*
 * Builds and keeps a view hierarchy for a MenuTree. Each node becomes a vertical box holding its
 * row and a child container. childContainers maps nodes to those containers, so toggling can later
 * fill, show or hide them. getView must be called first, because it registers the root's container
 * and fills it. Children are built only while their parent is expanded. Row clicks go to the
 * shared listener and, with auto toggle, expand or collapse the node. A node without an adapter
 * gets one built by reflection from the default holder class.
 */
package jp.selrerex.android.renew.core.widget.menutree.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.renew.core.widget.menutree.model.MenuTree;
import jp.selrerex.android.renew.core.widget.menutree.view.FolderNodeView;

/**
 * Lays out a {@link MenuTree} as nested rows; a child row block shows while its node is expanded.
 */
public class MenuTreeView {
    private final Context context;
    private final MenuTree root;
    /**
     * Filled by getView and rowOf; for a node missing here, toggleNode only flips its flag.
     */
    private final Map<MenuTree, LinearLayout> childContainers = new HashMap<>();
    private int containerStyle;
    private boolean useAutoToggle = true;
    /**
     * Needs a public constructor taking a Context, since rowOf builds instances by reflection.
     */
    private Class<? extends MenuTree.NodeAdapter> defaultViewHolder;
    private MenuTree.OnNodeClickListener nodeClickListener;
    private MenuTree.OnNodeLongClickListener nodeLongClickListener;
    private boolean showOldDepartments;
    /**
     * When true, toggleNode does not tick children on expand.
     */
    private boolean getOnlySelectedDepartment;

    public MenuTreeView(Context context, MenuTree root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultAnimation(boolean animation) {
    }

    public void setDefaultContainerStyle(int style) {
        this.containerStyle = style;
    }

    public void setUseAutoToggle(boolean useAutoToggle) {
        this.useAutoToggle = useAutoToggle;
    }

    public void setDefaultViewHolder(Class<? extends MenuTree.NodeAdapter> holderClass) {
        this.defaultViewHolder = holderClass;
    }

    public void setDefaultNodeClickListener(MenuTree.OnNodeClickListener listener) {
        this.nodeClickListener = listener;
    }

    public void setDefaultNodeLongClickListener(MenuTree.OnNodeLongClickListener listener) {
        this.nodeLongClickListener = listener;
    }

    /** true while the tree shows departments chosen before */
    public void setIsShowOldDepartments(boolean show) {
        this.showOldDepartments = show;
    }

    public void setGetOnlySelectedDepartment(boolean onlySelected) {
        this.getOnlySelectedDepartment = onlySelected;
    }

    public View getView() {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // The root's container is the scroll content itself, so the root gets no row of its own.
        childContainers.put(root, rows);
        fill(root);
        // The root is marked expanded after filling, and its rows always show.
        root.setExpanded(true);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    /**
     * Expands a collapsed node or collapses an expanded one.
     *
     * @param selectChildren marks the node's children as ticked (unless only the picked department is wanted)
     * @param loaded         true when the children were shown before and only need showing or hiding
     */
    public void toggleNode(MenuTree node, boolean selectChildren, boolean loaded) {
        LinearLayout box = childContainers.get(node);
        boolean expand = !node.isExpanded();
        node.setExpanded(expand);
        if (box != null) {
            // Refills when the children were never built, or when the row count no longer matches
            // the children, for example 3 rows for 5 children after new data was added.
            if (expand && (!loaded || box.getChildCount() != node.getChildren().size())) {
                fill(node);
            }
            box.setVisibility(expand ? View.VISIBLE : View.GONE);
        }
        if (node.getViewHolder() != null) {
            node.getViewHolder().toggle(expand);
        }
        if (expand && selectChildren && !getOnlySelectedDepartment) {
            for (MenuTree child : node.getChildren()) {
                // Only FolderNodeView children can be ticked; other adapters are skipped.
                if (child.getViewHolder() instanceof FolderNodeView) {
                    ((FolderNodeView) child.getViewHolder()).updateMultiNodeSelected(child.getViewHolder(), true);
                }
            }
        }
    }

    private void fill(MenuTree node) {
        LinearLayout box = childContainers.get(node);
        // Removing the old rows first keeps a refill from duplicating them.
        box.removeAllViews();
        for (MenuTree child : node.getChildren()) {
            box.addView(rowOf(child));
        }
    }

    private View rowOf(final MenuTree node) {
        if (node.getViewHolder() == null && defaultViewHolder != null) {
            try {
                // Any reflective failure, such as a missing public Context constructor, is
                // rethrown as IllegalStateException.
                node.setViewHolder(defaultViewHolder.getConstructor(Context.class).newInstance(context));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        MenuTree.NodeAdapter holder = node.getViewHolder();
        holder.setTreeView(this);
        LinearLayout nodeBox = new LinearLayout(context, null, 0, containerStyle);
        nodeBox.setOrientation(LinearLayout.VERTICAL);
        View row = holder.getView();
        // A cached row from an earlier build is detached from its old box, because a view can have
        // only one parent.
        if (row.getParent() instanceof ViewGroup) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
        row.setOnClickListener(v -> {
            if (nodeClickListener != null) nodeClickListener.onClick(node, node.getValue());
            // Auto toggle passes loaded=true, so expanding again refills only when the row count
            // has changed.
            if (useAutoToggle && !node.getChildren().isEmpty()) toggleNode(node, false, true);
        });
        // Without a listener the long press is not consumed.
        row.setOnLongClickListener(v -> nodeLongClickListener != null && nodeLongClickListener.onLongClick(node, node.getValue()));
        nodeBox.addView(row);
        LinearLayout children = new LinearLayout(context);
        children.setOrientation(LinearLayout.VERTICAL);
        children.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        nodeBox.addView(children);
        // Replaces any earlier container for this node, so toggleNode works on the latest rows.
        childContainers.put(node, children);
        // Expanded nodes are filled at once, which recurses into their expanded descendants.
        if (node.isExpanded()) {
            fill(node);
        }
        return nodeBox;
    }
}
