/*
 * Contract for local file metadata: FileRecord lookups by provider or name, per-provider file
 * count and total size, saving, syncing from FileItem2 lists, and several forms of deletion.
 */
package jp.selrerex.common.data.file;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;

public interface LocalFileRepository {
    List<String> del(List<ServiceItem> serviceItems);

    void del(HashMap<String, Boolean> deleteResults);

    void delAll();

    void delAll(int providerNo);

    List<FileRecord> get(int providerNo);

    FileRecord get(String name);

    List<FileRecord> getAll();

    int getTotalFile(int providerNo);

    long getTotalSize(int providerNo);

    void set(FileRecord entry);

    List<FileRecord> update(List<FileItem2> fileItems, int providerNo);
}
