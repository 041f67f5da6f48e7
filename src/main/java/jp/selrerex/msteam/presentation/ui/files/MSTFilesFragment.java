/*
 * Shows a chat channel's files, lets the user open folders, upload picked files and create new
 * folders. The fragment asks the presenter for the top-level list or for one folder's contents.
 * The presenter answers through callbacks such as onGetFilesSuccess and onGetFoldersSuccess, which
 * merge the server list with pending uploads for the same folder key before filling the adapter.
 * idFolderParent holds the folder being shown or requested; at top level it is null and the string
 * of -10 is used as the key. listFoldersBack is a stack of loaded folder responses, one per level,
 * which back navigation pops. Upload progress comes from the upload manager's listener and is
 * applied on the main thread.
 */
package jp.selrerex.msteam.presentation.ui.files;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.teams.core.R;
import jp.selrerex.attachment.view.DialogInputNewFolderBinding;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.data.upload.FileUploadManager;
import jp.selrerex.msteam.data.constant.UploadStatus;
import jp.selrerex.msteam.presentation.base.BackPressListener;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat.pager.ChatPagerAdapter;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption;
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOptions;
import jp.selrerex.msteam.presentation.ui.files.adapter.FileItemListener;
import jp.selrerex.msteam.presentation.ui.files.adapter.FileListAdapter;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.presentation.ui.utils.FileUtils;
import jp.selrerex.msteam.presentation.ui.utils.KeyboardUtils;
import jp.selrerex.msteam.repository.file.FileItem2;
import jp.selrerex.msteam.repository.file.FileSearchResponse;

/**
 * Acts as view for the presenter, swipe-refresh listener, pager page and row listener of its own
 * adapter, so every callback here comes back to this one object.
 */
public class MSTFilesFragment extends MSTNewBaseFragment<MSTFilesContract.View2, MSTFilesContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, ChatPagerAdapter.ChatPageListener, MSTFilesContract.View2, FileItemListener {

    @BindView(7759)
    RecyclerView rvFile;
    @BindView(7892)
    SwipeRefreshLayout refreshLayout;
    @BindView(8198)
    TextView tvNoItems;
    @BindView(6529)
    ConstraintLayout clAddFile;

    @Inject
    MSTFilesPresenter mstTeamsPresenter;
    @Inject
    FileUploadManager mstFileManage;

    /**
     * Top-level list as last loaded, already merged with uploads; backToListFile rebuilds the top
     * level from it without a new request.
     */
    private final List<FileItem2> listFiles = new ArrayList<>();
    /**
     * Contents of the open folder, merged with uploads; the adapter is given this list while
     * inside a folder.
     */
    private final List<FileItem2> listFolders = new ArrayList<>();
    /**
     * One loaded response per folder level opened; the last entry is the folder on screen and an
     * empty stack means the top level. onRefresh and backToListFile both choose their path from
     * its size.
     */
    private final List<FileSearchResponse> listFoldersBack = new ArrayList<>();
    /**
     * Item count reported by the adapter; the observer in onViewReady shows the no-items text when
     * it is 0.
     */
    private final MutableLiveData<Integer> countChange = new MutableLiveData<>();
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set after the first successful top-level load so setPageVisible fetches only once.
     */
    private boolean isDataLoaded;
    private ChatChannel mstChannel;
    private Dialog dialogNewFolder;
    private FileListAdapter mstFileAdapter;
    /**
     * Set before a folder request is sent, so onGetFoldersSuccess can tell a reply for the folder
     * still wanted from a stale one.
     */
    private String idFolderParent;

    /**
     * The channel can only reach the fragment through these arguments; onViewReady reads
     * "MST_CHANNEL" back from them.
     */
    public static MSTFilesFragment newInstance(ChatChannel channel) {
        Bundle args = new Bundle();
        args.putSerializable("MST_CHANNEL", channel);
        MSTFilesFragment fragment = new MSTFilesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The same upload on/off flag is passed to the adapter, so the add button and the
        // adapter's upload features follow one setting.
        clAddFile.setVisibility(isUploadFileOnOff() ? View.VISIBLE : View.GONE);
        mstChannel = (ChatChannel) getArguments().getSerializable("MST_CHANNEL");
        mstFileAdapter = new FileListAdapter(new ArrayList<FileItem2>(), getMSTBaseActivity().getSelrerexApplication(),
                countChange, this, isUploadFileOnOff());
        rvFile.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFile.setItemAnimator(null);
        rvFile.setAdapter(mstFileAdapter);
        refreshLayout.setOnRefreshListener(this);
        // Observer is tied to the fragment's lifecycle; a count of 0 shows the empty-state text.
        countChange.observe(this, integer -> tvNoItems.setVisibility(integer > 0 ? View.GONE : View.VISIBLE));

        // The pick callback must be registered before any picker result can come back.
        handlePickupFile();

        // The manager reports one map per folder key; onUploadFileUpdate applies only the open
        // folder's map.
        mstFileManage.setOnUploadFileChange(this, fileMaps -> {
            onUploadFileUpdate(fileMaps);
        });
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_files_chat;
    }

    @Override
    protected PresenterContracts.PresenterView initPresenter() {
        return mstTeamsPresenter;
    }

    /**
     * Loading is lazy: the first time the page becomes visible triggers the fetch, and later
     * visits rely on manual refresh.
     */
    @Override
    public void setPageVisible(boolean isVisible) {
        if (isVisible && !isDataLoaded) {
            callGetFilesData();
        }
    }

    private void handlePickupFile() {
        setOnPickupResult((uriList, requestCode) -> {
            // Each URI is sized on an IO thread and handled on the main thread, so with several
            // files the dialogs and inserts follow completion order.
            for (Uri uri : uriList) {
                // Files above the upload limit need confirmation; files above the attach limit are rejected
                compositeDisposable.add(
                        Observable.fromCallable(() -> FileUtils.getFileSizeFromUri(getContext(), uri))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(size -> {
                                    // A size that could not be read drops the file with no
                                    // message.
                                    if (size == null) {
                                        return;
                                    }
                                    // The comparisons are strict on the low side: a size exactly
                                    // equal to MAX_SIZE_FILE_UPLOAD goes straight to upload, while
                                    // one exactly equal to MAX_SIZE_FILE_ATTACH still asks for
                                    // confirmation.
                                    if (size > ApiUrls.MAX_SIZE_FILE_UPLOAD &&
                                            size <= ApiUrls.MAX_SIZE_FILE_ATTACH) {
                                        showConfirmUploadBigFile(uri, size);
                                    } else if (size > ApiUrls.MAX_SIZE_FILE_ATTACH) {
                                        showErrorBigFile();
                                    } else {
                                        // A size of 0 reaches this branch but addNewFileUpload
                                        // discards it.
                                        addNewFileUpload(uri, size);
                                    }
                                }, Throwable::printStackTrace));
            }
        });
    }

    /**
     * Only the yes answer queues the file; no does nothing.
     */
    private void showConfirmUploadBigFile(Uri uri, long fileSize) {
        if (getMSTBaseActivity() == null) {
            return;
        }
        getMSTBaseActivity().showYesNoDialog(
                getString(R.string.file_upload_error_max_size_title),
                String.format(getString(R.string.file_upload_error_max_size),
                        AttachmentUtils.convertByte(fileSize)),
                new BaseActivity.YesNoListener() {
                    @Override
                    public void performNo() {
                    }

                    @Override
                    public void performYes() {
                        addNewFileUpload(uri, fileSize);
                    }
                });
    }

    private void showErrorBigFile() {
        if (getMSTBaseActivity() == null) {
            return;
        }
        getMSTBaseActivity().showAlert(getString(R.string.error),
                getString(R.string.file_upload_error_max_size_attach));
    }

    /**
     * Builds a local placeholder item, inserts it into the list, then hands it to the manager that
     * does the upload. Sizes of 0 or less are rejected.
     */
    private void addNewFileUpload(Uri uri, long size) {
        if (size <= 0L) {
            return;
        }
        FileItem2 fileItem = mstFileManage.createMSTFileLocal();
        fileItem.setFileLocal(uri);
        // Using the same "-10" key as onUploadFileUpdate and the list merges makes progress for a
        // top-level upload land in the visible list.
        fileItem.setFolderId(idFolderParent == null ? String.valueOf(-10) : idFolderParent);
        fileItem.setChatId(String.valueOf(mstChannel.getChatId()));
        fileItem.setFileName(FileUtils.getFileNameFromUri(getContext(), uri));
        fileItem.setSize(size);
        // Stored as epoch milliseconds in string form.
        fileItem.setModifiedTime(String.valueOf(System.currentTimeMillis()));
        fileItem.setModifiedBy(SessionUtils.getMSTUser().getNameDisplay().trim());
        fileItem.setFileType("file");
        // Starts at PREPARE with 0 progress; the manager's updates move it forward.
        fileItem.fileUploadStatus = UploadStatus.PREPARE;
        fileItem.progress = 0;
        fileItem.isTabFile = true;
        fileItem.providerNo = String.valueOf(BusinessChatManager.INSTANCE.getProviderNo());
        fileItem.setByteSizePerUpload(byteSizePerUpload());
        // The adapter returns the insert position or -1, and -1 scrolls to the top instead.
        final int position = mstFileAdapter.addFileUpload(fileItem);
        // Posting defers the scroll until the view has processed the insert.
        rvFile.post(() -> {
            rvFile.scrollToPosition(position == -1 ? 0 : position);
        });
        mstFileManage.addNewFileUpload(fileItem);
    }

    /**
     * Updates for folders other than the one shown are ignored here.
     */
    private void onUploadFileUpdate(Map<String, ? extends HashMap<Integer, FileItem2>> fileMaps) {
        final String folder = idFolderParent == null ? String.valueOf(-10) : idFolderParent;
        final HashMap<Integer, FileItem2> fileMap = fileMaps.get(folder);
        if (fileMap != null) {
            // The listener may fire off the main thread, so the adapter update is posted to the
            // main looper. removeFileUploadSuccess runs in the same task, after the adapter has
            // taken the statuses.
            new Handler(Looper.getMainLooper()).post(() -> {
                // A new list of the map's values is handed over, not the map itself.
                mstFileAdapter.updateStatusUpload(new ArrayList<>(fileMap.values()));
                mstFileManage.removeFileUploadSuccess(folder);
            });
        }
    }

    /**
     * Ignored while the new-folder dialog is open; otherwise offers file, image/video and new
     * folder in a bottom sheet.
     */
    @OnClick(6529)
    void onClickAddFile() {
        if (dialogNewFolder != null && dialogNewFolder.isShowing()) {
            return;
        }

        BottomSheetOption fileOption = new BottomSheetOption(getString(R.string.files), R.drawable.ic_file_note, this::performNewFile);
        BottomSheetOption imageVideoOption = new BottomSheetOption(getString(R.string.image_and_video), R.drawable.ic_image, this::performNewImageVideo);
        BottomSheetOption folderOption = new BottomSheetOption(getString(R.string.new_folder), R.drawable.ic_file_folder, this::performNewFolder);

        ArrayList<BottomSheetOption> options = new ArrayList<>(Arrays.asList(fileOption, imageVideoOption, folderOption));
        BottomSheetOptions bottomSheetOptions = BottomSheetOptions.newInstance(options, getString(R.string.upload_file));
        bottomSheetOptions.show(getParentFragmentManager());
    }

    private void performNewFile() {
        openIntentFileChoose();
    }


    private void performNewImageVideo() {
        openIntentImageVideoChoose();
    }

    /**
     * The Dialog object is reused across openings, but its content is inflated fresh each time, so
     * the name field starts empty and the listeners bind to the new views.
     */
    private void performNewFolder() {
        if (getMSTBaseActivity() == null) {
            return;
        }

        if (dialogNewFolder == null) {
            dialogNewFolder = new Dialog(getContext(), R.style.Theme_Dialog);
        }
        DialogInputNewFolderBinding binding = DialogInputNewFolderBinding.inflate(getLayoutInflater());
        dialogNewFolder.setContentView(binding.getRoot());
        KeyboardUtils.showKeyboard(binding.edtFolderName);

        binding.btnCancel.setOnClickListener(v -> dialogNewFolder.dismiss());

        // The dialog stays open after a valid name is sent; only onCreateFolderSuccess dismisses
        // it, so the typed name survives a failed request.
        binding.btnCreate.setOnClickListener(view -> {
            String folderName = binding.edtFolderName.getText().toString().trim();
            if (validFolderName(folderName)) {
                createNewFolder(folderName);
            }
        });

        // Reopening while already showing only swaps the content; the resize mode keeps the
        // buttons above the keyboard.
        if (!dialogNewFolder.isShowing()) {
            dialogNewFolder.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialogNewFolder.show();
        }
    }


    /**
     * The loading indicator stays until a presenter callback hides it; a null idFolderParent
     * creates the folder at the top level.
     */
    private void createNewFolder(String folderName) {
        showLoading();
        mstTeamsPresenter.createFolder(String.valueOf(mstChannel.getChatId()), idFolderParent, folderName);
    }

    /**
     * Rules are checked in order and only the first failure is reported: empty, ending in ".",
     * exactly "~", then any of / : * ? " < > | # %. For example "a.b." fails the dot rule, and
     * "~x" passes because only the bare "~" is rejected.
     */
    private boolean validFolderName(String folderName) {
        int errorMsg = 0;
        if (TextUtils.isEmpty(folderName)) {
            errorMsg = R.string.folder_name_error_empty;
        } else if (folderName.endsWith(".")) {
            errorMsg = R.string.folder_name_error_end_character;
        } else if (folderName.equals("~")) {
            errorMsg = R.string.folder_name_error_start_character;
        } else if (folderName.matches(".*[/:*?\"<>|#%].*")) {
            errorMsg = R.string.folder_name_error_special_character;
        } else {
            return true;
        }
        showError(errorMsg);
        return false;
    }

    /**
     * When the alert is closed, the name field in dialogNewFolder gets focus and the keyboard
     * again, so this is only meant while that dialog exists.
     */
    private void showError(int msg) {
        if (getMSTBaseActivity() == null) {
            return;
        }
        getMSTBaseActivity().showAlert(getString(R.string.folder_name_error_title),
                getString(msg),
                () -> {
                    EditText editText = dialogNewFolder.findViewById(R.id.edt_folder_name);
                    KeyboardUtils.displayKeyboard(editText);
                });
    }

    /**
     * Reloads the current level so the new folder appears, then closes the dialog.
     */
    @Override
    public void onCreateFolderSuccess(FileItem2 fileItem) {
        onRefresh();
        hideLoading();
        if (dialogNewFolder != null && dialogNewFolder.isShowing()) {
            dialogNewFolder.dismiss();
        }
    }

    /**
     * Code 1201 shows the too-long message; every other code shows the not-valid message.
     */
    @Override
    public void onCreateFolderFailed(int errorCode, String message) {
        hideLoading();
        String error = getString(R.string.folder_name_error_title);
        String alertMessage = getString(R.string.folder_name_error_not_valid);
        switch (errorCode) {
            case 1201:
                alertMessage = getString(R.string.folder_name_error_max_character);
                break;
            case 1202:
                alertMessage = getString(R.string.folder_name_error_not_valid);
                break;
            default:
                break;
        }
        showAlert(error, alertMessage);
    }

    /**
     * Clicks are ignored during a load so a second request does not start on top of the first. A
     * folder click sets idFolderParent before requesting it as a forward step.
     */
    @Override
    public void onItemClick(FileItem2 item) {
        if (refreshLayout.isRefreshing()) {
            return;
        }
        if (item.getFileType().equals("folder")) {
            idFolderParent = item.getFileId();
            callGetFoldersData(true);
        } else {
            showOptionFile(item);
        }
    }

    /**
     * Only items that have an id and are not mid-upload (NONE or COMPLETE) are opened.
     */
    private void showOptionFile(FileItem2 item) {
        if (getMSTBaseActivity() == null || item == null || TextUtils.isEmpty(item.fileId)) {
            return;
        }
        if (item.getFileUploadStatus() == UploadStatus.NONE || item.getFileUploadStatus() == UploadStatus.COMPLETE) {
            getMSTBaseActivity().openSpecificFile(item);
        }
    }

    /**
     * The add button stays disabled until onGetFilesSuccess or onGetFileFailed re-enables it.
     */
    private void callGetFilesData() {
        mstTeamsPresenter.getFilesData(mstChannel.getChatId());
        refreshLayout.setRefreshing(true);
        clAddFile.setEnabled(false);
    }

    /**
     * Does nothing when no folder is set. A forward request pushes its reply onto listFoldersBack,
     * while a refresh (false) replaces the top entry.
     */
    private void callGetFoldersData(boolean isForward) {
        if (!TextUtils.isEmpty(idFolderParent)) {
            mstTeamsPresenter.getFoldersData(mstChannel.getChatId(), idFolderParent, isForward);
            refreshLayout.setRefreshing(true);
            clAddFile.setEnabled(false);
        }
    }

    /**
     * Goes up one level from cached data without a new request. With two or more levels, any
     * running folder request is cancelled, the top entry dropped and the new top's saved list
     * shown. For example, a stack of A then B becomes just A, with idFolderParent set to A's id.
     * With one level or none, the stack is cleared and the top-level list returns.
     */
    public void backToListFile() {
        if (listFoldersBack.size() > 1) {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                mstTeamsPresenter.cancelRequestFolder();
                if (clAddFile != null) {
                    clAddFile.setEnabled(true);
                }
            }
            listFoldersBack.remove(listFoldersBack.size() - 1);
            FileSearchResponse folderBack = listFoldersBack.get(listFoldersBack.size() - 1);

            idFolderParent = folderBack.getFolderId();
            listFolders.clear();
            List<FileItem2> fileItem2List = mstFileManage.getFileListCombineUploadData(idFolderParent, folderBack.getFileList());
            listFolders.addAll(fileItem2List);
            mstFileAdapter.setFileList(listFolders);
        } else {
            listFoldersBack.clear();
            idFolderParent = null;
            // listFiles already holds merged uploads; merging again with the top-level key picks
            // up uploads added since.
            List<FileItem2> files = mstFileManage.getFileListCombineUploadData(String.valueOf(-10), listFiles);
            mstFileAdapter.setFileList(files);

        }
        mstFileAdapter.notifyDataSetChanged();
    }

    /**
     * Leaving is allowed when no uploads are queued or uploads are turned off; otherwise callers
     * can ask with showConfirmBack.
     */
    public boolean canGoBack() {
        return CollectionUtils.isEmpty(mstFileManage.getAllFileUpload()) || !isUploadFileOnOff();
    }

    /**
     * True while any folder level is open.
     */
    public boolean canGoBackFolder() {
        return !CollectionUtils.isEmpty(listFoldersBack);
    }

    /**
     * Only the yes button runs the listener's onBack.
     */
    public void showConfirmBack(BackPressListener backPressListener) {
        if (getMSTBaseActivity() == null) {
            return;
        }
        getMSTBaseActivity().showSingleYesNoDialog(
                getString(R.string.file_confirm_exit_title),
                getString(R.string.file_confirm_exit),
                backPressListener::onBack);
    }

    @Override
    public void showChatMode(boolean isChatMode) {

    }

    /**
     * Reloads whichever level is shown; passing false keeps the stack depth by replacing its top
     * entry.
     */
    @Override
    public void onRefresh() {
        if (CollectionUtils.isEmpty(listFoldersBack)) {
            callGetFilesData();
        } else {
            callGetFoldersData(false);
        }
    }

    /**
     * A null refreshLayout means the views were unbound, so a late reply is dropped.
     */
    @Override
    public void onGetFilesSuccess(List<FileItem2> fileItem2List) {
        if (refreshLayout == null) {
            return;
        }
        listFiles.clear();
        String folder = idFolderParent == null ? String.valueOf(-10) : idFolderParent;
        List<FileItem2> fileItem2List_ = mstFileManage.getFileListCombineUploadData(folder, fileItem2List);
        listFiles.addAll(fileItem2List_);
        mstFileAdapter.setFileList(listFiles);
        mstFileAdapter.notifyDataSetChanged();

        refreshLayout.setRefreshing(false);
        clAddFile.setEnabled(true);
        // Set only on success, so a failed first load is retried the next time the page becomes
        // visible.
        isDataLoaded = true;
        rvFile.post(() -> {
            rvFile.scrollToPosition(0);
        });
    }

    @Override
    public void onGetFileFailed() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (clAddFile != null) {
            clAddFile.setEnabled(true);
        }
    }

    /**
     * The reply is applied only if currentFolder still equals idFolderParent. If the user opened B
     * and went back to A before B answered, B's reply is dropped and the stack is left alone,
     * though the refresh indicator is still cleared.
     */
    @Override
    public void onGetFoldersSuccess(FileSearchResponse response, String currentFolder, boolean toFolder) {
        if (refreshLayout == null) {
            return;
        }

        if (currentFolder.equals(idFolderParent)) {
            if (toFolder) {
                listFoldersBack.add(response);
            } else {
                // A refresh swaps in the new response for the folder on top, keeping the stack
                // depth.
                listFoldersBack.set(listFoldersBack.size() - 1, response);
            }
            listFolders.clear();
            String folder = idFolderParent == null ? String.valueOf(-10) : idFolderParent;
            List<FileItem2> fileItem2List = mstFileManage.getFileListCombineUploadData(folder, response.getFileList());
            listFolders.addAll(fileItem2List);
            mstFileAdapter.setFileList(listFolders);
            mstFileAdapter.notifyDataSetChanged();
        }
        refreshLayout.setRefreshing(false);
        clAddFile.setEnabled(true);
        rvFile.post(() -> {
            rvFile.scrollToPosition(0);
        });
    }

    /**
     * Puts idFolderParent back to the folder on top of the stack, or null when it is empty,
     * undoing the change onItemClick made before the request.
     */
    @Override
    public void onGetFoldersFailed() {
        idFolderParent = listFoldersBack.isEmpty() ? null
                : listFoldersBack.get(listFoldersBack.size() - 1).getFolderId();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (clAddFile != null) {
            clAddFile.setEnabled(true);
        }
    }

    @Override
    public void onResumeUpload(FileItem2 item) {
        mstFileManage.resumeUpload(item);
    }

    /**
     * The manager drops the upload first, then the adapter removes the row at the given position.
     */
    @Override
    public void onRemoveUpload(int pos, FileItem2 item) {
        mstFileManage.removeUpload(item);
        mstFileAdapter.remove(pos, item);
    }

    /**
     * Disposing the pending size lookups stops their callbacks from touching the fragment after
     * destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mstFileManage.release();
        compositeDisposable.clear();
    }
}
