/*
 * Dials through the engine as an OpenApiRequest built with level 6. dialCall hands the inherited
 * call a lambda that calls IMainController.dialCall with number, kind 0 and screen, and passes
 * false as the second argument.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level6;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class DialCallWithScreen extends OpenApiRequest {
    public DialCallWithScreen(IMainController controller, SessionInfo session) {
        super(controller, session, 6);
    }

    public boolean dialCall(String number, int screen) {
        return call(c -> c.dialCall(number, 0, screen), false);
    }
}
