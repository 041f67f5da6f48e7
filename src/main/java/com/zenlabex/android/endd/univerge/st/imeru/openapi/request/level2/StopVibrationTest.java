/*
 * Calls startTest with 13 and a fixed 0 at level 2, the pair StartVibrationTest sends for
 * simpleMode -1, and returns false on refusal or failure.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class StopVibrationTest extends OpenApiRequest {
    public StopVibrationTest(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean stopVibrationTest() {
        return call(c -> c.startTest(13, 0), false);
    }
}
