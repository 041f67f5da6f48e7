/*
 * Downloads attachments of a mail by packing the params into an AttachmentRequest and passing it,
 * with a separate action URL, to the attachment service. The service's Observable of
 * DownloadResponse is returned as is. This class adds no threading, retry or error handling, so a
 * subscriber such as RequestManager decides where it runs.
 */
package jp.selrerex.android.renew.core.attach;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.core.remote.attach.AttachmentService;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;

public class DownloadAttachUseCase extends UseCase<DownloadResponse, DownloadAttachUseCase.DownloadAttachParams> {

    private AttachmentService attachRepository;

    @Inject
    public DownloadAttachUseCase(CompositeDisposable compositeDisposable, AttachmentService attachRepository) {
        super(compositeDisposable);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<DownloadResponse> buildUseCaseObservable(DownloadAttachParams downloadAttachParams) {
        // The mail type argument is always the fixed MailType.UNKNOWN. fileNoList carries every
        // file number to download in this one request.
        AttachmentRequest attachmentRequest = new AttachmentRequest(
                downloadAttachParams.sessionId,
                downloadAttachParams.providerNo,
                downloadAttachParams.folderId,
                downloadAttachParams.menuId,
                MailType.UNKNOWN,
                downloadAttachParams.taskId,
                downloadAttachParams.fileNoList
        );

        // actionUrl is not part of the request object; the service receives it as a separate
        // argument.
        return attachRepository.doDownloadAttach(attachmentRequest, downloadAttachParams.actionUrl);
    }

    /**
     * The constructor takes actionUrl first, then sessionId (which goes to RequestParams), then
     * the request fields.
     */
    public static class DownloadAttachParams extends RequestParams {
        int providerNo;
        String folderId;
        FolderType menuId;
        MailType mailType;
        String taskId;
        List<Integer> fileNoList;
        String actionUrl;

        public DownloadAttachParams(String actionUrl, String sessionId, int providerNo, String folderId, FolderType menuId, MailType mailType, String taskId, List<Integer> fileNoList) {
            super(sessionId);
            this.providerNo = providerNo;
            this.folderId = folderId;
            this.menuId = menuId;
            this.mailType = mailType;
            this.taskId = taskId;
            this.fileNoList = fileNoList;
            this.actionUrl = actionUrl;
        }
    }
}
