/*
 * Reads one profile's RingtoneInfo by passing the profile id and resource type to the controller
 * in that order, at required level 2. Null is returned on refusal or on a caught exception.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.RingtoneInfo;

public class GetProfileRingtoneInfo extends OpenApiRequest {
    public GetProfileRingtoneInfo(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public RingtoneInfo getProfileRingtoneInfo(int profileId, int resourceType) {
        return call(c -> c.getProfileRingtoneInfo(profileId, resourceType), null);
    }
}
