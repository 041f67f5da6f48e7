/*
 * Plain tree model for MenuTreeView. Each node holds a value, ordered children with parent links,
 * an expanded flag and a NodeAdapter that builds its row once and reuses it. setViewHolder links
 * the adapter back to its node, and getView needs that link before it can build the row.
 */
package jp.selrerex.android.renew.core.widget.menutree.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.widget.menutree.custom.MenuTreeView;

/**
 * One node of a {@link MenuTreeView}: a value, its children and the adapter that draws it.
 */
public class MenuTree {

    public interface OnNodeClickListener {
        void onClick(MenuTree node, Object value);
    }

    public interface OnNodeLongClickListener {
        boolean onLongClick(MenuTree node, Object value);
    }

    public interface ArrowClickListener {
        void onArrowClick(MenuTree node, Object value, ImageView ivArrow, MenuTreeView treeView);
    }

    /** Draws one node; the view is created once, on the first getView. */
    public abstract static class NodeAdapter<E> {
        protected final Context context;
        /**
         * Set by MenuTreeView each time it lays out the node.
         */
        protected MenuTreeView tView;
        /**
         * Assigned by setViewHolder; getView dereferences it, so an adapter not attached to a node
         * cannot build its view.
         */
        protected MenuTree mNode;
        private View mView;

        public NodeAdapter(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(MenuTree node, E value);

        public void toggle(boolean active) {
        }

        @SuppressWarnings("unchecked")
        public View getView() {
            if (mView == null) {
                // Caches the first view, so later layouts reuse the same row; the cast assumes the
                // node's value is an E.
                mView = createNodeView(mNode, (E) mNode.getValue());
            }
            return mView;
        }

        public void setTreeView(MenuTreeView treeView) {
            this.tView = treeView;
        }
    }

    private final Object value;
    private final List<MenuTree> children = new ArrayList<>();
    private MenuTree parent;
    private NodeAdapter viewHolder;
    private boolean expanded;

    public MenuTree(Object value) {
        this.value = value;
    }

    public static MenuTree root() {
        return new MenuTree(null);
    }

    /**
     * Sets the parent link that getRoot follows; adding the same node twice lists it twice.
     */
    public MenuTree addChild(MenuTree child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    public MenuTree addChildren(MenuTree... nodes) {
        for (MenuTree n : nodes) {
            addChild(n);
        }
        return this;
    }

    public List<MenuTree> getChildren() {
        // Live list: nodes added through it get no parent link.
        return children;
    }

    public Object getValue() {
        return value;
    }

    public MenuTree getParent() {
        return parent;
    }

    /**
     * Follows parent links upward; a node with no parent is its own root.
     */
    public MenuTree getRoot() {
        MenuTree r = this;
        while (r.parent != null) {
            r = r.parent;
        }
        return r;
    }

    public MenuTree setViewHolder(NodeAdapter holder) {
        this.viewHolder = holder;
        if (holder != null) {
            // The back-link lets getView find the node and its value.
            holder.mNode = this;
        }
        return this;
    }

    public NodeAdapter getViewHolder() {
        return viewHolder;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public MenuTree setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }
}
