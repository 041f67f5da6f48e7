/*
 * Declares one call that fetches a page of file listings for a FileListRequest as an Observable.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.filemanager.FileListPage;
import jp.selrerex.common.data.filemanager.FileListRequest;

public interface FileListRepository {
    Observable<FileListPage> getFileList(FileListRequest param);
}
