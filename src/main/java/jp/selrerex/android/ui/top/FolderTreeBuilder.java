/*
 * Builds nested views for one service's folders and keeps two pieces of shared state: mRows maps
 * each folder to its row, and mFolderItems lists every folder built. createMenuTree must run
 * first, because it sets the tree view that closing removes. An expand on an empty row goes out
 * through onGetFolderList. The caller answers through insertSubMenuFolder, which finds the row in
 * mRows and appends child rows via the same recursive addRows. Clicks on a folder either flip its
 * selected flag or go to the listener, depending on the mode fixed at construction.
 */
package jp.selrerex.android.ui.top;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.core.R;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * The folder tree of one service shown over a screen: a root row for the service and a row per folder. A folder
 * without loaded children asks the listener for them (then {@link #insertSubMenuFolder}); in SELECT mode a click
 * ticks the folder, in NORMAL mode it goes to the listener.
 */
public class FolderTreeBuilder {
	/**
	 * Fixed for the builder's lifetime and read in createRow, both when the tick view is set up
	 * and on every click.
	 */
	public enum TreeMode {
		NORMAL, SELECT
	}

	/**
	 * Row click listeners in createRow make every call here except onClosed, which handleCloseTree
	 * makes.
	 */
	public interface TreeViewListener {
		void onClosed();

		/**
		 * This builder always passes false for change and passes the row's unread-count view as
		 * textFolder.
		 */
		void onFolderAction(IconTopNode treeNode, View convertView, TextView textFolder, boolean change);

		void onGetFolderList(ServiceItem service, FolderItem folderItem);

		boolean onLongClickFolderAction(IconTopNode treeNode, View convertView);

		void onServiceAction(ServiceItem service, View serviceLabel);
	}

	private final ServiceItem mService;
	private final Activity mActivity;
	private final TreeMode mMode;
	private final TreeViewListener mListener;
	private final List<FolderItem> mFolderItems = new ArrayList<FolderItem>();
	/**
	 * The service row is never added, so insertSubMenuFolder can only attach children under folder
	 * rows. Lookups use FolderItem's equals and hashCode.
	 */
	private final Map<FolderItem, ViewGroup> mRows = new HashMap<FolderItem, ViewGroup>();
	/**
	 * Null until createMenuTree runs; handleCloseTree then skips the removal but still notifies
	 * the listener.
	 */
	private View mTreeViewParent;

	public FolderTreeBuilder(ServiceItem service, Activity activity, TreeMode mode, TreeViewListener listener) {
		mService = service;
		mActivity = activity;
		mMode = mode;
		mListener = listener;
	}

	/** Shows the tree with these top folders over root. */
	public void createMenuTree(ViewGroup root, List<FolderItem> folders) {
		View tree = LayoutInflater.from(mActivity).inflate(R.layout.desktop_tree, root, false);
		ViewGroup select = (ViewGroup) tree.findViewById(R.id.SelectLayout);
		// The service row comes first, and the top folders are nested inside its child container.
		ViewGroup top = createRow(null);
		select.addView(top);
		addRows((ViewGroup) top.findViewById(R.id.TreeViewItem_ChildContainer), folders);
		tree.findViewById(R.id.TreeLayoutRight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The parent is read at click time, when the tree has already been added to root,
				// so it resolves to that root.
				handleCloseTree((ViewGroup) mTreeViewParent.getParent());
			}
		});
		mTreeViewParent = tree;
		root.addView(tree);
	}

	public View getTreeViewParent() {
		return mTreeViewParent;
	}

	/** Every folder shown in the tree so far. */
	public List<FolderItem> getFolderItems() {
		return mFolderItems;
	}

	/** Adds the fetched children (or, when null, the parent's own child list) under the parent's row. */
	public void insertSubMenuFolder(List<FolderItem> children, FolderItem parent) {
		ViewGroup row = mRows.get(parent);
		// A fetched list wins. Otherwise the parent's own child list is used, and a null parent
		// gives null, which the next check turns into a no-op.
		List<FolderItem> list = children != null ? children : parent == null ? null : parent.getChildList();
		if (row == null || list == null) {
			return;
		}
		ViewGroup container = (ViewGroup) row.findViewById(R.id.TreeViewItem_ChildContainer);
		for (FolderItem child : list) {
			// Only children with no parent yet are linked to this parent; children already linked
			// are left as they are.
			if (child.getParent() == null) parent.addChild(child);
		}
		// Rows are appended, not replaced. The expand button asks for children only while the
		// container is empty, which keeps that path from filling it twice.
		addRows(container, list);
		// Needed because createRow starts every child container hidden.
		container.setVisibility(View.VISIBLE);
	}

	public void updateUnreadCount(int count, TextView unreadView) {
		// The count is written as given. Unlike in createRow, zero does not hide the view here.
		unreadView.setText(String.valueOf(count));
	}

	/** Removes the tree from root and tells the listener. */
	public void handleCloseTree(ViewGroup root) {
		if (mTreeViewParent != null && root != null) {
			root.removeView(mTreeViewParent);
		}
		// Runs even when nothing was removed, so the listener always learns of the close.
		mListener.onClosed();
	}

	public void onBackButtonDown(ViewGroup root) {
		handleCloseTree(root);
	}

	private void addRows(ViewGroup container, List<FolderItem> folders) {
		if (folders == null) {
			return;
		}
		for (FolderItem folder : folders) {
			// The list only grows, including rows added later by insertSubMenuFolder. Nothing here
			// removes entries on close.
			mFolderItems.add(folder);
			ViewGroup row = createRow(folder);
			container.addView(row);
			// Children already in the model get their rows at once, recursively, but stay hidden
			// until the expand button shows them.
			if (folder.getChildList() != null) {
				addRows((ViewGroup) row.findViewById(R.id.TreeViewItem_ChildContainer), folder.getChildList());
			}
		}
	}

	/** One row: the service (folder null) or a folder. */
	private ViewGroup createRow(final FolderItem folder) {
		// Inflated with no parent, so the layout root's own layout parameters are dropped and the
		// later addView gives it default ones.
		final ViewGroup row = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.treeview_item_ux, null);
		final TextView text = (TextView) row.findViewById(R.id.TreeViewItem_ItemText);
		final TextView unread = (TextView) row.findViewById(R.id.TreeViewItem_MailNum);
		final View selected = row.findViewById(R.id.TreeViewItem_Selected);
		ImageButton expand = (ImageButton) row.findViewById(R.id.TreeViewItem_ExpandBtn);
		final ViewGroup children = (ViewGroup) row.findViewById(R.id.TreeViewItem_ChildContainer);
		// The service row gets no expand button, count or tick, and its click goes to
		// onServiceAction.
		if (folder == null) {
			text.setText(mService.getName());
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onServiceAction(mService, v);
				}
			});
			expand.setVisibility(View.INVISIBLE);
			if (unread != null) unread.setVisibility(View.GONE);
			if (selected != null) selected.setVisibility(View.GONE);
			return row;
		}
		mRows.put(folder, row);
		text.setText(folder.getName());
		if (unread != null) {
			unread.setText(String.valueOf(folder.getUnreadCount()));
			// For example, an unread count of 3 shows "3", while 0 hides the view.
			unread.setVisibility(folder.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
		}
		if (selected != null) {
			// The tick view shows only in SELECT mode, but its selected state mirrors the folder
			// flag in both modes.
			selected.setVisibility(mMode == TreeMode.SELECT ? View.VISIBLE : View.GONE);
			selected.setSelected(folder.isSelected());
		}
		// One node per row is built up front and shared by the click and long-click callbacks.
		final IconTopNode node = new IconTopNode(mActivity, mService, folder, false);
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMode == TreeMode.SELECT) {
					// SELECT only flips the model flag and the tick view; the listener is not
					// called.
					folder.setSelected(!folder.isSelected());
					if (selected != null) selected.setSelected(folder.isSelected());
				} else {
					mListener.onFolderAction(node, row, unread, false);
				}
			}
		});
		text.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return mListener.onLongClickFolderAction(node, row);
			}
		});
		// Hidden until insertSubMenuFolder fills it or the expand button toggles it.
		children.setVisibility(View.GONE);
		// hasChild decides whether an expand button works even before any children are loaded.
		// INVISIBLE keeps the button's space, so text stays aligned.
		if (!folder.hasChild()) {
			expand.setVisibility(View.INVISIBLE);
		} else {
			expand.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty container means the children were never loaded, so the listener is
					// asked to fetch them. Once rows exist, the button only toggles their
					// visibility.
					if (children.getChildCount() == 0) {
						mListener.onGetFolderList(mService, folder);
					} else {
						children.setVisibility(children.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
					}
				}
			});
		}
		return row;
	}
}
