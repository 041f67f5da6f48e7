package jp.selrerex.android.renew.mail.presentation.ui.menutree.node;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.selrerex.android.renew.core.R;
import jp.selrerex.android.renew.core.base.util.MailFolderUtil;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode.MenuTreeHolder;
import jp.selrerex.android.renew.mail.presentation.theme.ThemeManager;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * Tree row for one mail folder. Its views are kept in fields so setSelected and toggle can restyle
 * the row later; both use fields that only createNodeView assigns, so they must not run before it.
 */
public class FolderTreeNodeView extends MenuTreeHolder<FolderItem> {
    private TextView tvDisplay;
    private TextView tvUnread;
    private RelativeLayout rlItemTreeNodeContainer;
    private RelativeLayout rlUnread;
    private boolean isNodeSelected;
    private ImageView arrowView;

    public FolderTreeNodeView(Context context, ExpandFolderClickListener expandFolderClickListener, boolean isNodeSelected) {
        super(context, expandFolderClickListener);
        this.isNodeSelected = isNodeSelected;
    }

    @Override
    public View createNodeView(MenuTreeNode node, FolderItem value) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_tree_node, null, false);
        tvDisplay = rootView.findViewById(R.id.tv_display_name);
        tvDisplay.setText(value.getName());

        tvUnread = rootView.findViewById(R.id.tv_unread);
        rlUnread = rootView.findViewById(R.id.rlUnread);
        ImageView ivFolderIcon = rootView.findViewById(R.id.iv_icon);
        rlItemTreeNodeContainer = rootView.findViewById(R.id.rl_item_tree_node_container);
        MailFolderUtil.setupFolderMailIcon(ivFolderIcon, value.getFolderType(), context);

        // The starting background follows the selection flag given to the constructor, using the
        // same two colours as setSelected.
        rlItemTreeNodeContainer.setBackgroundColor(isNodeSelected
                ? context.getResources().getColor(R.color.gray_200)
                : context.getResources().getColor(R.color.white));
        /*get unread count*/
        int unread = value.getUnreadCount();
        if (unread > 0){
            // Counts of 100 or more are shown as "99+": 99 shows "99", while 100 and 250 both show
            // "99+".
            tvUnread.setText(unread >= 100 ? "99+" : unread+"");
            // match the badge height to its measured width so the oval background is drawn as a circle
            rlUnread.post(() -> {
                if (rlUnread != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlUnread.getLayoutParams();
                    // This runs in a posted task, after layout; before the badge is measured its
                    // measured width is 0.
                    layoutParams.height = rlUnread.getMeasuredWidth();
                    rlUnread.setLayoutParams(layoutParams);
                }
            });
        } else {
            // A count of zero or below hides the badge and frees its space.
            rlUnread.setVisibility(View.GONE);
        }
        setThemeUnreadView();
        arrowView = rootView.findViewById(R.id.iv_drop_down);
        if (!value.hasChild()) {
            // INVISIBLE keeps the arrow's space, so leaf rows keep the same layout as rows with
            // children.
            arrowView.setVisibility(View.INVISIBLE);
        } else {
            // Only folders with children give the arrow to the node and react to clicks on it.
            node.setIvArrow(arrowView);
            arrowView.setOnClickListener(v -> {
                expandFolderClickListener.onExpandFolderClick(node, value);
            });
        }

        return rootView;
    }

    @Override
    public void setSelected(boolean selected) {
        isNodeSelected = selected;
        rlItemTreeNodeContainer.setBackgroundColor(selected
                ? context.getResources().getColor(R.color.gray_200)
                : context.getResources().getColor(R.color.white));
    }

    /**
     * Draws the badge as an oval in the theme's current primary colour. It runs each time a row is
     * created, so new rows pick up the theme in force at that moment.
     */
    public void setThemeUnreadView() {
        ShapeDrawable shape = new ShapeDrawable();
        shape.setShape(new OvalShape());
        shape.getPaint().setColor(context.getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
        rlUnread.setBackground(shape);
    }

    @Override
    public void toggle(boolean active) {
        // Down arrow when expanded, side arrow when collapsed.
        arrowView.setImageDrawable(active ? context.getResources().getDrawable(R.drawable.ic_arrow_down_slide_menu) : context.getResources().getDrawable(R.drawable.ic_arrow_slide_menu));
    }
}
