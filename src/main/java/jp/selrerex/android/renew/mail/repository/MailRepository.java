/*
 * Declares the main mail operations: listing, searching, deleting and moving mails, loading more,
 * service actions, read receipts and read status. Most methods take a request object and an action
 * string, and getMailList takes the action first. doLoadMore and getServiceActionMail take only a
 * request, while getListMailAsyncBody and getMailByStep take a Class<?> for the expected response
 * type instead of an action.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.android.renew.mail.presentation.ui.list.state.PagingState;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MessageActionItem;
import jp.selrerex.common.data.mail.MessageIdListRequest;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;
import jp.selrerex.common.data.service2.ServiceActionRequest;
import jp.selrerex.common.data.service2.ServiceActionResponse;

public interface MailRepository {
    Observable<MailListResult> getMailList(String actionUrl, MailRequest param);

    Observable<MailListResult> deleteMails(MailRequest param, String action);

    Observable<MoveMailResult> moveMails(MoveMailRequest param, String action);

    Observable<MailListResult> searchMail(MailRequest param, String action);

    /**
     * Takes a whole list of message-ID requests and emits a MailListResult, whereas getMailByStep
     * takes one request and emits a PagingState.
     */
    Observable<MailListResult> getListMailAsyncBody(List<MessageIdListRequest> param, Class<?> responseClass);

    Observable<PagingState> getMailByStep(MessageIdListRequest param, Class<?> responseClass);

    Observable<MailListResult> doLoadMore(MessageActionItem param);

    Observable<ServiceActionResponse> getServiceActionMail(ServiceActionRequest serviceRequest);

    Observable<ApiResponse> sendReadReceipt(MailRequest param, String action);

    Observable<ApiResponse> setMailReadStatus(MailRequest param, String action);
}
