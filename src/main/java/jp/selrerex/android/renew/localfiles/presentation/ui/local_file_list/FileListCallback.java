/*
 * Lets the file list adapter ask its host to confirm a delete and report selection changes.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list;

import java.util.List;

import jp.selrerex.common.data.file.FileItem2;

public interface FileListCallback {

    void showDeleteFileConfirm(List<FileItem2> fileItems, boolean isBulkMode);

    void itemSelectionChanged();
}
