/*
 * Forwards a device number to the controller's changeAudioDevice through OpenApiRequest.call at
 * required level 2, so an unbound controller, a lower session level or a thrown exception gives
 * false.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class ChangeAudioDevice extends OpenApiRequest {
    public ChangeAudioDevice(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean changeAudioDevice(int device) {
        return call(c -> c.changeAudioDevice(device), false);
    }
}
