/*
 * Carries out the local-file use cases by joining the repository, the presenter and the shared
 * LocalFileEntity rules. Most repository work runs in RxJava chains on the io scheduler, and
 * results reach the presenter on the main thread, so most public methods return before their
 * effect is done. A file expires at the earlier of its own deadline and its service's due date,
 * and expired files are purged during checkAutoDelete and at the start of each write.
 * checkAutoDelete also clears all files when the stored user or access key changes, then rebuilds
 * the stored offline-service list from the account's services.
 */
package jp.selrerex.android.localfile.interactor;

import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.localfile.control.LocalFilePresenter;
import jp.selrerex.android.localfile.entity.LocalFileEntity;
import jp.selrerex.android.localfile.repository.LocalFileRepository;
import jp.selrerex.common.data.file.ErrorInfo;
import jp.selrerex.common.data.file.FileItem2;
import jp.selrerex.common.data.file.FileRecord;
import jp.selrerex.common.data.file.LocalFileConstants;
import jp.selrerex.common.data.file.OfflineService;
import jp.selrerex.common.data.file.UploadRequest;
import jp.selrerex.common.data.service.ServiceItem;

public class LocalFileInteractorImpl implements LocalFileInteractor {

	private LocalFileRepository localFileRepository;
	private LocalFilePresenter localFilePresenter;
	/**
	 * The same singleton every caller uses, so offline mode and account settings are shared.
	 */
	private LocalFileEntity localFileEntity = LocalFileEntity.getInstance();

	@Inject
	public LocalFileInteractorImpl(LocalFilePresenter localFilePresenter, LocalFileRepository localFileRepository) {
		this.localFileRepository = localFileRepository;
		this.localFilePresenter = localFilePresenter;
	}

	@Override
	public boolean checkLocalFileAvaiable() {
		List<OfflineService> list = localFileRepository.getOfflineService();
		if (list != null && !list.isEmpty()) {
			List<FileRecord> fileList = localFileRepository.getFileInfoAll();
			for (OfflineService data : list) {
				// True only when some stored service is marked for offline use and at least one
				// file record exists; the file list is read once, before the loop.
				if (data.isOfflineMode() && fileList != null && fileList.size() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void checkAutoDelete(String strUserID, String strAccessKey) {
		// Both credentials are needed; with either one missing, nothing is purged, saved or
		// synced.
		if(strUserID == null || strAccessKey == null) {
			return ;
		}
		//期限切れ削除
		deleteExpired();
		//ユーザーID取得
		String strUerIdPref = localFileRepository.getUserIdForLocalFile();
		//アクセスキー
		String strAccessKeyPref = localFileRepository.getAuthKey();

		//ユーザーIDかアクセスキーが変わった場合
		if (strUerIdPref != null && strAccessKeyPref != null) {
			// Files are wiped only when a previous user ID and access key were both stored and at
			// least one differs; on a first run, with nothing stored, files are kept.
			if (!strUserID.equals(strUerIdPref) || !strAccessKey.equals(strAccessKeyPref)) {
				//全ファイル削除
				deleteAll();
			}
		}

		//ユーザーID保存
		localFileRepository.saveUserIdForLocalFile(strUserID);

		// Runs after the user ID is saved and returns early in offline mode, so service records
		// are only refreshed while online.
		checkAutoDeleteProviderNo();
	}

	@Override
	public boolean isOfflineMode() {
		return localFileEntity.isOfflineMode();
	}

	@Override
	public void setOfflineMode(boolean mode) {
		localFileEntity.setOfflineMode(mode);
	}

	@Override
	public List<ServiceItem> getOfflineService() {
		List<ServiceItem> result = new ArrayList<>();
		List<OfflineService> list = localFileRepository.getOfflineService();
		if(list == null){
			return result;
		}
		for(OfflineService data: list) {
			// When online, every stored service is listed; when offline, only services whose
			// record has the offline flag set.
			if (!localFileEntity.isOfflineMode() || (localFileEntity.isOfflineMode() && data.isOfflineMode())) {
				result.add(localFileEntity.convertToServices(data));
			}
		}
		return result;
	}

	@Override
	public void update(List<ServiceItem> serviceItems) {
		// The items the repository returns from updateInfo are then passed to del on the main
		// thread.
		localFileRepository.updateInfo(serviceItems).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {
					localFileRepository.del(result);
				});
	}

	@Override
	public boolean checkExistName(List<FileItem2> list) {
		return localFileEntity.checkSameName(list);
	}

	@Override
	public boolean isSelectAllMode() {
		return localFilePresenter.isSelectAllMode();
	}

	@Override
	public void sort(List<FileItem2> list) {
		localFilePresenter.sort(list);
	}

	@Override
	public void deleteAll() {
		localFileRepository.deleteAll();
	}

	private Date getExpiredDate(FileRecord record) {
		// A file's expiry is the earlier of its own deadline and its service's parsed due date; a
		// record without a deadline gets the current time.
		return LocalFileEntity.getRemainTime(record.getDeadline(), getDueDateService(record.getProviderNo()));
	}

	@Override
	public void deleteExpired() {
		List<FileRecord> expiredFileList = new ArrayList<>();
		List<FileRecord> localFileList = localFileRepository.getFileInfoAll();
		// Ids are collected first and handed to deleteFile in one batch, even when none expired.
		for (FileRecord record : localFileList) {
			if (localFileEntity.checkFileExpired(getExpiredDate(record))) {
				expiredFileList.add(record);
			}
		}
		List<String> deleteFileList = new ArrayList<>();
		for (FileRecord record : expiredFileList) {
			deleteFileList.add(record.getId());
		}
		deleteFile(deleteFileList);
	}

	@Override
	public void deleteFile(List<String> deleteFileList) {
		// For each batch the presenter removes the rows before the stored file info is deleted;
		// failures are swallowed, so nothing is reported.
		localFileRepository.delLocalFile(deleteFileList).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {
					//取得したデータをViewに転送
					localFilePresenter.removeFileInfo(result);
					//ファイル情報削除
					localFileRepository.delFileInfo(result);

				}, throwable -> {
				});
	}

	@Override
	public void getFileList(int providerNo) {
		// The service due date is handed to the presenter before the file list is requested, so it
		// is already set when getFileInfo runs.
		localFilePresenter.setServiceDueDate(getDueDateService(providerNo));
		localFileRepository.getFileInfoList(providerNo).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this.localFilePresenter::getFileInfo);
	}

	@Override
	public void getLocalFile(String path) {
		Single.just(path)
				.map(localFileRepository::getFileInfo)
				.flatMap(info -> {
					// An unexpired record lets the path flow on to the file read, and an expired
					// one turns into an error. Any error in the chain, including a failed lookup
					// or read, ends in isExpired for the path.
					if (!localFileEntity.checkFileExpired(getExpiredDate(info))) {
						return Single.just(path);
					} else {
						return Single.error(new Throwable());
					}
				})
				.flatMapObservable(localFileRepository::getLocalFile)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {
					//取得したデータをViewに転送
					localFilePresenter.getLocalFile(result);
				}, throwable -> {
					localFilePresenter.isExpired(path);
				});
	}
	/**
	 * Returns the due date of the first stored offline service with this provider number, or null
	 * when none matches or the list is empty.
	 */
	private Date getDueDateService(int providerNo) {
		List<OfflineService> list = localFileRepository.getOfflineService();
		if (list == null || list.isEmpty()) {
			return null;
		} else {
			for (OfflineService s : list) {
				if (providerNo == s.getProviderNo()) {
					return localFileEntity.getDueDateService(s);
				}
			}
		}
		return null;
	}

	//ログインサービスをチェックする
	private void checkAutoDeleteProviderNo() {
		if(localFileEntity.isOfflineMode()) {
			return ;
		}
		List<ServiceItem> serviceItem = localFileEntity.getLocalFileService();
		if(serviceItem == null || serviceItem.size() == 0) {
			return ;
		}
		//削除対象のサービスを削除する
		List<ServiceItem> offlineItem = getOfflineService();
		if(offlineItem != null && offlineItem.size() > 0) {
			for(ServiceItem item: offlineItem){
				if(!isExistService(item.getProviderNo(), serviceItem)) {
					localFileRepository.delService(item.getProviderNo());
				}
			}
		}

		List<OfflineService> listInfo = new ArrayList<>();
		// Each current service is rebuilt from the account properties, so the due date, zone and
		// offline flag are refreshed on every online check.
		for(ServiceItem item: serviceItem){
			String dueDate = localFileEntity.getServiceDuedate(item.getProviderNo());
			String timeZone = localFileEntity.getServiceDuedateTimezone(item.getProviderNo());
			boolean offlineMode = localFileEntity.getOfflineMode(item.getProviderNo());
			OfflineService offlineService = localFileEntity.convertToInfoModel(item, dueDate, timeZone, offlineMode);
			listInfo.add(offlineService);
		}
		localFileRepository.saveOfflineService(listInfo);
	}
	private boolean isExistService(int providerNo, List<ServiceItem> serviceItem) {
		if(serviceItem != null && serviceItem.size() > 0) {
			for (ServiceItem item : serviceItem) {
				if (item.getProviderNo() == providerNo) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void updateFile(List<FileItem2> fileItems, int providerNo) {
		// Names are only checked for emptiness here; duplicates are checked separately through
		// checkExistName.
		if (localFileEntity.checkEmptyName(fileItems)) {
			localFilePresenter.errFileInfo(new ErrorInfo(LocalFileConstants.LocalFileError.NAME_EMPTY.value));
			return;
		}

		localFileRepository.updateFileInfo(fileItems, providerNo).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {
					// A null result is ignored without notifying the presenter.
					if (result != null) {
						localFilePresenter.updateFileInfo(result);
					}
				}, throwable -> {
					localFilePresenter.errFileInfo(new ErrorInfo(LocalFileConstants.LocalFileError.DEFAULT.value));
				});
	}


	private Single<UploadRequest> validateRequest(UploadRequest r) {
		int providerNo = r.getProviderNo();
		// The provider's current byte and file totals, plus its due date, feed the entity's limit
		// checks; a non-empty error text becomes an ErrorInfo failure, which writeFile passes to
		// the presenter as it is.
		long fileTotalSize = localFileRepository.getTotalSize(providerNo);
		int fileTotalNo = localFileRepository.getTotalFile(providerNo);
		Date duedate = getDueDateService(providerNo);
		String r2 = localFileEntity.validateRequest(r, fileTotalSize, fileTotalNo, duedate);
		if (!TextUtils.isEmpty(r2)) {
			return Single.error(new ErrorInfo(r2));
		}
		return Single.just(r);
	}

	@Override
	public void writeFile(UploadRequest request) {
		// Expired-file deletion is started first, in its own asynchronous chain.
		deleteExpired(); //期限切れ削除

		// 無題対応　名前がなければ付与
		if (request.getName() == null || request.getName().isEmpty()) {
			// An upload without a name is stored as "notitle.pdf".
			request.setName("notitle.pdf");
		}
		Single.just(request)
				.flatMap(this::validateRequest)
				.flatMapObservable(localFileRepository::fetchWriteFile)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe((s) -> {
					// The later subscribeOn puts the subscription, and so startFileInfo, on the
					// main thread, while the earlier subscribeOn keeps validation and the write on
					// io.
					localFilePresenter.startFileInfo();
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {
					// On a 200 response a record is built with the current time as its created
					// date and a deadline of now plus the provider's viewTimeFile days, then saved
					// and shown; any other code reports the default error.
					if (localFileEntity.checkResponse(result.getCode())) {
						FileRecord info = new FileRecord();
						info.setId(result.getPath());
						info.setName(result.getName());
						info.setCreated(LocalFileEntity.getCurrentDate());
						info.setSize(result.getSize());
						info.setProviderNo(result.getProviderNo());
						info.setDeadline(localFileEntity.getDueDate(request.getProviderNo()));
						localFileRepository.setFileInfo(info);
						localFilePresenter.insertFileInfo(info);
					} else {
						localFilePresenter.errFileInfo(new ErrorInfo(LocalFileConstants.LocalFileError.DEFAULT.value));
					}
				}, throwable -> {
					// ErrorInfo failures reach the presenter as they are, and any other error is
					// reported with the default error code.
					if (throwable instanceof ErrorInfo) {
						localFilePresenter.errFileInfo((ErrorInfo) throwable);
					} else {
						localFilePresenter.errFileInfo(new ErrorInfo(LocalFileConstants.LocalFileError.DEFAULT.value));
					}
				});
	}
}
