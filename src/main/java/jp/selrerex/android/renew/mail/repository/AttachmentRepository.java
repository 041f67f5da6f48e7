/*
 * Declares attachment operations against a server action string: fetching attachment pages and
 * lists, viewing one attachment, opening zip attachments and their contents, and downloading plain
 * or zipped attachments. Every method takes a request object plus an action and returns an RxJava
 * Observable of a typed result.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipMailFile;

public interface AttachmentRepository {
    Observable<MailPage> getAttach(AttachmentRequest request, String action);

    Observable<MailPage> getAttachList(MailListRequest request, String action);

    Observable<AttachFileData> viewAttach(MailAttachRequest request, String action);

    Observable<ZipMailFile> getZipAttachFile(AttachmentRequest request, String action);

    Observable<ZipMailFile> openZipLink(AttachmentRequest request, String action);

    /**
     * Unlike getZipAttachFile and openZipLink, which take an AttachmentRequest and emit
     * ZipMailFile, this takes a ZipAttachRequest and emits a MailPage.
     */
    Observable<MailPage> getZipAttach(ZipAttachRequest param, String action);

    Observable<DownloadResponse> doDownloadZipAttach(ZipAttachRequest param, String action);

    Observable<DownloadResponse> doDownloadAttach(AttachmentRequest param, String action);
}
