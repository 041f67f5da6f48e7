/*
 * Wraps the engine's logout as an OpenApiRequest built with level 4. logoutNotUnregister hands the
 * inherited call a lambda that invokes logout on the controller, with false as the second
 * argument, and returns call's boolean.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level4;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class LogoutNotUnregister extends OpenApiRequest {
    public LogoutNotUnregister(IMainController controller, SessionInfo session) {
        super(controller, session, 4);
    }

    public boolean logoutNotUnregister() {
        return call(c -> c.logout(), false);
    }
}
