/*
 * Looks up the UserInfo for one profile id through the controller, allowed only for sessions at
 * level 2 or higher, and returns null when OpenApiRequest.call refuses or catches a failure.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.UserInfo;

public class GetProfileUserInfo extends OpenApiRequest {
    public GetProfileUserInfo(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public UserInfo getProfileUserInfo(int profileId) {
        return call(c -> c.getProfileUserInfo(profileId), null);
    }
}
