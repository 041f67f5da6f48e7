/*
 * Gets an image from the system picker or the camera screen, decodes it, optionally crops it,
 * writes it as a JPEG and uploads it, then sets the uploaded file as the user's picture and
 * returns RESULT_OK. The steps run in order: onCreate launches the source, onActivityResult
 * decodes and saves, and two chained spiceManager requests do the upload and the profile update,
 * the second starting only when the first answers with code 2000. The camera path travels through
 * the static SpikaEnterpriseApp.samsungImagePath, which is cleared before shooting and after
 * reading.
 */
package jp.selrerex.businesschat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import jp.selrerex.android.mss.R;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.models.UploadResponse;
import jp.selrerex.businesschat.request.MessageRequests;
import jp.selrerex.businesschat.request.SpikaRequest;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;

/**
 * Takes a picture from the gallery (IntentType GalleryIntent) or the camera (PhotoIntent), cuts the middle square
 * out of it (is_square) and makes it the user's own picture.
 */
public class CameraCropActivity extends jp.selrerex.businesschat.extendables.BaseActivity {
    /**
     * Request codes telling onActivityResult which source answered.
     */
    private static final int PICK = 31;
    private static final int SHOOT = 32;
    private String photoPath;

    /** Makes an uploaded file the user's picture (/user/update). */
    private static class UpdateImageRequest extends SpikaRequest<BaseResponse> {
        private final String image;

        UpdateImageRequest(String image) {
            super(BaseResponse.class, "POST", "/user/update");
            this.image = image;
        }

        @Override
        protected String[] params() {
            // The uploaded file id goes into both the image and image_thumb entries, so the
            // thumbnail is the full picture.
            return new String[]{"image", image, "image_thumb", image};
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("PhotoIntent".equals(getIntent().getStringExtra("IntentType"))) {
            // Cleared first so a path left over from an earlier shot is not decoded when this one
            // returns.
            SpikaEnterpriseApp.setSamsungImagePath(null);
            photoPath = DisplayUtils.createImgPath(this);
            CameraActivityForSamsung.startForResult(photoPath, SHOOT, this);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick ends without setResult, so the caller sees the default
        // RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        Bitmap picture = null;
        try {
            // A pick without a content uri, or an unknown request code, leaves picture null and
            // takes the error path below.
            if (requestCode == PICK && data != null && data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    picture = BitmapFactory.decodeStream(in);
                }
            } else if (requestCode == SHOOT) {
                picture = BitmapFactory.decodeFile(SpikaEnterpriseApp.samsungImagePath());
                SpikaEnterpriseApp.setSamsungImagePath(null);
            }
        } catch (Exception e) {
            picture = null;
        }
        if (picture == null) {
            DisplayUtils.onFailedUniversal(getString(R.string.e_something_went_wrong), this);
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("is_square", false)) {
            // Cuts the centered square: a 4000x3000 picture gives side 3000, an x offset of 500
            // and a y offset of 0.
            int side = Math.min(picture.getWidth(), picture.getHeight());
            picture = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        }
        // The fixed name means each run overwrites the last avatar file.
        final File file = new File(DisplayUtils.getFilesFolder(this), "avatar.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            DisplayUtils.onFailedUniversal(getString(R.string.e_something_went_wrong), this);
            finish();
            return;
        }
        spiceManager.execute(new MessageRequests.UploadFileRequest(file, "image/jpeg"), new EmptyRequestListener<UploadResponse>() {
            @Override
            public void onRequestSuccess(final UploadResponse uploaded) {
                // Any code but 2000 ends the screen without a result, and the profile is not
                // touched.
                if (uploaded.getCode() != 2000) {
                    finish();
                    return;
                }
                spiceManager.execute(new UpdateImageRequest(uploaded.file_id), new EmptyRequestListener<BaseResponse>() {
                    @Override
                    public void onRequestSuccess(BaseResponse r) {
                        // The local session copy changes only after the server has accepted the
                        // update.
                        SessionUtils.setUserImage(uploaded.file_id, uploaded.file_id);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }
}
