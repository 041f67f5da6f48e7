// Stand-in for the UNIVERGE softphone app (ST500 or ST465): its OpenAPI service (ISTService), bound over AIDL.
package stubs.apps;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.Event;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.EventType;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.GetVersionResponse;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTService;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTServiceCallback;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.LoginStatus;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.StartSessionResponse;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The softphone's side of the OpenAPI: a session per client, its callback registered, initialize answers true and
 * the phone is logged in. {@link #ring} is a call coming in: every registered callback gets a CallStatus event in
 * state 3 (incoming ring) with the caller's number; {@link #hangUp} sends state 0 (idle).
 */
public class STService extends Service {
    /** The package names of the two softphone apps the program looks for. */
    public static final String ST500 = "com.zenlabex.android.endd.univerge.st.st500";
    public static final String ST465 = "com.zenlabex.android.endd.univerge.st.imeru";
    static final int INCOMING_RING = 3;

    private final List<ISTServiceCallback> callbacks = new ArrayList<>();
    /** The ST500's callbacks: its OpenAPI is the same calls in another package (orca). */
    private final List<com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback> orcaCallbacks = new ArrayList<>();
    private int sessions;

    private final ISTService.Stub binder = new ISTService.Stub() {
        @Override
        public GetVersionResponse getVersion() {
            GetVersionResponse v = new GetVersionResponse();
            v.mVersion = "5.0.0";
            v.mAPILevel = "6";
            return v;
        }

        @Override
        public StartSessionResponse startSession(List<EventType> eventTypeList, String expectedAPILevel) {
            StartSessionResponse r = new StartSessionResponse();
            r.mSession = "st-session-" + (++sessions);
            r.mResult = true;
            return r;
        }

        @Override
        public boolean registerCallback(String sessionID, ISTServiceCallback callback) {
            synchronized (callbacks) {
                callbacks.add(callback);
            }
            return true;
        }

        @Override
        public LoginStatus getLoginStatus(String sessionID) {
            LoginStatus s = new LoginStatus();
            s.mLoginStatus = 1;
            s.mActiveProfileId = 1;
            s.mActiveProfileName = "Office";
            return s;
        }

        @Override
        public boolean initialize(String sessionID) {
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** A call from this number rings on the softphone. */
    public void ring(String number) {
        send(INCOMING_RING, number);
    }

    /** The softphone is idle again. */
    public void hangUp() {
        send(0, null);
    }

    /** How many clients registered a callback. */
    public int clients() {
        synchronized (callbacks) {
            return callbacks.size() + orcaCallbacks.size();
        }
    }

    /** The ST500's binder: its local interface answers the calls the ST465's binder answers. */
    private IBinder orcaBinder() {
        android.os.Binder b = new android.os.Binder();
        Object api = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "asBinder": return b;
                case "startSession":
                    com.zenlabex.android.endd.univerge.st.orca.openapi.StartSessionResponse r = new com.zenlabex.android.endd.univerge.st.orca.openapi.StartSessionResponse();
                    r.mSession = "st-session-" + (++sessions);
                    r.mResult = true;
                    return r;
                case "registerCallback":
                    synchronized (callbacks) {
                        orcaCallbacks.add((com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback) a[1]);
                    }
                    return true;
                case "initialize": return true;
                default: return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null;
            }
        });
        b.attachInterface((android.os.IInterface) api, com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService.class.getName());
        return b;
    }

    private void send(int state, String number) {
        Event e = new Event();
        e.mEventType = EventType.CallStatus;
        e.mCallInfo.mCallState = state;
        e.mCallInfo.mCallPartyInfo.mNumber = number;
        List<ISTServiceCallback> l;
        synchronized (callbacks) {
            l = new ArrayList<>(callbacks);
        }
        for (ISTServiceCallback c : l) {
            try {
                c.update(e);
            } catch (RemoteException ignored) {
            }
        }
        com.zenlabex.android.endd.univerge.st.orca.openapi.Event o = new com.zenlabex.android.endd.univerge.st.orca.openapi.Event();
        o.mEventType = com.zenlabex.android.endd.univerge.st.orca.openapi.EventType.CallStatus;
        o.mCallInfo.mCallState = state;
        o.mCallInfo.mCallPartyInfo = new com.zenlabex.android.endd.univerge.st.orca.openapi.CallParty();
        o.mCallInfo.mCallPartyInfo.mNumber = number;
        for (com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback c : new ArrayList<>(orcaCallbacks)) {
            try {
                c.update(o);
            } catch (RemoteException ignored) {
            }
        }
    }

    /** Installs the softphone app (ST500 or ST465) on the Robolectric device: its bind intent is routed here. */
    public static STService install(Application app, String pkg) throws Exception {
        PDFRenderingService.install(app, pkg, "5.0.0");
        // its dial screen takes the program's st465call: links
        ComponentName dial = new ComponentName(pkg, pkg + ".Dial");
        android.content.IntentFilter f = new android.content.IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addCategory(Intent.CATEGORY_BROWSABLE);
        f.addDataScheme("st465call");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(dial);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(dial, f);
        ComponentName cn = new ComponentName(pkg, "com.zenlabex.android.endd.univerge.st.imeru.openapi.STService");
        Intent i = new Intent(ISTService.class.getName()).setPackage(pkg);
        STService s = Robolectric.setupService(STService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, cn, s.onBind(i));
        Intent o = new Intent(com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService.class.getName()).setPackage(pkg);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(o, cn, s.orcaBinder());
        return s;
    }
}
