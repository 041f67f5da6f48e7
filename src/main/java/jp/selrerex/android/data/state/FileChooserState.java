/*
 * Serializable holder for a file chooser screen: the current file list page, the created or
 * selected upload items, a first-display flag and the request handler. Each setter stores the
 * given reference, and each getter returns it unchanged, with no copying or checks.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.ArrayList;

import jp.selrerex.android.ui.view.mail.AttachmentRequestHandler;
import jp.selrerex.common.data.filemanager.FileListPage;
import jp.selrerex.common.data.filemanager.FileManagerUploadItem;

public class FileChooserState implements Serializable {

    /**
     * Fixed serialization id; changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    private FileListPage mData; // ファイル一覧
    private ArrayList<FileManagerUploadItem> mUpdateList; // 作成・選択ファイルリスト
    /**
     * Stays false until setShowFirst is called.
     */
    private boolean mShowFirst; // 初回表示かどうか
    private AttachmentRequestHandler mFileChooserHandler;


    public FileListPage getData() {
        return mData;
    }

    public AttachmentRequestHandler getFileChooserHandler() {
        return mFileChooserHandler;
    }


    public boolean getShowFirst() {
        return mShowFirst;
    }

    public ArrayList<FileManagerUploadItem> getUpdateList() {
        return mUpdateList;
    }


    public void setData(FileListPage data) {
        mData = data;
    }

    public void setFileChooserHandler(AttachmentRequestHandler handler) {
        mFileChooserHandler = handler;
    }


    public void setShowFirst(boolean showFirst) {
        mShowFirst = showFirst;
    }

    public void setUpdateList(ArrayList<FileManagerUploadItem> updateList) {
        mUpdateList = updateList;
    }

}
