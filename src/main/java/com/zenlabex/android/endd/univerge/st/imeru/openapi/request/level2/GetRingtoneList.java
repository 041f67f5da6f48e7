/*
 * Fetches the controller's RingtoneList array at required level 2. OpenApiRequest.call substitutes
 * null for refusal or for any caught exception, so callers must check for null before reading
 * entries.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.RingtoneList;

public class GetRingtoneList extends OpenApiRequest {
    public GetRingtoneList(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public RingtoneList[] getRingtoneList() {
        return call(c -> c.getRingtoneList(), null);
    }
}
