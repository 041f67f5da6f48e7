/*
 * Passes a recipient array and message body unchanged to the controller's sendIm at required level
 * 3, returning its int reply or -1 on refusal or a caught exception.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class SendIm extends OpenApiRequest {
    public SendIm(IMainController controller, SessionInfo session) {
        super(controller, session, 3);
    }

    public int sendIm(String[] number, String body) {
        return call(c -> c.sendIm(number, body), -1);
    }
}
