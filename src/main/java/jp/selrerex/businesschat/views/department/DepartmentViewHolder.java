package jp.selrerex.businesschat.views.department;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import jp.selrerex.android.renew.core.widget.menutree.model.MenuTree;
import jp.selrerex.android.renew.core.widget.menutree.view.FolderNodeView;
import jp.selrerex.core.res.R;

/** A department row: indented by its level, its user count after the name, and a tick for choosing it. */
public class DepartmentViewHolder extends FolderNodeView<DepartmentFolderItem> {
    public DepartmentViewHolder(Context context, MenuTree.ArrowClickListener arrowClickListener, boolean isShowSelected) {
        super(context, arrowClickListener, isShowSelected);
    }

    @Override
    public void setMoreProperties(View view, DepartmentFolderItem item) {
        int indent = (int) (16 * context.getResources().getDisplayMetrics().density) * item.getLevel();
        view.setPadding(indent, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        TextView name = view.findViewById(R.id.tv_display_name);
        name.setText(item.getName() + " (" + item.getUserCount() + ")");
    }

    /** Ticks or unticks the node of the given row. */
    @Override
    public void updateMultiNodeSelected(MenuTree.NodeAdapter adapter, boolean selected) {
        View v = adapter.getView().findViewById(R.id.iv_selected);
        v.setSelected(selected);
        Object value = adapter instanceof DepartmentViewHolder ? ((DepartmentViewHolder) adapter).mNode.getValue() : null;
        if (value instanceof DepartmentFolderItem) {
            ((DepartmentFolderItem) value).setSelected(selected);
        }
    }

    /** Single choice: unticks every node of the tree under parent. */
    @Override
    public void updateNodeWhenOldServer(MenuTree parent, MenuTree child) {
        for (MenuTree node : parent.getChildren()) {
            if (node.getViewHolder() != null) {
                updateMultiNodeSelected(node.getViewHolder(), false);
            }
            updateNodeWhenOldServer(node, child);
        }
    }
}
