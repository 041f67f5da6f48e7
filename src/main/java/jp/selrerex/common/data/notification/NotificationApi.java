package jp.selrerex.common.data.notification;

import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.service.AccountException;

/**
 * Notification operations. The client sends every call as a POST to the action file below and
 * names the operation in the action.
 */
public interface NotificationApi {

    /**
     * Set on the shared requester before each request, so every notification call targets this
     * action file.
     */
    String ACTION_FILE = "Notification.do";

    /**
     * 通知リセット
     * 
     * @param request 通知リセット要求データ
     * @return 認証セッションIDを含む応答
     * @throws AccountException
     * @throws CommunicationException
     * @throws ServerException
     * @throws RequestException
     * @throws ResourceException
     * @throws SslConnectionException
     * @throws ValidationException
     * @throws SessionException
     */
    AuthResponse resetNotification(NotificationRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

}
