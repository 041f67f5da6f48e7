/*
 * Gives every TreeViewListener callback an empty body, so a subclass overrides only the events it
 * needs. The long-click default returns false.
 */
package jp.selrerex.android.ui.top;

import android.view.View;
import android.widget.TextView;

import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * {@link FolderTreeBuilder.TreeViewListener} that does nothing: override only the events needed.
 */
public class EmptyLeftMenuTreeListener implements FolderTreeBuilder.TreeViewListener {
	@Override
	public void onClosed() {
	}

	@Override
	public void onFolderAction(IconTopNode treeNode, View convertView, TextView textFolder, boolean change) {
	}

	@Override
	public void onGetFolderList(ServiceItem service, FolderItem folderItem) {
	}

	@Override
	public boolean onLongClickFolderAction(IconTopNode treeNode, View convertView) {
		// FolderTreeBuilder hands this value back from the row's long-click listener. False
		// reports the long press as not handled.
		return false;
	}

	@Override
	public void onServiceAction(ServiceItem service, View serviceLabel) {
	}
}
