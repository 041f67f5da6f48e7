/*
 * Passes the mute flag straight to the controller's setMicMute, gated at level 2; both true and
 * false requests report failure the same way, as false.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class SetMicMute extends OpenApiRequest {
    public SetMicMute(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean setMicMute(boolean isMute) {
        return call(c -> c.setMicMute(isMute), false);
    }
}
