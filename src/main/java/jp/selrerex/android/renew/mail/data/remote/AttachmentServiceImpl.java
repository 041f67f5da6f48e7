package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.ab;
import io.reactivex.ag;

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
 * Each method wraps one blocking service call in a callable, so the lookup and request run only
 * when the callable is called, not when the method returns.
 */
public class AttachmentServiceImpl implements AttachmentRepository {

    @Override
    public ab<DownloadResponse> doDownloadAttach(final AttachmentRequest request, final String action) {
        // The callable declares the checked service exceptions, so they leave call() instead of
        // being caught here.
        return ab.defer(new Callable<ag<? extends DownloadResponse>>() {
            @Override
            public ag<? extends DownloadResponse> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                // The action picks which MailService handles the request.
                final MailService service = MailUtils.getMailService(action);
                // An action with no matching service makes the callable return null, and no
                // request is sent.
                if (service == null) return null;
                final DownloadResponse response = service.downloadAttach(request);
                // A null response also makes the callable return null rather than a wrapped value.
                return response != null ? ab.just(response) : null;
            }
        });
    }

    @Override
    public ab<DownloadResponse> doDownloadZipAttach(final ZipAttachRequest request, final String action) {
        return ab.defer(new Callable<ag<? extends DownloadResponse>>() {
            @Override
            public ag<? extends DownloadResponse> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final MailService service = MailUtils.getMailService(action);
                if (service == null) return null;
                final DownloadResponse response = service.downloadZipAttach(request);
                return response != null ? ab.just(response) : null;
            }
        });
    }

    @Override
    public ab<MailPage> getAttach(final AttachmentRequest request, final String action) {
        return ab.defer(new Callable<ag<? extends MailPage>>() {
            @Override
            public ag<? extends MailPage> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final MailService service = MailUtils.getMailService(action);
                if (service == null) return null;
                final MailPage response = service.getAttach(request);
                return response != null ? ab.just(response) : null;
            }
        });
    }

    @Override
    public ab<MailPage> getAttachList(final MailListRequest request, final String action) {
        return ab.defer(new Callable<ag<? extends MailPage>>() {
            @Override
            public ag<? extends MailPage> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final MailService service = MailUtils.getMailService(action);
                if (service == null) return null;
                final MailPage response = service.getAttachList(request);
                return response != null ? ab.just(response) : null;
            }
        });
    }


    @Override
    public ab<MailPage> getZipAttach(final ZipAttachRequest request, final String action) {
        return ab.defer(new Callable<ag<? extends MailPage>>() {
            @Override
            public ag<? extends MailPage> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final MailService service = MailUtils.getMailService(action);
                if (service == null) return null;
                final MailPage response = service.getZipAttach(request);
                return response != null ? ab.just(response) : null;
            }
        });
    }

    @Override
    public ab<ZipMailFile> getZipAttachFile(final AttachmentRequest request, final String action) {
        return ab.defer(new Callable<ag<? extends ZipMailFile>>() {
            @Override
            public ag<? extends ZipMailFile> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException, NetworkException {
                final MailService service = MailUtils.getMailService(action);
                if (service == null) return null;
                // The service method for this is getZipAttachList, not a method named after
                // getZipAttachFile.
                final ZipMailFile response = service.getZipAttachList(request);
                return response != null ? ab.just(response) : null;
            }
        });
    }

    @Override
    public ab<ZipMailFile> openZipLink(final AttachmentRequest request, final String action) {
        return ab.defer(new Callable<ag<? extends ZipMailFile>>() {
            @Override
            public ag<? extends ZipMailFile> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException, NetworkException {
                // The action must be "FileManager.do": any other action yields null here. The
                // located FileManager must also be a FileManagerClient, or the cast throws
                // ClassCastException.
                final FileManagerClient service = (FileManagerClient) getFileManager(action);
                // There is no null check on service, so a null from getFileManager throws
                // NullPointerException here, inside the callable.
                final ZipMailFile response = service.getZipAttachList(request);
                return response != null ? ab.just(response) : null;
            }
        });
    }

    @Override
    public ab<AttachFileData> viewAttach(final MailAttachRequest request, final String action) {
        return ab.defer(new Callable<ag<? extends AttachFileData>>() {
            @Override
            public ag<? extends AttachFileData> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final MailService service = MailUtils.getMailService(action);
                if (service == null) return null;
                final AttachFileData response = service.viewAttach(request);
                return response != null ? ab.just(response) : null;
            }
        });
    }

    // Only the file manager action maps to a service; any other action yields null.
    public FileManager getFileManager(final String action) {
        final Class<FileManager> serviceClass;
        // The match is exact and case-sensitive, and a null action throws NullPointerException.
        if (action.equals("FileManager.do")) {
            serviceClass = FileManager.class;
        } else serviceClass = null;
        if (serviceClass == null) return null;
        // The result of the locator is cast unchecked to FileManager.
        return (FileManager) ServiceLocator.getServiceByAction(serviceClass);
    }
}
