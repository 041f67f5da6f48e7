// Stand-in for the UNIVERGE softphone apps (ST465 or ST500) on the Robolectric device: each runs the program's own OpenAPI
// service (imeru.openapi.STService) over the engine stand-in (MainController); the ST500's OpenAPI is the same calls in
// package orca, which its binder hands to the STService, copying the arguments, answers and events across.
package stubs.apps;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.Event;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTService;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTServiceCallback;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.STService;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.MainController;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** An installed softphone app: its engine, where calls ring in. */
public final class Softphone {
    /** The package names of the two softphone apps the program looks for. */
    public static final String ST500 = "com.zenlabex.android.endd.univerge.st.st500";
    public static final String ST465 = "com.zenlabex.android.endd.univerge.st.imeru";
    private static final String IMERU = ".st.imeru.";
    private static final String ORCA = ".st.orca.";

    private final MainController engine;

    private Softphone(MainController engine) {
        this.engine = engine;
    }

    /** A call from this number rings on the softphone. */
    public boolean ring(String number) {
        return engine.ring(number);
    }

    /** Installs the softphone app (ST500 or ST465), its user logged in; its bind intents are routed to its STService. */
    public static Softphone install(Application app, String pkg) throws Exception {
        PDFRenderingService.install(app, pkg, "5.0.0");
        // its dial screen takes the program's st465call: links
        ComponentName dial = new ComponentName(pkg, pkg + ".Dial");
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addCategory(Intent.CATEGORY_BROWSABLE);
        f.addDataScheme("st465call");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(dial);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(dial, f);
        // the STService binds its engine as it starts
        MainController engine = Robolectric.setupService(MainController.class);
        IMainController phone = IMainController.Stub.asInterface(engine.onBind(null));
        phone.initialize();
        phone.login("2001", "", phone.getUseProfileInfo());
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MainController.class),
                new ComponentName(pkg, MainController.class.getName()), phone.asBinder());
        Intent i = new Intent(ISTService.class.getName()).setPackage(pkg);
        IBinder api = Robolectric.setupService(STService.class).onBind(i);
        ComponentName cn = new ComponentName(pkg, STService.class.getName());
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, cn, api);
        Intent o = new Intent(com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService.class.getName()).setPackage(pkg);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(o, cn, orca(ISTService.Stub.asInterface(api)));
        return new Softphone(engine);
    }

    /** The ST500's binder: each call of its OpenAPI goes to the same call of the STService. */
    private static IBinder orca(ISTService st) {
        Binder b = new Binder();
        Map<IBinder, ISTServiceCallback> callbacks = new HashMap<>();
        Object api = Proxy.newProxyInstance(Softphone.class.getClassLoader(), new Class<?>[]{com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService.class}, (p, m, a) -> {
            if (m.getName().equals("asBinder")) {
                return b;
            }
            Object[] args = a == null ? new Object[0] : a.clone();
            for (int n = 0; n < args.length; n++) {
                if (args[n] instanceof com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback) {
                    com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback c = (com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback) args[n];
                    args[n] = callbacks.computeIfAbsent(c.asBinder(), k -> new ISTServiceCallback.Stub() {
                        @Override
                        public void update(Event evt) throws RemoteException {
                            c.update((com.zenlabex.android.endd.univerge.st.orca.openapi.Event) copy(evt));
                        }
                    });
                } else {
                    args[n] = copy(args[n]);
                }
            }
            for (Method to : ISTService.class.getMethods()) {
                if (to.getName().equals(m.getName()) && to.getParameterCount() == args.length) {
                    try {
                        return copy(to.invoke(st, args));
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            }
            throw new RemoteException(m.getName() + " is not offered");
        });
        b.attachInterface((IInterface) api, com.zenlabex.android.endd.univerge.st.orca.openapi.ISTService.class.getName());
        return b;
    }

    /** The same value in the other app's classes (imeru and orca name the same classes in their own packages). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copy(Object o) {
        try {
            if (o instanceof List) {
                List<Object> l = new ArrayList<>();
                for (Object e : (List<?>) o) {
                    l.add(copy(e));
                }
                return l;
            }
            String name = o == null ? "" : o.getClass().getName();
            String other = name.contains(IMERU) ? name.replace(IMERU, ORCA) : name.replace(ORCA, IMERU);
            if (other.equals(name)) {
                return o;
            }
            Class<?> to = Class.forName(other);
            if (to.isArray()) {
                Object c = Array.newInstance(to.getComponentType(), Array.getLength(o));
                for (int n = 0; n < Array.getLength(o); n++) {
                    Array.set(c, n, copy(Array.get(o, n)));
                }
                return c;
            }
            if (to.isEnum()) {
                return Enum.valueOf((Class) to, ((Enum<?>) o).name());
            }
            Object c = to.getDeclaredConstructor().newInstance();
            for (Field f : to.getFields()) {
                Field from = field(o.getClass(), f.getName());
                if (!Modifier.isStatic(f.getModifiers()) && from != null) {
                    f.set(c, copy(from.get(o)));
                }
            }
            return c;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> c, String name) {
        try {
            return c.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
