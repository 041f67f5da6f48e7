/*
 * Builds the row view for one menu tree node from the menu_tree_node_item layout, showing the
 * item's name, a selection icon and a drop-down arrow. Selected items get blue text and others
 * white, and the selection icon is shown only when the constructor flag is set. A click on the
 * arrow hands the node, item, arrow and tView to the arrow listener, and toggle swaps the arrow
 * image between its down and side drawables. Subclasses can fill in setMoreProperties and the
 * empty update hooks.
 */
package jp.selrerex.android.renew.core.widget.menutree.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.selrerex.android.renew.core.R;
import jp.selrerex.android.renew.core.widget.menutree.model.MenuItem2;
import jp.selrerex.android.renew.core.widget.menutree.model.MenuTree;

/**
 * create folder
 */
public class FolderNodeView<T extends MenuItem2> extends MenuTree.NodeAdapter<T> {
    private MenuTree.ArrowClickListener arrowClickListener;
    /**
     * Overwritten on each createNodeView call, so toggle changes the arrow of the most recently
     * built row, and calling toggle before any row is built fails on a null field.
     */
    private ImageView arrowView;
    private TextView tvDisplay;
    private final boolean isShowSelected;

    public FolderNodeView(Context context, MenuTree.ArrowClickListener arrowClickListener, boolean isShowSelected) {
        super(context);
        this.arrowClickListener = arrowClickListener;
        this.isShowSelected = isShowSelected;
    }

    public void updateNodeSelected(MenuTree.NodeAdapter adapter){}
    public void updateNodeWhenOldServer(MenuTree parent, MenuTree child){}
    public void updateMultiNodeSelected(MenuTree.NodeAdapter adapter, boolean isSingleChoice){}

    @Override
    public View createNodeView(MenuTree node, T folderItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_tree_node_item, null, false);

        if(isShowSelected)
            view.findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.iv_selected).setVisibility(View.GONE);

        ImageView ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
        tvDisplay = (TextView) view.findViewById(R.id.tv_display_name);
        ivSelected.setSelected(folderItem.isSelected());
        if(folderItem.isSelected()) tvDisplay.setTextColor(ContextCompat.getColor(context, R.color.blue));
        else tvDisplay.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvDisplay.setText(folderItem.getName());
        arrowView = (ImageView) view.findViewById(R.id.iv_drop_down);

        // Runs after name, colour and selection are set but before the arrow's visibility and
        // listener are decided.
        setMoreProperties(view, folderItem);

        // INVISIBLE keeps the arrow's space so childless rows stay aligned with folder rows, and
        // no click listener is attached to them.
        if (!folderItem.hasChild()) {
            arrowView.setVisibility(View.INVISIBLE);
        } else {
            arrowView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    arrowClickListener.onArrowClick(node, folderItem, arrowView, tView);
                }
            });
        }
        return view;
    }

    @Override
    public void toggle(boolean active) {
        arrowView.setImageDrawable(context.getResources().getDrawable(
                active ? R.drawable.ic_arrow_down_slide_menu : R.drawable.ic_arrow_slide_menu
        ));
    }

    /**
     * Empty by default, so a subclass can change the row without overriding createNodeView.
     */
    public void setMoreProperties(View view, T folderItem){}
}
