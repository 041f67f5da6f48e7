package jp.selrerex.android.mvp;

import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.AuthenticationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;

/**
 *
 * 契約オプション取得処理の業務ロジック
 *
 */
public interface FunctionsInteractor {

    /**
     * サービスに対して契約オプションを取得する。
     *
     * @param service
     * @param providerNo
     */
    ServiceResponse getAvailableFunctions(String service, int providerNo)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, ResponseException, SessionException, AuthenticationException;

    /**
     * 現在通信中の通信をキャンセルします。
     */
    void cancel();
}
