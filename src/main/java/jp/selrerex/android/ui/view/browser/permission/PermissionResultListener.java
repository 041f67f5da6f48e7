/*
 * Callback for the outcome of a runtime permission request.
 */
package jp.selrerex.android.ui.view.browser.permission;

public interface PermissionResultListener {
  boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
