/*
 * Deletes sent IM history through the controller's removeImSendHistory at level 3, either at the
 * given index or, in the second method, with -1. Both return -1 on refusal or failure.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class RemoveImSendHistory extends OpenApiRequest {
    public RemoveImSendHistory(IMainController controller, SessionInfo session) {
        super(controller, session, 3);
    }

    public int removeImSendHistory(int index) {
        return call(c -> c.removeImSendHistory(index), -1);
    }

    public int removeImSendHistoryAll() {
        return call(c -> c.removeImSendHistory(-1), -1);
    }
}
