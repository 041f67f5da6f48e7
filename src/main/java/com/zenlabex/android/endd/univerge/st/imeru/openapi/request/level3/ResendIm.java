/*
 * Sends a stored history entry's number and message again through the controller's sendIm, gated
 * at level 3.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImHistory;

public class ResendIm extends OpenApiRequest {
    public ResendIm(IMainController controller, SessionInfo session) {
        super(controller, session, 3);
    }

    public int resendIm(ImHistory imHistory) {
        // A null imHistory causes a NullPointerException inside the lambda, which call catches, so
        // the result is -1 rather than a crash.
        return call(c -> c.sendIm(new String[]{imHistory.number}, imHistory.message), -1);
    }
}
