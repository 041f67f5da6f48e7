/*
 * Calls the controller's initialize, which is allowed only at API level 2 or higher, and returns
 * false if the request is refused or throws.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class Initialize extends OpenApiRequest {
    public Initialize(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean initialize() {
        return call(c -> c.initialize(), false);
    }
}
