/*
 * Writes a RingtoneInfo for one profile id and resource type by passing all three to the
 * controller in order, gated at level 2. False is returned on a false reply, a refusal or any
 * caught exception.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.RingtoneInfo;

public class SetProfileRingtoneInfo extends OpenApiRequest {
    public SetProfileRingtoneInfo(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean setProfileRingtoneInfo(int profileId, int resourceType, RingtoneInfo info) {
        return call(c -> c.setProfileRingtoneInfo(profileId, resourceType, info), false);
    }
}
