/*
 * Turns attachment parameters into request objects and returns the AttachmentRepository observable
 * for the given actionUrl. getAttach asks for the attachments picked by index, getAttachList lists
 * a message's attachments with an optional time zone, and getZipAttach asks for indexed
 * attachments together with a zip password.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.AttachmentRepository;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.util.StringUtil;

public class AttachListUseCase {
    private AttachmentRepository attachFileRepository;

    @Inject
    public AttachListUseCase(AttachmentRepository attachFileRepository) {
        this.attachFileRepository = attachFileRepository;
    }

    public Observable<MailPage> getAttach(String actionUrl, String sessionId, int providerNo, String folderId, FolderType menuId,
                                  MailType mailType, String messageId, List<Integer> attachIndexList) {
        // attachIndexList is handed to the request unchanged; which attachments it selects is
        // decided by the repository.
        AttachmentRequest attachmentRequest = new AttachmentRequest(sessionId, providerNo, folderId, menuId, mailType, messageId, attachIndexList);
        return attachFileRepository.getAttach(attachmentRequest, actionUrl);
    }

    public Observable<MailPage> getAttachList(String actionUrl, String sessionId, int providerNo, String folderId, FolderType menuId,
                                      MailType mailType, String messageId, String timeZone) {
        MailListRequest mailListRequest = new MailListRequest(sessionId, providerNo, folderId, menuId, mailType, messageId);
        // The time zone is set only for a non-empty value, so null or "" leaves the request's own
        // default in place.
        if (!StringUtil.isEmpty(timeZone)) {
            mailListRequest.setmTimeZone(timeZone);
        }
        return attachFileRepository.getAttachList(mailListRequest, actionUrl);
    }

    public Observable<MailPage> getZipAttach(String actionUrl, String sessionId, int providerNo, String folderId, FolderType menuId,
                                     MailType mailType, String messageId, List<Integer> attachIndexList, String zipAttachPassword) {
        // Takes the same fields as getAttach, but in a ZipAttachRequest so a password can be
        // carried.
        ZipAttachRequest attachRequest = new ZipAttachRequest(sessionId, providerNo, folderId, menuId, mailType, messageId, attachIndexList);
        // The password is set as given, including null, and this class does no checking of it.
        attachRequest.setPassword(zipAttachPassword);
        return attachFileRepository.getZipAttach(attachRequest, actionUrl);
    }
}
