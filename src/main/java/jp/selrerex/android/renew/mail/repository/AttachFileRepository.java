/*
 * Declares one call that uploads the attachments described by a MailAttachmentUploadRequest to the
 * given action and emits a FileUploadResponse.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.filemanager.MailAttachmentUploadRequest;

public interface AttachFileRepository {
    Observable<FileUploadResponse> uploadAttachFile(MailAttachmentUploadRequest request, String action);
}
