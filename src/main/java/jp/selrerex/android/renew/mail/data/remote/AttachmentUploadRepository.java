/*
 * Uploads a mail attachment as a deferred Observable, so the upload runs only when the Observable
 * is subscribed and each subscription repeats it. The action string picks the backend, and only
 * "FileManager.do" is handled. The FileManager service comes from the static ServiceLocator lookup
 * by class, not from an injected controller.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.locator.ServiceLocator;
import jp.selrerex.android.renew.mail.repository.AttachFileRepository;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.filemanager.MailAttachmentUploadRequest;

public class AttachmentUploadRepository implements AttachFileRepository {

    @Override
    public Observable<FileUploadResponse> uploadAttachFile(final MailAttachmentUploadRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends FileUploadResponse>>() {
            @Override
            public ObservableSource<? extends FileUploadResponse> call() throws
                    AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                FileUploadResponse response = null;

                // Any other action, including null, leaves the response null. defer then reports
                // an error to the subscriber instead of emitting, because the supplier returned no
                // source.
                if ("FileManager.do".equals(action)) {
                    FileManager service = (FileManager) ServiceLocator.getServiceByAction(FileManager.class);
                    // Checked exceptions thrown by the upload leave call(), and defer passes them
                    // to the subscriber as onError.
                    response = service.mailAttachmentUpload(request);
                }

                return response != null ? Observable
                        .just(response) : null;
            }
        });
    }
}
