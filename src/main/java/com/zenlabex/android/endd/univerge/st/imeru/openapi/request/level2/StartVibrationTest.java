/*
 * Calls startTest with 13 at required level 2, shifting the mode up by one.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class StartVibrationTest extends OpenApiRequest {
    public StartVibrationTest(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean startVibrationTest(int simpleMode) {
        // For example, simpleMode 0 sends 1 and 1 sends 2, while -1 sends 0, the same value
        // StopVibrationTest uses.
        return call(c -> c.startTest(13, simpleMode + 1), false);
    }
}
