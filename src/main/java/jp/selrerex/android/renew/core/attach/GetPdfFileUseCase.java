/*
 * Fetches PDF file data: the params are copied into a ConvertFile and handed to the attachment
 * service's getPdfFile, whose Observable of FileData is returned. It takes the same identifying
 * fields as ConvertToPdfUseCase but carries no zip or file passwords.
 */
package jp.selrerex.android.renew.core.attach;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.core.remote.attach.AttachmentService;
import jp.selrerex.common.data.convert.ConvertFile;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.FileData;

public class GetPdfFileUseCase extends UseCase<FileData, GetPdfFileUseCase.GetPdfFileParams> {

    private AttachmentService attachRepository;

    @Inject
    public GetPdfFileUseCase(CompositeDisposable compositeDisposable, AttachmentService attachRepository) {
        super(compositeDisposable);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<FileData> buildUseCaseObservable(GetPdfFileParams getPdfFileParams) {
        // The argument order matches ConvertRequest in ConvertToPdfUseCase: sessionId,
        // convertMethod, providerNo, folderId, taskId, fileNo, convertQuality.
        ConvertFile convertFile = new ConvertFile(
                getPdfFileParams.sessionId,
                getPdfFileParams.convertMethod,
                getPdfFileParams.providerNo,
                getPdfFileParams.folderId,
                getPdfFileParams.taskId,
                getPdfFileParams.fileNo,
                getPdfFileParams.convertQuality
        );

        return attachRepository.getPdfFile(convertFile);
    }


    /**
     * Value holder whose fields are set once by the constructor and read by
     * buildUseCaseObservable.
     */
    public static class GetPdfFileParams extends RequestParams {
        ConvertMethod convertMethod;
        int providerNo;
        String folderId;
        String taskId;
        int fileNo;
        int convertQuality;

        public GetPdfFileParams(String sessionId, ConvertMethod convertMethod, int providerNo, String folderId, String taskId, int fileNo, int convertQuality) {
            super(sessionId);
            this.convertMethod = convertMethod;
            this.providerNo = providerNo;
            this.folderId = folderId;
            this.taskId = taskId;
            this.fileNo = fileNo;
            this.convertQuality = convertQuality;
        }
    }
}
