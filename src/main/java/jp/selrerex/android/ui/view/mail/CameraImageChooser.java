/*
 * Starts a camera capture for an attachment, but only once the CAMERA permission is granted.
 * startActivity(Activity) either launches right away or asks for the permission under
 * requestCodeForCamera, and handlePermissionResult checks again and launches if it was granted.
 * getFileChooser stores a fresh capture URI in the inherited captureUri field and returns an
 * ACTION_IMAGE_CAPTURE intent that tells the camera to write there through EXTRA_OUTPUT. After the
 * camera returns, handleResultUri gives the inherited chooser result for RESULT_OK and null for
 * any other code.
 */
package jp.selrerex.android.ui.view.mail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.view.browser.filechooser.AbstractFileChooserHandler;

public class CameraImageChooser extends AbstractFileChooserHandler implements AttachmentRequestHandler {
    private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(Manifest.permission.CAMERA);

    public CameraImageChooser(int requestCode, int requestCodeForCamera, @NonNull String fileProviderAuthority) {
        super(requestCode, requestCodeForCamera, fileProviderAuthority);
    }

    /**
     * True only when every entry of REQUIRED_PERMISSIONS is in the collection; since that list is
     * not empty, an empty collection gives false.
     */
    public static boolean hasValidFeatureWithGrantedPermissions(@NonNull Collection<String> grantedPermissions) {
        return grantedPermissions.containsAll(REQUIRED_PERMISSIONS);
    }

    /**
     * The accept arguments are not read. captureUri is replaced on every call. Null comes back
     * when getCameraIntents finds no intents, and callers then launch nothing.
     */
    protected Intent getFileChooser(Context context, String accept, String acceptArray) {
        Log.v("", "getFileChooser");
        Intent result = null;
        this.captureUri = createImageUri(context);
        List<Intent> intentList = getCameraIntents(context, captureUri);
        if (intentList.size() > 0) {
            Intent mainIntent = new Intent();
            mainIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
            mainIntent.putExtra(MediaStore.EXTRA_OUTPUT,captureUri);
            result = mainIntent;
        }
        return result;
    }

    @Override
    public void handlePermissionResult(@NonNull Activity activity, int requestCode) {
        Collection<String> permitted = PermissionHelper.currentGrantedPermissions(activity, REQUIRED_PERMISSIONS);
        if (hasValidFeatureWithGrantedPermissions(permitted)) {
            startChooser(activity);
        }
    }

    /** Starts the camera; without a camera app (no chooser) nothing starts. */
    private void startChooser(Activity activity) {
        Intent chooser = getFileChooser(activity, null, null);
        if (chooser != null) {
            activity.startActivityForResult(chooser, this.requestCode);
        }
    }

    @Override
    public void handleResultIntent(@NonNull Context context, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = getChooserResultUri(context, intent);
        }
    }


    @Override
    public Uri handleResultUri(@NonNull Context context, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = getChooserResultUri(context, intent);
            return uri;
        }
        return null;
    }

    @Override
    public void startActivity(Activity activity) {
        // requestCodeForCamera tags the permission request, while requestCode tags the camera
        // activity started later.
        Collection<String> permitted = PermissionHelper.currentGrantedPermissions(activity, REQUIRED_PERMISSIONS);
        if (hasValidFeatureWithGrantedPermissions(permitted)) {
            startChooser(activity);
        } else {
            ActivityCompat.requestPermissions(
                activity,
                REQUIRED_PERMISSIONS.toArray(new String[REQUIRED_PERMISSIONS.size()]),
                requestCodeForCamera
            );
        }
    }

    /**
     * Unlike the Activity overload, this one checks no permission and builds the intent with the
     * application context.
     */
    public void startActivity(ActivityHost activityHost) {
        Intent chooser = getFileChooser(activityHost.getApplication(), null, null);
        if (chooser != null) {
            activityHost.startActivityForResult(
                    chooser,
                    this.requestCode
            );
        }
    }
}
