/*
 * Looks up the VolumeInfo for one profile id through the controller, allowed only for sessions at
 * level 2 or higher, and returns null when OpenApiRequest.call refuses or catches a failure.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.VolumeInfo;

public class GetProfileVolumeInfo extends OpenApiRequest {
    public GetProfileVolumeInfo(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public VolumeInfo getProfileVolumeInfo(int profileId) {
        return call(c -> c.getProfileVolumeInfo(profileId), null);
    }
}
