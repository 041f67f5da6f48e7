/*
 * Reads sent IM history from the controller at required level 3, either one entry by index or the
 * whole array. Each method returns null when OpenApiRequest.call refuses the request or catches an
 * exception.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImMultiSendHistory;

public class GetImSendHistory extends OpenApiRequest {
    public GetImSendHistory(IMainController controller, SessionInfo session) {
        super(controller, session, 3);
    }

    public ImMultiSendHistory getImSendHistory(int index) {
        return call(c -> c.getImSendHistory(index), null);
    }

    public ImMultiSendHistory[] getImSendHistoryAll() {
        return call(c -> c.getImSendHistoryAll(), null);
    }
}
