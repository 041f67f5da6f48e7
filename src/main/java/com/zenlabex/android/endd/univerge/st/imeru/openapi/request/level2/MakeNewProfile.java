/*
 * Passes a name and password to the controller's makeNewProfile at level 2 and returns its String
 * reply, or null when the request is refused or throws.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class MakeNewProfile extends OpenApiRequest {
    public MakeNewProfile(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public String makeNewProfile(String name, String password) {
        return call(c -> c.makeNewProfile(name, password), null);
    }
}
