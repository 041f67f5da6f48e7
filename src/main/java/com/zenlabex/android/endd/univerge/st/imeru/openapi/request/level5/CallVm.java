/*
 * Wraps the engine's callVm as an OpenApiRequest built with level 5. callVm hands the inherited
 * call a lambda that invokes callVm on the controller, with false as the second argument.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level5;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class CallVm extends OpenApiRequest {
    public CallVm(IMainController controller, SessionInfo session) {
        super(controller, session, 5);
    }

    public boolean callVm(int screen) {
        return call(c -> c.callVm(), false);
    }
}
