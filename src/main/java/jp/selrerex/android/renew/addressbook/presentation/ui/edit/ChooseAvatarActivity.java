/*
 * Lets the user pick an avatar image from the gallery or take one with the camera, shows it in a
 * cropping preview, and returns the cropped image's URI to the caller. A caller launches it
 * through start, which passes the crop shape and which picker to open first; onCreate checks
 * runtime permissions and binds the views, and binding opens that picker unless the activity is
 * being recreated. Picker results flow through onActivityResult into setPic, which loads an
 * orientation-corrected bitmap sized to the screen width into the preview. mCurrentPhotoPath
 * carries the camera output path across the camera round trip and is handed to mApplication when
 * the activity state is saved.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.actions.AvatarImageUtil;
import jp.selrerex.android.renew.addressbook.presentation.custom.CropImageView;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.util.StringUtil;

public class ChooseAvatarActivity extends TimerBaseActivity implements View.OnClickListener {
    private static final String KEY_BUNDLE_IS_GALLERY = "KEY_BUNDLE_IS_GALLERY";
    /**
     * Request codes 69 and 96 tag the gallery and camera results in onActivityResult, and 100 tags
     * the permission request handled in onRequestPermissionsResult.
     */
    private static final int KEY_OPEN_GALLERY = 69;
    private static final int KEY_OPEN_CAMERA = 96;
    private static final int KEY_PERMISSION_REQUEST = 100;
    private static final String KEY_BUNDLE_IS_CIRCULAR = "BUNDLE_IS_CIRCULAR";
    /**
     * Request code under which start launches this screen; the caller receives RESULT_OK with the
     * cropped image URI as data, or RESULT_CANCELED.
     */
    public static final int KEY_ACTIVITY_FOR_RESULT = 1000;
    private String mCurrentPhotoPath;
    private CropImageView mImgPreview;
    /**
     * Set when a gallery or camera result comes back, so the next onResume calls
     * SelrerexApplication.getChangeToSelrerexFocus once and clears it.
     */
    private boolean isAdjusted;
    /**
     * True when onCreate received a saved state; bindView then skips opening the picker, so a
     * recreated activity does not launch it a second time.
     */
    private boolean mIsRestored;

    /**
     * isCircular selects a circular crop instead of a 1:1 square, and isGallery chooses whether
     * the gallery or the camera opens first.
     */
    public static void start(final Activity activity, final boolean isCircular, final boolean isGallery) {
        final Intent intent = new Intent(activity, ChooseAvatarActivity.class);
        intent.putExtra(KEY_BUNDLE_IS_CIRCULAR, isCircular);
        intent.putExtra(KEY_BUNDLE_IS_GALLERY, isGallery);
        activity.startActivityForResult(intent, KEY_ACTIVITY_FOR_RESULT);
    }

    /**
     * Wires the four buttons to onClick, scales the OK and Cancel text to the address book's font
     * size, and sets the crop shape from the launching intent.
     */
    private void bindView() {
        final ImageView imgOpenGallery = findViewById(AppResources.Id.img_gallery),
                imgOpenCamera = findViewById(AppResources.Id.img_camera);
        final TextView tvOk = findViewById(AppResources.Id.tv_ok), tvCancel = findViewById(AppResources.Id.tv_cancel);

        mImgPreview = findViewById(AppResources.Id.img_preview);

        imgOpenGallery.setOnClickListener(this);
        imgOpenCamera.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        final TextScaler.FontSize scale = AddressBookState.getInstance().getScaleLevel();
        TextScaler.addScaleTag(tvOk);
        TextScaler.setViewStyle(tvOk, scale);

        TextScaler.addScaleTag(tvCancel);
        TextScaler.setViewStyle(tvCancel, scale);

        // On Galaho devices the four buttons are passed to GalahoViewUtils.setViewEnableForGalaho.
        if (AddressBookState.getInstance().isGalaho()) {
            GalahoViewUtils.setViewEnableForGalaho(imgOpenGallery, imgOpenCamera, tvOk, tvCancel);
        }

        if (getIntent().getBooleanExtra(KEY_BUNDLE_IS_CIRCULAR, false)) {
            mImgPreview.setCropMode(CropImageView.CropMode.CIRCLE);
        } else {
            mImgPreview.setCropMode(CropImageView.CropMode.RATIO_1_1);
        }

        // The picker opens as soon as the views are bound, unless the activity is being recreated,
        // so bindView must run only after the permissions are granted.
        if (mIsRestored) {
            return;
        }
        if (getIntent().getBooleanExtra(KEY_BUNDLE_IS_GALLERY, false)) {
            openGallery();
        } else {
            openCamera();
        }
    }

    /**
     * Collects each of read storage, write storage and camera that is not yet granted and requests
     * them together under KEY_PERMISSION_REQUEST. Returns true only when none is missing, so
     * onCreate binds the views at once; otherwise onRequestPermissionsResult binds them later.
     * Example: with only the camera granted, the request holds the two storage permissions and the
     * method returns false.
     */
    private boolean checkAndRequestPermissions() {
        final int permissionCamera = androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        final int permissionWriteStorage = androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final int permissionReadStorage = androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        final List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    KEY_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }

    /**
     * Asks a picker app for an image from the shared media store; the chosen content URI comes
     * back as the result intent's data under KEY_OPEN_GALLERY.
     */
    private void openGallery() {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, KEY_OPEN_GALLERY);
    }

    private void openCamera() {
        dispatchTakePictureIntent();
    }

    /**
     * The output file is created first and its absolute path kept in mCurrentPhotoPath, because
     * the camera writes the photo into that file and onActivityResult reads it back from the path
     * rather than from the result intent.
     */
    private void dispatchTakePictureIntent() {
        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            try {
                final File photoFile = AvatarImageUtil.createProfileImageFile(this);

                mCurrentPhotoPath = photoFile.getAbsolutePath();
                final boolean isNougatVersionMore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    final Uri photoURI = isNougatVersionMore
                            ? FileProvider.getUriForFile(this.getApplicationContext(),
                            getPackageName() + ".fileProvider", photoFile)
                            : Uri.fromFile(photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, KEY_OPEN_CAMERA);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_choose_avatar);
        // A non-null saved state marks a recreation, which bindView uses to avoid reopening the
        // picker.
        mIsRestored = savedInstanceState != null;
        // When permissions are still missing, binding waits for onRequestPermissionsResult.
        if (checkAndRequestPermissions()) {
            bindView();
        }
    }

    @Override
    protected void onResume() {
        if (isAdjusted) {
            isAdjusted = false;
            SelrerexApplication.getChangeToSelrerexFocus();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any picker return, even a cancelled one, sets isAdjusted so the following onResume runs
        // its focus call.
        if (requestCode == KEY_OPEN_GALLERY || requestCode == KEY_OPEN_CAMERA) {
            isAdjusted = true;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        // The gallery returns a content URI in data, while the camera's image is read from the
        // file whose path was saved before launching it; any other request code is ignored.
        Uri newImage = null;
        if (requestCode == KEY_OPEN_GALLERY && data != null) {
            newImage = data.getData();
        } else if (requestCode == KEY_OPEN_CAMERA) {
            // An empty path means no camera output file was recorded, so nothing is shown.
            if (StringUtil.isEmpty(mCurrentPhotoPath)) {
                return;
            }
            newImage = Uri.fromFile(new File(mCurrentPhotoPath));
        } else {
            return;
        }

        setPic(newImage);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The camera path goes to mApplication keyed by this class rather than into the Bundle;
        // onRestoreInstanceState reads it back with the same key.
        mApplication.saveInstance(getClass(), mCurrentPhotoPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentPhotoPath = (String) mApplication.restoreInstance(getClass());
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        switch (requestCode) {
            case KEY_PERMISSION_REQUEST: {
                // The camera must be granted when the camera opens first. Storage results are
                // required only on versions where those permissions can still be granted.
                final boolean isGallery = getIntent().getBooleanExtra(KEY_BUNDLE_IS_GALLERY, false);
                // Starts true only if some result arrived, so an empty result counts as refused
                // and closes the screen.
                boolean granted = grantResults.length > 0;
                // Example: in camera mode on Android 13 with storage denied and the camera
                // granted, no entry clears granted and the views bind; in gallery mode a denied
                // camera is ignored on every version.
                for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && (Manifest.permission.CAMERA.equals(permissions[i])
                            ? !isGallery : Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)) {
                        granted = false;
                    }
                }
                // Granting leads to bindView, which opens the first picker; refusal finishes
                // without setting a result, so the caller gets RESULT_CANCELED.
                if (granted) {
                    bindView();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Uses the system display metrics, the full screen width in pixels, as the target size when
     * decoding the picked image.
     */
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Decodes the image at the URI with its orientation corrected and shows it in the crop view; a
     * null bitmap leaves the previous preview, and read errors are only printed.
     */
    private void setPic(final Uri newImage) {
        try {
            final Bitmap bitmap = AvatarImageUtil.getCorrectlyOrientedImage(this, newImage, getScreenWidth());
            if (bitmap != null) {
                mImgPreview.setImageBitmap(bitmap);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == AppResources.Id.img_gallery) {
            openGallery();
        } else if (id == AppResources.Id.img_camera) {
            openCamera();
        } else if (id == AppResources.Id.tv_ok) {
            acceptCrop();
        } else if (id == AppResources.Id.tv_cancel) {
            cancelChooseAva();
        }
    }

    /**
     * Saves the cropped bitmap into a new profile image file and returns the crop view's image URI
     * as RESULT_OK data; if saving fails, the activity stays open so the user can retry or cancel.
     */
    private void acceptCrop() {
        final File imageFile = AvatarImageUtil.createProfileImageFile(this);
        mCurrentPhotoPath = imageFile.getAbsolutePath();
        if (mImgPreview.saveBitmapInToFolder(imageFile)) {
            final Intent data = new Intent();
            data.setData(mImgPreview.getImageUri());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Returns an explicit RESULT_CANCELED with an empty intent and closes.
     */
    private void cancelChooseAva() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }
}
