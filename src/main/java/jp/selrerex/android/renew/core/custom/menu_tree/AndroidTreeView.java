/*
 * Renders a MenuTreeNode tree as nested vertical LinearLayouts. Each node gets a box holding its
 * holder's row and a child container, and childContainers maps each node to that container so
 * expand and collapse can refill or hide it. getView has to run first, since it registers the
 * root's container and builds every descendant. Before that, expand and collapse only change the
 * node's flag and holder. A row click passes an optional time guard, then reaches the node click
 * listener, then auto toggles nodes that have children.
 */
package jp.selrerex.android.renew.core.custom.menu_tree;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import io.reactivex.disposables.CompositeDisposable;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.ui.util.TextScaler;

/**
 * Lays a MenuTreeNode tree out as nested vertical rows inside a scroll view. The root's children
 * are shown at once; other nodes show theirs when toggled (or clicked, with auto toggle on).
 */
public class AndroidTreeView {
    private static final long CLICK_GUARD_MS = 500;

    private final Context context;
    private final MenuTreeNode root;
    private final java.util.Map<MenuTreeNode, LinearLayout> childContainers = new java.util.HashMap<>();
    private int containerStyle;
    private boolean useAutoToggle = true;
    private boolean use2dScroll;
    private MenuTreeNode.TreeNodeClickListener nodeClickListener;
    private TextScaler.FontSize scaleLevel;
    private CompositeDisposable clickGuard;
    /**
     * Starting one window in the past lets the first click through: at uptime 0, 0 - (-500) = 500
     * is not below 500.
     */
    private long lastClick = -CLICK_GUARD_MS;

    public AndroidTreeView(Context context, MenuTreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultAnimation(boolean animation) {
    }

    public void setDefaultContainerStyle(int style) {
        containerStyle = style;
    }

    public void setUseAutoToggle(boolean useAutoToggle) {
        this.useAutoToggle = useAutoToggle;
    }

    public void setUse2dScroll(boolean use2dScroll) {
        this.use2dScroll = use2dScroll;
    }

    public void setDefaultNodeClickListener(MenuTreeNode.TreeNodeClickListener listener) {
        nodeClickListener = listener;
    }

    /** Nodes carry their own holders; a default holder class is not instantiated here. */
    public void setDefaultViewHolder(Class<? extends MenuTreeNode.MenuTreeHolder> holderClass) {
    }

    public void setScaleLevel(TextScaler.FontSize scaleLevel) {
        this.scaleLevel = scaleLevel;
    }

    /** With a guard, clicks are dropped within 500 ms of the last one and once the guard is disposed. */
    public void setClickGuardDisposable(CompositeDisposable clickGuard) {
        this.clickGuard = clickGuard;
    }

    public View getView() {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // The root gets no row of its own; its children go straight into this column.
        childContainers.put(root, rows);
        fillChildren(root);
        root.setExpanded(true);
        View content = rows;
        // With 2D scroll, a horizontal scroller inside the vertical one lets wide rows scroll
        // sideways.
        if (use2dScroll) {
            HorizontalScrollView h = new HorizontalScrollView(context);
            h.addView(rows);
            content = h;
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    public void toggleNode(MenuTreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node);
        } else {
            expandNode(node);
        }
    }

    public void expandNode(MenuTreeNode node) {
        LinearLayout box = childContainers.get(node);
        node.setExpanded(true);
        if (box != null) {
            // Rebuilds the node's child views from its current children, picking up nodes added
            // since the last build, such as those from TreeBaseFragment.addChildList.
            fillChildren(node);
            box.setVisibility(View.VISIBLE);
        }
        if (node.getViewHolder() != null) {
            node.getViewHolder().toggle(true);
        }
    }

    public void collapseNode(MenuTreeNode node) {
        LinearLayout box = childContainers.get(node);
        node.setExpanded(false);
        // The root's container is never hidden, so collapsing the root only changes its flag and
        // its holder.
        if (box != null && node != root) {
            box.setVisibility(View.GONE);
        }
        if (node.getViewHolder() != null) {
            node.getViewHolder().toggle(false);
        }
    }

    private void fillChildren(MenuTreeNode node) {
        LinearLayout box = childContainers.get(node);
        // Clearing first stops repeated fills from duplicating rows.
        box.removeAllViews();
        for (MenuTreeNode child : node.getChildren()) {
            box.addView(createNodeView(child));
        }
    }

    @SuppressWarnings("unchecked")
    private View createNodeView(final MenuTreeNode node) {
        // The four-argument constructor applies containerStyle as the default style resource; 0
        // applies none.
        LinearLayout nodeBox = new LinearLayout(context, null, 0, containerStyle);
        nodeBox.setOrientation(LinearLayout.VERTICAL);
        // Every node shown needs a view holder, because its row view comes from the holder.
        View row = node.getViewHolder().createNodeView(node, node.getValue());
        if (scaleLevel != null && row instanceof ViewGroup) {
            TextScaler.setTextSizeForTextView((ViewGroup) row, scaleLevel);
        }
        row.setOnClickListener(v -> onClick(node));
        nodeBox.addView(row);
        LinearLayout children = new LinearLayout(context);
        children.setOrientation(LinearLayout.VERTICAL);
        // A node already marked expanded before its view is built starts with its children
        // visible.
        children.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        nodeBox.addView(children);
        childContainers.put(node, children);
        // The recursion builds the whole subtree now, hidden parts included, so every descendant's
        // views exist up front.
        fillChildren(node);
        return nodeBox;
    }

    @SuppressWarnings("unchecked")
    private void onClick(MenuTreeNode node) {
        if (clickGuard != null) {
            long now = SystemClock.uptimeMillis();
            // With a guard, a click 300 ms after the last accepted one is dropped. One at 500 ms
            // or later passes and becomes the new reference point. A disposed guard drops every
            // click.
            if (clickGuard.isDisposed() || now - lastClick < CLICK_GUARD_MS) {
                return;
            }
            lastClick = now;
        }
        if (nodeClickListener != null) {
            nodeClickListener.onNodeClicked(node, node.getValue());
        }
        // Leaf nodes are never toggled, so clicking one only notifies the listener.
        if (useAutoToggle && !node.isEmptyChildren()) {
            toggleNode(node);
        }
    }
}
