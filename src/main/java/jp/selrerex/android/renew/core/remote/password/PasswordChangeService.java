/*
 * Declares the reactive calls used for password change: two PassLogic change requests taking
 * PassLogicParams, one of them the Enterprise variant, and fetching SecureMatrix information with
 * a SecureMatrixRequest.
 */
package jp.selrerex.android.renew.core.remote.password;

import io.reactivex.Observable;

import jp.selrerex.common.data.auth2.SecureMatrixInfo;
import jp.selrerex.common.data.auth2.SecureMatrixRequest;
import jp.selrerex.common.data.passlogic.PassLogicParams;
import jp.selrerex.common.data.passlogic.PassLogicResponse;

public interface PasswordChangeService {

    Observable<PassLogicResponse> passLogicCHGPASS1(PassLogicParams request);

    Observable<PassLogicResponse> passLogicEnterpriseCHGPASS1(PassLogicParams request);

    Observable<SecureMatrixInfo> getMatrixForPasswordChange(SecureMatrixRequest request);
}
