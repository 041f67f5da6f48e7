/*
 * Wraps the engine's stopIncomingAction as an OpenApiRequest built with level 5.
 * stopVmIncomingAction hands the inherited call a lambda that invokes it on the controller, with
 * false as the second argument, and returns call's result.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level5;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class StopVmIncomingAction extends OpenApiRequest {
    public StopVmIncomingAction(IMainController controller, SessionInfo session) {
        super(controller, session, 5);
    }

    public boolean stopVmIncomingAction() {
        return call(c -> c.stopIncomingAction(), false);
    }
}
