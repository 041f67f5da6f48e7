/*
 * Renders one memo folder as a menu-tree row. createNodeView inflates the default or normal layout
 * based on the item's default flag, sets the icon and name, and paints the background gray when
 * the row is selected and white otherwise. setSelected later repaints that same row.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.memo.MemoResources;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * FolderItemNodeView.java.
 */

public class FolderItemNodeView extends MenuTreeNode.MenuTreeHolder<FolderItem> {
  private RelativeLayout rlItemTreeNodeContainer;
  /**
   * Holds the initial selection from the constructor; createNodeView reads it and setSelected
   * overwrites it.
   */
  private boolean isNodeSelected;

  public FolderItemNodeView(Context context, MenuTreeNode.ExpandFolderClickListener expandFolderClickListener, boolean isNodeSelected) {
    super(context, expandFolderClickListener);
    this.isNodeSelected = isNodeSelected;
  }

  @Override
  public View createNodeView(MenuTreeNode node, FolderItem value) {
    // Default folders, where isDefaultFlag is true, get their own layout and, below, their own
    // icon.
    View inflate =
            LayoutInflater.from(context).inflate(value.isDefaultFlag() ? MemoResources.LayoutIds.item_memo_left_menu_default :
            MemoResources.LayoutIds.item_memo_left_menu, null, false);
    // Kept in a field so setSelected can recolor it; calling setSelected before createNodeView
    // would find it null.
    rlItemTreeNodeContainer = inflate.findViewById(MemoResources.IdRes.rlContainer);
    TextView tvNodeName = inflate.findViewById(MemoResources.IdRes.tvTaskFolderName);
    ImageView ivNodeIcon = inflate.findViewById(MemoResources.IdRes.ivTaskIcon);
    rlItemTreeNodeContainer.setBackgroundColor(context.getResources().getColor(isNodeSelected ?  MemoResources.MemoColor.gray_200 :
            MemoResources.MemoColor.white));
    ivNodeIcon.setImageResource(value.isDefaultFlag() ? MemoResources.MemoDrawable.ic_note_default_slide_menu :
            MemoResources.MemoDrawable.ic_note_normal_slide_menu);
    tvNodeName.setText(value.getName());
    return inflate;
  }
  @Override
  public void setSelected(boolean selected) {
    this.isNodeSelected = selected;
    // Uses the same gray_200/white mapping as createNodeView, so selection state and color stay in
    // step.
    rlItemTreeNodeContainer.setBackgroundColor(context.getResources().getColor(selected ? MemoResources.MemoColor.gray_200 :
            MemoResources.MemoColor.white));
  }
}
