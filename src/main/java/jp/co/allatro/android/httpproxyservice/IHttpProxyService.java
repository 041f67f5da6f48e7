/*
 * Defines the binder contract with the HTTP proxy app: a check on a package name and signature
 * fingerprint, extra headers, starting or stopping the proxy, and setting or removing an observer.
 * Stub decodes incoming transactions for a local implementation, and Proxy encodes calls for a
 * binder in another process. Both sides number the eight methods 0 to 7 from
 * FIRST_CALL_TRANSACTION in declaration order and keep the same argument order. Any change must
 * therefore be made to the interface, onTransact and Proxy together.
 */
package jp.co.allatro.android.httpproxyservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Client side of the local HTTP proxy app's AIDL interface (the calls ProxyServiceClient makes).
 */
public interface IHttpProxyService extends IInterface {
    int check(String packagename, String sigfingerprint) throws RemoteException;
    void setExtraHeaders(Map headers) throws RemoteException;
    int startProxy(String localport, String proxyinfo) throws RemoteException;
    int startProxyWithParam(String localport, String proxyinfo, Map param) throws RemoteException;
    void stopProxy() throws RemoteException;
    void setObserver(IHttpProxyServiceCallback callback) throws RemoteException;
    void setObserverWithParam(IHttpProxyServiceCallback callback, Map param) throws RemoteException;
    void removeObserver(IHttpProxyServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IHttpProxyService {
        static final String DESCRIPTOR = "jp.co.allatro.android.httpproxyservice.IHttpProxyService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHttpProxyService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            // A same-process binder yields the Stub itself, so its calls skip parcelling. Anything
            // else, including a proxy to another process, is wrapped in Proxy.
            return in instanceof IHttpProxyService ? (IHttpProxyService) in : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // The range covers exactly the eight methods. Codes below or above it fall to Binder's
            // default handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 7) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller's interface token differs from DESCRIPTOR,
            // which Proxy writes first.
            data.enforceInterface(DESCRIPTOR);
            ClassLoader cl = getClass().getClassLoader();
            int r = 0;
            // Offsets follow declaration order, and offset 7 lands in default, which is
            // removeObserver. For example, startProxyWithParam is sent as FIRST_CALL_TRANSACTION +
            // 3 and read back as two strings and then a map.
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: r = check(data.readString(), data.readString()); break;
                case 1: setExtraHeaders(data.readHashMap(cl)); break;
                case 2: r = startProxy(data.readString(), data.readString()); break;
                case 3: r = startProxyWithParam(data.readString(), data.readString(), data.readHashMap(cl)); break;
                case 4: stopProxy(); break;
                case 5: setObserver(IHttpProxyServiceCallback.Stub.asInterface(data.readStrongBinder())); break;
                case 6: setObserverWithParam(IHttpProxyServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readHashMap(cl)); break;
                default: removeObserver(IHttpProxyServiceCallback.Stub.asInterface(data.readStrongBinder())); break;
            }
            // Every call, void ones included, replies with no exception and one int, 0 for void
            // methods, because Proxy.call always reads an int back.
            reply.writeNoException();
            reply.writeInt(r);
            return true;
        }

        private static class Proxy implements IHttpProxyService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Writes the interface token and then each argument by runtime type: a callback as a
             * strong binder, a Map with writeMap, and anything else as a String. The arguments
             * must therefore come in the order onTransact reads them.
             */
            private int call(int n, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object a : args) {
                        if (a instanceof IHttpProxyServiceCallback) {
                            data.writeStrongBinder(((IHttpProxyServiceCallback) a).asBinder());
                        } else if (a instanceof Map) {
                            data.writeMap((Map) a);
                        } else {
                            data.writeString((String) a);
                        }
                    }
                    // Flags 0 make the transaction synchronous, so reply is filled before transact
                    // returns.
                    mRemote.transact(FIRST_CALL_TRANSACTION + n, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the int
                    // is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool whether the call succeeds or throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override public int check(String p, String s) throws RemoteException { return call(0, p, s); }
            /**
             * Void methods discard the int that call reads.
             */
            @Override public void setExtraHeaders(Map h) throws RemoteException { call(1, h); }
            @Override public int startProxy(String port, String info) throws RemoteException { return call(2, port, info); }
            @Override public int startProxyWithParam(String port, String info, Map p) throws RemoteException { return call(3, port, info, p); }
            @Override public void stopProxy() throws RemoteException { call(4); }
            @Override public void setObserver(IHttpProxyServiceCallback c) throws RemoteException { call(5, c); }
            @Override public void setObserverWithParam(IHttpProxyServiceCallback c, Map p) throws RemoteException { call(6, c, p); }
            @Override public void removeObserver(IHttpProxyServiceCallback c) throws RemoteException { call(7, c); }
        }
    }
}
