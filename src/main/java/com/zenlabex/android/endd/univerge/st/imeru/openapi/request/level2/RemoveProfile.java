/*
 * Asks the controller to remove one profile id, gated at API level 2; false means a false reply, a
 * refusal, or a caught exception.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class RemoveProfile extends OpenApiRequest {
    public RemoveProfile(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean removeProfile(int profileId) {
        return call(c -> c.removeProfile(profileId), false);
    }
}
