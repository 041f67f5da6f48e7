/*
 * Builds a MailAttachmentUploadRequest from the attachment and message details and hands it to an
 * injected AttachFileRepository, returning its Observable unchanged. Each MailAttachment becomes
 * one upload item that carries its file number and filename, kept in array order. The HTML flag
 * picks the encoding string, and the compress flag becomes 1 or 0.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.AttachFileRepository;
import jp.selrerex.common.data.filemanager.FileManagerAttachmentInZipUploadItem;
import jp.selrerex.common.data.filemanager.FileManagerAttachmentUploadItem;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.filemanager.MailAttachmentUploadRequest;
import jp.selrerex.common.data.mail.MailAttachment;

public class AttachmentUploadUseCase {
    private static final String TEXT_HTML_FORMAT = "text,html";
    private static final String TEXT_ONLY_FORMAT = "text";

    private AttachFileRepository uploadFileRepository;

    @Inject
    public AttachmentUploadUseCase(AttachFileRepository uploadFileRepository) {
        this.uploadFileRepository = uploadFileRepository;
    }

    public Observable<FileUploadResponse> uploadFile(boolean isHtml,
                                             MailAttachment[] attachments,
                                             int providerNo,
                                             int accountType,
                                             String mailBoxId,
                                             String emailTo,
                                             String subject,
                                             boolean compress,
                                             String actionUrl, String sessionId) {

        // The same encoding value is passed for two separate request arguments.
        String encoding = isHtml ? TEXT_HTML_FORMAT : TEXT_ONLY_FORMAT;
        List<FileManagerAttachmentUploadItem> itemsUpload = new ArrayList<>();
        // Nothing is ever added to this list, so the request always carries an empty in-zip item
        // list.
        List<FileManagerAttachmentInZipUploadItem> itemsUploadInZip = new ArrayList<>();
        // A null array throws NullPointerException here, and an empty array yields an empty upload
        // list.
        for (MailAttachment attach : attachments) {
            FileManagerAttachmentUploadItem fmi = new FileManagerAttachmentUploadItem();
            fmi.setFileNo(attach.getFileNo());
            fmi.setUploadFileName(attach.getFilename());
            itemsUpload.add(fmi);
        }
        // For example, compress true with isHtml false gives zipCompress 1 and encoding "text".
        int zipCompress = compress ? 1 : 0;
        MailAttachmentUploadRequest request = new MailAttachmentUploadRequest(
                sessionId, providerNo, accountType, mailBoxId, emailTo,
                subject, encoding, encoding, itemsUpload, itemsUploadInZip, zipCompress);

        return uploadFileRepository.uploadAttachFile(request, actionUrl);
    }
}
