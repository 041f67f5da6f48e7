package jp.selrerex.common.data.file;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;

/**
 * Store of local file records, looked up by provider number or by name; LocalFileDelegate
 * implements it.
 */
public interface LocalFileRepository {
    List<String> del(List<ServiceItem> paramList);

    void del(HashMap<String, Boolean> paramHashMap);

    void delAll();

    void delAll(int paramInt);

    List<FileRecord> get(int paramInt);

    FileRecord get(String paramString);

    List<FileRecord> getAll();

    int getTotalFile(int paramInt);

    long getTotalSize(int paramInt);

    void set(FileRecord paramFileRecord);

    List<FileRecord> update(List<FileItem2> paramList, int paramInt);
}
