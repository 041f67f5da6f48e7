/*
 * Defines the local-file and offline-mode operations callers invoke. The void methods hand no
 * result back to the caller. checkExistName, checkLocalFileAvaiable, isOfflineMode and
 * getOfflineService answer synchronously.
 */
package jp.selrerex.android.localfile.control;

import java.util.List;

import jp.selrerex.common.data.file.FileItem2;
import jp.selrerex.common.data.service.ServiceItem;

public interface LocalFileController {
    void checkAutoDelete(String uid, String eid);

    boolean checkExistName(List<FileItem2> list);

    boolean checkLocalFileAvaiable();

    void deleteAll();

    void deleteExpired();

    void deleteFile(List<String> list);

    void getFileList(int providerNo);

    void getLocalFile(String path);

    List<ServiceItem> getOfflineService();

    boolean isOfflineMode();

    void setOfflineMode(boolean offlineMode);

    void sort(List<FileItem2> list);

    void update(List<ServiceItem> list);

    void updateFile(List<FileItem2> list, int providerNo);

    void writeFile(int providerNo, String name, byte[] data);
}
