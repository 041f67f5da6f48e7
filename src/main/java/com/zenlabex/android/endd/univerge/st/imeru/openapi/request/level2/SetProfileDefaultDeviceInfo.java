/*
 * Stores a DefaultDeviceInfo for one profile id by passing both to the controller at required
 * level 2. The object is handed over as given, and false is returned on a false reply, a refusal
 * or a caught exception.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.DefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class SetProfileDefaultDeviceInfo extends OpenApiRequest {
    public SetProfileDefaultDeviceInfo(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean setProfileDefaultDeviceInfo(int profileId, DefaultDeviceInfo info) {
        return call(c -> c.setProfileDefaultDeviceInfo(profileId, info), false);
    }
}
