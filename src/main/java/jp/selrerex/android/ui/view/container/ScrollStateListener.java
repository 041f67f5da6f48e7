/*
 * Notifications for detected up or down scrolling, and switches for web view scrolling.
 */
package jp.selrerex.android.ui.view.container;

public interface ScrollStateListener {
	public void onScrollUpDetected();
	public void onScrollDownDetected();
	public void setScrollingDisabledWebview();
	public void setScrollingEnabledWebview();
}
