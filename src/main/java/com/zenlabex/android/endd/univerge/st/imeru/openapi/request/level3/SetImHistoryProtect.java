/*
 * Forwards an entry index and protect mode to the controller's setImHistoryProtect at level 3,
 * returning its int reply or -1 when OpenApiRequest.call refuses the request or catches an
 * exception.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class SetImHistoryProtect extends OpenApiRequest {
    public SetImHistoryProtect(IMainController controller, SessionInfo session) {
        super(controller, session, 3);
    }

    public int setImHistoryProtect(int index, int mode) {
        return call(c -> c.setImHistoryProtect(index, mode), -1);
    }
}
