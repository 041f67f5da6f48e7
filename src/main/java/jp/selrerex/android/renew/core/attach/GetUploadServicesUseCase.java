/*
 * Asks the attachment service which upload services exist for an edit method. It wraps the session
 * ID and editMethod in an UploadFileServicesRequest and returns the service's Observable of
 * UploadFileServicesResponse unchanged.
 */
package jp.selrerex.android.renew.core.attach;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.core.remote.attach.AttachmentService;
import jp.selrerex.common.data.fileedit.UploadFileServicesRequest;
import jp.selrerex.common.data.fileedit.UploadFileServicesResponse;

public class GetUploadServicesUseCase extends UseCase<UploadFileServicesResponse, GetUploadServicesUseCase.GetUploadServicesParams> {

    private AttachmentService attachRepository;

    @Inject
    public GetUploadServicesUseCase(CompositeDisposable compositeDisposable, AttachmentService attachRepository) {
        super(compositeDisposable);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<UploadFileServicesResponse> buildUseCaseObservable(GetUploadServicesParams getUploadServicesParams) {
        // Only sessionId and editMethod reach the request; no folder, task or file identifiers
        // take part.
        UploadFileServicesRequest uploadFileServicesParams = new UploadFileServicesRequest(
                getUploadServicesParams.sessionId,
                getUploadServicesParams.editMethod
        );

        return attachRepository.getUploadServices(uploadFileServicesParams);
    }

    /**
     * The constructor takes just the session ID, passed to RequestParams, and the edit method.
     */
    public static class GetUploadServicesParams extends RequestParams {
        int providerNo;
        String editMethod;
        public GetUploadServicesParams(String sessionId, String editMethod) {
            super(sessionId);
            this.editMethod = editMethod;
        }
    }
}
