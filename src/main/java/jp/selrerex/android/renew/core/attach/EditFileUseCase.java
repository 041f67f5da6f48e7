/*
 * Starts editing an attachment: EditFileParams are copied into a StartEditRequest and sent through
 * the attachment service's editFile call. The result type is the fileedit ConvertResponse, a
 * different class from the convert-package ConvertResponse that ConvertToPdfUseCase returns.
 */
package jp.selrerex.android.renew.core.attach;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.core.remote.attach.AttachmentService;
import jp.selrerex.common.data.fileedit.ConvertResponse;
import jp.selrerex.common.data.fileedit.StartEditRequest;

public class EditFileUseCase extends UseCase<ConvertResponse, EditFileUseCase.EditFileParams> {

    private AttachmentService attachRepository;

    @Inject
    public EditFileUseCase(CompositeDisposable compositeDisposable, AttachmentService attachRepository) {
        super(compositeDisposable);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<ConvertResponse> buildUseCaseObservable(EditFileParams editFileParams) {
        // The StartEditRequest constructor takes fileNo and taskId before folderId and providerNo,
        // unlike the field order of the params. Any change on either side must keep these
        // positions matched.
        StartEditRequest startEditRequest = new StartEditRequest(
                editFileParams.sessionId,
                editFileParams.fileNo,
                editFileParams.taskId,
                editFileParams.folderId,
                editFileParams.providerNo,
                editFileParams.editMethod,
                editFileParams.inZipFile,
                editFileParams.zipPassword
        );

        return attachRepository.editFile(startEditRequest);
    }


    /**
     * editMethod is a plain String rather than an enum. The zip flag and zip password are always
     * sent, even when inZipFile is false.
     */
    public static class EditFileParams extends RequestParams {
        int providerNo;
        String folderId;
        String editMethod;
        int fileNo;
        String taskId;
        boolean inZipFile;
        String zipPassword;

        public EditFileParams(String sessionId, int providerNo, String folderId, String editMethod, int fileNo, String taskId, boolean inZipFile, String zipPassword) {
            super(sessionId);
            this.providerNo = providerNo;
            this.folderId = folderId;
            this.editMethod = editMethod;
            this.fileNo = fileNo;
            this.taskId = taskId;
            this.inZipFile = inZipFile;
            this.zipPassword = zipPassword;
        }
    }
}
