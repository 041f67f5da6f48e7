/*
 * Fetches one attachment's data for viewing through AttachmentService.viewAttach. ViewAttachParams
 * carries session, provider, folder and menu identifiers, a task id and a single file number.
 * buildUseCaseObservable packs these into a MailAttachRequest and passes the action URL as a
 * separate argument. The CompositeDisposable goes to the UseCase base class, which runs the build
 * step.
 */
package jp.selrerex.android.renew.core.attach;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.core.remote.attach.AttachmentService;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.MailAttachRequest;

public class ViewAttachUseCase extends UseCase<AttachFileData, ViewAttachUseCase.ViewAttachParams> {

    private final AttachmentService attachRepository;

    @Inject
    public ViewAttachUseCase(io.reactivex.disposables.CompositeDisposable disposable, AttachmentService attachRepository) {
        super(disposable);

        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<AttachFileData> buildUseCaseObservable(ViewAttachParams params) {
        // The mail type sent is fixed to MailType.UNKNOWN. taskId fills the slot that the zip use
        // case fills with a message id.
        MailAttachRequest mailAttachRequest = new MailAttachRequest(params.sessionId,
                params.providerNo,
                params.folderId,
                params.menuId,
                MailType.UNKNOWN,
                params.taskId,
                params.fileNo);
        return this.attachRepository
                .viewAttach(mailAttachRequest, params.actionUrl);
    }

    public static class ViewAttachParams extends RequestParams {

        String actionUrl;
        int providerNo;
        String folderId;
        FolderType menuId;
        MailType mailType;
        String taskId;
        /**
         * A single attachment number; one request fetches one file.
         */
        int fileNo;

        public ViewAttachParams(String actionURL, String sessionId, int providerNo, String folderId, FolderType menuId, MailType mailType, String taskId, int fileNo) {
            super(sessionId);
            this.providerNo = providerNo;
            this.folderId = folderId;
            this.menuId = menuId;
            this.mailType = mailType;
            this.taskId = taskId;
            this.fileNo = fileNo;
            // actionURL is kept out of the request and becomes viewAttach's second argument.
            this.actionUrl = actionURL;
        }
    }
}
