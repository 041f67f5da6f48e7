/*
 * Builds a MailAttachRequest for one attachment, picked by attachNo within a message, and returns
 * the repository's observable of that file's data for the given actionUrl.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.AttachmentRepository;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.MailAttachRequest;

public class AttachViewUseCase {
    private AttachmentRepository attachFileRepository;

    @Inject
    public AttachViewUseCase(AttachmentRepository attachFileRepository) {
        this.attachFileRepository = attachFileRepository;
    }

    public Observable<AttachFileData> viewAttach(String actionUrl, String sessionId, int providerNo, String folderId, FolderType menuId,
                                         MailType mailType, String messageId, int attachNo) {
        // attachNo picks a single attachment, unlike the index lists used by the other attachment
        // requests.
        MailAttachRequest attachRequest = new MailAttachRequest(sessionId, providerNo, folderId, menuId, mailType, messageId, attachNo);
        return attachFileRepository.viewAttach(attachRequest, actionUrl);
    }
}
