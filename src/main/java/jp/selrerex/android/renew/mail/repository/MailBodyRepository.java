package jp.selrerex.android.renew.mail.repository;

import io.reactivex.ab;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MessageIdListRequest;

/**
 * Fetches mail through a list request or asynchronously by message ids; both take an action
 * string.
 */
public interface MailBodyRepository {

    ab<ApiResponse> getMail(MailListRequest param, String action);

    ab<ApiResponse> getMailBodyAsync(MessageIdListRequest param, String action);
}
