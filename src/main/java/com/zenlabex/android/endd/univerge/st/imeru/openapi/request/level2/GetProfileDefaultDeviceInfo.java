/*
 * Reads the DefaultDeviceInfo kept for one profile id through the controller, requiring API level
 * 2. The id is not range-checked here, and null is returned when OpenApiRequest.call refuses the
 * request or catches an exception.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.DefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class GetProfileDefaultDeviceInfo extends OpenApiRequest {
    public GetProfileDefaultDeviceInfo(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public DefaultDeviceInfo getProfileDefaultDeviceInfo(int profileId) {
        return call(c -> c.getProfileDefaultDeviceInfo(profileId), null);
    }
}
