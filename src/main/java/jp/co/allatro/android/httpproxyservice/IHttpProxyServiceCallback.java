/*
 * Defines the callback the HTTP proxy app invokes: attach with a URL, and two questions asking
 * whether a hostname-verification error or a server-trust exception may be ignored for a host,
 * each carrying certificates as one byte array. Stub decodes the three transactions for a local
 * implementation, Proxy encodes them for a binder in another process, and asInterface picks
 * between the two. Methods are numbered 0 to 2 from FIRST_CALL_TRANSACTION in declaration order,
 * and both sides keep the same argument order.
 */
package jp.co.allatro.android.httpproxyservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the local HTTP proxy app's callback AIDL interface (implemented by ProxyServiceClient).
 */
public interface IHttpProxyServiceCallback extends IInterface {
    void attach(String url) throws RemoteException;
    boolean ignoreHostnameVerificationError(String fqdn, String check, byte[] certs) throws RemoteException;
    boolean ignoreServerTrustException(String fqdn, String check, byte[] certs, String oid, byte[] dat) throws RemoteException;

    abstract class Stub extends Binder implements IHttpProxyServiceCallback {
        static final String DESCRIPTOR = "jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHttpProxyServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            return in instanceof IHttpProxyServiceCallback ? (IHttpProxyServiceCallback) in : new Proxy(binder);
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
            // Only offsets 0 to 2 are handled here. Other codes fall to Binder's default handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 2) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException unless the caller wrote this DESCRIPTOR as its token, which
            // Proxy.call does first.
            data.enforceInterface(DESCRIPTOR);
            boolean r = false;
            // FIRST_CALL_TRANSACTION + 2 reaches the final else, which is
            // ignoreServerTrustException.
            if (code == FIRST_CALL_TRANSACTION) {
                attach(data.readString());
            } else if (code == FIRST_CALL_TRANSACTION + 1) {
                r = ignoreHostnameVerificationError(data.readString(), data.readString(), data.createByteArray());
            } else {
                // Reads string, string, bytes, string, bytes, matching the order in which Proxy
                // writes fqdn, check, certs, oid and dat.
                r = ignoreServerTrustException(data.readString(), data.readString(), data.createByteArray(), data.readString(), data.createByteArray());
            }
            reply.writeNoException();
            // The boolean crosses as 1 or 0. attach always replies 0, which its Proxy method
            // ignores.
            reply.writeInt(r ? 1 : 0);
            return true;
        }

        private static class Proxy implements IHttpProxyServiceCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Writes arguments by runtime type, byte arrays with writeByteArray and all others as
             * String, and then reads any nonzero int in the reply as true.
             */
            private boolean call(int n, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object a : args) {
                        if (a instanceof byte[]) {
                            data.writeByteArray((byte[]) a);
                        } else {
                            data.writeString((String) a);
                        }
                    }
                    // Flags 0 make the transaction synchronous. readException rethrows any
                    // exception the remote side wrote.
                    mRemote.transact(FIRST_CALL_TRANSACTION + n, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override public void attach(String url) throws RemoteException { call(0, url); }
            @Override public boolean ignoreHostnameVerificationError(String f, String c, byte[] certs) throws RemoteException { return call(1, f, c, certs); }
            @Override public boolean ignoreServerTrustException(String f, String c, byte[] certs, String oid, byte[] dat) throws RemoteException { return call(2, f, c, certs, oid, dat); }
        }
    }
}
