/*
 * Lists the callbacks a local-file screen implements to receive errors, raw file bytes, file lists
 * for sorting, inserts, updates, reloads, removals, an expiry status and a selected-count refresh.
 * isSelectAllMode lets the caller query the screen's state.
 */
package jp.selrerex.android.localfile.events;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.file.ErrorInfo;
import jp.selrerex.common.data.file.FileItem2;

public interface FileListView {

    void err(ErrorInfo error);

    void start();

    void getLocalFile(byte[] bytes);

    void onGetFileListToSort(List<FileItem2> list);

    void insert(FileItem2 fileItem2);

    void update(List<FileItem2> list);

    void reload(List<FileItem2> fileItems);

    void remove(HashMap<String, Boolean> hashMap);

    void isExpired(String status);

    void changeDisplaySelectedCount();

    boolean isSelectAllMode();
}
