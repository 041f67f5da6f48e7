/*
 * Declares the reactive calls for mail attachments and file handling: opening and downloading zip
 * and plain attachments, viewing an attachment, converting to and fetching PDFs, editing a file
 * and listing upload services. Besides the request, several calls take a string naming the action
 * or URL to send it to. Each returns an Observable of the matching response type.
 */
package jp.selrerex.android.renew.core.remote.attach;

import io.reactivex.Observable;

import jp.selrerex.common.data.convert.ConvertFile;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileData;
import jp.selrerex.common.data.fileedit.StartEditRequest;
import jp.selrerex.common.data.fileedit.UploadFileServicesRequest;
import jp.selrerex.common.data.fileedit.UploadFileServicesResponse;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipMailFile;

public interface AttachmentService {

    Observable<ZipMailFile> openZipLink(AttachmentRequest request, String actionUrl);

    Observable<DownloadResponse> doDownloadZipAttach(ZipAttachRequest request, String actionUrl);

    /**
     * Returns the fileedit ConvertResponse, written out in full because the imported
     * ConvertResponse is the convert package's type used by convertToPdf.
     */
    Observable<jp.selrerex.common.data.fileedit.ConvertResponse> editFile(StartEditRequest request);

    Observable<UploadFileServicesResponse> getUploadServices(UploadFileServicesRequest request);

    Observable<FileData> getPdfFile(ConvertFile request);

    Observable<MailPage> getZipAttach(ZipAttachRequest request, String actionUrl);

    Observable<DownloadResponse> doDownloadAttach(AttachmentRequest request, String action);

    Observable<ConvertResponse> convertToPdf(ConvertRequest convertRequest);

    Observable<AttachFileData> viewAttach(MailAttachRequest mailAttachRequest, String action);
}
