/*
 * Dialog that shows a folder tree and loads subfolders on demand. onCreate inflates the layout and
 * finds the container, and setupFolderTree, which must run afterwards, adds one node per top-level
 * folder. An expand click records the node and folder and forwards them to the outside listener.
 * That listener loads the children and calls addChildren, which appends them to the recorded
 * folder and node and toggles the node open. Window size is recomputed after each layout and on
 * rotation.
 */
package jp.selrerex.android.renew.mail.presentation.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import jp.selrerex.android.renew.core.custom.menu_tree.AndroidTreeView;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeContainer;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.presentation.ui.list.holder.FolderTreeNodeView;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;

public class FolderTreeDialog extends Dialog implements MenuTreeNode.ExpandFolderClickListener<FolderItem> {
    /**
     * Receives expand clicks after this dialog records the clicked node and folder.
     */
    private MenuTreeNode.ExpandFolderClickListener<FolderItem> expandFolderClickListener;
    private MenuTreeNode.TreeNodeClickListener treeNodeClickListener;
    private MenuTreeContainer rlContainer;
    private MenuTreeContainer.MenuTreeListener reloadClickedListener;
    private AndroidTreeView androidTreeView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set only by onExpandFolderClick; addChild and addChildren read these fields and expect them
     * to be set.
     */
    private MenuTreeNode currentNode;
    private FolderItem currentFolder;

    /**
     * Created in onCreate, shared with the tree view in setupFolderTree, and disposed and cleared
     * on dismiss.
     */
    private CompositeDisposable clickGuardDisposable;

    /**
     * Leaves all listeners null; only the five-argument constructor wires them.
     */
    public FolderTreeDialog(Context context) {
        super(context);
    }

    public FolderTreeDialog(Context context, int themeResId,
                            MenuTreeContainer.MenuTreeListener  reloadClicked,
                            MenuTreeNode.ExpandFolderClickListener<FolderItem> expand,
                            MenuTreeNode.TreeNodeClickListener<FolderItem> nodeClick) {
        super(context, themeResId);
        this.expandFolderClickListener = expand;
        this.treeNodeClickListener     = nodeClick;
        this.reloadClickedListener     = reloadClicked;
    }

    protected FolderTreeDialog(Context context,
                               boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Posts the work so it runs after the current layout pass, once the decor view has a visible
     * frame. On a tablet with a 1200x800 visible frame, the dialog becomes 720x480. Otherwise it
     * spans the full width and wraps its height.
     */
    private void calculateDialogSize() {

        // calculate size when the dialog is visible to user
        new Handler().post(() -> {

            // Skips sizing if onCreate has not yet built the params.
            if (layoutParams == null) return;

            if (isTablet()) {
                final Rect displayRect = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRect);

                layoutParams.width  = displayRect.width()  * 3 / 5;
                layoutParams.height = displayRect.height() * 3 / 5;

            } else {
                layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            getWindow().setAttributes(layoutParams);
        });

    }

    /**
     * Detects a tablet by whether the inflated layout contains the tablet marker view, so this
     * only works after setContentView.
     */
    private boolean isTablet() {
        return findViewById(MailResources.Id.isTabletView) != null;
    }

    /**
     * Makes a node for every child currently in folderItem's list, not just newly added ones, then
     * toggles currentNode to show them.
     */
    public void addChild(FolderItem folderItem) {
        for (FolderItem child :
                folderItem.getChildList()) {
            MenuTreeNode treeNode = new MenuTreeNode(child).setViewHolder(createViewHolder());
            currentNode.addChildren(treeNode);
        }
        androidTreeView.toggleNode(currentNode);
    }

    public void addChildren(List<FolderItem> folderList) {
        // With no subfolders there is nothing to expand, so the arrow on the clicked node is
        // hidden instead.
        if (folderList == null || folderList.size() < 1) {
            hideCurrentArrowView();
        } else {
            // File-manager folders are flagged as having subfolders before the children are
            // attached.
            if (currentFolder instanceof FileManagerFolderItem) {
                ((FileManagerFolderItem) currentFolder).setSubFolderStatus(true);
            }
            for (FolderItem folderItem : folderList) {
                currentFolder.addChild(folderItem);
            }
            addChild(currentFolder);
        }
    }

    public FolderTreeNodeView createViewHolder() {
        // Each node gets its own holder with this dialog as expand listener, so expand clicks
        // route through onExpandFolderClick.
        return new FolderTreeNodeView(getContext(), this);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Disposing stops pending click-guard subscriptions; nulling lets a later onCreate start
        // fresh.
        if (clickGuardDisposable != null && !clickGuardDisposable.isDisposed()) {
            clickGuardDisposable.dispose();
        }
        clickGuardDisposable = null;
    }

    public void hideCurrentArrowView() {
        if(currentNode != null) {
            currentNode.hideArrow();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before setupFolderTree hands it to the tree view.
        clickGuardDisposable = new CompositeDisposable();

        setContentView(MailResources.Layout2.dialog_menu_tree);

        // Copies the current window attributes so that only gravity, width and height change when
        // they are reapplied.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        calculateDialogSize();
        setCanceledOnTouchOutside(true);

        findViewById(MailResources.Id.btnCancelFolderTree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Available only after setContentView; setupFolderTree and showReloadButton depend on it.
        rlContainer = (MenuTreeContainer) findViewById(MailResources.Id.rl_menu_tree);
        rlContainer.setReloadClickedListener(reloadClickedListener);
    }

    @Override
    public void onExpandFolderClick(MenuTreeNode node, FolderItem value) {
        // Records the node and folder before forwarding, so a later addChildren attaches children
        // to this node.
        this.currentNode = node;
        this.currentFolder = value;
        expandFolderClickListener.onExpandFolderClick(node, value);
    }

    public void onScreenRotated() {
        calculateDialogSize();
    }

    public void setupFolderTree(List<FolderItem> folderItemList) {
        // A null or empty list returns early, so the reload button stays as it was and no tree is
        // built.
        if (folderItemList == null || folderItemList.isEmpty()) {
            return;
        }
        rlContainer.hideFabReload();
        // Top-level folders hang from an invisible root, which is expanded last so that they
        // appear at once.
        MenuTreeNode root = MenuTreeNode.root();
        for (FolderItem folderItem : folderItemList) {
            MenuTreeNode nodeA = new MenuTreeNode(folderItem).setViewHolder(createViewHolder());
            root.addChild(nodeA);
        }
        androidTreeView = new AndroidTreeView(getContext(), root);
        androidTreeView.setClickGuardDisposable(clickGuardDisposable);
        androidTreeView.setDefaultAnimation(false);
        androidTreeView.setDefaultContainerStyle(MailResources.MailStyleResources.TreeNodeStyleCustom);
        androidTreeView.setUseAutoToggle(false);
        androidTreeView.setDefaultViewHolder(FolderTreeNodeView.class);
        androidTreeView.setDefaultNodeClickListener(treeNodeClickListener);
        // Uses the zoom level shared through MenuTreeState, so the tree keeps the user's scale.
        androidTreeView.setScaleLevel(MenuTreeState.getInstance().getScaleLevel());
        androidTreeView.setUse2dScroll(true);
        rlContainer.addView(androidTreeView.getView());
        root.setExpanded(true);
    }

    public void showReloadButton() {
        rlContainer.showFabReload();
    }

    /**
     * Requires setupFolderTree to have built the tree view first.
     */
    public void toggleNode(MenuTreeNode node) {
        androidTreeView.toggleNode(node);
    }

}
