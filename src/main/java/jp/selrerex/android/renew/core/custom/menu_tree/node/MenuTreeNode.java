/*
 * Models a tree of menu entries in which each node keeps an arbitrary value, an ordered list of
 * children, a link to its parent and an optional holder that draws it. Children are attached
 * through addChild, which sets the parent link, so a node's depth is found by walking those links
 * upward. The expanded flag is plain state that callers flip, and the node never redraws itself.
 * An arrow image can be registered so the node can hide its own expand indicator.
 */
package jp.selrerex.android.renew.core.custom.menu_tree.node;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a menu tree: a value, its children and the holder that draws it. AndroidTreeView
 * lays the nodes out and keeps each node's row and child container.
 */
public class MenuTreeNode {

    public interface ExpandFolderClickListener<T> {
        void onExpandFolderClick(MenuTreeNode node, T value);
    }

    public interface TreeNodeClickListener<T> {
        void onNodeClicked(MenuTreeNode node, T value);
    }

    /** Draws one node; createNodeView builds the row, toggle shows the expanded state. */
    public abstract static class MenuTreeHolder<T> {
        protected final Context context;
        /**
         * Stays null when the one-argument constructor is used, so subclasses have to check it
         * before calling it.
         */
        protected ExpandFolderClickListener expandFolderClickListener;

        public MenuTreeHolder(Context context) {
            this.context = context;
        }

        public MenuTreeHolder(Context context, ExpandFolderClickListener expandFolderClickListener) {
            this.context = context;
            this.expandFolderClickListener = expandFolderClickListener;
        }

        public abstract View createNodeView(MenuTreeNode node, T value);

        /**
         * Does nothing by default; subclasses override these to show selection or the expanded
         * state.
         */
        public void setSelected(boolean selected) {
        }

        public void toggle(boolean active) {
        }
    }

    private final Object value;
    private final List<MenuTreeNode> children = new ArrayList<>();
    private MenuTreeNode parent;
    private MenuTreeHolder holder;
    private boolean expanded;
    private ImageView ivArrow;

    public MenuTreeNode(Object value) {
        this.value = value;
    }

    /**
     * The root has a null value and no parent, so getLevel gives it 0.
     */
    public static MenuTreeNode root() {
        return new MenuTreeNode(null);
    }

    public MenuTreeNode setViewHolder(MenuTreeHolder holder) {
        this.holder = holder;
        return this;
    }

    public MenuTreeHolder getViewHolder() {
        return holder;
    }

    public Object getValue() {
        return value;
    }

    public MenuTreeNode getParent() {
        return parent;
    }

    /**
     * Counts parent links recursively: a child of the root is level 1 and its child is level 2.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * Sets the child's parent before adding it. The child stays in the list of any earlier parent,
     * and adding the same node twice lists it twice.
     */
    public MenuTreeNode addChild(MenuTreeNode child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    public MenuTreeNode addChildren(MenuTreeNode... nodes) {
        for (MenuTreeNode n : nodes) {
            addChild(n);
        }
        return this;
    }

    /**
     * Returns the live list, so nodes added through it get no parent link.
     */
    public List<MenuTreeNode> getChildren() {
        return children;
    }

    public boolean isEmptyChildren() {
        return children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public MenuTreeNode setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public void setIvArrow(ImageView ivArrow) {
        this.ivArrow = ivArrow;
    }

    /**
     * Does nothing until setIvArrow has supplied a view; INVISIBLE keeps the arrow's space, so the
     * row's layout does not shift.
     */
    public void hideArrow() {
        if (ivArrow != null) {
            ivArrow.setVisibility(View.INVISIBLE);
        }
    }
}
