/*
 * Defines the callbacks that carry file-list results, errors and file contents to an attached
 * FileListView, plus a setter for a service due date. attachView and detachView decide which view,
 * if any, receives them.
 */
package jp.selrerex.android.localfile.control;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.localfile.events.FileListView;
import jp.selrerex.common.data.file.ErrorInfo;
import jp.selrerex.common.data.file.FileItem2;
import jp.selrerex.common.data.file.FileRecord;

public interface LocalFilePresenter {
    void attachView(FileListView fileListView);

    void detachView(FileListView fileListView);

    void errFileInfo(ErrorInfo errorInfo);

    void getFileInfo(List<FileRecord> list);

    void getLocalFile(byte[] bytes);

    void insertFileInfo(FileRecord fileRecord);

    void isExpired(String str);

    boolean isSelectAllMode();

    void removeFileInfo(String fileId);

    void removeFileInfo(HashMap<String, Boolean> hashMap);

    void setServiceDueDate(Date date);

    void sort(List<FileItem2> list);

    void startFileInfo();

    void updateFileInfo(List<FileRecord> list);
}
