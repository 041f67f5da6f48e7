/*
 * Callbacks a page uses to ask its host to close it or refresh its title.
 */
package jp.selrerex.android.ui.view.container;

public interface ContainerCallback {
	public void requestClose(ContainerPage container, boolean addToBackStack);
	public void updateTitle(ContainerPage container);
}
