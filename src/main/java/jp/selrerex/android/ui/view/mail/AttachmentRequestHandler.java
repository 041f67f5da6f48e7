/*
 * Contract for starting an attachment picker, recognising its request codes, handling permission
 * results, turning an activity result into a Uri, and clearing the upload directory.
 */
package jp.selrerex.android.ui.view.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface AttachmentRequestHandler {
    <T extends Activity> void startActivity(final T t);

    boolean isTargetRequest(int requestCode);

    void handlePermissionResult(Activity activity, int requestCode);

    Uri handleResultUri(Context context, int resultCode, Intent data);

    // アップロード用ディレクトリを削除
    void clearUploadDir(Context context);
}
