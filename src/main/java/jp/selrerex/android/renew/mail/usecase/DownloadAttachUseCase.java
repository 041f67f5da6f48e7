/*
 * Builds attachment requests and returns the repository's download observables for the given
 * actionUrl. downloadAttach fetches the attachments picked by index. downloadZipAttach does the
 * same for attachments opened with a zip password.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.AttachmentRepository;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.ZipAttachRequest;

public class DownloadAttachUseCase {
    private AttachmentRepository attachFileRepository;

    @Inject
    public DownloadAttachUseCase(AttachmentRepository attachFileRepository) {
        this.attachFileRepository = attachFileRepository;
    }

    public Observable<DownloadResponse> downloadAttach(String actionUrl, String sessionId, int providerNo, String folderId, FolderType menuId,
                                               MailType mailType, String messageId, List<Integer> attachIndexList) {
        // Same request shape as AttachListUseCase.getAttach, but sent to the repository's download
        // call, which yields a DownloadResponse.
        AttachmentRequest attachmentRequest = new AttachmentRequest(sessionId, providerNo, folderId, menuId, mailType, messageId, attachIndexList);
        return attachFileRepository.doDownloadAttach(attachmentRequest, actionUrl);
    }

    public Observable<DownloadResponse> downloadZipAttach(String actionUrl, String sessionId, int providerNo, String folderId, FolderType menuId,
                                                  MailType mailType, String messageId, List<Integer> attachIndexList,
                                                  String zipAttachPassword) {
        // Only the request type and the password differ from downloadAttach; the index list is
        // passed through unchanged.
        ZipAttachRequest attachRequest = new ZipAttachRequest(sessionId, providerNo, folderId, menuId, mailType, messageId, attachIndexList);
        // The password is passed through as given, null included.
        attachRequest.setPassword(zipAttachPassword);
        return attachFileRepository.doDownloadZipAttach(attachRequest, actionUrl);
    }
}
