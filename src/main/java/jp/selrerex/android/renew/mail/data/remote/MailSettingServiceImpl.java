/*
 * Updates user settings through the ConfigApi service found at subscription time, emitting the
 * ConfigResponse as a single ApiResponse item.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.locator.ServiceLocator;
import jp.selrerex.android.renew.mail.repository.MailSettingRepository;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.config.ConfigApi;
import jp.selrerex.common.data.config.ConfigRequest;
import jp.selrerex.common.data.config.ConfigResponse;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

public class MailSettingServiceImpl implements MailSettingRepository {
    /**
     * The service is looked up again on every subscription, so resubscribing, for example in a
     * retry, repeats both the lookup and the update call.
     */
    @Override
    public Observable<ApiResponse> updateMailSetting(final ConfigRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends ApiResponse>>() {
            @Override
            public ObservableSource<? extends ApiResponse> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final ConfigApi service = (ConfigApi) ServiceLocator.getServiceByAction(ConfigApi.class);
                final ConfigResponse response = service.updateUserSetting(request);
                // ConfigResponse goes out under the wider ApiResponse type, so subscribers that
                // need its own fields must cast; a null response returns a null source, which
                // defer turns into onError.
                return response != null ? Observable.just(response) : null;
            }
        });
    }
}
