/*
 * Implements LocalFileRepository by forwarding every call unchanged to the RealmFileStorage
 * singleton, fetched afresh on each call. The delegate keeps no state, so results, errors and
 * threading rules are those of the storage.
 */
package jp.selrerex.common.data.file;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;

public class LocalFileDelegate<T extends FileSummary>
        implements LocalFileRepository {
    @Override
    public List<String> del(List<ServiceItem> serviceItems) {
        return RealmFileStorage.getInstance().del(serviceItems);
    }

    @Override
    public void del(HashMap<String, Boolean> map) {
        RealmFileStorage.getInstance().del(map);
    }

    @Override
    public void delAll() {
        // The no-argument form calls deleteAll on the storage, while delAll(int) below calls
        // delAll.
        RealmFileStorage.getInstance().deleteAll();
    }

    @Override
    public void delAll(int providerNo) {
        RealmFileStorage.getInstance().delAll(providerNo);
    }

    @Override
    public List<FileRecord> get(int providerNo) {
        // Per-provider lookup maps to the storage's getAll overload that takes a provider number.
        return RealmFileStorage.getInstance().getAll(providerNo);
    }

    @Override
    public FileRecord get(String name) {
        return RealmFileStorage.getInstance().get(name);
    }

    @Override
    public List<FileRecord> getAll() {
        return RealmFileStorage.getInstance().getAll();
    }

    @Override
    public int getTotalFile(int providerNo) {
        return RealmFileStorage.getInstance().getTotalFile(providerNo);
    }

    @Override
    public long getTotalSize(int providerNo) {
        return RealmFileStorage.getInstance().getTotalSize(providerNo);
    }

    @Override
    public void set(FileRecord entry) {
        RealmFileStorage.getInstance().set(entry);
    }

    @Override
    public List<FileRecord> update(List<FileItem2> fileItems, int providerNo) {
        return RealmFileStorage.getInstance().update(fileItems, providerNo);
    }
}
