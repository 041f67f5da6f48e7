/*
 * Forwards a prepared FileListRequest to the repository and returns its observable of a file list
 * page.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.FileListRepository;
import jp.selrerex.common.data.filemanager.FileListPage;
import jp.selrerex.common.data.filemanager.FileListRequest;

public class FileListUseCase {

    private FileListRepository repository;

    @Inject
    public FileListUseCase(FileListRepository repository) {
        this.repository = repository;
    }

    public Observable<FileListPage> getFileList(FileListRequest filelistRequest) {
        return repository.getFileList(filelistRequest);
    }
}
