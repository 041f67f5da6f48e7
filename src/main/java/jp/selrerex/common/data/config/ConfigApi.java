/*
 * Declares four configuration operations. Each takes a ConfigRequest, returns a ConfigResponse and
 * declares the same eight checked exceptions. It also holds the "Config.do" name as a constant.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.SessionException;

public interface ConfigApi {
    /**
     * Interface fields are implicitly public static final, so this is a shared constant, not
     * per-implementation state.
     */
    String ACTION_FILE = "Config.do";
    /**
     * Callers must catch or rethrow all eight declared exceptions; the other three methods declare
     * the same set.
     */
    ConfigResponse updateUserSetting(ConfigRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException,
                   ResourceException, SslConnectionException, ValidationException, SessionException;
    ConfigResponse getMailLinkActionFlag(ConfigRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException,
                   ResourceException, SslConnectionException, ValidationException, SessionException;
    ConfigResponse getMcForGwSettingData(ConfigRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException,
                   ResourceException, SslConnectionException, ValidationException, SessionException;
    ConfigResponse saveMailSignatureData(ConfigRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException,
                   ResourceException, SslConnectionException, ValidationException, SessionException;
}
