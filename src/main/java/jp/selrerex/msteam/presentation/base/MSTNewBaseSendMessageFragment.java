/*
 * Adds chat attachment handling on top of MSTNewBaseFragment. initialFileUpload either hides the
 * attach control or wires two listeners: one for picked Uris and one for upload status from the
 * cache manager. Each picked Uri has its size read on an IO thread. On the main thread it is then
 * added, confirmed with the user first, or rejected. An accepted file becomes a FileItem2 that is
 * registered with both the input view and the cache manager. The input view caps attachments at
 * five, and validateFileAttach blocks sending while any attachment lacks a server id or a finished
 * status. onDestroy releases the manager and cancels pending size checks.
 */
package jp.selrerex.msteam.presentation.base;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.library.resources.AppResources;
import jp.selrerex.msteam.data.cache.MessageCacheManager;
import jp.selrerex.msteam.data.constant.UploadStatus;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.BottomSheetMedia;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.MediaData;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.presentation.ui.utils.FileUtils;
import jp.selrerex.msteam.repository.file.FileItem2;

/**
 * - UI: BaseSendMsgFragmentに必要な処理を拡張
 * - Fragment: Fragmentに必要な処理の共通化
 */
public abstract class MSTNewBaseSendMessageFragment<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>> extends MSTNewBaseFragment {

    /**
     * Injected, and must be set before initialFileUpload, since handlePickupFile and
     * createTempFile use it at once.
     */
    @Inject
    protected MessageCacheManager mstMessageManage;

    /**
     * Holds the pending size-check subscriptions. Clearing it on destroy disposes them, so their
     * results no longer reach this fragment.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * get MST Input View
     *
     * @return MSTInputView
     */
    protected abstract MSTInputView getMSTInputView();

    /**
     * get chatId
     *
     * @return chatId
     */
    protected abstract int getChatId();

    /**
     * get provider no
     *
     * @return provider no
     */
    protected abstract String getProviderNo();

    /**
     * Perform camera
     */
    protected void performCamera() {
        // With no slots left, an alert is shown and the camera is never opened.
        if (getMaxFileAttachAvailable() == 0) {
            showAlert(getString(AppResources.StringRes.file_error_attach_max_title), getString(AppResources.StringRes.file_error_attach_max));
            return;
        }
        openIntentImageCapture();
    }

    /**
     * Initial module: Upload file and image
     */
    protected void initialFileUpload() {
        if (isUploadFileOnOff()) {
            getMSTInputView().setVisibleAttach(isUploadFileOnOff());
            // When storage access is granted, the media-attach flow opens the bottom sheet built
            // by showAttachMedia.
            setOnMediaAttachOpen(this::showAttachMedia);
            handlePickupFile();
        } else {
            getMSTInputView().setVisibleAttach(false);
        }
    }

    /**
     * Xử lí các hành dộng khi lấy được file
     */
    protected void handlePickupFile() {
        // Upload status arrives as a map keyed by chat id string. Only the entry for this chat is
        // used, and an empty or absent entry is ignored.
        mstMessageManage.getMstFileManage().setOnUploadFileChange(this, messsages -> {
            String mSstId = String.valueOf(getChatId());
            HashMap<Integer, FileItem2> listFileSender = messsages.get(mSstId);
            if (listFileSender != null && !CollectionUtils.isEmpty(listFileSender.values())) {
                // The view update is posted to the main looper, so it runs on the UI thread
                // whatever thread delivers the callback.
                android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                handler.post(() -> {
                    getMSTInputView().updateStatusUpload(new ArrayList<>(listFileSender.values()));
                    // Entries for this chat are removed from the manager only after the input view
                    // has been handed the current list.
                    mstMessageManage.getMstFileManage().removeFileUploadSuccess(mSstId);
                });
            }
        });
        setOnPickupResult((listUri, requestCode) -> {
            // The whole selection is refused if it does not fit. For example, with three files
            // attached there are two slots, so picking three shows the alert and adds none.
            if (listUri.size() > getMaxFileAttachAvailable()) {
                showAlert(getString(AppResources.StringRes.file_error_attach_max_title), getString(AppResources.StringRes.file_error_attach_max));
                return;
            }
            // Each Uri is size-checked on its own, asynchronously, so files may be added in a
            // different order from the pick.
            for (Uri uriPickup : listUri) {
                checkSizeFilePickup(uriPickup);
            }
        });
    }

    /**
     * ファイルアプロード画面を表示する
     */
    protected void showAttachMedia() {
        getMSTInputView().hideLayoutOption();
        ArrayList<BottomSheetOption> bottomSheetOptions = new ArrayList<>();
        BottomSheetOption option = new BottomSheetOption(getString(AppResources.StringRes.camera), AppResources.DrawableRes.ic_camera, this::performCamera);
        option.setIconColor(AppResources.ColorRes.black);
        BottomSheetOption pickupGalleryOption = new BottomSheetOption(getString(AppResources.StringRes.file_media_photo_library), AppResources.DrawableRes.ic_image, this::openIntentImageVideoChoose);
        pickupGalleryOption.setIconColor(AppResources.ColorRes.black);
        bottomSheetOptions.add(option);
        bottomSheetOptions.add(pickupGalleryOption);
        // The sheet is told how many slots remain. The media it returns goes straight to
        // addNewFileAttach with its reported size, skipping the size bands in checkSizeFilePickup.
        BottomSheetMedia.newInstant(bottomSheetOptions, getMaxFileAttachAvailable()).show(getParentFragmentManager(), onListMediaSuccess -> {
            for (MediaData mediaItem : onListMediaSuccess) {
                addNewFileAttach(mediaItem.getContentUri(), mediaItem.getSize());
            }
        });
    }

    /**
     * ファイルサイズをチェックする
     */
    protected void checkSizeFilePickup(final Uri uriPickup) {
        // The file size is read on the IO scheduler and handled on the main thread. A null size is
        // dropped, and errors are only printed.
        compositeDisposable.add(Observable.fromCallable(() -> FileUtils.getFileSizeFromUri(this.getContext(), uriPickup))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fileSize -> {
                    if (fileSize == null) {
                        return;
                    }
                    // Three bands. A size up to MAX_SIZE_FILE_UPLOAD is added at once. A size
                    // above that, up to MAX_SIZE_FILE_ATTACH, needs confirmation. A size beyond
                    // MAX_SIZE_FILE_ATTACH is rejected with an error.
                    if (fileSize > ApiUrls.MAX_SIZE_FILE_UPLOAD && fileSize <= ApiUrls.MAX_SIZE_FILE_ATTACH) {
                        showConfirmUploadBigFile(uriPickup, fileSize);
                    } else if (fileSize > ApiUrls.MAX_SIZE_FILE_ATTACH) {
                        showErrorBigFile();
                    } else {
                        addNewFileAttach(uriPickup, fileSize);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * メデイアサイズエラーを表示する
     */
    private void showErrorBigFile() {
        // With no MSTBaseActivity host, the error is not shown.
        if (getMSTBaseActivity() == null) return;
        getMSTBaseActivity().showAlert(getString(AppResources.StringRes.error), getString(AppResources.StringRes.file_upload_error_max_size_attach));
    }

    /**
     * 確認メッセージを表示する
     */
    protected void showConfirmUploadBigFile(final Uri uri, final long fileSize) {
        if (getMSTBaseActivity() == null) return;
        // The message shows the size as formatted by AttachmentUtils.convertByte. Yes attaches the
        // file, and No leaves nothing attached.
        getMSTBaseActivity().showYesNoDialog(
                getString(AppResources.StringRes.file_upload_error_max_size_title),
                String.format(getString(AppResources.StringRes.file_upload_error_max_size), AttachmentUtils.convertByte(fileSize)),
                new BaseActivity.YesNoListener() {
                    @Override
                    public void performYes() {
                        addNewFileAttach(uri, fileSize);
                    }

                    @Override
                    public void performNo() {

                    }
                }
        );
    }

    /**
     * 新添付ファイルを追加する
     *
     * @param uriPickup uriPickup: MediaStore Uri file
     * @param fileSize  fileSize: > 0
     */
    protected void addNewFileAttach(Uri uriPickup, long fileSize) {
        // A zero or negative size is skipped without any message.
        if (fileSize > 0) {
            FileItem2 mstFileLocal = createTempFile(uriPickup);
            mstFileLocal.setSize(fileSize);
            // The item goes to both the input view, which drives the slot count, and the cache
            // manager, which tracks its upload.
            getMSTInputView().addFileAttach(mstFileLocal);
            mstMessageManage.addNewFileAttach(mstFileLocal);
        }
    }

    /**
     * 一時のファイルを作成する
     * @param uriPickup uriPickup: MediaStore Uri file
     * @return FileItem2
     */
    protected FileItem2 createTempFile(Uri uriPickup) {
        FileItem2 mstFileLocal = mstMessageManage.createMSTFileLocal();
        mstFileLocal.setFileLocal(uriPickup);
        // The folder id and the chat id are both set to the chat id as a string.
        mstFileLocal.setFolderId(String.valueOf(getChatId()));
        mstFileLocal.setChatId(String.valueOf(getChatId()));
        mstFileLocal.setFileName(FileUtils.getFileNameFromUri(getContext(), uriPickup));
        mstFileLocal.setModifiedTime(String.valueOf(System.currentTimeMillis()));
        mstFileLocal.setModifiedBy(SessionUtils.getMSTUser().getNameDisplay().trim());
        mstFileLocal.setFileType("file");
        // Each new item starts in PREPARE with progress 0 and with the host's chunk size for its
        // upload.
        mstFileLocal.fileUploadStatus = UploadStatus.PREPARE;
        mstFileLocal.progress = 0;
        mstFileLocal.isTabFile = false;
        mstFileLocal.setResIcon(FileUtils.geResourceId(mstFileLocal.fileName, getMSTBaseActivity().getSelrerexApplication()));
        mstFileLocal.mimeType = FileUtils.getMimeTypeFromUri(getContext(), uriPickup);
        mstFileLocal.providerNo = getProviderNo();
        mstFileLocal.setByteSizePerUpload(byteSizePerUpload());
        return mstFileLocal;
    }

    /**
     * Get số lượng file attach còn lại
     */
    protected int getMaxFileAttachAvailable() {
        List<FileItem2> listFile = getMSTInputView().getFilesAttach();
        // Five is the attachment cap. For example, two attached files leave three slots.
        return 5 - listFile.size();
    }

    /**
     * Destroy handle upload file when the fragment is destroyed
     */
    protected void destroyProgressUpload() {
        // Releases the manager and disposes every pending size check; onDestroy calls this after
        // super.onDestroy.
        mstMessageManage.release();
        compositeDisposable.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyProgressUpload();
    }

    /**
     * メッセージ送信するのとき、アップロードに成功しないファイルがあるかどうかをチェックする
     *
     * @return TRUE: 大丈夫　- FALSE: 成功しないファイルがある
     */
    protected boolean validateFileAttach() {
        List<FileItem2> listFileAttach = getMSTInputView().getFilesAttach();
        if (CollectionUtils.isEmpty(listFileAttach)) {
            return true;
        }
        int countFailure = 0;
        for (FileItem2 mstFileLocal : listFileAttach) {
            // An attachment counts as ready only when it has a non-empty fileId and its status is
            // NONE or COMPLETE. An item still in PREPARE without an id counts as a failure.
            if (!TextUtils.isEmpty(mstFileLocal.fileId) && (mstFileLocal.getFileUploadStatus() == UploadStatus.NONE || mstFileLocal.getFileUploadStatus() == UploadStatus.COMPLETE)) {

            } else {
                countFailure++;
            }
        }
        // For example, four attachments with one still uploading give a count of one. The alert is
        // formatted with 1 and sending is blocked by the false result.
        if (countFailure != 0) {
            showAlert(getString(AppResources.StringRes.file_confirm_send_title),
                    String.format(getString(AppResources.StringRes.file_confirm_send), countFailure));
            return false;
        }
        return true;
    }

}
