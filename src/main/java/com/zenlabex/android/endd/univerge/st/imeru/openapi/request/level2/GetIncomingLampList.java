/*
 * Fetches the controller's IncomingLampList array once the session passes the level-2 check; null
 * comes back whenever OpenApiRequest.call refuses the request or catches a RemoteException or
 * runtime exception, so callers must test for it.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IncomingLampList;

public class GetIncomingLampList extends OpenApiRequest {
    public GetIncomingLampList(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public IncomingLampList[] getIncomingLampList() {
        return call(c -> c.getIncomingLampList(), null);
    }
}
