/*
 * Asks MailListService which functions are available for a session and provider. It builds a
 * ServiceRequest from both values and returns the service's Observable unchanged.
 */
package jp.selrerex.android.renew.core.mailbox;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.remote.mailbox.MailListService;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;

public class ServiceFunctionUseCase {

    private final MailListService repository;

    @Inject
    public ServiceFunctionUseCase(MailListService repository) {
        this.repository = repository;
    }

    public Observable<ServiceResponse> getAvailableFunction(String sessionId, int providerNo) {
        // The provider number is set after construction because the ServiceRequest constructor
        // used here takes only the session id.
        ServiceRequest serviceRequest = new ServiceRequest(sessionId);
        serviceRequest.setmProviderNo(providerNo);
        return repository.getAvailableFunction(serviceRequest);
    }
}
