/*
 * Answers WebView PermissionRequests for audio and video capture by mapping them to the
 * RECORD_AUDIO and CAMERA permissions, granting at once what the app already holds and asking the
 * host for the rest. Only one system dialog is open at a time: permissionsRequestShown marks it,
 * later web requests wait in pendingWebRequests and later permission lists in pendingPermissions.
 * The shared listener, run with the dialog's result, grants the allowed resources to the stored
 * request, then resumes the waiting work in order.
 */
package jp.selrerex.android.ui.view.browser.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.permission.PermissionHelper;

public class WebViewPermissionManager {

  public static final int WEBVIEW_PERMISSION_REQUEST = 6998;
  private static WebViewPermissionManager instance;

  /**
   * Lazily creates one shared instance whose fields carry state from one request to the next.
   */
  public static WebViewPermissionManager newInstance() {
    if (instance == null) {
      instance = new WebViewPermissionManager();
    }
    return instance;
  }

  protected boolean permissionsRequestShown = false;
  protected ArrayList<String> pendingPermissions = new ArrayList<>();

  /**
   * Resources to grant to permissionRequest; filled per request and set to null once granted.
   */
  protected ArrayList<String> grantedPermissions;
  protected PermissionRequest permissionRequest;

  private WebPermissionCallback webPermissionRequest;
  // Web requests that arrived while a dialog was open; each is handled once the dialog before it
  // has its result.
  private final ArrayList<Runnable> pendingWebRequests = new ArrayList<>();

  // Grants the WebView resources whose Android permissions were allowed, then asks for pending ones
  private PermissionResultListener webviewPermissionsListener =
      (requestCode, permissions, grantResults) -> {
        // Cleared first so that requests run from the queue below can open the next dialog.
        permissionsRequestShown = false;
        boolean changed = false;
        boolean webviewPermission = false;
        for (int i = 0; i < permissions.length; i++) {
          String permission = permissions[i];
          // Results are read by index, so permissions and grantResults must have the same length.
          boolean granted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
          if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            webviewPermission = true;
            if (granted && grantedPermissions != null) {
              changed = true;
              grantedPermissions.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
            }
          }
          if (permission.equals(Manifest.permission.CAMERA)) {
            webviewPermission = true;
            if (granted && grantedPermissions != null) {
              changed = true;
              grantedPermissions.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
            }
          }
        }

        // Denied permissions are left out, so the request gets only what was allowed, possibly
        // nothing, together with resources held beforehand.
        if (webviewPermission && permissionRequest != null && grantedPermissions != null) {
          permissionRequest.grant(grantedPermissions.toArray(new String[0]));
          permissionRequest = null;
          grantedPermissions = null;
        }

        // Web requests that waited for this dialog are handled now, until one opens the next
        // dialog.
        while (!permissionsRequestShown && !pendingWebRequests.isEmpty()) {
          pendingWebRequests.remove(0).run();
        }
        if (permissionsRequestShown) {
          return false;
        }

        // Permission lists queued while the dialog was open are asked together in one new dialog.
        if (!pendingPermissions.isEmpty()) {
          requestPermissions(webPermissionRequest, pendingPermissions);
          return false;
        }

        // Reloads only when this result newly granted something; the false returns above mean
        // another dialog is still pending.
        if (webPermissionRequest != null && changed) {
          webPermissionRequest.reloadCurrentWebView();
        }
        return true;
      };

  private synchronized void requestPermissions(
      WebPermissionCallback webPermissionRequest, List<String> permissions) {
    // Without a callback nothing is asked and the list is not queued.
    if (webPermissionRequest == null) {
      return;
    }
    if (permissionsRequestShown) {
      pendingPermissions.addAll(permissions);
      return;
    }
    permissionsRequestShown = true;
    webPermissionRequest.requestPermissions(
        permissions.toArray(new String[0]), WEBVIEW_PERMISSION_REQUEST, webviewPermissionsListener);
    // Cleared after toArray has copied the list, which matters when the argument is
    // pendingPermissions itself: clearing first would send an empty request.
    pendingPermissions.clear();
  }

  public void onWebViewPermissionRequest(
      final Activity activity,
      final PermissionRequest permissionRequest,
      WebPermissionCallback webPermissionRequest) {
    if (activity == null) {
      return;
    }
    // A dialog for an earlier request is still open and owns the shared fields, so this one
    // waits for its result.
    if (permissionsRequestShown) {
      pendingWebRequests.add(
          () -> onWebViewPermissionRequest(activity, permissionRequest, webPermissionRequest));
      return;
    }
    this.webPermissionRequest = webPermissionRequest;
    this.grantedPermissions = new ArrayList<>();
    List<String> requestedAndroidPermissions = new ArrayList<>();
    // Resources other than audio and video capture get no Android permission and are neither
    // granted nor requested.
    for (String resource : permissionRequest.getResources()) {
      String applicableAndroidPermission = null;
      if (resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
        applicableAndroidPermission = Manifest.permission.RECORD_AUDIO;
      } else if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
        applicableAndroidPermission = Manifest.permission.CAMERA;
      }
      if (applicableAndroidPermission != null) {
        if (PermissionHelper.hasPermission(activity, applicableAndroidPermission)) {
          grantedPermissions.add(resource);
        } else {
          requestedAndroidPermissions.add(applicableAndroidPermission);
        }
      }
    }

    // When everything is already held, the grant happens at once and no dialog opens; the grant is
    // empty if no resource was audio or video.
    if (requestedAndroidPermissions.isEmpty()) {
      permissionRequest.grant(grantedPermissions.toArray(new String[0]));
      this.grantedPermissions = null;
    } else {
      // Stored so the listener can grant it once the dialog returns.
      this.permissionRequest = permissionRequest;
      requestPermissions(webPermissionRequest, requestedAndroidPermissions);
    }
  }
}
