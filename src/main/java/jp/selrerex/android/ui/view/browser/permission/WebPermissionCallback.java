/*
 * Host hooks to ask Android permissions and reload the WebView.
 */
package jp.selrerex.android.ui.view.browser.permission;

public interface WebPermissionCallback {
  void requestPermissions(String[] perms, int requestCode, PermissionResultListener listener);
  void reloadCurrentWebView();
}
