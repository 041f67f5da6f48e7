/*
 * Fetches mail attachments, zip archives and their listings by finding a service from the action
 * string and wrapping each call in a deferred Observable. Each Observable-returning method does
 * its lookup and remote call only when subscribed, and again on every subscription, so nothing
 * runs when the method itself is called. Seven of these methods resolve a MailService through
 * MailUtils; openZipLink instead goes through getFileManager, which maps only the file manager
 * action. Results arrive as single-item streams, and exceptions thrown inside a deferred callable
 * reach the subscriber as errors.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.locator.ServiceLocator;
import jp.selrerex.android.renew.mail.repository.AttachmentRepository;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.FileManagerClient;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipMailFile;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

/**
 * Holds no fields; everything a call needs comes in as its request and action arguments.
 */
public class AttachmentServiceImpl implements AttachmentRepository {

    /**
     * Resolves the mail service for the action at subscription time and downloads one attachment.
     * If no service matches or the download returns null, the callable returns null, and RxJava
     * 2's defer turns a null source into a NullPointerException sent through onError, so callers
     * see an error rather than an empty completion.
     */
    @Override
    public Observable<DownloadResponse> doDownloadAttach(final AttachmentRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends DownloadResponse>>() {
            @Override
            public ObservableSource<? extends DownloadResponse> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final MailService service = MailUtils.getMailService(action);
                if (service == null) return null;
                final DownloadResponse response = service.downloadAttach(request);
                return response != null ? Observable.just(response) : null;
            }
        });
    }

    /**
     * Same flow as doDownloadAttach, but a ZipAttachRequest goes to downloadZipAttach.
     */
    @Override
    public Observable<DownloadResponse> doDownloadZipAttach(final ZipAttachRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends DownloadResponse>>() {
            @Override
            public ObservableSource<? extends DownloadResponse> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final MailService service = MailUtils.getMailService(action);
                if (service == null) return null;
                final DownloadResponse response = service.downloadZipAttach(request);
                return response != null ? Observable.just(response) : null;
            }
        });
    }

    /**
     * Loads an attachment's page through getAttach; a missing service or a null page ends as in
     * the download methods.
     */
    @Override
    public Observable<MailPage> getAttach(final AttachmentRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends MailPage>>() {
            @Override
            public ObservableSource<? extends MailPage> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final MailService service = MailUtils.getMailService(action);
                if (service == null) return null;
                final MailPage response = service.getAttach(request);
                return response != null ? Observable.just(response) : null;
            }
        });
    }

    /**
     * Lists attachments; the request here is a MailListRequest, not an AttachmentRequest.
     */
    @Override
    public Observable<MailPage> getAttachList(final MailListRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends MailPage>>() {
            @Override
            public ObservableSource<? extends MailPage> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final MailService service = MailUtils.getMailService(action);
                if (service == null) return null;
                final MailPage response = service.getAttachList(request);
                return response != null ? Observable.just(response) : null;
            }
        });
    }


    /**
     * Takes a ZipAttachRequest and returns the page from getZipAttach, deferred like the other
     * lookups.
     */
    @Override
    public Observable<MailPage> getZipAttach(final ZipAttachRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends MailPage>>() {
            @Override
            public ObservableSource<? extends MailPage> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final MailService service = MailUtils.getMailService(action);
                if (service == null) return null;
                final MailPage response = service.getZipAttach(request);
                return response != null ? Observable.just(response) : null;
            }
        });
    }

    /**
     * Calls getZipAttachList on the mail service; its throws clause also admits NetworkException,
     * which reaches subscribers through onError like the others.
     */
    @Override
    public Observable<ZipMailFile> getZipAttachFile(final AttachmentRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends ZipMailFile>>() {
            @Override
            public ObservableSource<? extends ZipMailFile> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException, NetworkException {
                final MailService service = MailUtils.getMailService(action);
                if (service == null) return null;
                final ZipMailFile response = service.getZipAttachList(request);
                return response != null ? Observable.just(response) : null;
            }
        });
    }

    /**
     * The only method that does not go through MailUtils: it takes the service from getFileManager
     * and casts it to FileManagerClient. For any action other than "FileManager.do",
     * getFileManager yields null, so the call on it throws inside the callable and the stream ends
     * with an error; a located service that is not a FileManagerClient fails the cast the same
     * way.
     */
    @Override
    public Observable<ZipMailFile> openZipLink(final AttachmentRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends ZipMailFile>>() {
            @Override
            public ObservableSource<? extends ZipMailFile> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException, NetworkException {
                final FileManagerClient service = (FileManagerClient) getFileManager(action);
                final ZipMailFile response = service.getZipAttachList(request);
                return response != null ? Observable.just(response) : null;
            }
        });
    }

    /**
     * Fetches an attachment's file data for viewing from a MailAttachRequest; misses end as in the
     * other mail lookups.
     */
    @Override
    public Observable<AttachFileData> viewAttach(final MailAttachRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends AttachFileData>>() {
            @Override
            public ObservableSource<? extends AttachFileData> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final MailService service = MailUtils.getMailService(action);
                if (service == null) return null;
                final AttachFileData response = service.viewAttach(request);
                return response != null ? Observable.just(response) : null;
            }
        });
    }

    // Only the file manager action maps to a service; any other action yields null.
    public FileManager getFileManager(final String action) {
        // Matching uses String.equals, so it is exact and case-sensitive, and a null action throws
        // NullPointerException here; for example "FileManager.do" selects FileManager.class, while
        // "filemanager.do" falls through to null.
        final Class<FileManager> serviceClass;
        if (action.equals("FileManager.do")) {
            serviceClass = FileManager.class;
        } else serviceClass = null;
        if (serviceClass == null) return null;
        // Unlike the Observable methods, this lookup runs at once when called; openZipLink calls
        // it inside its deferred callable, so there it runs at subscription time.
        return (FileManager) ServiceLocator.getServiceByAction(serviceClass);
    }
}
