/*
 * Declares the data access the local-file layer uses: file contents, per-file records,
 * offline-service settings and the stored user id. Operations that yield an Observable deliver
 * their result through it, while the rest return or act directly.
 */
package jp.selrerex.android.localfile.repository;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.file.FileItem2;
import jp.selrerex.common.data.file.FileRecord;
import jp.selrerex.common.data.file.OfflineService;
import jp.selrerex.common.data.file.StoredFile;
import jp.selrerex.common.data.file.UploadRequest;
import jp.selrerex.common.data.service.ServiceItem;

public interface LocalFileRepository {
    void del(List<String> list);

    void delFileInfo(HashMap<String, Boolean> hashMap);

    /**
     * Emits a String-to-Boolean map, the same type delFileInfo and
     * LocalFilePresenter.removeFileInfo take.
     */
    Observable<HashMap<String, Boolean>> delLocalFile(List<String> list);

    void delService(int providerNo);

    void deleteAll();

    Observable<StoredFile> fetchWriteFile(UploadRequest uploadRequest);

    String getAuthKey();

    FileRecord getFileInfo(String path);

    List<FileRecord> getFileInfoAll();

    Observable<List<FileRecord>> getFileInfoList(int providerNo);

    Observable<byte[]> getLocalFile(String path);

    List<OfflineService> getOfflineService();

    int getTotalFile(int i);

    long getTotalSize(int i);

    String getUserIdForLocalFile();

    void saveOfflineService(List<OfflineService> list);

    void saveUserIdForLocalFile(String userId);

    void setFileInfo(FileRecord fileRecord);

    Observable<List<FileRecord>> updateFileInfo(List<FileItem2> list, int providerNo);

    Observable<List<String>> updateInfo(List<ServiceItem> list);
}
