/*
 * Starts a file edit by finding the FileEditService at subscription time and emitting its single
 * ConvertResponse.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.locator.ServiceLocator;
import jp.selrerex.android.renew.mail.repository.FileEditRepository;
import jp.selrerex.common.data.fileedit.FileEditService;
import jp.selrerex.common.data.fileedit.StartEditRequest;
import jp.selrerex.common.data.fileedit.ConvertResponse;

public class FileEditServiceImpl implements FileEditRepository {
    @Override
    public Observable<ConvertResponse> editFile(final StartEditRequest request) {
        // The lambda is a Callable, so exceptions from startEdit reach subscribers through
        // onError; a null response returns a null source, which defer also reports as an error.
        return Observable.defer(() -> {
            final FileEditService service = (FileEditService) ServiceLocator.getServiceByAction(FileEditService.class);
            final ConvertResponse response = service.startEdit(request);
            return response != null ? Observable.just(response) : null;
        });
    }
}
