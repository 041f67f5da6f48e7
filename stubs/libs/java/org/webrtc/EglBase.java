// Stand-in for WebRTC's org.webrtc.EglBase (org.webrtc is not served by any reachable registry); holds no real EGL context.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
