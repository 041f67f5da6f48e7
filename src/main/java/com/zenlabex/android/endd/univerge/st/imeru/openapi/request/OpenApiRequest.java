package com.zenlabex.android.endd.univerge.st.imeru.openapi.request;

import android.os.RemoteException;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.APILevel;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.SessionInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;

/**
 * A request made for one session: it reaches the MainController only when the controller is bound and the session
 * asked for at least the request's API level; otherwise, or when the controller fails, the caller gets the failure value.
 */
public abstract class OpenApiRequest {
    protected interface Call<T> {
        T run(IMainController c) throws RemoteException;
    }

    private final IMainController mController;
    private final SessionInfo mSession;
    private final int mLevel;

    protected OpenApiRequest(IMainController controller, SessionInfo session, int level) {
        mController = controller;
        mSession = session;
        mLevel = level;
    }

    protected <T> T call(Call<T> call, T failed) {
        if (mController == null || APILevel.of(mSession.APILevel) < mLevel) {
            OpenApiLog.getInstance().error(getClass().getSimpleName() + " refused. Level[" + mSession.APILevel + "]");
            return failed;
        }
        try {
            return call.run(mController);
        } catch (RemoteException | RuntimeException e) {
            OpenApiLog.getInstance().error(getClass().getSimpleName() + " failed.", e);
            return failed;
        }
    }
}
