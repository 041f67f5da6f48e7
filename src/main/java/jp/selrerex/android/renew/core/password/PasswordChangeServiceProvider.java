/*
 * Wraps password-change backend calls in RxJava Observables: fetching the matrix used for a
 * password change, and sending the first change-password step to one of two PassLogic APIs. Each
 * method defers its work until subscription, looks up the API from the application's data access
 * controller at that moment, and emits the single response; exceptions thrown by the backend reach
 * the subscriber as errors.
 */
package jp.selrerex.android.renew.core.password;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.remote.password.PasswordChangeService;
import jp.selrerex.common.data.auth2.SecureMatrixAuthService;
import jp.selrerex.common.data.auth2.SecureMatrixInfo;
import jp.selrerex.common.data.auth2.SecureMatrixRequest;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicParams;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * Password Change Service implementation.
 */
public class PasswordChangeServiceProvider implements PasswordChangeService {
    /**
     * Backend API call for getting the matrix used for a password change.
     */
    @Override
    public Observable<SecureMatrixInfo> getMatrixForPasswordChange(final SecureMatrixRequest request) {
        // Deferring means the backend is contacted once per subscription, not when this method is
        // called.
        return Observable.defer(new Callable<Observable<SecureMatrixInfo>>() {
            @Override
            public Observable<SecureMatrixInfo> call() throws AccountException,
                CommunicationException,
                ServerException,
                RequestException,
                ResourceException,
                SslConnectionException,
                ValidationException,
                SessionException {

                // The controller is fetched inside call, so each subscription uses the one the
                // application core holds at that time.
                ServiceLocator dataAccessController = SelrerexRenewApplicationCore.getInstance()
                        .getDataAccessController();
                SecureMatrixAuthService api = dataAccessController.getInstance(SecureMatrixAuthService.class);
                // The request is passed through as received; no fields are set or checked here.
                return Observable.just(api.getMatrixForPasswordChange(request));
            }
        });
    }
    
    /**
     * Sends the first change-password step to the standard PassLogic API.
     */
    @Override
    public Observable<PassLogicResponse> passLogicCHGPASS1(final PassLogicParams request) {
        return Observable.defer(new Callable<ObservableSource<? extends PassLogicResponse>>() {
            @Override
            public ObservableSource<? extends PassLogicResponse> call() throws AccountException,
                CommunicationException,
                ServerException,
                RequestException,
                ResourceException,
                SslConnectionException,
                ValidationException,
                SessionException {

                ServiceLocator dataAccessController = SelrerexRenewApplicationCore.getInstance()
                        .getDataAccessController();
                // This method and passLogicEnterpriseCHGPASS1 take the same parameters and differ
                // only in which API interface the locator returns.
                PassLogicApi api = dataAccessController.getInstance(PassLogicApi.class);
                return Observable.just(api.passLogicChgPass1(request));
            }
        });
    }

    /**
     * Sends the same first change-password step to the enterprise PassLogic API instead of the
     * standard one.
     */
    @Override
    public Observable<PassLogicResponse> passLogicEnterpriseCHGPASS1(final PassLogicParams request) {
        return Observable.defer(new Callable<ObservableSource<? extends PassLogicResponse>>() {
            @Override
            public ObservableSource<? extends PassLogicResponse> call() throws AccountException,
                CommunicationException,
                ServerException,
                RequestException,
                ResourceException,
                SslConnectionException,
                ValidationException,
                SessionException {

                ServiceLocator dataAccessController = SelrerexRenewApplicationCore.getInstance()
                        .getDataAccessController();
                PassLogicEnterpriseApi api = dataAccessController.getInstance(PassLogicEnterpriseApi.class);
                // The response is emitted as the single item of the Observable, which then
                // completes.
                return Observable.just(api.passLogicChgPass1(request));
            }
        });
    }
}
