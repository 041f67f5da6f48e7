/*
 * Passes a file path and password unchanged to the controller's exportProfile at required level 2;
 * refusal, a RemoteException or a runtime exception all return false, the same as a false reply.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class ExportProfile extends OpenApiRequest {
    public ExportProfile(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean exportProfile(String filePath, String password) {
        return call(c -> c.exportProfile(filePath, password), false);
    }
}
