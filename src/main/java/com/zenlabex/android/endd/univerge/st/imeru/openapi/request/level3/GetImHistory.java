/*
 * Reads received IM history from the controller for sessions whose level reaches 3. Each method
 * runs its own level check through OpenApiRequest.call and returns null on refusal or on a caught
 * exception.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImHistory;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImHistorySummary;

public class GetImHistory extends OpenApiRequest {
    public GetImHistory(IMainController controller, SessionInfo session) {
        super(controller, session, 3);
    }

    public ImHistory getImHistory(int index) {
        return call(c -> c.getImHistory(index), null);
    }

    public ImHistory[] getImHistoryAll() {
        // Reuses the controller's getImHistoryTel with a null number instead of a separate
        // all-entries call, so it differs from getImHistoryTel only in the argument passed.
        return call(c -> c.getImHistoryTel(null), null);
    }

    public ImHistory[] getImHistoryTel(String tel) {
        return call(c -> c.getImHistoryTel(tel), null);
    }

    public ImHistorySummary[] getImHistorySummary() {
        return call(c -> c.getImHistorySummary(), null);
    }
}
