/*
 * Declares the calendar operations that the schedule data classes serve: an outline fetch, a
 * detail fetch, register, update, remove, and an answer-state change. Each operation takes one
 * request object built from ApiRequest and returns one response object built from ApiResponse.
 * Failures come back as the checked exceptions in each throws clause. The clauses differ between
 * methods, so callers must catch per method.
 */
package jp.selrerex.common.data.schedule;

import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public interface ScheduleApi {
    /**
     * Interface fields are implicitly public static final, so every implementing class shares this
     * value and cannot override it.
     */
    String ACTION_FILE = "Calendar.do";
    /**
     * Parameter name declared once here, while each request class keeps its own KEY_ constants.
     */
    String TIMEZONE = "timeZone";

    SchedulesOutlineResponse getSchedulesOutline(SchedulesOutlineRequest request) throws
            AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException,
            NetworkTimeoutException, SessionException;

    ScheduleDetailResponse getScheduleDetail(ScheduleDetailRequest request) throws
            AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException,
            NetworkTimeoutException, SessionException;

    /**
     * Register, update and remove do not declare NetworkTimeoutException, so unlike the two fetch
     * methods they cannot throw it as a checked exception.
     */
    ScheduleRegisterResponse registerSchedule(ScheduleRegisterRequest request) throws
            AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException;

    ScheduleUpdateResponse updateSchedule(ScheduleUpdateRequest request) throws
            AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException;

    ScheduleRemoveResponse removeSchedule(ScheduleRemoveRequest request) throws
            AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * Takes and returns the same types as getScheduleDetail, but declares only McopException and
     * NetworkTimeoutException. The answer to send is carried in the request's answerState field.
     */
    ScheduleDetailResponse updateAnswerState(ScheduleDetailRequest request) throws
            McopException, NetworkTimeoutException;
}
