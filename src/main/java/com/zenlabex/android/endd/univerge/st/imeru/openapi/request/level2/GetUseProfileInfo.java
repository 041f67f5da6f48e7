/*
 * Reads the number of the profile in use from the controller, gated at API level 2.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class GetUseProfileInfo extends OpenApiRequest {
    /**
     * Returned by getUseProfileinfo whenever OpenApiRequest.call refuses the request or catches an
     * exception; it is public so callers can compare against it.
     */
    public static final int ERROR_SESSION = -2;

    public GetUseProfileInfo(IMainController controller, SessionInfo session) {
        super(controller, session, 2);
    }

    public int getUseProfileinfo() {
        return call(c -> c.getUseProfileInfo(), ERROR_SESSION);
    }
}
