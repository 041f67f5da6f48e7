package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.UploadServiceRepository;
import jp.selrerex.common.data.fileedit.UploadFileServicesRequest;
import jp.selrerex.common.data.fileedit.UploadFileServicesResponse;

public class FileUploadServicesUseCase {
    private UploadServiceRepository fileUploadServicesRepository;

    @Inject
    public FileUploadServicesUseCase(UploadServiceRepository fileUploadServicesRepository) {
        this.fileUploadServicesRepository = fileUploadServicesRepository;
    }

    /**
     * Builds the request from just the session and path and returns the repository's observable of
     * the upload services response.
     */
    public Observable<UploadFileServicesResponse> getUploadServices(String sessionId, String path) {
        UploadFileServicesRequest uploadFileServicesRequest = new UploadFileServicesRequest(sessionId, path);
        return fileUploadServicesRepository.getUploadServices(uploadFileServicesRequest);
    }
}
