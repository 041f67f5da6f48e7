/*
 * Saves mail account settings on the server and emits the resulting account list. The
 * PreferenceService is looked up through the application's data access controller on every
 * subscription, not held in a field. A null response from saveAccount ends in an error from defer,
 * and checked exceptions from the service are delivered as errors too.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.mail.repository.PreferenceRepository;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

public class MailSettingRepository implements PreferenceRepository {
    /**
     * Returns the controller's instance for class c as a plain Object. Callers cast the result, so
     * c must match the type they cast to.
     */
    private Object getDataAccessInstance(Class<?> c, SelrerexApplication application) {
        return application.getDataAccessController().getInstance(c);
    }

    @Override
    public Observable<AccountListResponse> updateMailSetting(final AccountRequest preferenceRequest) {
        return Observable.defer(new Callable<ObservableSource<AccountListResponse>>() {
            @Override
            public ObservableSource<AccountListResponse> call() throws
                    AccountException, CommunicationException, RequestException,
                    ResourceException, ServerException, SslConnectionException,
                    ValidationException, SessionException {
                // Fetched inside call(), so the application must exist by the time of subscription
                // rather than by construction.
                SelrerexApplication application = SelrerexApplication.getInstance();
                PreferenceService preferenceService = (PreferenceService) MailSettingRepository.this.getDataAccessInstance
                        (PreferenceService.class, application);
                AccountListResponse accountListResponse = preferenceService
                        .saveAccount(preferenceRequest);

                return accountListResponse != null ? Observable.just(accountListResponse) : null;
            }
        });
    }
}
