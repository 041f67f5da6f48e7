package jp.selrerex.android.renew.mail.repository;

import io.reactivex.ab;

import jp.selrerex.common.data.filemanager.FileListPage;
import jp.selrerex.common.data.filemanager.FileListRequest;

/**
 * Fetches one page of files; unlike most repositories here, no action string is passed.
 */
public interface FileListRepository {
    ab<FileListPage> getFileList(FileListRequest param);
}
