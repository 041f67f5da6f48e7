/*
 * Creates the handler that fits the WebView callback type and manages the private upload folder
 * where camera captures are copied.
 */
package jp.selrerex.android.ui.view.browser.filechooser;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.io.File;

public class FileChooserUtils {

  /**
   * Removes the whole upload root, every group's folder included; failures are logged, not thrown.
   */
  public static void clearUploadFile(Context context){
    try {
      File folder = FileChooserUtils.getUploadRootFolder(context);
      boolean deleteflag = FileChooserUtils.deleteDir(folder);
      Log.v("", folder.getAbsolutePath() + " deleted:" + deleteflag);
    } catch (Throwable t) {
      t.printStackTrace();
    }

  }

  /**
   * Deletes depth-first and stops at the first child that fails, returning false and leaving the
   * rest; a plain file is simply deleted.
   */
  public static boolean deleteDir(File dir) {
    if (dir.isDirectory()) {
      String[] children = dir.list();
      for (int i = 0; i < children.length; i++) {
        boolean success = deleteDir(new File(dir, children[i]));
        if (!success) {
          return false;
        }
      }
    }
    // The directory is now empty so delete it
    return dir.delete();
  }


  /**
   * getDir creates the folder if it is missing, so callers always get an existing private
   * directory.
   */
  public static File getUploadRootFolder(Context context) {
    return context.getDir("fileupload", Context.MODE_PRIVATE);
  }

  /**
   * For the single-Uri callback with raw accept and capture strings.
   */
  public static FileChooserHandler createHandler(int requestCode,int requestCodeForCamera,String groupkey, ValueCallback<Uri> uploadMsg,String acceptType,String capture){
    return new DocumentFileChooserHandler(requestCode,requestCodeForCamera,groupkey,uploadMsg, acceptType, capture);
  }

  /**
   * For the Uri[] callback with FileChooserParams.
   */
  public static FileChooserHandler createHandler(int requestCode,int requestCodeForCamera,String groupkey,ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams){
    return new CameraFileChooserHandler(requestCode,requestCodeForCamera,groupkey, filePathCallback, fileChooserParams);
  }

}
