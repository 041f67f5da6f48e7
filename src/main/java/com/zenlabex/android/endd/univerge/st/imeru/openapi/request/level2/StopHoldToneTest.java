/*
 * Calls startTest with 15 and a fixed 0 at level 2, the same first argument StartHoldToneTest
 * uses, and returns false on refusal or a caught exception.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class StopHoldToneTest extends OpenApiRequest {
    public StopHoldToneTest(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean stopHoldToneTest() {
        return call(c -> c.startTest(15, 0), false);
    }
}
