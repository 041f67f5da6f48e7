/*
 * Converts files to PDF and fetches converted file data through a FileConverter, with each call
 * deferred until subscription. The locator comes from the application core once, in the
 * constructor, and both methods share it, looking up the converter each time they are subscribed.
 * When no converter is found or the converter returns null, either method returns a null source,
 * which defer reports as an error.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.repository.PdfRepository;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.convert.ConvertFile;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.FileData;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

public class PdfServiceImpl implements PdfRepository {

    /**
     * Captured at construction, so the application core must already hold its data access
     * controller before this class is created; if the core later hands out a different controller,
     * this instance keeps the old one.
     */
    private ServiceLocator controller;

    public PdfServiceImpl() {
        controller = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
    }

    /**
     * Sends the conversion request; this ConvertResponse is the convert package's type, not the
     * file edit ConvertResponse used elsewhere.
     */
    @Override
    public Observable<ConvertResponse> convertToPdf(final ConvertRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends ConvertResponse>>() {
            @Override
            public ObservableSource<? extends ConvertResponse> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final FileConverter service = controller.getInstance(FileConverter.class);
                if (service == null) return null;
                final ConvertResponse response = service.convert(request);
                return response != null ? Observable.just(response) : null;
            }
        });
    }

    /**
     * Retrieves the converted file's data for a ConvertFile request.
     */
    @Override
    public Observable<FileData> getPdfFile(final ConvertFile request) {
        return Observable.defer(new Callable<ObservableSource<? extends FileData>>() {
            @Override
            public ObservableSource<? extends FileData> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final FileConverter service = controller.getInstance(FileConverter.class);
                if (service == null) return null;
                final FileData response = service.getFile(request);
                return response != null ? Observable.just(response) : null;
            }
        });
    }
}
