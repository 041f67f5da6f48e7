/*
 * Declares the local-file operations: availability and login checks, offline-mode and service-list
 * access, name checks and sorting, and file listing, reading, writing, updating and deletion.
 */
package jp.selrerex.android.localfile.interactor;

import java.util.List;

import jp.selrerex.common.data.file.FileItem2;
import jp.selrerex.common.data.file.UploadRequest;
import jp.selrerex.common.data.service.ServiceItem;

public interface LocalFileInteractor {
	boolean checkLocalFileAvaiable();
	void checkAutoDelete(String userId, String accessKey);
	boolean isOfflineMode();
	void setOfflineMode(boolean mode);
	List<ServiceItem> getOfflineService();
	void update(List<ServiceItem> services);
	boolean checkExistName(List<FileItem2> list);
	boolean isSelectAllMode();
	void sort(List<FileItem2> list);

	void deleteAll();
	void deleteExpired();
	void getFileList(int providerNo);
	void deleteFile(List<String> ids);
	void writeFile(UploadRequest request);
	void getLocalFile(String id);
	void updateFile(List<FileItem2> list, int providerNo);
}
