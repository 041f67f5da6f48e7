/*
 * Wraps the edit parameters in a StartEditRequest and returns the FileEditRepository's observable
 * of the conversion response.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.FileEditRepository;
import jp.selrerex.common.data.fileedit.ConvertResponse;
import jp.selrerex.common.data.fileedit.StartEditRequest;

public class FileEditUseCase {
    private FileEditRepository fileEditRespository;

    @Inject
    public FileEditUseCase(FileEditRepository fileEditRespository) {
        this.fileEditRespository = fileEditRespository;
    }

    public Observable<ConvertResponse> getUploadServices(String sessionId, int providerNo, String path, String fileID, int operationType, final String actionUrl, boolean overwrite, String showFile) {
        // actionUrl travels inside the request rather than as a separate argument. Note the
        // constructor order: operationType comes before path, unlike the method's parameters.
        StartEditRequest startEditRequest = new StartEditRequest(sessionId, operationType, actionUrl, path, providerNo, fileID, overwrite, showFile);
        return fileEditRespository.editFile(startEditRequest);
    }
}
