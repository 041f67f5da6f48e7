/*
 * Builds one AttachmentRequest from the message and attachment indexes and passes it to the
 * repository with a URL. getZipAttachFile yields the zip's file list, and openZipAttach goes
 * through the repository's zip link call. Both return a ZipMailFile observable.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.AttachmentRepository;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.ZipMailFile;

public class ZipAttachUseCase {
    private AttachmentRepository repository;

    @Inject
    public ZipAttachUseCase(AttachmentRepository repository) {
        this.repository = repository;
    }

    public Observable<ZipMailFile> getZipAttachFileList(String url, String sessionId, int providerNo, String folderId, FolderType menuId, MailType mailType,
                                                String messageId, List<Integer> attachIndexList) {
        AttachmentRequest attachmentRequest = new AttachmentRequest(sessionId, providerNo, folderId, menuId, mailType, messageId, attachIndexList);
        return repository.getZipAttachFile(attachmentRequest, url);
    }


    public Observable<ZipMailFile> openZipAttach(String url, String sessionId, int providerNo, String folderId, FolderType menuId,
                                                                MailType mailType, String messageId, List<Integer> attachIndexList) {
        // Built exactly as in getZipAttachFile; only the repository method called differs.
        AttachmentRequest attachmentRequest = new AttachmentRequest(sessionId, providerNo, folderId, menuId, mailType, messageId, attachIndexList);
        return repository.openZipLink(attachmentRequest, url);
    }
}
