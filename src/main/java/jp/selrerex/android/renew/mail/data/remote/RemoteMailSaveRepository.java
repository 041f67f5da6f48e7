/*
 * Saves a mail draft on the server through NewMailAction in three variants: a forced save, a
 * versioned save and a normal save. Each method wraps one service call in a deferred Observable,
 * so nothing is sent until subscription and each subscription sends again. All three share the
 * controller captured at construction and emit the MailListResult unchanged. Exceptions thrown by
 * the service reach the subscriber as errors.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.repository.MailSaveRepository;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.NewMailAction;
import jp.selrerex.common.data.mail.OutgoingMail;

public class RemoteMailSaveRepository implements MailSaveRepository {
    /**
     * Read from the application core singleton when the repository is created, so that core must
     * already be set up.
     */
    private ServiceLocator controller = SelrerexRenewApplicationCore.getInstance().getDataAccessController();

    @Override
    public Observable<MailListResult> saveMailForce(final OutgoingMail request) {
        return Observable.defer(new Callable<ObservableSource<? extends MailListResult>>() {
            @Override
            public ObservableSource<? extends MailListResult> call() throws
                    AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                NewMailAction service = controller.getInstance(NewMailAction.class);
                MailListResult result = service.saveMailForce(request);
                return Observable.just(result);
            }
        });
    }

    @Override
    public Observable<MailListResult> saveMailV1_1(final OutgoingMail request) {
        return Observable.defer(new Callable<ObservableSource<? extends MailListResult>>() {
            @Override
            public ObservableSource<? extends MailListResult> call() throws
                    AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                NewMailAction service = controller.getInstance(NewMailAction.class);
                MailListResult result = service.saveMailV1_1(request);
                return Observable.just(result);
            }
        });
    }

    @Override
    public Observable<MailListResult> saveNormalMail(final OutgoingMail request) {
        return Observable.defer(new Callable<ObservableSource<? extends MailListResult>>() {
            @Override
            public ObservableSource<? extends MailListResult> call() throws
                    AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                NewMailAction service = controller.getInstance(NewMailAction.class);
                MailListResult result = service.saveMail(request);
                return Observable.just(result);
            }
        });
    }
}
