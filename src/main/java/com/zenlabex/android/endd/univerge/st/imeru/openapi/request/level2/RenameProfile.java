/*
 * Forwards a profile id and a new name to the controller's renameProfile at required level 2,
 * returning false on a false reply, a refusal or a thrown exception.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class RenameProfile extends OpenApiRequest {
    public RenameProfile(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean renameProfile(int profileId, String name) {
        return call(c -> c.renameProfile(profileId, name), false);
    }
}
