/*
 * Asks the FileEditService, found when the Observable is subscribed, for the upload file services
 * that match a request, and emits the response as one item.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.locator.ServiceLocator;
import jp.selrerex.android.renew.mail.repository.UploadServiceRepository;
import jp.selrerex.common.data.fileedit.FileEditService;
import jp.selrerex.common.data.fileedit.UploadFileServicesRequest;
import jp.selrerex.common.data.fileedit.UploadFileServicesResponse;

public class UploadServiceImpl implements UploadServiceRepository {
    @Override
    public Observable<UploadFileServicesResponse> getUploadServices(final UploadFileServicesRequest request) {
        // A null response yields a null source, which defer turns into an error rather than an
        // empty stream.
        return Observable.defer(() -> {
            final FileEditService service = (FileEditService) ServiceLocator.getServiceByAction(FileEditService.class);
            final UploadFileServicesResponse response = service.getUploadFileServices(request);
            return response != null ? Observable.just(response) : null;
        });
    }
}
