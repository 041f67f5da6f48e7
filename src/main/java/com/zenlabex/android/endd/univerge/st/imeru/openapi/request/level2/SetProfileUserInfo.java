/*
 * Writes a UserInfo for one profile id through the controller's setProfileUserInfo at required
 * level 2. False is returned for a false reply, an unbound controller, a lower session level or a
 * thrown exception.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.UserInfo;

public class SetProfileUserInfo extends OpenApiRequest {
    public SetProfileUserInfo(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean setProfileUserInfo(int profileId, UserInfo info) {
        return call(c -> c.setProfileUserInfo(profileId, info), false);
    }
}
