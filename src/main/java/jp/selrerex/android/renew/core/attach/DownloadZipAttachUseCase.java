/*
 * Downloads attachments held inside a zip attachment. The params become a ZipAttachRequest, the
 * zip password is set on it, and the request plus a separate action URL go to the attachment
 * service. The request is built exactly as in GetZipAttachUseCase; only the service call
 * (doDownloadZipAttach) and the result type (DownloadResponse instead of MailPage) differ.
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
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.ZipAttachRequest;

public class DownloadZipAttachUseCase extends UseCase<DownloadResponse, DownloadZipAttachUseCase.DownloadZipAttachParams> {

    private AttachmentService attachRepository;

    @Inject
    public DownloadZipAttachUseCase(CompositeDisposable compositeDisposable, AttachmentService attachRepository) {
        super(compositeDisposable);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<DownloadResponse> buildUseCaseObservable(DownloadZipAttachParams downloadAttachParams) {
        ZipAttachRequest zipAttachRequest = new ZipAttachRequest(
                downloadAttachParams.sessionId,
                downloadAttachParams.providerNo,
                downloadAttachParams.folderId,
                downloadAttachParams.menuId,
                MailType.UNKNOWN,
                downloadAttachParams.taskId,
                downloadAttachParams.fileNoList
        );
        // The password is applied with a setter because the constructor used here takes none. Keep
        // this step, or the request carries no zip password.
        zipAttachRequest.setPassword(downloadAttachParams.password);

        // actionUrl travels beside the request, not inside it.
        return attachRepository.doDownloadZipAttach(zipAttachRequest, downloadAttachParams.actionUrl);
    }

    /**
     * Same fields as DownloadAttachParams plus the zip password, with the same constructor order
     * that starts with actionUrl.
     */
    public static class DownloadZipAttachParams extends RequestParams {
        int providerNo;
        String folderId;
        FolderType menuId;
        MailType mailType;
        String taskId;
        List<Integer> fileNoList;
        String password;
        String actionUrl;

        public DownloadZipAttachParams(String actionUrl, String sessionId, int providerNo, String folderId, FolderType menuId, MailType mailType, String taskId, List<Integer> fileNoList, String password) {
            super(sessionId);
            this.providerNo = providerNo;
            this.folderId = folderId;
            this.menuId = menuId;
            this.mailType = mailType;
            this.taskId = taskId;
            this.fileNoList = fileNoList;
            this.password = password;
            this.actionUrl = actionUrl;
        }
    }
}
