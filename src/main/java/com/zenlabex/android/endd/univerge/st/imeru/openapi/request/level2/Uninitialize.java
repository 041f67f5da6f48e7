/*
 * Calls the controller's uninitialize, which is allowed only at API level 2 or higher, and returns
 * false if the request is refused or throws.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class Uninitialize extends OpenApiRequest {
    public Uninitialize(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean uninitialize() {
        return call(c -> c.uninitialize(), false);
    }
}
