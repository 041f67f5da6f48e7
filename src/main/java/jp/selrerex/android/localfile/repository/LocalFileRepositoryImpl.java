/*
 * Backs the repository interface with three collaborators: FileStore for file bytes and folders,
 * the common LocalFileRepository for file records, and LocalFilePreferences for offline services,
 * the user id and the auth key. Every Observable method is built with Observable.create, so its
 * storage call runs only when subscribed, and again on each new subscription, on whatever thread
 * the subscriber arranges. Each emits one value and completes, unless the storage call throws;
 * then Observable.create delivers the exception as onError. The non-Observable methods act at once
 * and return the collaborator's result unchanged.
 */
package jp.selrerex.android.localfile.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.common.data.file.FileItem2;
import jp.selrerex.common.data.file.FileRecord;
import jp.selrerex.common.data.file.FileStore;
import jp.selrerex.common.data.file.LocalFilePreferences;
import jp.selrerex.common.data.file.OfflineService;
import jp.selrerex.common.data.file.StoredFile;
import jp.selrerex.common.data.file.UploadRequest;
import jp.selrerex.common.data.service.ServiceItem;

public class LocalFileRepositoryImpl implements LocalFileRepository {
    /**
     * The type shares its simple name with the interface this class implements, so it is written
     * fully qualified.
     */
    private jp.selrerex.common.data.file.LocalFileRepository fileInfo;
    private LocalFilePreferences localfile;
    /**
     * Used for saves, reads and deletions of file bytes, not only writes.
     */
    private FileStore writeFile;

    @Inject
    public LocalFileRepositoryImpl(FileStore fileStore, jp.selrerex.common.data.file.LocalFileRepository fileInfoStore, LocalFilePreferences localFilePreferences) {
        this.writeFile = fileStore;
        this.fileInfo = fileInfoStore;
        this.localfile = localFilePreferences;
    }

    @Override
    public Observable<StoredFile> fetchWriteFile(final UploadRequest uploadRequest) {
        return Observable.create(new ObservableOnSubscribe<StoredFile>() {
            @Override
            public void subscribe(ObservableEmitter<StoredFile> emitter) throws Exception {
                // Saving happens inside subscribe, so nothing is written until a subscriber
                // arrives, and a second subscription saves again.
                emitter.onNext(LocalFileRepositoryImpl.this.writeFile.save(uploadRequest));
                emitter.onComplete();
            }
        });
    }

    @Override
    public void delService(int providerNo) {
        // The provider's folder is removed first, then its records; if delFolder throws, the
        // records stay.
        this.writeFile.delFolder(providerNo);
        this.fileInfo.delAll(providerNo);
    }

    @Override
    public void del(List<String> list) {
        this.writeFile.del(list);
    }

    @Override
    public Observable<HashMap<String, Boolean>> delLocalFile(final List<String> list) {
        return Observable.create(new ObservableOnSubscribe<HashMap<String, Boolean>>() {
            @Override
            public void subscribe(ObservableEmitter<HashMap<String, Boolean>> emitter) throws Exception {
                // Calls the same FileStore.del as del(), but emits its returned map instead of
                // discarding it.
                emitter.onNext(LocalFileRepositoryImpl.this.writeFile.del(list));
                emitter.onComplete();
            }
        });
    }

    @Override
    public void deleteAll() {
        // Stored files are removed before records, the same order delService uses.
        this.writeFile.delAll();
        this.fileInfo.delAll();
    }

    @Override
    public Observable<List<FileRecord>> getFileInfoList(final int providerNo) {
        return Observable.create(new ObservableOnSubscribe<List<FileRecord>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FileRecord>> emitter) throws Exception {
                // Records for providerNo are read at subscribe time, so a resubscription sees later
                // changes.
                emitter.onNext(LocalFileRepositoryImpl.this.fileInfo.get(providerNo));
                emitter.onComplete();
            }
        });
    }

    @Override
    public List<FileRecord> getFileInfoAll() {
        return this.fileInfo.getAll();
    }

    @Override
    public void setFileInfo(FileRecord fileRecord) {
        this.fileInfo.set(fileRecord);
    }

    @Override
    public FileRecord getFileInfo(String path) {
        // Looks up a single record by path, unlike the provider-number get used in
        // getFileInfoList.
        return this.fileInfo.get(path);
    }

    @Override
    public void saveOfflineService(List<OfflineService> list) {
        this.localfile.saveOfflineService(list);
    }

    @Override
    public void saveUserIdForLocalFile(String userId) {
        this.localfile.saveUserIdForLocalFile(userId);
    }

    @Override
    public List<OfflineService> getOfflineService() {
        return this.localfile.getOfflineService();
    }

    @Override
    public String getUserIdForLocalFile() {
        return this.localfile.getUserIdForLocalFile();
    }

    @Override
    public String getAuthKey() {
        // The auth key is only read here; this class exposes no method that stores it.
        return this.localfile.getAuthKey();
    }

    @Override
    public long getTotalSize(int i) {
        return this.fileInfo.getTotalSize(i);
    }

    @Override
    public int getTotalFile(int i) {
        return this.fileInfo.getTotalFile(i);
    }

    @Override
    public Observable<byte[]> getLocalFile(final String path) {
        return Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                emitter.onNext(LocalFileRepositoryImpl.this.writeFile.get(path));
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<String>> updateInfo(final List<ServiceItem> list) {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                // Calls fileInfo.del with the service list and emits the strings it returns, so
                // this step removes entries from the record store.
                emitter.onNext(LocalFileRepositoryImpl.this.fileInfo.del(list));
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<FileRecord>> updateFileInfo(final List<FileItem2> list, final int providerNo) {
        return Observable.create(new ObservableOnSubscribe<List<FileRecord>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FileRecord>> emitter) throws Exception {
                // Emits the records the store returns for the given items and provider, computed
                // at subscribe time.
                emitter.onNext(LocalFileRepositoryImpl.this.fileInfo.update(list, providerNo));
                emitter.onComplete();
            }
        });
    }

    @Override
    public void delFileInfo(HashMap<String, Boolean> hashMap) {
        // Removes records only; unlike delLocalFile, it leaves stored file bytes untouched.
        this.fileInfo.del(hashMap);
    }
}
