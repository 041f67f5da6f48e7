/*
 * Starts a test by calling startTest with 14 and the lamp number, gated at level 2.
 * StopIncomingLampTest sends 14 with 0, so a lamp number of 0 gives the identical call.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class StartIncomingLampTest extends OpenApiRequest {
    public StartIncomingLampTest(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean startIncomingLampTest(int lampNo) {
        return call(c -> c.startTest(14, lampNo), false);
    }
}
