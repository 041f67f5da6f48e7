/*
 * Builds the view for one folder node in a menu tree from a FolderItem, showing its name and type
 * icon and hiding the unread badge. Folders with children get a drop-down arrow whose click is
 * passed to the shared expand listener together with the node and item. The node also keeps the
 * arrow, and toggle later swaps the arrow's image between the open and closed drawables. The arrow
 * field is shared per instance, so toggle acts on the arrow of the node view created most
 * recently.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.renew.core.base.util.MailFolderUtil;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode.MenuTreeHolder;
import jp.selrerex.android.renew.mail.R;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;

public class FolderTreeNodeView extends MenuTreeHolder<FolderItem> {

    public FolderTreeNodeView(Context context, ExpandFolderClickListener balloonClickListener) {
        super(context, balloonClickListener);
    }

    private TextView tvDisplay;
    /**
     * Overwritten by every createNodeView call, so with several nodes built from one instance it
     * points at the last one's arrow.
     */
    private ImageView arrowView;

    @Override
    public View createNodeView(final MenuTreeNode node, final FolderItem folderItem) {
        // Inflated with no parent, so layout parameters from the root of the item layout are not
        // applied until the caller adds the view to a parent.
        View treeNodeView = LayoutInflater.from(context).inflate(R.layout.item_tree_node, null, false);
        tvDisplay = treeNodeView.findViewById(R.id.tv_display_name);
        tvDisplay.setText(folderItem.getName());
        // The unread area is always removed with GONE here, so it takes no space in folder tree
        // rows.
        treeNodeView.findViewById(R.id.rlUnread).setVisibility(View.GONE);

        ImageView ivIcon = treeNodeView.findViewById(R.id.iv_icon);
        setFolderIcon(ivIcon, folderItem.getFolderType());

        arrowView = treeNodeView.findViewById(R.id.iv_drop_down);

        // INVISIBLE rather than GONE keeps the arrow's space, so names of leaf and parent folders
        // stay aligned.
        if (!folderItem.hasChild()) {
            arrowView.setVisibility(View.INVISIBLE);
        } else {
            // The node gets its own arrow reference, since the arrowView field will be replaced by
            // later createNodeView calls.
            node.setIvArrow(arrowView);
            arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The node and folder item are captured as final, so each arrow reports the
                    // node it was built for.
                    expandFolderClickListener.onExpandFolderClick(node, folderItem);
                }
            });
        }
        return treeNodeView;
    }

    /**
     * フォルダアイコンの設定<br>
     *
     * @param imageView  イメージビュー
     * @param folderType フォルダの種類
     */
    protected void setFolderIcon(ImageView imageView, FolderType folderType) {
        // Protected so that a subclass can choose other icons for each folder type.
        MailFolderUtil.setupFolderMailIcon(imageView, folderType, context);
    }

    @Override
    public void toggle(boolean active) {
        // Needs createNodeView to have run first, or arrowView is null; for example active true
        // shows the down arrow and false the sideways arrow.
        arrowView.setImageDrawable(context.getResources()
                .getDrawable(active ? R.drawable.ic_arrow_down_slide_menu : R.drawable.ic_arrow_slide_menu));
    }
}
