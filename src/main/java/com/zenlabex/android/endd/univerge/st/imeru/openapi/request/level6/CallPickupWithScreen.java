/*
 * Makes the same pickup as the level-5 CallPickup but is built with level 6. callPickup hands the
 * inherited call a lambda that forwards key to IMainController.callPickup, with false as the
 * second argument.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level6;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class CallPickupWithScreen extends OpenApiRequest {
    public CallPickupWithScreen(IMainController controller, SessionInfo session) {
        super(controller, session, 6);
    }

    public boolean callPickup(String key, int screen) {
        return call(c -> c.callPickup(key), false);
    }
}
