/*
 * No-argument callback that ToolbarItem.fireAction invokes when its toolbar button is clicked.
 */
package jp.selrerex.android.ui.view;

public interface ItemActionListener {

	public void onActionFired();
}
