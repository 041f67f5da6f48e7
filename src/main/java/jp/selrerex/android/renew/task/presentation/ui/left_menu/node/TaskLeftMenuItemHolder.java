/*
 * Builds and recolours one cell of the task folder tree. createNodeView inflates a layout and
 * picks an icon based on the folder's default flag, fills in the name and sets the background from
 * the selection state given to the constructor. setSelected later changes that state and the
 * background. setSelected uses the container view stored by createNodeView, so it must run after
 * createNodeView.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode.MenuTreeHolder;
import jp.selrerex.android.renew.task.R;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * Cell of the task menu tree
 */
public class TaskLeftMenuItemHolder extends MenuTreeHolder<FolderItem> {


  /**
   * Selected cells get a gray_200 background and all others get white.
   */
  private boolean isNodeSelected;

  private RelativeLayout rlItemTreeNodeContainer;

  public TaskLeftMenuItemHolder(Context context, ExpandFolderClickListener expandFolderPresenter, boolean isNodeSelected) {
    super(context, expandFolderPresenter);
    this.isNodeSelected = isNodeSelected;
  }

  @Override
  public View createNodeView(MenuTreeNode treeNode, FolderItem folderItem) {

    // Default folders use their own layout, and both layouts must contain rlContainer,
    // tvTaskFolderName and ivTaskIcon.
    int layout = folderItem.isDefaultFlag() ? R.layout.item_task_left_menu_default : R.layout.item_task_left_menu;

    // Inflated with no parent, so the view is not attached here and the caller decides where it
    // goes.
    View view = LayoutInflater.from(context).inflate(layout, null, false);

    rlItemTreeNodeContainer = view.findViewById(R.id.rlContainer);
    TextView tvTaskFolderName = view.findViewById(R.id.tvTaskFolderName);
    ImageView ivTaskIcon = view.findViewById(R.id.ivTaskIcon);

    rlItemTreeNodeContainer.setBackgroundColor(context.getResources().getColor(isNodeSelected ? R.color.gray_200 : R.color.white));
    ivTaskIcon.setImageResource(folderItem.isDefaultFlag() ? R.drawable.ic_task_default_slide_menu : R.drawable.ic_task_normal_slide_menu);
    tvTaskFolderName.setText(folderItem.getName());

    return view;
  }

  @Override
  public void setSelected(boolean selected) {
    this.isNodeSelected = selected;

    rlItemTreeNodeContainer.setBackgroundColor(context.getResources().getColor(isNodeSelected ? R.color.gray_200 : R.color.white));

  }
}
