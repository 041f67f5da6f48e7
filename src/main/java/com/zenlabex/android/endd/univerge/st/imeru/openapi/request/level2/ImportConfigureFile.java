/*
 * Hands a file path to the controller's importConfigureFile at required level 2. Refusal and any
 * caught RemoteException or runtime exception return false, the same as a false reply.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class ImportConfigureFile extends OpenApiRequest {
    public ImportConfigureFile(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean importConfigureFile(String filePath) {
        return call(c -> c.importConfigureFile(filePath), false);
    }
}
