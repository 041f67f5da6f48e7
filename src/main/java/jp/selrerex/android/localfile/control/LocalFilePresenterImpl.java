/*
 * Turns stored FileRecord data into FileItem2 view models and pushes them to whichever
 * FileListView is attached. Each callback reads the view field once into a local and does nothing
 * when no view is attached, so results arriving after detach are dropped, not queued. Every
 * conversion reads the due date from setServiceDueDate, so it must be set before records arrive
 * for deadlines to use it.
 */
package jp.selrerex.android.localfile.control;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.localfile.entity.LocalFileEntity;
import jp.selrerex.android.localfile.events.FileListView;
import jp.selrerex.common.data.file.ErrorInfo;
import jp.selrerex.common.data.file.FileItem2;
import jp.selrerex.common.data.file.FileRecord;

public class LocalFilePresenterImpl implements LocalFilePresenter {
    /**
     * Holds at most one view; attaching another replaces the first without notice.
     */
    FileListView localFileView;
    /**
     * Null until setServiceDueDate is called; passed as-is to LocalFileEntity.getRemainTime.
     */
    private Date serviceDueDate;

    private FileItem2 convToViewModel(FileRecord fileRecord) {
        FileItem2 fileItem = new FileItem2();
        fileItem.setId(fileRecord.getId());
        fileItem.setName(fileRecord.getName());
        // newName starts as a copy of the stored name, so both fields hold the same text until
        // something changes one of them.
        fileItem.setNewName(fileRecord.getName());
        // The numeric size becomes its decimal text, e.g. 2048 becomes "2048".
        fileItem.setSize(String.valueOf(fileRecord.getSize()));
        fileItem.setCreated(fileRecord.getCreated());
        // The stored deadline is not copied; it is turned into a remaining-time value measured
        // against serviceDueDate.
        fileItem.setDeadline(LocalFileEntity.getRemainTime(fileRecord.getDeadline(), this.serviceDueDate));
        return fileItem;
    }

    private List<FileItem2> convToViewModels(List<FileRecord> list) {
        // Builds a new list in input order, one item per record; an empty input gives an empty
        // list.
        List<FileItem2> arrayList = new ArrayList<>();
        for (FileRecord fileRecord : list) {
            arrayList.add(convToViewModel(fileRecord));
        }
        return arrayList;
    }

    public void attachView(FileListView fileListView) {
        this.localFileView = fileListView;
    }

    public void detachView(FileListView fileListView) {
        // Only the currently attached view can clear the field, so a late detach from a view that
        // was already replaced leaves the current one in place.
        if (this.localFileView != null && this.localFileView.equals(fileListView)) {
            this.localFileView = null;
        }
    }

    public void startFileInfo() {
        FileListView fileListView = this.localFileView;
        if (fileListView != null) {
            fileListView.start();
        }
    }

    public void getFileInfo(List<FileRecord> list) {
        FileListView fileListView = this.localFileView;
        if (fileListView != null) {
            fileListView.reload(convToViewModels(list));
        }
    }

    public void insertFileInfo(FileRecord fileRecord) {
        FileListView fileListView = this.localFileView;
        if (fileListView != null) {
            fileListView.insert(convToViewModel(fileRecord));
        }
    }

    public void updateFileInfo(List<FileRecord> list) {
        FileListView fileListView = this.localFileView;
        if (fileListView != null) {
            fileListView.update(convToViewModels(list));
        }
    }

    public void removeFileInfo(String fileId) {
    }

    public void removeFileInfo(HashMap<String, Boolean> hashMap) {
        FileListView fileListView = this.localFileView;
        if (fileListView != null) {
            fileListView.remove(hashMap);
        }
    }

    public void errFileInfo(ErrorInfo errorInfo) {
        FileListView fileListView = this.localFileView;
        if (fileListView != null) {
            fileListView.err(errorInfo);
        }
    }

    public void getLocalFile(byte[] bytes) {
        FileListView fileListView = this.localFileView;
        if (fileListView != null) {
            fileListView.getLocalFile(bytes);
        }
    }

    public void isExpired(String str) {
        FileListView fileListView = this.localFileView;
        if (fileListView != null) {
            fileListView.isExpired(str);
        }
    }

    public boolean isSelectAllMode() {
        FileListView fileListView = this.localFileView;
        // With no view attached this answers false.
        return fileListView != null && fileListView.isSelectAllMode();
    }

    public void setServiceDueDate(Date date) {
        this.serviceDueDate = date;
    }

    public void sort(List<FileItem2> list) {
        FileListView fileListView = this.localFileView;
        if (fileListView != null) {
            fileListView.onGetFileListToSort(list);
        }
    }
}
