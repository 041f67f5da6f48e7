/*
 * Opens a zip link for chosen attachments of one mail through AttachmentService. A caller fills
 * OpenZipLinkParams, and the UseCase base class runs buildUseCaseObservable with them. That method
 * packs session, provider, folder, mail and file numbers into an AttachmentRequest and passes the
 * URL to openZipLink as a separate action argument. The injected CompositeDisposable is handed to
 * the base class.
 */
package jp.selrerex.android.renew.core.attach;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.core.remote.attach.AttachmentService;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.ZipMailFile;

public class OpenZipLinkUseCase extends UseCase<ZipMailFile, OpenZipLinkUseCase.OpenZipLinkParams> {

    private AttachmentService attachRepository;

    @Inject
    public OpenZipLinkUseCase(io.reactivex.disposables.CompositeDisposable disposable,
                              AttachmentService attachRepository) {
        super(disposable);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<ZipMailFile> buildUseCaseObservable(OpenZipLinkParams params) {

        // Argument order must match AttachmentRequest's constructor. Here mailType comes before
        // messageId, unlike in the params constructor.
        AttachmentRequest request = new AttachmentRequest(params.sessionId,
                params.providerNo,
                params.folderId,
                params.menuId,
                params.mailType,
                params.messageId,
                params.fileNoList);
        return attachRepository.openZipLink(request, params.action);
    }

    public static class OpenZipLinkParams extends RequestParams {

        int providerNo;
        String folderId;
        FolderType menuId;
        String messageId;
        /**
         * File numbers of the attachments to include, sent as one list in a single request.
         */
        List<Integer> fileNoList;
        String action;
        MailType mailType;

        public OpenZipLinkParams(String URL, String sessionId, int providerNo, String folderId, FolderType menuId, MailType mailType, String messageId, List<Integer> fileNoList) {
            super(sessionId);
            this.providerNo = providerNo;
            this.folderId = folderId;
            this.menuId = menuId;
            this.messageId = messageId;
            this.fileNoList = fileNoList;
            // The URL parameter is stored as action and travels beside the request, not inside it.
            this.action = URL;
            this.mailType = mailType;
        }
    }
}
