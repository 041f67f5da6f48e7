/*
 * Calls startTest with 12 at required level 2; sourceId itself is never sent.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class StartRingtoneTest extends OpenApiRequest {
    public StartRingtoneTest(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public boolean startRingtoneTest(String sourceId) {
        // Only whether sourceId has text matters: null or "" sends 0, and any non-empty value,
        // such as "a", sends 1.
        return call(c -> c.startTest(12, sourceId == null || sourceId.isEmpty() ? 0 : 1), false);
    }
}
