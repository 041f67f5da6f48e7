/*
 * Handles the single-Uri file chooser callback, using the accept type and capture value given at
 * construction. Both startActivity and handlePermissionResult call getFileChooser with camera
 * choices allowed. handleResultIntent passes the callback one URI, or null when the result is not
 * OK or no URI could be made.
 */
package jp.selrerex.android.ui.view.browser.filechooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

final class DocumentFileChooserHandler extends AbstractFileChooserHandler{

  private ValueCallback<Uri> uploadMsg;
  private String acceptType;
  private String capture;
  DocumentFileChooserHandler(int requestCode,int requestCodeForCamera,String groupkey,ValueCallback<Uri> uploadMsg,String acceptType,String capture) {
    super(requestCode,requestCodeForCamera,groupkey);
    this.uploadMsg = uploadMsg;
    this.acceptType = acceptType;
    this.capture = capture;
  }

  @Override
  public void handlePermissionResult(Activity activity, int requestcode) {
    // The permission outcome is not checked; camera choices are offered either way.
    Intent filechooser = getFileChooser(activity,acceptType,capture,false);
    activity.startActivityForResult(filechooser, requestCode);
  }

  @Override
  public void handleResultIntent(Context context, int resultCode, Intent data) {
    Uri contentUri = null;
    //data　がnullでコールバックの返却が何もないのでは、本メソッドにより
    //処理待ち要求が解除されないため、web側は処理不能になる。
    if(resultCode==Activity.RESULT_OK) {
      //nullの1点だけ注意
      contentUri = getChooserResultUri(context,data);
    }
    if(uploadMsg!=null){
      uploadMsg.onReceiveValue(contentUri);
    }
  }

  @Override
  public <T extends Activity> void startActivity(T activity) {
    Intent filechooser = getFileChooser(activity,acceptType,capture,false);
    activity.startActivityForResult(filechooser, requestCode);
  }

}
