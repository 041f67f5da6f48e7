/*
 * Returns the controller's profile list at API level 2; the public getProfileList maps onto the
 * controller method getProfileListInfo, and null stands for refusal or a caught failure.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ProfileListInfo;

public class GetProfileList extends OpenApiRequest {
    public GetProfileList(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public ProfileListInfo[] getProfileList() {
        return call(c -> c.getProfileListInfo(), null);
    }
}
