/*
 * Calls the controller's stopIncomingAction at level 3 and turns its boolean into an int: true
 * gives 0, while false, a refusal or a caught exception gives -1.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class StopImIncomingAction extends OpenApiRequest {
    public StopImIncomingAction(IMainController controller, SessionInfo session) {
        super(controller, session, 3);
    }

    public int stopImIncomingAction() {
        return call(c -> c.stopIncomingAction() ? 0 : -1, -1);
    }
}
