/*
 * Screen that lists the locally stored files of one service provider, lets the user sort them,
 * rename them, select several at once for deletion, and open a file as a PDF. onCreateView
 * attaches the fragment as the provider presenter's view and asks the controller for the list, and
 * results come back through the FileListView callbacks such as reload, update, remove, err and
 * getLocalFile. The adapter holds the display list and the selection, while the fragment swaps the
 * toolbar between normal, rename-edit and bulk-select states. Before each re-fetch the selection
 * is saved to selectedFileList so that reload can restore it.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.localfile.events.FileListView;
import jp.selrerex.android.localfile.LocalFileHolder;
import jp.selrerex.android.localfile.LocalFileServiceProviders;
import jp.selrerex.android.localfiles.sort.FileSortingManager;
import jp.selrerex.android.localfiles.sort.SortingConditional;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.renew.localfiles.R;
import jp.selrerex.android.renew.localfiles.R2;
import jp.selrerex.android.renew.localfiles.base.listener.ItemClickListener;
import jp.selrerex.android.renew.localfiles.base.viewmodel.LocalFileBaseFragment;
import jp.selrerex.android.renew.localfiles.presentation.custom.sorting.FileSortDialog;
import jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.adapter.FileListAdapter;
import jp.selrerex.android.renew.localfiles.presentation.ui.main.LocalFileActivity;
import jp.selrerex.android.renew.memo.util.ThemeManager;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.file.ErrorInfo;
import jp.selrerex.common.data.file.FileItem2;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.AppState;

/// ファイル一覧画面

public class FileListFragment extends LocalFileBaseFragment
        implements FileListView, ItemClickListener<FileItem2>, FileSortDialog.SortConditionalListener, FileListCallback {

    /**
     * Bottom bar shown only in bulk mode, and a tap on it deletes the selected files.
     */
    @BindView(R2.id.ln_bottom_bar)
    LinearLayout lnBottomBar;
    @BindView(R2.id.recycler_view)
    RecyclerView rvFileList;

    /**
     * Level 1 means every item is selected and level 0 means not all are. setSelectionForAllItems
     * reads this level to decide whether a tap selects all items or clears the selection.
     */
    protected LevelListDrawable selectAllLevelList;
    /**
     * Set to level 1 while renaming or in bulk mode, and back to 0 when either mode ends.
     */
    protected LevelListDrawable toggleLevelList;

    /**
     * Last list received in reload. Its size decides whether sorting, reversing and the edit icon
     * are available.
     */
    private List<FileItem2> listFile = new ArrayList<>();

    private FileListAdapter fileListAdapter;
    /**
     * Copy of the adapter's selection taken just before a re-fetch. reload passes it back to the
     * adapter so the checked items survive a re-sort.
     */
    private List<FileItem2> selectedFileList = new ArrayList<>();
    /**
     * These two fields are assigned only in saveFileName, just before updateFile is requested,
     * because update() reads them when the controller reports the result.
     */
    private ImageView ivEditFile;
    private TextView tvSaveFile;
    private ServiceItem serviceItem;
    private FileListToolbarHolder fileListToolbarHolder;
    private int providerNo;
    private LocalFileHolder localFileServiceProvider;
    /**
     * Set by showBulkModeIcon and hideBulkModeIcon. reload reads it to turn bulk mode back on in
     * the adapter after new data arrives.
     */
    private boolean isBulkMode;

    /*
     * ==============================================================
     * constructor
     * ==============================================================
     */

    public static FileListFragment newInstance() {

        Bundle args = new Bundle();

        FileListFragment fragment = new FileListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /*
     * ==============================================================
     * override
     * ==============================================================
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
     * ==============================================================
     * override
     * ==============================================================
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_localfile_list, container, false);
        ButterKnife.bind(this, view);

        // The host must be a LocalFileActivity, otherwise the cast throws ClassCastException. Its
        // service item supplies the provider number that selects which provider this screen uses.
        serviceItem = ((LocalFileActivity) getActivity()).getServiceItem();
        providerNo = serviceItem.getProviderNo();
        localFileServiceProvider = LocalFileServiceProviders.getInstance().getLocalFileServiceProvider(providerNo);
        // The fragment is attached as the view before the list is requested, so the controller's
        // results can be delivered to this fragment's callbacks. Expired files are deleted before
        // the list is fetched.
        localFileServiceProvider.getLocalFilePresenter().attachView(this);
        localFileServiceProvider.getLocalFileController().deleteExpired();

        localFileServiceProvider.getLocalFileController().getFileList(providerNo);
        // Creates the adapter that reload, update and the other callbacks fill.
        setupRecyclerView();
        if (AppState.getInstance().isGalaho()) {
            GalahoViewUtils.setViewEnableForGalaho(lnBottomBar);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The provider is assigned only in onCreateView, so it is still null if the view was never
        // created.
        if (localFileServiceProvider != null) {
            localFileServiceProvider.getLocalFilePresenter().detachView(this);
        }
    }

    @Override
    protected void setLayoutToolBar() {
        super.setLayoutToolBar();
    }

    @Override
    public void onReopen() {
        setLayoutToolBar();
        // Only re-renders the current adapter contents, with no new fetch from the controller.
        refreshFileList();
        getLocalFileActivity().setMarginFragContainer();
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        // Inflated without a parent. fileListToolbarHolder must be assigned before
        // setupDisplayFilterName, because that method and changeIvRevertSortStatus use it.
        View view = getLayoutInflater().inflate(R.layout.toolbar_listfile, null);
        fileListToolbarHolder = new FileListToolbarHolder(view);
        selectAllLevelList = (LevelListDrawable) fileListToolbarHolder.ivSelectAll.getDrawable();
        toggleLevelList = (LevelListDrawable) fileListToolbarHolder.ivToggleMenu.getDrawable();
        setupDisplayFilterName();
        getLocalFileActivity().setupFloatingButton(false, false, getLocalFileActivity().createDefaultSubActionButtonList());
        // serviceItem is set in onCreateView, so the folder name stays empty if the toolbar is
        // built before that.
        fileListToolbarHolder.tvFolderName.setText(serviceItem != null ? serviceItem.getName() : "");
        return fileListToolbarHolder;
    }

    @Override
    public void onResetConditional() {
        setupDisplayFilterName();
        // Called when the sort dialog changes the sort condition. The current selection is saved,
        // then the list is fetched again so that reload can re-apply it.
        selectedFileList = fileListAdapter.getSelectedItems();
        localFileServiceProvider.getLocalFileController().getFileList(providerNo);
    }

    @OnClick(R2.id.ln_bottom_bar)
    public void deleteFiles() {
        onBottomBarDeleteClick();
    }

    public void onBottomBarDeleteClick() {

        List<FileItem2> selectedItems = fileListAdapter.getSelectedItems();
        // With nothing selected, the user gets an error notice instead of a delete confirmation.
        if (selectedItems.isEmpty()) {
            showDialogNotify(R.string.no_file_selected);
        } else {
            showDeleteFileConfirm(selectedItems, true);
        }
    }

    @Override
    public void err(ErrorInfo errorInfo) {

        DialogUtil.showAlertDialog(getLocalFileActivity(),
                AppResources.getString(R.string.local_file_error_title),
                errorInfo.getError(), (DialogInterface dialogInterface, int position) -> dialogInterface.dismiss(),
                ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    @Override
    public void remove(HashMap<String, Boolean> errorRemovedItem) {

        // Only the map's keys, the ids of the removed files, are used. The Boolean values are
        // ignored.
        ArrayList<String> listRemove = new ArrayList<>(errorRemovedItem.keySet());
        fileListAdapter.removeFileList(listRemove);
        if (listFile.size() == 0) {
            setDisableButtonSort(true);
            fileListToolbarHolder.ivEditFile.setVisibility(View.GONE);
        }
    }

    @Override
    public void insert(FileItem2 errorRenameItem) {

    }

    @Override
    public void update(List<FileItem2> listFileItem) {

        // Called after a rename request finishes. The toolbar always leaves edit mode, even when
        // the list is null and the adapter keeps its old rows.
        resetLayoutSave(tvSaveFile, ivEditFile);
        if (listFileItem != null) {
            fileListAdapter.setDisplayList(listFileItem);
            fileListAdapter.notifyDataSetChanged();
        }
    }

    private void resetLayoutSave(TextView tvSaveFile, ImageView ivEditFile) {

        // Ends rename-edit mode in the adapter, sort buttons and navigation. setStatusButtonSave
        // leaves the toggle at level 1, so the level is set to 0 afterwards.
        fileListAdapter.setEditName(false);
        setDisableButtonSort(false);
        getLocalFileActivity().setEnableNavigation(true);
        setStatusButtonSave(tvSaveFile, ivEditFile, true);
        toggleLevelList.setLevel(0);
        getLocalFileActivity().hideKeyboardFrom();
    }

    private void setStatusButtonSave(TextView tvSaveFile, ImageView btnEditFile, boolean updated) {

        // With updated set to false, the save and edit buttons keep their visibility, and only the
        // toggle level is set to 1.
        if (updated) {
            tvSaveFile.setVisibility(View.GONE);
            btnEditFile.setVisibility(View.VISIBLE);
        }
        toggleLevelList.setLevel(1);
    }

    @Override
    public void isExpired(String errorExpired) {

        showDialogNotify(R.string.local_file_service_time_out);
    }

    @Override
    public void getLocalFile(byte[] pdfData) {

        // The PDF bytes are handed over through the activity's global object store under
        // "PdfData". The intent carries only the boolean "PdfFrom" extra.
        getLocalFileActivity().setGlobalObject("PdfData", pdfData);
        Intent detailIntent = new Intent(getContext(), PdfViewerActivity.class);
        detailIntent.putExtra("PdfFrom", true);
        getLocalFileActivity().startActivity(detailIntent);
    }

    @Override
    public void reload(List<FileItem2> listFile) {

        // This check runs before the null return, so a null or empty result still disables the
        // list for Galaho.
        if (AppState.getInstance().isGalaho() && (listFile == null || listFile.size() < 1)) {
            GalahoViewUtils.setViewDisableForGalaho(rvFileList);
        }
        if (listFile == null) {
            return;
        }
        // The old list is emptied and then the field is replaced by the list the controller passed
        // in.
        this.listFile.clear();
        this.listFile = listFile;
        fileListAdapter.setEditName(false);
        // Sorting controls are dimmed and disabled when the new list is empty, and enabled
        // otherwise.
        setDisableButtonSort(listFile.size() <= 0);

        fileListAdapter.setDisplayList(this.listFile);
        fileListAdapter.setListSelect(selectedFileList);
        // If bulk mode was on before the fetch, it is restored and navigation stays off. Otherwise
        // the edit icon is shown only when there are files.
        if (isBulkMode) {
            fileListAdapter.checkShowIconBulkMode();
            fileListAdapter.setBulkMode(true);
            getLocalFileActivity().setEnableNavigation(false);
        } else {
            fileListToolbarHolder.ivEditFile.setVisibility(listFile.size() <= 0 ? View.GONE : View.VISIBLE);
            getLocalFileActivity().setEnableNavigation(true);
        }

        fileListAdapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rvFileList.setLayoutManager(llm);
        fileListAdapter = new FileListAdapter(getContext(), this);
        fileListAdapter.setFileListAdapterCallback(this);
        rvFileList.setAdapter(fileListAdapter);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Inner class that reads the fragment's list, adapter and provider directly, so it works only
     * while tied to this fragment instance.
     */
    class FileListToolbarHolder extends ToolbarHolder {
        @BindView(R2.id.tv_folder_name)
        TextView tvFolderName;

        @BindView(R2.id.tv_filter_name)
        TextView tvFilterName;

        @BindView(R2.id.iv_reverse_sort)
        ImageView ivReverseSort;

        @BindView(R2.id.iv_edit_file)
        ImageView ivEditFile;

        @BindView(R2.id.lnBulkModeToolbar)
        LinearLayout lnBulkModeToolbar;

        @BindView(R2.id.tv_selected_count)
        public TextView tvSelectedCount;

        @BindView(R2.id.iv_select_all)
        public ImageView ivSelectAll;

        @BindView(R2.id.iv_toolbar_toggle_menu)
        public ImageView ivToggleMenu;

        @BindView(R2.id.toolbar_list)
        public RelativeLayout toolbarList;

        @BindView(R2.id.tv_save_file)
        public TextView tvSaveFile;

        private FileListToolbarHolder(View view) {
            super(view);

            // テキストサイズを変更 大モードでは中サイズに変換
            TextScaler.FontSize fontSize = FileSortingManager.getInstance().getScaleLevel();
            // Toolbar text never uses the large size: LARGE is lowered to MEDIUM, and any other
            // level is used as it is.
            TextScaler.setTextSizeForTextView(toolbarList, fontSize == TextScaler.FontSize.LARGE ? TextScaler.FontSize.MEDIUM : fontSize);

            tvSaveFile.setVisibility(View.GONE);
            // The edit icon is visible at construction only if a non-empty list has already been
            // loaded.
            ivEditFile.setVisibility(listFile != null && listFile.size() > 0 ? View.VISIBLE : View.GONE);
            if (AppState.getInstance().isGalaho()) {
                GalahoViewUtils.setViewInAppBarEnableForGalaho(ivToggleMenu, ivReverseSort, ivEditFile, ivSelectAll, tvSaveFile, tvFilterName);
                ivToggleMenu.requestFocus();
            }
        }

        @OnClick(R2.id.tv_filter_name)
        void tvSortingClicked() {

            // A tap is ignored while names are being edited or when there are no files.
            if (!fileListAdapter.isEditName() && listFile.size() > 0) {
                showSortingDialog();
            }
        }

        @OnClick(R2.id.iv_reverse_sort)
        public void revert() {

            if (!fileListAdapter.isEditName() && listFile.size() > 0) {
                // Flips the stored sort direction, updates the arrow icon, saves the selection and
                // fetches the list again so that reload re-sorts it and restores the selection.
                FileSortingManager.getInstance().revertConditional();
                changeIvRevertSortStatus();
                selectedFileList = fileListAdapter.getSelectedItems();
                localFileServiceProvider.getLocalFileController().getFileList(providerNo);
            }

        }

        @OnClick(R2.id.iv_edit_file)
        void onEditFile() {

            // Enters rename mode only if the adapter is showing at least one row. Sort buttons and
            // navigation are disabled until the user saves or discards.
            if (fileListAdapter.getDisplayList().size() > 0) {
                fileListAdapter.setEditName(true);
                setDisableButtonSort(true);
                tvSaveFile.setVisibility(View.VISIBLE);
                ivEditFile.setVisibility(View.GONE);
                toggleLevelList.setLevel(1);
                getLocalFileActivity().setEnableNavigation(false);
            }
        }

        @OnClick(R2.id.iv_select_all)
        void selectedAllIconClicked() {

            setSelectionForAllItems();
        }

        @OnClick(R2.id.tv_save_file)
        void onSaveFile() {

            saveFileName(tvSaveFile, ivEditFile);
        }

        @OnClick({R2.id.iv_toolbar_toggle_menu})
        void showLeftMenu() {

            // The toggle button has three jobs in priority order: leave bulk mode, otherwise ask
            // whether to discard the pending renames, otherwise open the side menu.
            if (fileListAdapter.isBulkMode()) {
                closeBulkMode();
            } else if (fileListAdapter.isEditName()) {
                showDialogClear(tvSaveFile, ivEditFile);
            } else {
                getLocalFileActivity().showLeftMenu();
            }
        }
    }

    /*
     * ==============================================================
     * method
     * ==============================================================
     */

    private void changeIvRevertSortStatus() {

        SortingConditional sortingConditional = FileSortingManager.getInstance().getFileSortingConditional();
        // The direction is read from the static SortingConditional state. The local variable above
        // it is not used.
        boolean isDesc = SortingConditional.isDescSorting();
        fileListToolbarHolder.ivReverseSort.setImageResource(isDesc ? R.drawable.file_arrow_down : R.drawable.file_arrow_up);
        // Sorting is disabled only for a non-null empty list. For example, a null list before the
        // first reload leaves the buttons enabled.
        setDisableButtonSort(listFile != null && listFile.size() <= 0);
    }

    private void saveFileName(TextView tvSaveFile, ImageView ivEditFile) {

        List<FileItem2> listUpdate = fileListAdapter.getListUpdate();
        // With no pending renames, the method only leaves edit mode. If pending names clash, an
        // alert is shown and the user stays in edit mode to correct them.
        if (listUpdate.isEmpty()) {
            resetLayoutSave(tvSaveFile, ivEditFile);
        } else {
            boolean checkExistName = localFileServiceProvider.getLocalFileController().checkExistName(fileListAdapter.getDisplayList());
            if (checkExistName) {
                DialogUtil.showAlertDialog(getLocalFileActivity(),
                        AppResources.getString(R.string.local_file_error_title),
                        AppResources.getString(R.string.local_file_name_same),
                        (DialogInterface dialogInterface, int position) -> dialogInterface.dismiss(), ThemeManager.getInstance().getDialogDatePickerTheme());
            } else {
                this.tvSaveFile = tvSaveFile;
                this.ivEditFile = ivEditFile;
                localFileServiceProvider.getLocalFileController().updateFile(listUpdate, providerNo);
            }
        }
    }

    private void showDialogClear(TextView tvSaveFile, ImageView ivEditFile) {

        List<FileItem2> listUpdate = fileListAdapter.getListUpdate();
        // Nothing to lose, so the method just leaves edit mode. Otherwise the user confirms: Yes
        // discards the edits and leaves edit mode, and No keeps editing with the save button still
        // shown.
        if (listUpdate.isEmpty()) {
            resetLayoutSave(tvSaveFile, ivEditFile);
        } else {

            final String title = AppResources.getString(R.string.notice);
            final String message = AppResources.getString(R.string.confirm_close);

            DialogInterface.OnClickListener ok = (dialog, which) -> {
                setStatusButtonSave(tvSaveFile, ivEditFile, true);
                fileListAdapter.setEditName(false);
                setDisableButtonSort(false);
                toggleLevelList.setLevel(0);
                getLocalFileActivity().hideKeyboardFrom();
                getLocalFileActivity().setEnableNavigation(true);
            };

            DialogInterface.OnClickListener cancel = (dialog, which) -> {
                setStatusButtonSave(tvSaveFile, ivEditFile, false);
                getLocalFileActivity().hideKeyboardFrom();
            };

            String positive = AppResources.getString(R.string.YesNo_YesBtnLabel);
            String negative = AppResources.getString(R.string.YesNo_NoBtnLabel);
            DialogUtil.showSimply(DialogUtil.getConfirmDialog(getActivity(), title, message, positive, negative, ok, cancel, false, null,
                    ThemeManager.getInstance().getDialogDatePickerTheme()));
        }
    }

    public void showSortingDialog() {

        new FileSortDialog(getContext(), R.style.TransparentDialog, this).show();
    }

    private void setupDisplayFilterName() {
        // With no sort condition, the label keeps its current text, but the arrow and the enabled
        // state are still refreshed below.
        if (FileSortingManager.getInstance().getFileSortingConditional() == null) {
        } else if (SortingConditional.getSortingType() == SortingConditional.SortingType.SORT_BY_SIZE_FILE) {
            fileListToolbarHolder.tvFilterName.setText(getString(R.string.sort_by_file_size));
        } else if (SortingConditional.getSortingType() == SortingConditional.SortingType.SORT_BY_DATE_DOWNLOAD) {
            fileListToolbarHolder.tvFilterName.setText(getString(R.string.sort_by_date_download));
        } else {
            fileListToolbarHolder.tvFilterName.setText(getString(R.string.sort_by_title));
        }

        changeIvRevertSortStatus();
    }

    public void openBulkMode() {

        // Entering bulk mode hides the activity menu and disables navigation. closeBulkMode
        // restores both.
        fileListAdapter.setBulkMode(true);
        setBottomBarVisible(true);
        showBulkModeIcon();
        getLocalFileActivity().hideMenu();
        getLocalFileActivity().setEnableNavigation(false);
    }

    public void closeBulkMode() {

        // Returns early if bulk mode is already off, so calling this twice is harmless.
        if (!fileListAdapter.isBulkMode()) {
            return;
        }
        fileListAdapter.setBulkMode(false);
        fileListAdapter.setSelectionForAllItems(false);
        fileListToolbarHolder.tvSelectedCount.setVisibility(View.GONE);
        setBottomBarVisible(false);
        hideBulkModeIcon();
        // Clearing the saved selection keeps the next reload from checking the old items again.
        selectedFileList.clear();
        getLocalFileActivity().showMenu();
        getLocalFileActivity().setEnableNavigation(true);
    }

    private void showBulkModeIcon() {

        fileListToolbarHolder.lnBulkModeToolbar.setVisibility(View.VISIBLE);
        fileListToolbarHolder.ivEditFile.setVisibility(View.GONE);
        toggleLevelList.setLevel(1);
        isBulkMode = true;
    }

    private void hideBulkModeIcon() {

        fileListToolbarHolder.lnBulkModeToolbar.setVisibility(View.GONE);
        fileListToolbarHolder.ivEditFile.setVisibility(View.VISIBLE);
        toggleLevelList.setLevel(0);
        isBulkMode = false;
    }

    public void setToggleLevelList(int level) {

        // While renaming, the requested level is ignored and the toggle stays at level 1.
        if (!fileListAdapter.isEditName()) {
            toggleLevelList.setLevel(level);
        } else {
            toggleLevelList.setLevel(1);
        }
    }

    private void setBottomBarVisible(boolean visible) {

        lnBottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void changeSelectionAllIcon(boolean allSelected) {

        selectAllLevelList.setLevel(allSelected ? 1 : 0);
    }

    @Override
    public void changeDisplaySelectedCount() {

        int selectedItemCount = fileListAdapter.getSelectedItemCount();
        // The count is written only while in bulk mode. Outside it, the label keeps whatever
        // visibility it had.
        if (fileListAdapter != null && fileListAdapter.isBulkMode()) {
            fileListToolbarHolder.tvSelectedCount.setVisibility(View.VISIBLE);
            fileListToolbarHolder.tvSelectedCount.setText(String.valueOf(selectedItemCount));
        }
    }

    public boolean isBulkMode() {

        return fileListAdapter.isBulkMode();
    }

    @Override
    public void itemSelectionChanged() {

        changeDisplaySelectedCount();
        changeSelectionAllIcon(fileListAdapter.isSelectedAll());
    }

    @Override
    public boolean isSelectAllMode() {

        return fileListAdapter.isSelectedAll();
    }

    @Override
    public void onItemClick(View view, FileItem2 item, int position) {

        // In bulk mode a tap toggles the row's selection. Outside both modes it asks the
        // controller for the file, whose bytes arrive later in getLocalFile. While renaming, a tap
        // does nothing.
        if (fileListAdapter.isBulkMode()) {
            fileListAdapter.setItemSelection(position);
        } else if (!fileListAdapter.isEditName()) {
            localFileServiceProvider.getLocalFileController().getLocalFile(item.getId());
        }
    }

    @Override
    public void onItemLongClick(View view, FileItem2 item, int position) {

        // A long press is ignored while renaming. Otherwise it enters bulk mode if needed and
        // selects the pressed row.
        if (!fileListAdapter.isEditName()) {
            if (!fileListAdapter.isBulkMode()) {
                openBulkMode();
            }
            fileListAdapter.setItemSelection(position);
        }
    }

    @Override
    public void onGetFileListToSort(List<FileItem2> sortedFiles) {
        fileListAdapter.setDisplayList(sortedFiles);
        fileListAdapter.notifyDataSetChanged();

        // The new order may change which rows are shown, so the selected count is refreshed in
        // bulk mode.
        if (fileListAdapter.isBulkMode()) {
            changeDisplaySelectedCount();
        }
    }

    @Override
    public void showDeleteFileConfirm(List<FileItem2> deletedFileList, boolean isBulkDelete) { // 一括、もしくは複数削除時

        final String title = AppResources.getString(R.string.delete_files);
        final String message = isBulkDelete ? AppResources.getString(R.string.confirm_delete_files) :
                AppResources.getString(R.string.confirm_delete_file);

        // Yes collects the ids of the given files, asks the controller to delete them and leaves
        // bulk mode. No does nothing.
        DialogInterface.OnClickListener ok = (dialog, which) -> {
            List<String> listFile = new ArrayList<>();
            for (int i = 0; i < deletedFileList.size(); i++) {
                listFile.add(deletedFileList.get(i).getId());
            }
            localFileServiceProvider.getLocalFileController().deleteFile(listFile);
            closeBulkMode();
        };

        DialogInterface.OnClickListener cancel = (dialog, which) -> {
        };

        String positive = AppResources.getString(R.string.YesNo_YesBtnLabel);

        String negative = AppResources.getString(R.string.YesNo_NoBtnLabel);

        DialogUtil.showSimply(DialogUtil.getConfirmDialog(getActivity(), title, message, positive, negative, ok, cancel, false, null,
                ThemeManager.getInstance().getDialogDatePickerTheme()));
    }

    private void showDialogNotify(int messageTextResourceID) {

        DialogUtil.showAlertDialog(getLocalFileActivity(),
                AppResources.getString(R.string.local_file_error_title), AppResources.getString(messageTextResourceID)
                , (DialogInterface dialogInterface, int position) -> dialogInterface.dismiss(), ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    private void refreshFileList() {

        fileListAdapter.notifyDataSetChanged();
    }

    @Override
    public void start() {
    }

    private void setDisableButtonSort(boolean disableButtonSort) {

        // Disabled sort controls are drawn at half opacity. On Galaho they are also made
        // unfocusable through GalahoViewUtils.
        fileListToolbarHolder.tvFilterName.setAlpha(disableButtonSort ? 0.5f : 1f);
        fileListToolbarHolder.ivReverseSort.setAlpha(!disableButtonSort ? 1f : 0.5f);
        if (AppState.getInstance().isGalaho()) {
            if (disableButtonSort) {
                GalahoViewUtils.setViewDisableForGalaho(fileListToolbarHolder.ivReverseSort, fileListToolbarHolder.tvFilterName);
            } else {
                GalahoViewUtils.setViewInAppBarEnableForGalaho(fileListToolbarHolder.ivReverseSort, fileListToolbarHolder.tvFilterName);
            }
        }
    }

    private void setSelectionForAllItems() {

        // The drawable is null until the toolbar holder has been created.
        if (selectAllLevelList == null) {
            return;
        }

        int level = selectAllLevelList.getLevel();
        // A tap toggles the whole selection: for example, at level 0 (not all selected) every item
        // is selected, and at level 1 all selections are cleared.
        fileListAdapter.setSelectionForAllItems(level == 0);
    }
}
