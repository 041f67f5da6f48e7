/*
 * Fetches the controller's VibrationList array for sessions at level 2 or above. The caller gets
 * null when the controller is unbound, the session level is too low, or the call throws.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.VibrationList;

public class GetVibrationList extends OpenApiRequest {
    public GetVibrationList(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public VibrationList[] getVibrationList() {
        return call(c -> c.getVibrationList(), null);
    }
}
