/*
 * Handles the Uri[] file chooser callback together with its FileChooserParams. startActivity
 * launches the chooser right away when the camera permission is held and otherwise requests it
 * with requestCodeForCamera; handlePermissionResult then launches it either way, leaving out
 * camera choices if the permission is still missing. The chooser always gets a null accept type
 * and capture, so it offers all files plus any camera apps found. handleResultIntent hands the
 * page one URI, or null on cancel or failure.
 */
package jp.selrerex.android.ui.view.browser.filechooser;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.app.ActivityCompat;

import java.util.Collections;
import java.util.List;

import jp.selrerex.android.ui.permission.PermissionHelper;

final class CameraFileChooserHandler extends AbstractFileChooserHandler{

  private ValueCallback<Uri[]> filePathCallback;
  private WebChromeClient.FileChooserParams fileChooserParams;

  /**
   * Turned into an array for ActivityCompat.requestPermissions.
   */
  private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(Manifest.permission.CAMERA);

  CameraFileChooserHandler(int requestCode,int requestCodeForCamera,String groupkey,ValueCallback<Uri[]> filePathCallback,WebChromeClient.FileChooserParams fileChooserParams) {
    super(requestCode,requestCodeForCamera,groupkey);
    this.filePathCallback = filePathCallback;
    this.fileChooserParams = fileChooserParams;
  }

  /**
   * "*" when the page asked for capture, else an empty string, matching what enableCapture
   * accepts.
   */
  public String getCapture(){
    return fileChooserParams.isCaptureEnabled()?"*":"";
  }

  private String getAcceptType() {
    String[] acceptTypes = this.fileChooserParams.getAcceptTypes();
    if (acceptTypes == null || acceptTypes.length == 0) {
      return "*/*";
    }
    return acceptTypes[0];
  }

  @Override
  public <T extends Activity> void startActivity(T activity){

    boolean hascamerapermission = PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA);
    if(hascamerapermission){
      Intent filechooser = getFileChooser(activity,null,null,false);
      activity.startActivityForResult(filechooser, requestCode);
    }else{
      ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS.toArray(new String[]{}), requestCodeForCamera);
    }
  }

  @Override
  public void handlePermissionResult(Activity activity, int requestcode){
    boolean hascamerapermission = PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA);
    boolean noCamera = !hascamerapermission;
    Intent filechooser = getFileChooser(activity,null,null,noCamera);
    activity.startActivityForResult(filechooser, requestCode);
  }

  @Override
  public void handleResultIntent(Context context, int resultCode, Intent data)
  {

    Uri[] info = null;
    // Any result other than OK, such as a cancel, leaves info null.
    if(resultCode == Activity.RESULT_OK) //ok
    {

      Uri data2 = getChooserResultUri(context,data);

      if(data2!=null){
        info = new Uri[] {
          data2
        };
      }
    }


    // The callback gets either null or a one-element array.
    if(filePathCallback!=null){
      if(info==null){
        filePathCallback.onReceiveValue(null);
      }else{
        filePathCallback.onReceiveValue(info);
      }
    }
  }



}
