/*
 * Builds the intent that answers a web page's file input and turns the picked result into a URI
 * the page can read. getFileChooser normalizes the accept type, stores a fresh camera output URI
 * in captureUri, and returns a document picker, a camera intent, or a chooser that combines them.
 * When the result arrives, getChooserResultUri compares the returned URI with that same
 * captureUri, so one handler instance must serve both the launch and the result. Camera output is
 * copied into a per-groupkey upload folder, with an extension worked out from the URI, the MIME
 * type, or the content bytes.
 */
package jp.selrerex.android.ui.view.browser.filechooser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.common.R;

/**
 * inputタグからのファイル選択ダイアログ表示の処理を
 * 共通クラスへまとめるよう構成したもの。<br>
 * <br>
 * 利用方法はサブクラスを調べてください。
 */
public abstract class AbstractFileChooserHandler implements FileChooserHandler {
  /**
   * Subfolder of the public Pictures directory that holds camera output before API 23.
   */
  private static String CAPTUREDIR = "APPCAP";

  /**
   * Request code given to requestPermissions for the camera permission; requestCode below is the
   * one used for startActivityForResult.
   */
  protected int requestCodeForCamera;
  protected int requestCode;
  /**
   * Names the subfolder under the upload root that holds this handler's copied files, so
   * clearUploadDir removes only that group.
   */
  protected String groupkey;

  /**
   * Camera output target set by every getFileChooser call, even when noCamera is true;
   * getChooserResultUri treats a result equal to it as a camera capture.
   */
  protected Uri captureUri = null;

  public AbstractFileChooserHandler(int requestCode, int requestCodeForCamera, String groupkey) {
    this.requestCode = requestCode;
    this.requestCodeForCamera = requestCodeForCamera;
    this.groupkey = groupkey;
  }

  /**
   * uriがOSのカメラによって作成されたものかどうかを判別するための
   * URIの作成
   * @return
   */
  protected Uri createImageUri(Context context) {
    // API 23 and later get a content URI from FileProvider; older versions get a plain file URI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //new way
      return createImageUri_andover23(context);
    } else { //old way
      return createImageUri_lessthan23();
    }
  }

  private Uri createImageUri_lessthan23() {
    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),CAPTUREDIR);
    if(!file.exists()){
      file.mkdirs();
    }
    // The name carries no extension, only CAMERA_IMG_ plus the current milliseconds, so the
    // extension is worked out later from the content.
    return Uri.fromFile(new File(file + File.separator + "CAMERA_IMG_" + String.valueOf(System.currentTimeMillis())));
  }


  protected Uri createImageUri_andover23(Context context) {
    File file = new File(context.getCacheDir(), "share");
    if (!file.exists()) {
      file.mkdirs();
    }
    File newFile = new File(file + File.separator + "CAMERA_IMG_" + String.valueOf(System.currentTimeMillis()));
    // The authority is the package name plus ".fileProvider", so the manifest needs a FileProvider
    // with that authority whose paths cover the cache "share" folder; otherwise getUriForFile
    // throws IllegalArgumentException.
    Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", newFile);
    return contentUri;
  }

  /**
   * byte[] keys compare by identity, so lookups walk every key with matchStartBytes instead of
   * calling get with a new array.
   */
  static Map<byte[], String> bytesToExt = new HashMap<>();

  static {
    bytesToExt.put(new byte[]{}, "png");
    bytesToExt.put(new byte[]{}, "jpg");
  }

  /**
   * True only when src begins with every byte of header; for example src {1,2,3} and header {1,2}
   * match at i=0 and i=1, while a null or empty array, or a header longer than src, gives false.
   */
  public static boolean matchStartBytes(byte[] src, byte[] header) {
    if(src==null||src.length==0||header==null||header.length==0){return false;}
    if(header.length>src.length){return false;}
    int srclen = src.length;
    int hlen = header.length;
    for (int i = 0; i < header.length; i++) {
      if(src[i]!=header[i]){ break;}
      // Returning true only at the last index keeps a partial match from counting.
      if(i==header.length-1){return true;}
    }
    return false;
  }

  /**
   * Returns the extension of the first key whose bytes open src, or null; HashMap iteration order
   * decides which key wins if several match.
   */
  private static String getExtensionFromBytes(byte[] src) {
    for (byte[] md : bytesToExt.keySet()) {
      if (matchStartBytes(src, md)){
        return bytesToExt.get(md);
      }
    }
    return null;
  }

  /**
   * uriから拡張子を取得する。
   *
   * @param context
   * @param uri
   * @return
   */
  private static String getExtensionFromUri(Context context, Uri uri) {
    // Tries three sources in order: the extension in the URI path, the resolver's getType, then
    // the mime_type column; a MIME type is mapped back to an extension, and null means none of
    // them gave one.
    String url_str = uri.getPath();
    Log.d("", "getMimetype:url=" + url_str);
    String extension = MimeTypeMap.getFileExtensionFromUrl(url_str);

    Log.d("", "MimeTypeMap.getFileExtensionFromUrl=" + extension);

    if (extension != null && extension.length() > 0) {
      return extension;
    }

    String type = context.getContentResolver().getType(uri);
    Log.d("", "context.getContentResolver().getType=" + type);

    if (type == null || type.length() == 0) {
      type = getMimeTypeFromContentResolver(context, uri);
      Log.d("", "getMimeTypeFromContentResolver=" + type);
    }

    String fileexts = null;

    if (type != null && type.length() != 0) {
      fileexts = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
      Log.d("", "typetoextension=" + fileexts);
      if (fileexts != null && fileexts.length() != 0) {
        return fileexts;
      }
    }

    return null;
  }

  /**
   * Reads the mime_type column of the first row only; a null cursor or an empty result yields
   * null.
   */
  private static String getMimeTypeFromContentResolver(Context context,Uri uri) {
    String[] columns = new String[] { "mime_type" };
    Uri photoUri = uri;
    String mimeType = null;
    Cursor cursor = context.getContentResolver().query(photoUri, columns, null, null, null);
    if (cursor != null && cursor.moveToNext()) {
      mimeType = cursor.getString(0);
    }
    if (cursor != null) {
      cursor.close();
    }
    return mimeType;
  }


  /**
   * Deletes this group's folder and everything in it; any error is logged and swallowed, so a
   * failure never reaches the caller.
   */
  @Override
  public void clearUploadDir(Context context) {
    try {
      File folder = getUploadTempDir(context);
      FileChooserUtils.deleteDir(folder);
      Log.v("", folder.getAbsolutePath() + " was  deleted.");
    } catch (Throwable t) {
      t.printStackTrace();
    }

  }

  /**
   * The upload root from FileChooserUtils with groupkey as its subfolder.
   */
  private File getUploadTempDir(Context context) {
    FileChooserUtils.getUploadRootFolder(context);
    return new File(FileChooserUtils.getUploadRootFolder(context), groupkey);
  }

  /**
   * Creates the folder if needed and names the file FILE_<millis>, adding ".ext" only when fileExt
   * is non-null, so "jpg" gives FILE_<millis>.jpg.
   */
  private File getUploadTempFileUri(Context context,String fileExt) {
    File folder = getUploadTempDir(context);
    folder.mkdirs();
    File file = new File(folder,"FILE_" + String.valueOf(System.currentTimeMillis()) + (fileExt == null ? "" : "."+fileExt));
    Log.v("","getUploadTempFileUri:"+file.getAbsolutePath());
    return file;
  }

  /**
   * ファイル選択ダイアログを表示するIntentを取得する。<br>
   * カメラアプリが利用可能な場合は選択肢にカメラアプリが上がるようにする。<br>
   * acceptTypeが画像でcaptureが指定されている場合は、最初のカメラアプリのIntentを返す。
   *
   * @param context
   * @param acceptType
   * @param capture
   * @param noCamera
   * @return
   */
  protected Intent getFileChooser(Context context, String acceptType, String capture,boolean noCamera) {
    Log.v("", "getFileChooser");

    String acceptType2 = getValidAcceptType(acceptType);

    // Created before the noCamera check, so the result step always has a capture URI to compare
    // against.
    captureUri = createImageUri(context);

    if(noCamera){
      //カメラなしでのファイル選択アクティビティの表示となる
      return getDocumentIntent(acceptType2);
    }

    List<Intent> cameraIntents = getCameraIntents(context, captureUri);

    if (cameraIntents.size() > 0 && enableCameraIntent(acceptType2)) {

      if (isImage(acceptType2) && enableCapture(capture)) {

          Intent cameraonly = cameraIntents.get(0);
          // Removing the first entry keeps it from appearing twice in the chooser.
          cameraIntents.remove(0);
          if(cameraIntents.size()>0){
            return getChooserIntent(cameraonly,cameraIntents,context.getString(R.string.WebBrowser_uploadfilechooser_choose_application));
          }else{
            return cameraonly;
          }
      } else {
        Log.v("", "add camera intent");
        // Here the document picker is the main target and every camera app is added as an extra
        // choice.
        return getChooserIntent(getDocumentIntent(acceptType2),cameraIntents,context.getString(R.string.WebBrowser_uploadfilechooser_choose_action));
      }
    }

    // Reached when no camera app resolved or the type is video or audio.
    return getDocumentIntent(acceptType2);
  }


  /**
   * createChooser lists mainIntent's handlers under the given title, and EXTRA_INITIAL_INTENTS
   * puts the given intents at the front of that list.
   */
  private Intent getChooserIntent(Intent mainIntent,List<Intent> subintents,String allinone){

    //カメラアプリが選択肢に含まれる場合
    Intent chooserIntent = Intent.createChooser(mainIntent, allinone);
    //カメラ機能を呼び出すアプリが2タイプ同時にある場合に、EXTRA_INITIAL_INTENTS に上で作ったインテントの配列を登録する。
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, subintents.toArray(new Parcelable[] {}));
    return chooserIntent;
  }

  /**
   * acceptTypeをもとにカメラが利用可能かを判別する.<br>
   * <ul>
   *   <li>acceptTypeが全てまたは画像の場合:カメラ利用可能</li>
   *   <li>acceptTypeが動画または音声の場合:カメラ利用不可</li>
   *   <li>それ以外の場合:カメラ利用可能</li>
   * </ul>
   * @param acceptType
   * @return
   */
  protected boolean enableCameraIntent(String acceptType) {
    // Called with getValidAcceptType's output, only a video/ or audio/ type returns false.
    if(isValidMime(acceptType)){
      if(isAny(acceptType)){
        return true;
      }else if(isImage(acceptType)){
        return true;
      }else{
        return false;
      }
    }else{
      //値がないか対応していないmimeタイプの場合は
      //カメラが利用可能
      return true;
    }
  }

  protected boolean isValidMime(String acceptType){
    return isAny(acceptType)||isImage(acceptType)||isVideo(acceptType)||isAudio(acceptType);
  }
  /**
   * const  |"*\/*"
   * @param acceptType
   * @return
   */
  protected boolean isAny(String acceptType){
    if (acceptType == null || acceptType.length() == 0) {
      return false;
    }
    return acceptType.equals("*/*");
  }
  /**
   * acceptType="image/"で始まるかどうか
   * @param acceptType
   * @return
   */
  protected boolean isImage(String acceptType){
    if (acceptType == null || acceptType.length() == 0) {
      return false;
    }
    return acceptType.startsWith("image/");
  }
  /**
   * acceptType="video/"で始まるかどうか
   * @param acceptType
   * @return
   */
  protected boolean isVideo(String acceptType){
    if (acceptType == null || acceptType.length() == 0) {
      return false;
    }
    return acceptType.startsWith("video/");
  }
  protected boolean isAudio(String acceptType){
    if (acceptType == null || acceptType.length() == 0) {
      return false;
    }
    return acceptType.startsWith("audio/");
  }

  /**
   * True only for a capture request on an image type when exactly one camera intent exists.
   */
  protected boolean isCameraIntentOnly(String acceptType, String capture, List<Intent> cameraIntents){
    boolean capitureEnable = enableCapture(capture);
    boolean isImage = isImage(acceptType);
    int cameraIntentCount = cameraIntents.size();

    return capitureEnable&&isImage&&cameraIntentCount==1;

  }

  /**
   * captureが存在するかどうかを判定する
   * @param capture
   * @return
   */
  protected boolean enableCapture(String capture) {
    // Only the exact value "*" counts; null or any other string means no capture.
    if(capture==null){
      return false;
    }
    return "*".equals(capture);
  }

  protected String getValidAcceptType(String acceptType) {

    if(acceptType==null||acceptType.length()==0){
      return "*/*";
    }

    if (!acceptType.contains("/")) {
      return "*/*";
    }
    if(acceptType.contains(",")){
      //複数ファイルタイプが設定されるケースはallにする
      return "*/*";
    }


    if(isValidMime(acceptType)){
      return acceptType;
    }
    return "*/*";
  }

  /**
   * WEBアプリ側にデータを読み出してもらうUriを作成する。
   * ・Cameraからのデータもファイルに書き込んで返す。
   * ・キャプチャの場合はキャプチャ量のオリジナルのuriは抹消する。
   *
   * @param context
   * @param intent
   */
  protected Uri getChooserResultUri(Context context, Intent intent) {
    // Camera apps given EXTRA_OUTPUT often return no data, so a null intent or null data falls
    // back to captureUri.
    Uri readUri = intent == null ? null:intent.getData();
    if (readUri == null) {
      readUri = captureUri;
    }

    if (readUri == null) {
      return null;
    }

    // Only a camera result is copied; a picked document URI goes back unchanged.
    boolean isCaptureUri = readUri.equals(captureUri);
    if (!isCaptureUri) {
      //カメラの操作でない場合は
      //コンテントのデータをそのまま返す。
      return readUri;
    }

    InputStream is = null;
    FileOutputStream fos = null;
    try {
      is = context.getContentResolver().openInputStream(readUri);

      //NOTE:readUriにあるデータをbyte配列に読み込む。
      byte[] bs = getFileContent(is, readUri);

      // Null means the stream could not be opened or read, and the capture URI is returned as it
      // is.
      if (bs == null) {
        Log.v("", "Failed to load content.");
        return readUri;
      }

      String fileExt = getExtensionFromUri(context, readUri);
      // "bin" is treated as unknown, like an empty extension; the type is then guessed from the
      // content's leading bytes and, failing that, from the bytesToExt table.
      if(fileExt == null || fileExt.length() == 0 || fileExt.equals("bin")){
        //typeからファイルを取得できなかった場合は
        //ファイルデータからstreamのmimeを抽出してから最後の手段でbytesから
        String guessedMime = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bs));
        Log.d("","guessedMime:"+guessedMime);
        fileExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(guessedMime);
        Log.d("","mimetoext:"+fileExt);

        if(fileExt==null||fileExt.length()==0){
          fileExt=getExtensionFromBytes(bs);
          Log.v("","getExtensionFromBytes:"+fileExt);
        }

      }

      //NOTE:Webアプリ側に返すUriのURIを
      //readUriのUriからwritableなアドレスに変更する。
      File f = getUploadTempFileUri(context,fileExt);

      // If creating or writing the file throws, the catch logs it and the method ends by returning
      // the original readUri.
      fos = new FileOutputStream(f);

      fos.write(bs);

      // The page receives a file URI inside the app's private upload folder, which clearUploadDir
      // or clearUploadFile later removes.
      Uri returnUri = Uri.fromFile(f);

      return returnUri;
    } catch (Throwable t) {
      t.printStackTrace();
    } finally {
      Log.v("", "getChooserResultUri-finally");
      if (is != null) {
        try {
          is.close();
        } catch (Throwable t) {
        }
      }
      if (fos != null) {
        try {
          fos.close();
        } catch (Throwable t) {
        }
      }
      try {
        // Runs whether or not the copy succeeded, deleting the file at readUri's path for camera
        // results only.
        if (isCaptureUri) {
          Log.v("", "trying to delete original cameraimage.");
          Log.v("", "readUri.getPath():" + readUri.getPath());
          boolean deleteflag = new File(readUri.getPath()).delete();
          Log.v("", "deleteflag=" + deleteflag);
        } else {
          Log.v("", "not a capture data. no need to delete.");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Reached only after an exception inside the try block.
    return readUri;
  }

  /**
   *
   * @param is
   * @param uri
   * @return
   */
  private byte[] getFileContent(InputStream is,Uri uri){
    Log.v("","getFileContent:"+uri.toString());
    BufferedInputStream bis = null;
    // Reads in 1024-byte chunks until read returns -1 and closes the stream it was given; returns
    // null when is is null or reading fails.
    byte[] buffer = new byte[1024];
    int readbytes = 0;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    if(is==null){
      if(is!=null){
        try{is.close();}catch(Throwable t){t.printStackTrace();}
      }
      try{bos.close();}catch(Throwable t){t.printStackTrace();}
      return null;
    }
    try {
      bis = new BufferedInputStream(is);
      while (true) {
        readbytes = bis.read(buffer);
        if(readbytes<0){break;}
        // A zero-length read is skipped.
        if(readbytes>0){
          bos.write(buffer, 0, readbytes);
        }
      }
      return bos.toByteArray();
    } catch (Throwable t) {
      t.printStackTrace();
      return null;
    }finally{
      if(bis!=null){
        try{bis.close();}catch(Throwable t){t.printStackTrace();}
      }if(is!=null){
        try{is.close();}catch(Throwable t){t.printStackTrace();}
      }
      try{bos.close();}catch(Throwable t){t.printStackTrace();}
    }
  }

  /**
   * Returns the capture intent even when no app handles it; only the EXTRA_OUTPUT extra is left
   * out in that case.
   */
  protected Intent getCameraIntent(Context context, Uri uri) {
    Log.v("", "getCameraIntents2");
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if ((intent.resolveActivity(context.getPackageManager()) != null)) {
      intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }else{
      //カメラアプリがないか権限がないか..
      Log.v("","camera is not supported.");
    }
    return intent;
  }

  /**
   * ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the picker to content that can be opened as a
   * stream; the type goes through getValidAcceptType again.
   */
  private Intent getDocumentIntent(String acceptType) {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType(getValidAcceptType(acceptType));
    return intent;
  }

  /**
   * Builds one explicit intent per activity that handles ACTION_IMAGE_CAPTURE under
   * MATCH_DEFAULT_ONLY, each with the same output URI; an empty list means no camera app was
   * found.
   */
  protected List<Intent> getCameraIntents(Context context, Uri uri) {
    Log.v("", "getCameraIntents");
    List<Intent> cameraIntents = new ArrayList<>();
    final PackageManager packageManager = context.getPackageManager();

    final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//画像キャプチャインテントを作成
    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

    final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
    //画像キャプチャ機能を持つパッケージを列挙
    for(ResolveInfo res : listCam) {
      //画像キャプチャ機能を持つ各パッケージに対してそれぞれのインテントを設定し、EXTRA_OUTPUT にファイル名を登録する。これにより、カメラ撮影→リザルトからファイル名で画像を取得できるようになる
      final String packageName = res.activityInfo.packageName;
      // Copies captureIntent so each entry keeps EXTRA_OUTPUT while getting its own component.
      final Intent intent = new Intent(captureIntent);
      intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
      intent.setPackage(packageName);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
      cameraIntents.add(intent);
    }

    Log.v("","cameraIntents.size():"+cameraIntents.size());
    return cameraIntents;
  }


  /**
   * Compares only requestCode; the permission request code is not checked here.
   */
  @Override
  public boolean isTargetRequest(int requestCode){
    return this.requestCode==requestCode;
  }


}
