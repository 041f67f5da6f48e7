/*
 * Declares two mail lookups that emit a generic ApiResponse: getMail takes a MailListRequest and
 * getMailBodyAsync takes a MessageIdListRequest, each with an action.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MessageIdListRequest;

public interface MailBodyRepository {

    Observable<ApiResponse> getMail(MailListRequest param, String action);

    Observable<ApiResponse> getMailBodyAsync(MessageIdListRequest param, String action);
}
