/*
 * Declares one call that sends a meeting reply built as an OutgoingMail and emits an ApiResponse.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.OutgoingMail;

public interface MeetingResponseRepository {
    Observable<ApiResponse> respondMeetingMail(OutgoingMail outgoingMail);
}
