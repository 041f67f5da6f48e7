/*
 * Base fragment that forwards progress, alerts and user settings to the host MSTBaseActivity. When
 * the fragment has no such host, each forward does nothing and each setting reads false. It also
 * runs permission-gated pickers for gallery media, any file and camera capture. Each public open
 * method either launches the picker at once or first requests the permission;
 * onRequestPermissionsResult then resumes the same picker on grant, or shows an alert pointing to
 * app settings. onActivityResult turns the picker's result into a list of Uris for the
 * OnPickupResultListener. Subclasses must therefore set that listener before calling an open
 * method, or the selection is dropped.
 */
package jp.selrerex.msteam.presentation.base;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.library.resources.AppResources;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.utils.FileUtils;

/**
 * - UI: BaseFragmentに必要な処理を拡張
 * - Fragment: Fragmentに必要な処理の共通化
 */
public abstract class MSTNewBaseFragment<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>> extends BaseFragment {

    /**
     * The seven codes run from 777 to 783 and must stay distinct. The permission codes route
     * onRequestPermissionsResult and the others route onActivityResult.
     */
    public final int IMAGE_VIDEO_FILE_PERMISSION_REQUEST_CODE = 777;

    public final int IMAGE_VIDEO_FILE_REQUEST_CODE = 778;

    public final int FILE_PERMISSION_REQUEST_CODE = 779;

    public final int FILE_REQUEST_CODE = 780;

    public final int IMAGE_CAMERA_REQUEST_CODE = 781;

    public final int IMAGE_CAMERA_PERMISSION_REQUEST_CODE = 782;

    public final int ATTACH_MEDIA_PERMISSION_REQUEST_CODE = 783;

    private static final String READ_STORAGE_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;

    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;

    /**
     * Receives the picked Uris together with the request code that produced them. While it is
     * null, finished picks are discarded.
     */
    private OnPickupResultListener onPickupResult;

    /**
     * Notified when storage permission is already held or has just been granted for the
     * media-attach flow; what opens next is up to the listener.
     */
    private OnMediaAttachListener onMediaAttachOpen;

    /**
     * Absolute path of the capture file, set just before the camera launches and read back in
     * onActivityResult. The camera writes into that file rather than returning a Uri in its result
     * data.
     */
    private String currentPhotoPath;

    /**
     * Hiển thị Progressbar
     */
    public void showLoading() {
        // Nothing is shown when the fragment is detached or the host is not an MSTBaseActivity.
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().showProgressBarFragment();
        }
    }

    /**
     * Ẩn Progressbar
     */
    public void hideLoading() {
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    /**
     * Lấy setting pushしない
     *
     * @return BOOLEAN
     */
    protected boolean isChannelPushOnOff() {
        // This and the next three setting getters return false whenever there is no
        // MSTBaseActivity host.
        return getMSTBaseActivity() != null && getMSTBaseActivity().isChannelPushOnOff();
    }

    /**
     * 相手の在席を表示する
     *
     * @return BOOLEAN
     */
    protected boolean isPresenceOnOff() {
        return getMSTBaseActivity() != null && getMSTBaseActivity().isPresenceOnOff();
    }

    /**
     * プライベートグループの招待・退会を表示しない
     *
     * @return BOOLEAN
     */
    protected boolean isPrivateGroupNotify() {
        return getMSTBaseActivity() != null && getMSTBaseActivity().isPrivateGroupNotify();
    }

    /**
     * setting : ファイルアップロード
     *
     * @return BOOLEAN
     */
    protected boolean isUploadFileOnOff() {
        return getMSTBaseActivity() != null && getMSTBaseActivity().isUploadFileOnOff();
    }

    protected int byteSizePerUpload() {
        // Upload chunk size in bytes. It falls back to 512000 when there is no MSTBaseActivity
        // host.
        return getMSTBaseActivity() != null ? getMSTBaseActivity().byteSizePerUpload() : 512000;
    }

    @Override
    protected void onSetMenuToolbar() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> listUri;
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FILE_REQUEST_CODE:
                case IMAGE_VIDEO_FILE_REQUEST_CODE:
                    if (data == null) {
                        return;
                    }
                    listUri = new ArrayList<>();
                    // A multi-select pick arrives as ClipData. For example, choosing three photos
                    // gives a ClipData with three items and so a list of three Uris. A single pick
                    // arrives only through getData.
                    if (data.getClipData() != null) {
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            listUri.add(data.getClipData().getItemAt(i).getUri());
                        }
                    } else {
                        listUri.add(data.getData());
                    }
                    // The list is built first, so a missing listener only drops a result that is
                    // already collected.
                    if (onPickupResult == null) {
                        return;
                    }
                    onPickupResult.onSuccess(listUri, requestCode);
                    break;
                case IMAGE_CAMERA_REQUEST_CODE:
                    // The path is empty when no capture file was created by this instance, and
                    // then the result is skipped.
                    if (StringUtil.isEmpty(currentPhotoPath)) {
                        return;
                    }
                    // The listener gets a plain file Uri of the capture file, even when the camera
                    // was handed a FileProvider Uri.
                    Uri uri = Uri.fromFile(new File(currentPhotoPath));
                    if (onPickupResult == null) {
                        return;
                    }
                    onPickupResult.onSuccess(Collections.singletonList(uri), IMAGE_CAMERA_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A camera denial always ends inside its own case with a camera alert. The three storage
        // cases fall out of the switch on denial and reach the shared storage alert below. Unknown
        // codes return without any alert.
        switch (requestCode) {
            case IMAGE_VIDEO_FILE_PERMISSION_REQUEST_CODE:
                if (PermissionHelper.hasValidFeatureWithGrantedPermissions(PermissionHelper.grantedPermissionsFromResult(permissions, grantResults), Collections.singletonList(READ_STORAGE_PERMISSION))) {
                    goToImageVideoGallery();
                    return;
                }
                break;
            case FILE_PERMISSION_REQUEST_CODE:
                if (PermissionHelper.hasValidFeatureWithGrantedPermissions(PermissionHelper.grantedPermissionsFromResult(permissions, grantResults), Collections.singletonList(READ_STORAGE_PERMISSION))) {
                    gotoFilePickup();
                    return;
                }
                break;
            case IMAGE_CAMERA_PERMISSION_REQUEST_CODE:
                if (PermissionHelper.hasValidFeatureWithGrantedPermissions(PermissionHelper.grantedPermissionsFromResult(permissions, grantResults), Collections.singletonList(CAMERA_PERMISSION))) {
                    goToImageCameraCapture();
                    return;
                }
                showAlertPermission(CAMERA_PERMISSION);
                return;
            case ATTACH_MEDIA_PERMISSION_REQUEST_CODE:
                if (PermissionHelper.hasValidFeatureWithGrantedPermissions(PermissionHelper.grantedPermissionsFromResult(permissions, grantResults), Collections.singletonList(READ_STORAGE_PERMISSION))) {
                    if (onMediaAttachOpen != null) {
                        onMediaAttachOpen.onPermissionSuccess();
                    }
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only when one of the three storage permission requests is denied.
        showAlertPermission(READ_STORAGE_PERMISSION);
    }

    public void openIntentImageVideoChoose() {
        // The fragment's own requestPermissions is used, so the result comes back to this
        // fragment's onRequestPermissionsResult.
        if (!PermissionHelper.hasPermission(getActivity(), READ_STORAGE_PERMISSION)) {
            requestPermissions(Collections.singletonList(READ_STORAGE_PERMISSION).toArray(new String[0]), IMAGE_VIDEO_FILE_PERMISSION_REQUEST_CODE);
        } else {
            goToImageVideoGallery();
        }
    }

    private void goToImageVideoGallery() {
        Intent intent_upload = new Intent(Intent.ACTION_PICK);
        intent_upload.setType("*/*");
        intent_upload.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent_upload.setAction(Intent.ACTION_GET_CONTENT);
        intent_upload.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent_upload, IMAGE_VIDEO_FILE_REQUEST_CODE);
    }

    public void openIntentImageCapture() {
        if (!PermissionHelper.hasPermission(getActivity(), CAMERA_PERMISSION)) {
            requestPermissions(Collections.singletonList(CAMERA_PERMISSION).toArray(new String[0]), IMAGE_CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            goToImageCameraCapture();
        }
    }

    /**
     * Starts no picker itself; after the permission check it only notifies onMediaAttachOpen.
     */
    public void openMediaAttachSelect() {
        if (!PermissionHelper.hasPermission(getActivity(), READ_STORAGE_PERMISSION)) {
            requestPermissions(Collections.singletonList(READ_STORAGE_PERMISSION).toArray(new String[0]), ATTACH_MEDIA_PERMISSION_REQUEST_CODE);
        } else {
            if (onMediaAttachOpen != null) {
                onMediaAttachOpen.onPermissionSuccess();
            }
        }
    }

    private void goToImageCameraCapture() {
        Intent intent_cam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns without any action or message when no installed app can handle image capture.
        if (intent_cam.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = FileUtils.createCaptureImageFile(getActivity());
                // Stored before launch, because the result intent does not carry this path back.
                currentPhotoPath = photoFile.getAbsolutePath();
                // Continue only if the File was successfully created
                boolean isLollipopOrMore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
                Uri photoURI = isLollipopOrMore ? FileProvider.getUriForFile(getActivity(),
                        getActivity().getPackageName() + ".fileProvider",
                        photoFile) : Uri.fromFile(photoFile);
                intent_cam.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Any exception while creating the file or building the Uri is only printed, and
                // the camera is not launched.
                startActivityForResult(intent_cam, IMAGE_CAMERA_REQUEST_CODE);
            } catch (Exception ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
        }
    }

    public void openIntentFileChoose() {
        if (!PermissionHelper.hasPermission(getActivity(), READ_STORAGE_PERMISSION)) {
            requestPermissions(Collections.singletonList(READ_STORAGE_PERMISSION).toArray(new String[0]), FILE_PERMISSION_REQUEST_CODE);
        } else {
            gotoFilePickup();
        }
    }

    private void gotoFilePickup() {
        // Unlike the gallery picker, no MIME filter is set, so any openable file can be chosen.
        Intent intent_upload = new Intent(Intent.ACTION_PICK);
        intent_upload.setType("*/*");
        intent_upload.setAction(Intent.ACTION_GET_CONTENT);
        intent_upload.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent_upload, FILE_REQUEST_CODE);
    }

    /**
     * Returns null when detached or hosted by another activity type, so callers test for null
     * before use.
     */
    public MSTBaseActivity getMSTBaseActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MSTBaseActivity) return (MSTBaseActivity) activity;
        return null;
    }

    public void setOnPickupResult(OnPickupResultListener onPickupResult) {
        this.onPickupResult = onPickupResult;
    }

    public void setOnMediaAttachOpen(OnMediaAttachListener onMediaAttachOpen) {
        this.onMediaAttachOpen = onMediaAttachOpen;
    }

    protected void showAlert(String titlte, String content) {
        // Skipped when there is no MSTBaseActivity host or when the content is empty; an empty
        // title is still allowed.
        if (getMSTBaseActivity() != null && !TextUtils.isEmpty(content)) {
            getMSTBaseActivity().showAlert(titlte, content);
        }
    }

    public interface OnPickupResultListener {
        void onSuccess(List<Uri> listUri, int requestCode);
    }

    public interface OnMediaAttachListener {
        void onPermissionSuccess();
    }

    /**
     * show alert permission
     */
    private void showAlertPermission(String permission) {
        // The alert's action opens the app's system settings page, so the user can grant a
        // permission that was refused.
        getMSTBaseActivity().showAlert(
                getString(AppResources.StringRes.notice_permission_is_required_title),
                PermissionHelper.getPermissionRequiredNotice(getContext(), permission),
                () -> PermissionHelper.gotoAppSetting(getContext())
        );
    }

    /**
     * Returns null unless the host is an MSTMainActivity.
     */
    public MSTMainActivity getMSTMainActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MSTMainActivity) return (MSTMainActivity) activity;
        return null;
    }
}
