/*
 * Declares the steps a host drives for one file input: launch, continue after a permission answer,
 * recognize and deliver the result, and clear copied files.
 */
package jp.selrerex.android.ui.view.browser.filechooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 直接の利用は非推奨。WebChromeClientからの利用方法を参照してください。
 */
public interface FileChooserHandler
{
  /**
   * filebrowserからの要求として認識するかを返す。
   * @param requestCode
   * @return
   */
  boolean isTargetRequest(int requestCode);
  <T extends Activity> void startActivity(T activity);
  /**
   * Both implementations here ignore requestcode and launch the chooser.
   */
  void handlePermissionResult(Activity activity,int requestcode);
  void handleResultIntent(Context context, int resultCode, Intent data);
  void clearUploadDir(Context context);


}
