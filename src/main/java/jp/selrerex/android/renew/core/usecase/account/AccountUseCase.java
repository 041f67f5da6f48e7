/*
 * Builds the parameter objects for the password-change calls and passes them to
 * PasswordChangeService, returning its Observable unchanged. The secure matrix call sets the
 * session through updateSessionId, while both PassLogic calls put it in the parameter map under
 * PassLogicParams.SESSIONID_KEY. Each method stands alone and needs no call order.
 */
package jp.selrerex.android.renew.core.usecase.account;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.remote.password.PasswordChangeService;
import jp.selrerex.common.data.auth2.SecureMatrixInfo;
import jp.selrerex.common.data.auth2.SecureMatrixRequest;
import jp.selrerex.common.data.passlogic.PassLogicParams;
import jp.selrerex.common.data.passlogic.PassLogicResponse;

public class AccountUseCase {
    PasswordChangeService accountRepository;

    @Inject
    public AccountUseCase(PasswordChangeService accountRepository) {
        this.accountRepository = accountRepository;
    }

    /**
     * パスワード変更用のマトリックス取得
     *
     * @param sessionId       セッションID
     * @param usernameEncoded ユーザー名
     */
    public Observable<SecureMatrixInfo> getMatrixForPasswordChange(String sessionId, String usernameEncoded) {
        SecureMatrixRequest secureMatrixRequest = new SecureMatrixRequest();
        secureMatrixRequest.updateSessionId(sessionId);
        // The username goes under the literal key "username" exactly as given; nothing here
        // encodes it.
        secureMatrixRequest.setParamter("username", usernameEncoded);
        return accountRepository.getMatrixForPasswordChange(secureMatrixRequest);
    }

    /**
     * PassLogicパスワード変更CHGPASS1
     *
     * @param sessionId      セッションID
     * @param usernameBase64 ユーザー名
     */
    public Observable<PassLogicResponse> passLogicCHGPASS1(String sessionId, String usernameBase64) {
        PassLogicParams passLogicParams = new PassLogicParams();
        passLogicParams.setParamter(PassLogicParams.SESSIONID_KEY, sessionId);
        // Same "username" key as the matrix request; the value is passed through without encoding.
        passLogicParams.setParamter("username", usernameBase64);

        return accountRepository.passLogicCHGPASS1(passLogicParams);
    }

    /**
     * PassLogic Enterpriseパスワード変更CHGPASS1
     *
     * @param sessionId      セッションID
     * @param usernameBase64 ユーザー名
     * @param authCode       認証キー
     */
    public Observable<PassLogicResponse> passLogicEnterpriseCHGPASS1(String sessionId, String usernameBase64, String authCode) {
        PassLogicParams passLogicParams = new PassLogicParams();
        passLogicParams.setParamter(PassLogicParams.SESSIONID_KEY, sessionId);
        passLogicParams.setParamter("username", usernameBase64);
        // The only differences from passLogicCHGPASS1 are this extra authKey entry and the
        // enterprise service call.
        passLogicParams.setParamter("authKey", authCode);
        return accountRepository.passLogicEnterpriseCHGPASS1(passLogicParams);
    }
}
