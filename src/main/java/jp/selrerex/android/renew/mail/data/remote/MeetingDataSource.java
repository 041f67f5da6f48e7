/*
 * Sends a reply to a meeting request through the NewMailAction service and emits the value that
 * service returns as a single Observable item.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.repository.MeetingResponseRepository;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.OutgoingMail;
import jp.selrerex.common.data.mail.NewMailAction;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

public class MeetingDataSource implements MeetingResponseRepository {

    /**
     * Read from the application core when this data source is constructed, so the core instance
     * must already exist by then. This ServiceLocator is the type from the android data package,
     * not the locator the mail list and body data sources use.
     */
    private ServiceLocator controller =
        SelrerexRenewApplicationCore.getInstance().getDataAccessController();

    @Override
    public Observable<ApiResponse> respondMeetingMail(final OutgoingMail meetingResponseRequest) {
        return Observable.defer(new Callable<ObservableSource<? extends ApiResponse>>() {
            @Override
            public ObservableSource<? extends ApiResponse> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                // The action service is looked up on each subscription. Whatever
                // sendMeetingResponse returns is emitted as the single item, and any exception it
                // throws reaches the subscriber as onError.
                NewMailAction meetingResponse
                        = controller.getInstance(NewMailAction.class);
                return Observable.just(meetingResponse.sendMeetingResponse(meetingResponseRequest));
            }
        });
    }
}
