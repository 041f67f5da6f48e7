/*
 * Makes the same voicemail call as the level-5 CallVm but is built with level 6. callVm hands the
 * inherited call a lambda that invokes callVm on the controller, with false as the second
 * argument.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level6;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class CallVmWithScreen extends OpenApiRequest {
    public CallVmWithScreen(IMainController controller, SessionInfo session) {
        super(controller, session, 6);
    }

    public boolean callVm(int screen) {
        return call(c -> c.callVm(), false);
    }
}
