/*
 * Deletes IM history through one controller method, removeImHistory(index, number, mode), at
 * required level 3. Each variant returns -1 when refused or when an exception is caught.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.OpenApiRequest;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

public class RemoveImHistory extends OpenApiRequest {
    public RemoveImHistory(IMainController controller, SessionInfo session) {
        super(controller, session, 3);
    }

    public int removeImHistory(int index) {
        // The mode is fixed at 1 here, while the other two variants let the caller choose it.
        return call(c -> c.removeImHistory(index, null, 1), -1);
    }

    public int removeImHistoryAll(int mode) {
        // Uses index -1 and a null number; removeImHistoryTel sends the same -1 but with a number.
        return call(c -> c.removeImHistory(-1, null, mode), -1);
    }

    public int removeImHistoryTel(String tel, int mode) {
        return call(c -> c.removeImHistory(-1, tel, mode), -1);
    }
}
