/*
 * Serves attachment download, viewing, zip listing, PDF conversion and file-edit requests by
 * wrapping blocking service calls in Observable.defer, so nothing runs until subscription and the
 * work happens on the subscriber's thread or scheduler. Attachment methods pass an action string
 * to getFileManager, where only "FileManager.do" maps to an implementation. Conversion methods use
 * the controller captured at construction, while edit methods look up FileEditService from
 * ServiceLocator on each subscription. Whenever a supplier returns null instead of an observable,
 * RxJava 2 delivers a NullPointerException to onError rather than completing empty.
 */
package jp.selrerex.android.renew.core.mail;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.locator.ServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.remote.attach.AttachmentService;
import jp.selrerex.common.data.convert.ConvertFile;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.FileData;
import jp.selrerex.common.data.fileedit.FileEditService;
import jp.selrerex.common.data.fileedit.StartEditRequest;
import jp.selrerex.common.data.fileedit.UploadFileServicesRequest;
import jp.selrerex.common.data.fileedit.UploadFileServicesResponse;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.FileManagerClient;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipMailFile;

public class AttachmentRepository implements AttachmentService {

    /**
     * Read once when the repository is constructed, so construction must come after the
     * application's onCreate has stored its instance.
     */
    private jp.selrerex.android.data.ServiceLocator controller = SelrerexRenewApplicationCore.getInstance().getDataAccessController();

    @Override
    public Observable<DownloadResponse> doDownloadAttach(AttachmentRequest params, String fileManager) {
        return Observable.defer(() -> {
            // Switching on a null string throws NullPointerException, and any action other than
            // "FileManager.do" returns null; inside defer both reach the subscriber as errors.
            switch (fileManager) {
                case "FileManager.do":
                    // The located FileManager must actually be a FileManagerClient, otherwise this
                    // cast throws ClassCastException.
                    FileManagerClient fileManagerClient = (FileManagerClient) getFileManager(fileManager);
                    DownloadResponse downloadResponse = fileManagerClient.downloadAttach(params);
                    // Observable.just rejects null, hence the check; the null fallback becomes an
                    // onError NullPointerException.
                    return downloadResponse != null ? Observable.just(downloadResponse) : null;
                default:
                    return null;
            }
        });
    }

    @Override
    public Observable<DownloadResponse> doDownloadZipAttach(ZipAttachRequest params, String fileManager) {
        return Observable.defer(() -> {
            switch (fileManager) {
                case "FileManager.do":
                    FileManagerClient fileManagerClient = (FileManagerClient) getFileManager(fileManager);
                    DownloadResponse downloadResponse = fileManagerClient.downloadZipAttach(params);
                    return downloadResponse != null ? Observable.just(downloadResponse) : null;

                default:
                    return null;
            }
        });
    }

    // Only the "FileManager.do" action has a file manager implementation
    public FileManager getFileManager(String action) {
        Class<FileManager> implClass = null;
        // A null action throws here because equals is called on it.
        if (action.equals("FileManager.do")) {
            implClass = FileManager.class;
        }
        if (implClass == null) {
            return null;
        }
        // The lookup is keyed by the interface class, not by the action string.
        return (FileManager) ServiceLocator.getServiceByAction(implClass);
    }

    @Override
    public Observable<AttachFileData> viewAttach(MailAttachRequest attachRequest, String fileManager) {
        return Observable.defer(() -> {
            switch (fileManager) {
                case "FileManager.do":
                    FileManagerClient fileManagerClient = (FileManagerClient) getFileManager(fileManager);
                    AttachFileData attachFileData = fileManagerClient.viewAttach(attachRequest);
                    if (attachFileData != null) {
                        return Observable.just(attachFileData);
                    } else return null;
                default:
                    return null;
            }
        });
    }

    @Override
    public Observable<MailPage> getZipAttach(ZipAttachRequest zipAttachRequest, String fileManager) {
        return Observable.defer(() -> {
            switch (fileManager) {
                case "FileManager.do":
                    FileManagerClient fileManagerClient = (FileManagerClient) getFileManager(fileManager);
                    // Emits a MailPage rather than file data; the null fallback behaves as in the
                    // download methods.
                    MailPage mailPage = fileManagerClient.getZipAttach(zipAttachRequest);
                    if (mailPage != null) {
                        return Observable.just(mailPage);
                    } else return null;
                default:
                    return null;
            }
        });
    }

    @Override
    public Observable<ZipMailFile> openZipLink(AttachmentRequest request, String fileManager) {
        return Observable.defer(() -> {
            // There is no action check here: for any action but "FileManager.do" the client is
            // null and the next line throws inside defer, surfacing as onError.
            FileManagerClient fileManagerClient = (FileManagerClient) getFileManager(fileManager);
            ZipMailFile zipMaiLFile = fileManagerClient.getZipAttachList(request);
            return zipMaiLFile != null ? Observable.just(zipMaiLFile) : null;
        });
    }

    @Override
    public Observable<FileData> getPdfFile(ConvertFile request) {
        return Observable.defer(() -> {
            // Looked up on each subscription; a missing converter ends the stream with an error
            // through the null return.
            FileConverter fileConverter = controller.getInstance(FileConverter.class);
            if (fileConverter == null) return null;
            FileData fileData = fileConverter.getFile(request);
            return fileData != null ? Observable.just(fileData) : null;
        });
    }

    @Override
    public Observable<ConvertResponse> convertToPdf(ConvertRequest request) {
        return Observable.defer(() -> {
            FileConverter fileConverter = controller.getInstance(FileConverter.class);
            if (fileConverter == null) return null;
            ConvertResponse convertResponse = fileConverter.convert(request);
            return convertResponse != null ? Observable.just(convertResponse) : null;
        });
    }

    @Override
    public Observable<jp.selrerex.common.data.fileedit.ConvertResponse> editFile(StartEditRequest request) {
        return Observable.defer(() -> {
            // Located per subscription from ServiceLocator rather than through the controller
            // field; the cast assumes the registered object implements FileEditService.
            FileEditService fileEditService = (FileEditService) ServiceLocator.getServiceByAction(FileEditService.class);
            // This ConvertResponse is the fileedit type, distinct from the imported
            // convert.ConvertResponse used by convertToPdf.
            jp.selrerex.common.data.fileedit.ConvertResponse response = fileEditService.startEdit(request);
            return response != null ? Observable.just(response) : null;
        });
    }

    @Override
    public Observable<UploadFileServicesResponse> getUploadServices(UploadFileServicesRequest request) {
        return Observable.defer(() -> {
            FileEditService fileEditService = (FileEditService) ServiceLocator.getServiceByAction(FileEditService.class);
            UploadFileServicesResponse response = fileEditService.getUploadFileServices(request);
            return response != null ? Observable.just(response) : null;
        });
    }
}
