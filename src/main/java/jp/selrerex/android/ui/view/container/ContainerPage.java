/*
 * A container page that accepts a host callback, gives its title and exposes itself as a Fragment.
 */
package jp.selrerex.android.ui.view.container;

import androidx.fragment.app.Fragment;

public interface ContainerPage {
	public void setCallback(ContainerCallback compCallback);
	public String getTitle();

	public Fragment castToFragment();
}
