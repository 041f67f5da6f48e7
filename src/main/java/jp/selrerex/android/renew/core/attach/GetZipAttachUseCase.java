/*
 * Fetches a MailPage for a zip attachment. The params build a ZipAttachRequest carrying the zip
 * password, and the attachment service's getZipAttach receives it together with a separate action
 * URL. The request is built exactly as in DownloadZipAttachUseCase; only the service call and the
 * result type differ.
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
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.ZipAttachRequest;

public class GetZipAttachUseCase extends UseCase<MailPage, GetZipAttachUseCase.GetZipAttachParams> {

    private AttachmentService attachRepository;

    @Inject
    public GetZipAttachUseCase(CompositeDisposable compositeDisposable, AttachmentService attachRepository) {
        super(compositeDisposable);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<MailPage> buildUseCaseObservable(GetZipAttachParams getZipAttachParams) {
        // MailType.UNKNOWN is always sent as the mail type. fileNoList names the attachment files
        // the request covers.
        ZipAttachRequest zipAttachRequest = new ZipAttachRequest(
                getZipAttachParams.sessionId,
                getZipAttachParams.providerNo,
                getZipAttachParams.folderId,
                getZipAttachParams.menuId,
                MailType.UNKNOWN,
                getZipAttachParams.taskId,
                getZipAttachParams.fileNoList
        );
        // The zip password is applied with a setter because this constructor has no password
        // argument.
        zipAttachRequest.setPassword(getZipAttachParams.password);

        return attachRepository.getZipAttach(zipAttachRequest, getZipAttachParams.actionUrl);
    }

    /**
     * The constructor order begins with actionUrl, then sessionId for RequestParams, then the
     * request fields.
     */
    public static class GetZipAttachParams extends RequestParams {
        int providerNo;
        String folderId;
        FolderType menuId;
        MailType mailType;
        String taskId;
        List<Integer> fileNoList;
        String password;
        String actionUrl;

        public GetZipAttachParams(String actionUrl, String sessionId, int providerNo, String folderId, FolderType menuId, MailType mailType, String taskId, List<Integer> fileNoList, String password) {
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
