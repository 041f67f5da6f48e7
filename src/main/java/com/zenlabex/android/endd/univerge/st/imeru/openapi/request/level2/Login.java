/*
 * Wraps the controller's login result in a LoginResponse, with the session required to be at level
 * 2; the credentials and profile id are forwarded unchanged.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.LoginResponse;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class Login extends OpenApiRequest {
    public Login(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public LoginResponse login(String userId, String password, int profileId) {
        LoginResponse response = new LoginResponse();
        response.mResult = call(c -> c.login(userId, password, profileId), false);
        // The error code comes only from the boolean, so it is 0 on success and -1 both for a
        // false reply and for a refusal or exception inside OpenApiRequest.call.
        response.mErrorCode = response.mResult ? 0 : -1;
        return response;
    }
}
