/*
 * Asks ScheduleDataSource which functions are available for a session and provider, by building a
 * ServiceRequest from the session id and setting the provider number before the call.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.ScheduleDataSource;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;

public class GetAvailableFunctionUseCase {
    private final ScheduleDataSource repository;

    @Inject
    public GetAvailableFunctionUseCase(ScheduleDataSource repository) {
        this.repository = repository;
    }

    public Observable<ServiceResponse> getAvailableFunction(String sessionId, int providerNo) {
        ServiceRequest request = new ServiceRequest(sessionId);
        request.setmProviderNo(providerNo);
        return repository.getAvailableFunction(request);
    }
}
