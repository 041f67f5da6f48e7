/*
 * Opens the system camera to take one photo into a file path made by DisplayUtils, asking for the
 * camera permission first when it is missing, and returns RESULT_OK or RESULT_CANCELED to its
 * caller. A path held across the process by SpikaEnterpriseApp acts as a guard. onCreate starts
 * the camera only when that value is null and then records the new path. If a later creation finds
 * a value already set, it finishes at once with RESULT_OK. A failed capture or a refused
 * permission stores "-1" there and cancels. Callers launch it through start or startForResult.
 */
package jp.selrerex.businesschat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.Collections;
import java.util.List;

import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.utils.DisplayUtils;

public class CameraActivityForSamsung extends BaseActivity {

    /**
     * Image location created in onCreate; startCameraForSamsung turns it into the output URI
     * handed to the camera app.
     */
    private String path;
    private static final int REQUEST_FOR_CAMERA_PERMISSION = 1011;
    private final static List<String> REQUIRED_PERMISSION = Collections.singletonList(Manifest.permission.CAMERA);

    /**
     * Common exit for a cancelled capture or a refused permission; "-1" is not null, so while it
     * stays stored onCreate's null check will not start the camera again.
     */
    private void onImageWasNotCaptured() {
        setResult(RESULT_CANCELED);
        SpikaEnterpriseApp.setSamsungImagePath("-1");
        finish();
    }

    public static void start(final String path, final Context context) {
        final Intent intent = new Intent(context, CameraActivityForSamsung.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    /**
     * The camera app writes the full image to the URI given as EXTRA_OUTPUT; request code 1 is not
     * checked later, as onActivityResult looks at the result code alone.
     */
    private void startCameraForSamsung() {
        Uri uri = DisplayUtils.createImageUri(this, path);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(takePhotoIntent, 1);
    }

    public static void startForResult(final String path, final int requestCode, final Activity activity) {
        Intent intent = new Intent(activity, CameraActivityForSamsung.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK counts as success; the image is already at the output URI, so nothing is
        // read from data.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            onImageWasNotCaptured();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty View is enough because this activity only brokers the camera launch.
        setContentView(new View(this));
        // A new path is made on every creation, but it is stored in the shared value only when
        // that value is null.
        path = DisplayUtils.createImgPath(this);
        // Null means no capture is pending in this process; otherwise the earlier launch is taken
        // as done and RESULT_OK is returned.
        if (SpikaEnterpriseApp.samsungImagePath() == null) {
            if (PermissionHelper.hasPermissions(this, REQUIRED_PERMISSION)) {
                startCameraForSamsung();
            } else {
                ActivityCompat.requestPermissions(this, REQUIRED_PERMISSION.toArray(new String[0]), REQUEST_FOR_CAMERA_PERMISSION);
            }
            // Stored right after the camera or the permission request is started, before either
            // answers, so a recreation while the camera is in front takes the else branch.
            SpikaEnterpriseApp.setSamsungImagePath(path);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_FOR_CAMERA_PERMISSION:
                // Checks the current permission state instead of grantResults, so an empty result
                // array from a dismissed dialog still ends in onImageWasNotCaptured.
                if (PermissionHelper.hasPermissions(this, REQUIRED_PERMISSION)) {
                    startCameraForSamsung();
                } else {
                    onImageWasNotCaptured();
                }
                break;
            // Any other request code is unexpected: it throws when isDebugMode is true and is
            // ignored otherwise.
            default:
                if (isDebugMode())
                    throw new RuntimeException("program error");
        }
    }

}
