/*
 * Fetches the controller's HoldToneList array for sessions at API level 2 or above;
 * OpenApiRequest.call returns null on refusal or on any caught exception, so callers must check
 * for null before reading the array.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.HoldToneList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class GetHoldToneList extends OpenApiRequest {
    public GetHoldToneList(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public HoldToneList[] getHoldToneList() {
        return call(c -> c.getHoldToneList(), null);
    }
}
