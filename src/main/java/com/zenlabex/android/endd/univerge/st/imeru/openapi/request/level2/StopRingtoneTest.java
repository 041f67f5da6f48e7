/*
 * Calls startTest with 12 and a fixed 0 at level 2, the pair StartRingtoneTest also sends for a
 * null or empty sourceId, and returns false on refusal or failure.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class StopRingtoneTest extends OpenApiRequest {
    public StopRingtoneTest(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean stopRingtoneTest() {
        return call(c -> c.startTest(12, 0), false);
    }
}
