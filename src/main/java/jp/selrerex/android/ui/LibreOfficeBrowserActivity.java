/*
 * Shows a document editor web page in a WebView and saves the edited file to a folder the user
 * picks on an upload service. The Save toolbar item lists upload services in an action sheet.
 * Choosing one clicks the page's save menu through JavaScript and requests that service's folder
 * tree (request 88); expanding a folder requests its children (89). Picking a folder records the
 * destination and opens a file-name dialog, and doFileEditedSave sends the save (86).
 * postNetAccess either shows a name-conflict dialog or returns the folder id to the caller and
 * finishes.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerErrorException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.resource.R;
import jp.selrerex.android.ui.top.FolderTreeBuilder;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.fileedit.ConvertResponse;
import jp.selrerex.common.data.fileedit.FileEditService;
import jp.selrerex.common.data.fileedit.SaveFileRequest;
import jp.selrerex.common.data.fileedit.UploadService;
import jp.selrerex.common.data.fileedit.UploadServiceList;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public class LibreOfficeBrowserActivity extends TimerBaseActivity implements
        FolderTreeBuilder.TreeViewListener {

    private WebView wvLibreOffice;
    /**
     * Supplies the editor URL loaded at start and the file path sent as the file id when saving.
     */
    private ConvertResponse fileEditResponse;
    private FolderTreeBuilder menuTree;
    private String folderId;
    private ServiceItem currentServiceItem;
    private FrameLayout root;
    private FolderItem currentFolderItem;
    /**
     * Read from the intent extra EDIT_METHOD and passed unchanged into every save request.
     */
    private String editMethod;
    private String fileName;
    /**
     * Name last passed to doFileEditedSave; it is reset to empty when a folder is picked and
     * handed to the conflict dialog when the server reports code 639.
     */
    private String fileNameTemp;
    /**
     * Provider of the folder picked in onFolderAction, used as the save destination's provider.
     */
    private int providerNo;
    /**
     * Starts empty, so the Save action sheet has no entries when the intent carries no
     * UPLOAD_FILE_SERVICE_ITEM_LIST.
     */
    private List<UploadService> uploadFileServiceItemList = new ArrayList<>();

    /**
     * Backs request code 89: fetches only one level of subfolders (non-recursive) under the folder
     * in the request, timed with PerfTimer.
     */
    private ApiResponse getFolderSelected(FolderTreeRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        long beginTime = PerfTimer.start();
        request.setIsRecursive(false);
        FileManager manager = (FileManager) getDataAccessInstance(FileManager.class);
        MenuTree apires = manager.getFolderTree(request);
        PerfTimer.end(beginTime);
        return apires;
    }

    /**
     * Backs request code 88 and reads currentServiceItem, so getTree must set it first; only a
     * service whose uri is FileManager.do is queried, otherwise the result is null.
     */
    private ApiResponse getTreeList(FolderSearchRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        long beginTime = PerfTimer.start();
        request.setIsRecursive(false);
        MenuTree apires = null;
        if (currentServiceItem.getUri().equals("FileManager.do")) {
            FileManager mailService = (FileManager) getDataAccessInstance(FileManager.class);
            apires = mailService.getMenuTree(request);
        }
        PerfTimer.end(beginTime);
        return apires;
    }

    /**
     * Backs request code 86; the response code is checked in checkResponseCode and handled in
     * postNetAccess.
     */
    private ApiResponse saveEditFile(SaveFileRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        FileEditService fileEditService = (FileEditService) getDataAccessInstance(FileEditService.class);
        return fileEditService.saveFile(request);
    }

    /**
     * Yes finishes the activity without setting a result; No leaves the editor open.
     */
    private void showDialogBackConfirm() {
        String title = getString(R.string.YesNo_NoticeTitle);
        String message = getString(R.string.YesNo_CloseBrowserView);
        showYesNoDialog(title, message, new YesNoListener() {

            public void performYes() {
                finish();
            }

            public void performNo() {
                // DO NOTHING.
            }
        });
    }

    /**
     * Code 639 on a FileUploadResponse skips the base check, so the response reaches postNetAccess
     * case 86 instead of being treated as an error.
     */
    @Override
    protected void checkResponseCode(ApiResponse response)
            throws ResponseException, ServerErrorException, WebProviderException,
            ClientException, AuthException, ApiException {

        if (response != null && response.getCode() == 639
                && response instanceof FileUploadResponse) {
            //相手先にすでに同じファイル名が存在するとき
        } else {
            super.checkResponseCode(response);
        }
    }

    /**
     * Removes the previous tree's view before building a new one, so choosing another service
     * replaces the tree instead of stacking a second one on root.
     */
    protected void createFolderTree(ViewGroup vg, ServiceItem service, List<FolderItem> list) {

        if (null != menuTree && null != menuTree.getTreeViewParent()) {
            vg.removeView(menuTree.getTreeViewParent());
        }

        menuTree = new FolderTreeBuilder(service, this, FolderTreeBuilder.TreeMode.NORMAL, this);
        menuTree.createMenuTree(vg, list);
        setScalableViewSize();

    }

    /**
     * Runs the network step for this activity's request codes: 86 save, 88 root folder tree, 89
     * subfolders; any other code goes to the base class.
     */
    @Override
    protected ApiResponse doNetAccess(int requestCode, ApiRequest request) throws McopBaseException {
        switch (requestCode) {
            case 86:
                return saveEditFile((SaveFileRequest) request);
            case 88:
                return getTreeList((FolderSearchRequest) request);
            case 89:
                return getFolderSelected((FolderTreeRequest) request);
        }
        return super.doNetAccess(requestCode, request);
    }

    /**
     * Stores the service before starting the request because getTreeList and postNetAccess case 88
     * both read currentServiceItem.
     */
    public void getTree(ServiceItem currentServiceItem) {
        FolderSearchRequest request = new FolderSearchRequest(getSessionId(),
                currentServiceItem.getProviderNo());
        this.currentServiceItem = currentServiceItem;
        String title = getString(R.string.NetDialog_NetTitle);
        String message = getString(R.string.NetDialog_GetWebPage);
        showNetDialog(title, message, false);
        startNetAccess(88, request);
    }

    @Override
    protected void internal_onCreate() {
        int toolbar_size;
        setContentView(R.layout.libre_office_browser);
        Intent intent = getIntent();
        wvLibreOffice = (WebView) findViewById(R.id.wv_libre_office);
        // JavaScript is needed for the javascript: URL that clicks the page's save menu in the
        // Save action.
        wvLibreOffice.getSettings().setJavaScriptEnabled(true);
        root = findViewById(R.id.root);
        // START_EDIT_RESPONSE must be present, since its URL is loaded on the next line.
        fileEditResponse = (ConvertResponse) intent.getSerializableExtra("START_EDIT_RESPONSE");
        wvLibreOffice.loadUrl(fileEditResponse.buildUrl(getSessionId()));
        editMethod = intent.getStringExtra("EDIT_METHOD");
        fileName = intent.getStringExtra("FILE_NAME");

        UploadServiceList serviceItemList = (UploadServiceList)intent.
                getSerializableExtra("UPLOAD_FILE_SERVICE_ITEM_LIST");
        if (serviceItemList != null) {
            uploadFileServiceItemList = serviceItemList.getServiceItemList();
        }
        setToolbarItem();
        // While the keyboard is hidden, the WebView's bottom margin equals this toolbar height so
        // the shown toolbar does not cover it; while the keyboard is visible, the margin is 0 and
        // the toolbar is disabled.
        toolbar_size = (int) getResources().getDimension(R.dimen.ToolBarHeight);
        setKeyboardListener(new MailEditActivity.KeyboardVisibilityListener() {

            @Override
            public void onVisibilityChanged(boolean visible) {
                // Margins are changed only when the WebView's layout params support them;
                // requestLayout applies the new margin.
                if (wvLibreOffice.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    int bottomMargin = 0;
                    if(visible == false){
                        bottomMargin = toolbar_size;
                        enableToolbar();
                        showToolbar();
                    }else{
                        disableToolbar();
                    }

                    ((ViewGroup.MarginLayoutParams) wvLibreOffice.getLayoutParams()).setMargins(0, 0, 0, bottomMargin);
                    wvLibreOffice.requestLayout();
                }
            }
        });
    }

    /**
     * Shows the close confirmation and returns false; closing happens only through the dialog's
     * Yes.
     */
    @Override
    protected boolean onBackActionFired() {
        showDialogBackConfirm();
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        showDialogBackConfirm();
    }

    /**
     * Clears the tree reference so the next createFolderTree does not try to remove an old tree
     * view.
     */
    @Override
    public void onClosed() {
        menuTree = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internal_onCreate();
    }

    /**
     * Destroys the WebView after the base teardown to release its resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        wvLibreOffice.destroy();
    }

    /**
     * Records the destination folder and provider for doFileEditedSave, then asks for a file name
     * prefilled with the name from the FILE_NAME extra.
     */
    @Override
    public void onFolderAction(IconTopNode treeNode, View convertView,
            TextView text_folder, boolean change) {
        folderId = treeNode.getFolderItem().getFolderId();
        providerNo = treeNode.getServiceItem().getProviderNo();
        fileNameTemp = "";
        showInputFileNameDialog(fileName);
    }

    /**
     * The folder is cast to FileManagerFolderItem to pass its folder count; currentFolderItem is
     * kept so case 89 inserts the children under this folder.
     */
    @Override
    public void onGetFolderList(ServiceItem serviceItem, FolderItem currentFolder) {
        FolderTreeRequest request = new FolderTreeRequest(getSessionId(),
                serviceItem.getProviderNo(), currentFolder.getFolderId(),
                ((FileManagerFolderItem) currentFolder).getFolderCount());
        showNetDialog(getString(R.string.NetDialog_GetMenuTree));
        currentFolderItem = currentFolder;
        startNetAccess(89, request);
    }

    @Override
    public boolean onLongClickFolderAction(IconTopNode lastSelected, View convertView) {
        return false;
    }

    @Override
    public void onServiceAction(ServiceItem serviceItem, View serviceLabel) {
        getTree(serviceItem);
    }

    /**
     * If base handling returns false, this returns false at once and the net dialog is not
     * dismissed here.
     */
    @Override
    protected boolean postNetAccess(int requestCode, ApiResponse result) {
        if (!super.postNetAccess(requestCode, result)) {
            return false;
        }
        dismissNetDialog();
        switch (requestCode) {
            case 88:
                MenuTree mMenuTreeList = (MenuTree) result;
                createFolderTree(root, currentServiceItem, mMenuTreeList.getMenus());
                break;
            case 89:
                MenuTree folderList = (MenuTree) result;
                // Adds one level of fetched subfolders under the folder saved in onGetFolderList.
                menuTree.insertSubMenuFolder(folderList.getMenus(), currentFolderItem);
                break;
            case 86:
                // A 639 response with at least one error file shows a conflict dialog for the
                // first conflicting file and the name that was tried, and the editor stays open; a
                // 639 response with an empty error list only breaks.
                if (639 == result.getCode()) {
                    List<FileItem> errorList = ((FileUploadResponse) result).getErrorFileList();
                    if (errorList != null && errorList.size() > 0) {
                        if (639 == result.getCode()) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            String tag = FileSaveConflictDialogFragment.class.getSimpleName();
                            FileSaveConflictDialogFragment dialogFragment = FileSaveConflictDialogFragment.newInstance(errorList.get(0), fileNameTemp);
                            dialogFragment.show(fragmentManager, tag);
                            return true;
                        }
                    }
                } else {
                    // Any other save result hands the destination folder id back under
                    // KEY_FOLDER_ID_RESULT with RESULT_OK and closes the editor.
                    Intent intent = new Intent();
                    intent.putExtra("KEY_FOLDER_ID_RESULT", folderId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
        return true;
    }

    /**
     * Treats the keyboard as open when the root view is more than 100 px taller than the visible
     * window frame. For example, a root of 1920 and a frame of 1100 give a difference of 820, so
     * it is open. wasOpened makes the listener fire only when that state changes, not on every
     * layout pass.
     */
    public final void setKeyboardListener(final MailEditActivity.KeyboardVisibilityListener listener) {
        final View activityRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        activityRootView.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private final Rect r = new Rect();
            private boolean wasOpened;

            @Override
            public void onGlobalLayout() {
                activityRootView.getWindowVisibleDisplayFrame(r);
                final int heightDiff = activityRootView.getRootView().getHeight() - r.height();
                final boolean isOpen = heightDiff > 100;
                if (isOpen == wasOpened) {
                    return;
                }
                wasOpened = isOpen;
                listener.onVisibilityChanged(isOpen);
            }
        });
    }
    /**
     * Matches the six slots built in setToolbarItem.
     */
    @Override
    public int getToolbarDefaultSize() {
        return 6;
    }

    protected void setToolbarItem() {
        // Slot 0 is Back, slots 1 to 4 are empty and slot 5 is Save, which the listener below
        // addresses by index.
        ToolbarItem[] items = new ToolbarItem[] {

                createBackToolbarItem(this),
                null,
                null,
                null,
                null,
                new ToolbarItem("Save", getResources().getDrawable(R.drawable.baseline_cloud_upload_white_36)),
        };

        items[5].setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                // The action sheet is rebuilt on every tap from uploadFileServiceItemList, with
                // one entry per upload service.
                ActionSheetDialog dialog = createActionSheet();

                List<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
                for (final UploadService uploadFileServiceItem : uploadFileServiceItemList) {
                    String title = uploadFileServiceItem.getServiceName();
                    ActionSheetItem item = new ActionSheetItem(title);
                    item.setActinListener(new OnActionFiredListener() {

                        @Override
                        public void onActionFired() {
                            // Clicks the first child of the page element with id menu-save, then
                            // loads the folder tree of the chosen service's provider so a
                            // destination can be picked.
                            wvLibreOffice.loadUrl("javascript:document.getElementById('menu-save').childNodes[0].click()");
                            ServiceItem serviceItem = getServiceItem(uploadFileServiceItem.getProviderNo());
                            getTree(serviceItem);
                        }
                    });

                    items.add(item);
                }
                dialog.setActionSheetItems(items);
                dialog.setLogoutButtonEnable(false);
                showActionSheet(dialog);
            }
        });

        replaceToolbarItems(items);
    }

    /**
     * Uses folderId and providerNo recorded in onFolderAction and the file path from the start
     * response. The chosen name travels in the message id field. fileNameTemp is kept so a 639
     * conflict can show it, and overWrite is sent as given.
     */
    public void doFileEditedSave(String fileNameTemp, boolean overWrite) {
        this.fileNameTemp = fileNameTemp;
        SaveFileRequest mSaveFileRequest = new SaveFileRequest(getSessionId());
        mSaveFileRequest.setFileEditMethod(editMethod);
        mSaveFileRequest.setFileId(fileEditResponse.getFilePath());
        mSaveFileRequest.setProviderNo(providerNo);
        mSaveFileRequest.setFolderId(folderId);
        mSaveFileRequest.setMessageId(fileNameTemp);
        mSaveFileRequest.setOverWrite(overWrite);
        String title = getString(R.string.NetDialog_NetTitle);
        String message = getString(R.string.NetDialog_GetWebPage);
        showNetDialog(title, message, false);
        startNetAccess(86, mSaveFileRequest);
    }

    /**
     * Shows the save-name prompt with the given name prefilled.
     */
    public void showInputFileNameDialog(String fileName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = FileNameDialogFragment.class.getSimpleName();
        FileNameDialogFragment dialogFragment = FileNameDialogFragment.newInstance(getString(
                R.string.message_confirm_save_edit_file_dialog), fileName);
        dialogFragment.show(fragmentManager, tag);
    }
}
