/*
 * Fetches one page of the file list from the located FileManager, deferred until subscription.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.locator.ServiceLocator;
import jp.selrerex.android.renew.mail.repository.FileListRepository;
import jp.selrerex.common.data.filemanager.FileListPage;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileManager;

public class FileListServiceImpl implements FileListRepository {

    @Override
    public Observable<FileListPage> getFileList(final FileListRequest request) {
        // A null page makes Observable.just throw NullPointerException inside the callable, which
        // reaches subscribers as an error.
        return Observable.defer(() ->
                Observable.just(((FileManager) ServiceLocator.getServiceByAction(FileManager.class)).getFileList(request))
        );
    }
}
