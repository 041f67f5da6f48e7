/*
 * Fetches the contract options available to a service. It builds a request from the service
 * identifier and the provider number and hands it to a service API module that the constructor
 * takes once from the application's data access controller. cancel forwards to that same module.
 */
package jp.selrerex.android.mvp;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.service.ServiceApi2;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.AuthenticationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;

/**
 * 業務ロジック
 */
public class FunctionsInteractorImpl implements FunctionsInteractor {
    private ServiceApi2 module;

    public FunctionsInteractorImpl(SelrerexApplication application) {
        // The instance is looked up under ServiceApi but cast to ServiceApi2, so an object of
        // another type throws ClassCastException here.
        this.module = (ServiceApi2) application.getDataAccessController().getInstance(ServiceApi.class);
    }

    @Override
    public void cancel() {
        // Skips the cancel call when the module is null.
        if (module != null) {
            module.cancel();
        }
    }

    @Override
    public ServiceResponse getAvailableFunctions(String service, int providerNo)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, ResponseException, SessionException, AuthenticationException {
        ServiceRequest request = new ServiceRequest(service);
        // The provider number is passed through unchanged, and any of the eight declared checked
        // exceptions from the module reaches the caller.
        request.setmProviderNo(providerNo);
        return this.module.getAvailableFunctions(request);
    }
}
