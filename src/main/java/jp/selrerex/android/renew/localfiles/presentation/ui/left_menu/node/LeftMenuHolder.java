/*
 * Builds the row view for one node of the left menu tree, showing a ServiceItem's name next to a
 * fixed icon. The selection flag given at construction picks the first background, and setSelected
 * later repaints the same container, so createNodeView must run before setSelected. Text in the
 * row is scaled to the level held by FileSortingManager.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.left_menu.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.selrerex.android.localfiles.sort.FileSortingManager;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.localfiles.LocalFilesR.LocalFilesRColor;
import jp.selrerex.android.renew.localfiles.LocalFilesR.LocalFilesRDrawable;
import jp.selrerex.android.renew.localfiles.LocalFilesR.LocalFilesRId;
import jp.selrerex.android.renew.localfiles.LocalFilesR.LocalFilesRLayout;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.service.ServiceItem;

public class LeftMenuHolder extends MenuTreeNode.MenuTreeHolder<ServiceItem> {

    /**
     * Selected state; true paints the container gray_200 and false paints it white, in both
     * createNodeView and setSelected.
     */
    private boolean isNodeSelected;
    /**
     * Set only by createNodeView and repainted by setSelected, so it stays null until the first
     * node view is built.
     */
    private RelativeLayout rlItemTreeNodeContainer;

    public LeftMenuHolder(Context context, boolean isNodeSelected) {
        super(context);
        this.isNodeSelected = isNodeSelected;
    }

    @Override
    public View createNodeView(MenuTreeNode node, ServiceItem value) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout params of the XML root are not applied at this
        // point.
        View view = inflater.inflate(LocalFilesRLayout.item_file_left_menu_default, null, false);

        rlItemTreeNodeContainer = view.findViewById(LocalFilesRId.rlContainer);
        TextView tvNameFolder = view.findViewById(LocalFilesRId.tvFileFolderName);
        ImageView ivIcon = view.findViewById(LocalFilesRId.ivFileIcon);

        int colorId = isNodeSelected ? LocalFilesRColor.gray_200 : LocalFilesRColor.white;
        rlItemTreeNodeContainer.setBackgroundColor(context.getResources().getColor(colorId));
        ivIcon.setImageResource(LocalFilesRDrawable.ic_task_normal_slide_menu);

        tvNameFolder.setText(value.getName());
        // Scales the text inside the container to the scale level stored in FileSortingManager,
        // read fresh on each build.
        TextScaler.setTextSizeForTextView(rlItemTreeNodeContainer, FileSortingManager.getInstance().getScaleLevel());
        return view;
    }

    @Override
    public void setSelected(boolean selected) {
        // The flag is stored as well, so it stays in step with the colour painted on the next
        // line.
        isNodeSelected = selected;

        int colorId = selected ? LocalFilesRColor.gray_200 : LocalFilesRColor.white;
        rlItemTreeNodeContainer.setBackgroundColor(context.getResources().getColor(colorId));
    }
}
