/*
 * Writes a VolumeInfo for one profile id through the controller's setProfileVolumeInfo at required
 * level 2. False is returned for a false reply, an unbound controller, a lower session level or a
 * thrown exception.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.VolumeInfo;

public class SetProfileVolumeInfo extends OpenApiRequest {
    public SetProfileVolumeInfo(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean setProfileVolumeInfo(int profileId, VolumeInfo info) {
        return call(c -> c.setProfileVolumeInfo(profileId, info), false);
    }
}
